/*
 * Holds one tree row: ids that link it to its parent, display strings filled from annotated beans,
 * an expanded flag, and parent and child links. Depth, root status and leaf status are computed
 * from the links on each call rather than stored, so they follow any relinking. Collapsing a node
 * collapses its whole subtree, which lets filterVisibleNodes hide grandchildren by checking only
 * direct parents.
 */
package com.valronia.adapter;

import com.valronia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	/**
	 * 真实的Id
	 */
	private   String  id;

	/**
	 * Drawable id from the bean's IconResId field, or -1 when the bean has none; used as the
	 * status icon of header rows.
	 */
	private int iconTypeId;

	/**
	 * 该节点的父节点的Id
	 */
	private String pId;

	/**
	 * 节点的名字
	 */
	private String label;

	private String name;

	/**
	 * 居左样式的数据正文
	 */
	private String left;

	private String title;
	/**
	 * 居中样式的数据正文
	 */
	private String middle;
	/**
	 * 居右样式的数据正文
	 */
	private String right;

	private String subtitle;

	private String tip;
	/**
	 * 节点的等级
	 */
	private int level;

	/**
	 * 该节点是否展示
	 */
	private boolean expanded = true;

	/**
	 * 该节点的展开或者收起的图标
	 */
	private int icon;

	/**
	 * 该节点的父亲节点
	 */
	private TreeNode parent;

	/**
	 * 存放的是该节点的孩子节点
	 */
	private List<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * These fields, from tag down to detail, hold extra display strings; CenterTreeAdapter picks
     * among them by hint and detail.
     */
    private String tag;

    private String subLabel;

    private String extraRight;

    private String extraLeft;

    private String extraMiddle;

    private String hint;

    private String detail;

    /**
     * Both constructors leave expanded at its initial true, so nodes start expanded until
     * TreeBuilder or a toggle changes the flag.
     */
    public TreeNode() {
    }

    public String getLabel() {
        return label;
    }

    public void setIconTypeId(int iconTypeId) {

        this.iconTypeId = iconTypeId;
    }

    /**
     * Null or empty ids are kept as given; the getters map them to "null" when read.
     */
    public TreeNode(String id, String pId) {
        this.id = id;
        this.pId = pId;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 判断某节点是否应该收起
     */
    public void setExpanded(boolean isExpand) {
        // Collapsing recurses through every descendant, while expanding changes only this node, so
        // a re-expanded node shows its children still collapsed.
        this.expanded = isExpand;
        if (!isExpand) {
            for (TreeNode node : children) {
                node.setExpanded(false);
            }
        }
    }

    public String getTag() {
        return tag;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTag(String  tag) {
        this.tag = tag;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public String getExtraRight() {
        return extraRight;
    }

    public void setExtraRight(String extraRight) {
        this.extraRight = extraRight;
    }

    public String getExtraLeft() {
        return extraLeft;
    }

    public void setExtraLeft(String extraLeft) {
        this.extraLeft = extraLeft;
    }

    public String getExtraMiddle() {
        return extraMiddle;
    }

    public void setExtraMiddle(String extraMiddle) {
        this.extraMiddle = extraMiddle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 获取该节点的图标的ID
     */
    public int getIconTypeId() {
        return iconTypeId;
    }


    public void setLeft(String left) {
        this.left = left;
    }

    public String getLeft() {
        return left;
    }


    public void setRight(String right) {
        this.right = right;
    }

    public String getRight() {
        return right;
    }


    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getMiddle() {
        return middle;
    }

    public String getId() {
        // Ids that StringUtils.isNotEmpty rejects read as the literal "null", which lets
        // TreeBuilder call equals without null checks and lets setIconFor spot top-level nodes.
        return StringUtils.isNotEmpty(this.id) ? this.id : "null";
    }

    public String getPId() {
        return StringUtils.isNotEmpty(this.pId) ? this.pId : "null";
    }

    public int getIcon() {
        return icon;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isRoot() {
        // True until a parent is linked; TreeBuilder links a parent only when ids match.
        return parent == null;
    }

    public boolean isParentExpanded() {
        // A root has no parent to check and returns false, which is why filterVisibleNodes tests
        // isRoot first.
        if (parent == null)
            return false;
        return parent.isExpanded();

    }

    @Override
    public String toString() {
        // Shows only the parent's id; children are printed in full.
        return "CenterInfoNode [iconTypeID=" + iconTypeId + ", left=" + left
                + ", right=" + right + ", middle=" + middle + ", title="
                + title + ", id=" + id + ", pId=" + pId + ", name="
                + name + ", level=" + level + ", isExpand=" + expanded
                + ", icon=" + icon + ", parent=" + (parent == null ? null : parent.getId()) + ", children="
                + children + "]";
    }

    /**
     * 判断改节点是否为叶子节点
     */
    public boolean isLeaf() {
        // A node is a leaf only when no children are linked, whatever its expanded flag.
        return children.size() == 0;
    }

    public int getLevel() {
        // Depth is counted by walking parents on each call: a root is 0 and its child is 1.
        // TreeAdapter multiplies this by 30 for indentation.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpanded() {
        return expanded;
    }
}

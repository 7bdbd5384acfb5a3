/*
 * Turns lists of arbitrary beans into TreeNode trees by reading annotated fields through
 * reflection, then links nodes by matching ids to parent ids. buildVisibleTree orders the nodes
 * depth-first from each root, and TreeAdapter keeps that order as its full list.
 * filterVisibleNodes picks the rows to show after each expand or collapse. Icons are reassigned
 * whenever nodes are built or filtered, so they track the current expanded state.
 */
package com.valronia.adapter;

import com.valronia.R;
import com.valronia.annotation.DepartmentId;
import com.valronia.annotation.DepartmentName;
import com.valronia.annotation.Description;
import com.valronia.annotation.DoctorId;
import com.valronia.annotation.DoctorJob;
import com.valronia.annotation.DoctorName;
import com.valronia.annotation.Fee;
import com.valronia.annotation.HospitalNameOfDepartment;
import com.valronia.annotation.HospitalNameOfDoctor;
import com.valronia.annotation.Id;
import com.valronia.annotation.IconResId;
import com.valronia.annotation.PayType;
import com.valronia.annotation.Pid;
import com.valronia.annotation.RealName;
import com.valronia.annotation.Time;
import com.valronia.annotation.Type;
import com.valronia.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {
    /**
     * 传入我们的普通bean，转化为我们的Node
     * 参数  用来展示的数据
     */
    public static <T> List<TreeNode> buildTree(List<T> datas) throws IllegalAccessException {


        // Only fields declared on each bean's own class are scanned, not inherited ones. Each
        // annotation marks the field that fills one TreeNode property. An annotated field that is
        // not a String throws ClassCastException, except IconResId, which is read with getInt.
        List<TreeNode> trees = new ArrayList<TreeNode>();
        TreeNode node = null;
        for (T t : datas) {
            // Values reset for every bean, so a property whose annotation is missing stays null
            // and the icon id stays -1.
            String id = null, pid = null, label = null,description=null,time=null,fee=null;
            int iconResId = -1;
            String did = null,dname=null,type=null,payTime=null,dFee=null,department=null,doctorId=null,doctorName=null,doctorJob=null,hospitalName = null,hosDoc = null;
            node = new TreeNode();
            Class<? extends Object> clazz = t.getClass();
            Field[] fields = clazz.getDeclaredFields();
            // When several fields carry the same annotation, the last one in getDeclaredFields
            // order wins, and Java does not specify that order.
            for (Field field : fields) {
                if (field.getAnnotation(Id.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    id = (String) field.get(t);
                }
                if (field.getAnnotation(Description.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    description = (String) field.get(t);
                }
                if (field.getAnnotation(RealName.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    label = (String) field.get(t);
                }
                if (field.getAnnotation(Pid.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    pid = (String) field.get(t);
                }
                if (field.getAnnotation(Fee.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    fee = (String) field.get(t);
                }
                if (field.getAnnotation(Time.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    time = (String) field.get(t);
                }
                if (field.getAnnotation(IconResId.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    iconResId =  field.getInt(t);
                }

                if (field.getAnnotation(DepartmentId.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    did = (String) field.get(t);
                }
                if (field.getAnnotation(DoctorId.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    doctorId = (String) field.get(t);
                }

                if (field.getAnnotation(Type.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    type = (String) field.get(t);
                }

                if (field.getAnnotation(PayType.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    payTime = (String) field.get(t);
                }

                if (field.getAnnotation(DepartmentName.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    dname = (String) field.get(t);
                }

                if (field.getAnnotation(DoctorName.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    doctorName = (String) field.get(t);
                }
                if (field.getAnnotation(DoctorJob.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    doctorJob = (String) field.get(t);
                }

                if (field.getAnnotation(HospitalNameOfDepartment.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    hospitalName = (String) field.get(t);
                }

                if (field.getAnnotation(HospitalNameOfDoctor.class) != null) {
                    // 该注解属性生效
                    field.setAccessible(true);
                    hosDoc = (String) field.get(t);
                }

            }
            // Mapping read by CenterTreeAdapter: Description to left, Type to detail, Fee to
            // middle, Time to right, PayType to hint, DepartmentName to tag, DoctorName to
            // extraMiddle, DoctorJob to subLabel, HospitalNameOfDepartment to extraLeft,
            // HospitalNameOfDoctor to extraRight.
            node = new TreeNode(id, pid);
            node.setLabel(label);
            node.setLeft(description);
            node.setDetail(type);

            node.setMiddle(fee);
            node.setRight(time);

            node.setHint(payTime);
            node.setIconTypeId(iconResId);

            node.setTag(dname);
            node.setExtraMiddle(doctorName);

            node.setSubLabel(doctorJob);
            node.setExtraLeft(hospitalName);

            node.setExtraRight(hosDoc);

            // DepartmentId and DoctorId values are stored only when non-empty, leaving subtitle
            // and tip null otherwise.
            if(StringUtils.isNotEmpty(did)) {
                node.setSubtitle(did);
            }
            if(StringUtils.isNotEmpty(doctorId)) {
                node.setTip(doctorId);
            }
            trees.add(node);
        }

        // 设置nodes间关系
        for (int i = 0; i < trees.size(); i++) {
            // Every pair is compared once, with i before j, in both directions, so a parent may
            // come before or after its children in datas. With B (pid A) listed before A, the
            // first test fails for (B, A) and the second links B under A. Because getId and getPId
            // return "null" for empty values, a node with an empty id becomes parent of every node
            // with an empty pid.
            TreeNode n = trees.get(i);
            for (int j = i + 1; j < trees.size(); j++) {
                TreeNode m = trees.get(j);
                if (m.getPId().equals(n.getId())) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId().equals(n.getPId())) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        // Icons are first set here from each node's initial expanded flag; filterVisibleNodes sets
        // them again on every refresh.
        for (TreeNode n : trees)
            setIconFor(n);
        return trees;
    }


    public static <T> List<TreeNode> buildVisibleTree(List<T> datas, int expandLevel)
            throws IllegalAccessException {
        // Returns only nodes reachable from a root, in pre-order: each root, then its subtree in
        // children order. Nodes whose parent links form a loop have no root and are left out.
        List<TreeNode> result = new ArrayList<TreeNode>();

        // 获取所有的节点
        List<TreeNode> nodes = buildTree(datas);

        List<TreeNode> rootNodes = filterRootNodes(nodes);
        for (TreeNode node : rootNodes) {
            addNodeRecursive(result, node, expandLevel, 1);
        }
        return result;
    }

    /**
     * 设置节点的图标
     */
    private static void setIconFor(TreeNode n) {
        // Only nodes whose parent id is empty or the text "null" get an expand or collapse icon;
        // every other node gets -1.
        if (n.isExpanded() && n.getPId().equals("null"))
            n.setIcon(R.drawable.boject_sub);
        else if (!n.isExpanded() && n.getPId().equals("null"))
            n.setIcon(R.drawable.object_add);
        else
            n.setIcon(-1);
    }

    private static void addNodeRecursive(List<TreeNode> result, TreeNode root, int defaultExpandLevel, int currentLevel) {
        // Each node is added before its children, which gives the pre-order that
        // filterVisibleNodes keeps for row order.
        result.add(root);
        // Roots count as depth 1 here; nodes at depth up to defaultExpandLevel are marked
        // expanded, and the flag is never cleared, so deeper nodes keep TreeNode's initial value.
        if (defaultExpandLevel >= currentLevel) {
            root.setExpanded(true);
        }
        TreeNode n = null;
        if (root.isLeaf())
            return;
        for (int i = 0; i < root.getChildren().size(); i++) {
            n = root.getChildren().get(i);
            addNodeRecursive(result, n, defaultExpandLevel, currentLevel + 1);
        }
    }

    /**
     * 过滤出所有可见的Node
     */
    public static List<TreeNode> filterVisibleNodes(List<TreeNode> nodes) {
        // Keeps the input order, so visible rows stay in pre-order. Only the direct parent's flag
        // is checked; deeper descendants stay hidden because collapsing a node collapses its whole
        // subtree.
        List<TreeNode> result = new ArrayList<TreeNode>();

        for (TreeNode node : nodes) {
            // 如果为根节点，或者上层目录为展开状态
            if (node.isRoot() || node.isParentExpanded()) {
                // The icon is refreshed here because toggling in TreeAdapter changes expanded
                // flags without touching icons.
                setIconFor(node);
                result.add(node);
            }
        }
        return result;

    }

    /**
     * 从所有节点中过滤出根节点
     */
    private static List<TreeNode> filterRootNodes(List<TreeNode> nodes) {
        // Roots are the nodes left without a parent after linking, including those whose pid names
        // no node.
        List<TreeNode> root = new ArrayList<TreeNode>();
        for (TreeNode node : nodes) {
            if (node.isRoot())
                root.add(node);
        }
        return root;
    }

}

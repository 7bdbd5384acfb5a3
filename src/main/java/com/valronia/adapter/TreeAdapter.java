/*
 * Base adapter that shows a tree as a flat, indented list. The constructor builds allNodes in
 * depth-first order with TreeBuilder and derives visibleNodes from it. Clicks on the ListView
 * toggle a node's expansion, rebuild visibleNodes and refresh the list. Subclasses draw each row
 * in getNodeView, and getView indents it by the node's depth.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class TreeAdapter<T> extends BaseAdapter {
    protected Context context;
    protected ListView listView;
    protected List<TreeNode> allNodes;
    protected List<TreeNode> visibleNodes;
    protected LayoutInflater inflater;
    /**
     * Optional row click listener, package-private so NodeItemClickListener can read it.
     */
    NodeClickListener listener;

    public TreeAdapter(ListView listView, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        /**
         * 对所有的Node进行排序
         */
        allNodes = TreeBuilder.buildVisibleTree(datas, defaultExpandLevel);
        /**
         * 过滤出可见的Node
         */
        visibleNodes = TreeBuilder.filterVisibleNodes(allNodes);

        this.listView = listView;
        // Replaces any item click listener already set on the ListView.
        this.listView.setOnItemClickListener(new NodeItemClickListener(this));

    }

    void toggleNode(int position) {
        TreeNode node = visibleNodes.get(position);
        // Leaves have nothing to show or hide, so clicking one changes nothing.
        if (node == null || node.isLeaf())
            return;
        // 点击，需要改变expand、visibleNodes和allNods列表。
        node.setExpanded(!node.isExpanded());
        // Visible rows are recomputed from the full list because collapsing a node also collapses
        // every descendant in TreeNode.setExpanded.
        visibleNodes = TreeBuilder.filterVisibleNodes(allNodes);
        this.notifyDataSetChanged();

    }

    public abstract View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent);

    public List<TreeNode> getAllNodes() {
        return allNodes;
    }

    public void setListener(NodeClickListener listener) {
        this.listener = listener;
    }

    public List<TreeNode> getVisibleNodes() {
        return visibleNodes;
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);

        // The subclass view is then left-padded 30 pixels per level, so a level-2 node gets 60,
        // with 3 on the other sides; any padding from the layout is overwritten.
        View view = getNodeView(node, position, convertView, parent);

        //计算当前view所属的层
        view.setPadding(node.getLevel() * 30, 3, 3, 3);

        return view;
    }
}

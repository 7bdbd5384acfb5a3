/*
 * Callback fired after a tree row is clicked and its expansion toggled.
 */
package com.valronia.adapter;

public interface NodeClickListener {
    void onNodeClick(TreeNode aNode, int position);


}

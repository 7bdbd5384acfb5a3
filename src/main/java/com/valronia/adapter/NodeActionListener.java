/*
 * Callback for a row's action button, given its node and row position.
 */
package com.valronia.adapter;

public interface NodeActionListener {
    void onNodeAction(TreeNode aNode, int position);
}

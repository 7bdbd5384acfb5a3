/*
 * Routes an action on an attention tree node to MyAttentionView.showCancelDialog with the node and
 * its position, so cancelling is confirmed first.
 */
package com.valronia.views.of.center;

import com.valronia.adapter.NodeActionListener;
import com.valronia.adapter.TreeNode;

class AttentionItemClickListener implements NodeActionListener {
    final MyAttentionView view;
    AttentionItemClickListener(MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onNodeAction(TreeNode item, int position) {
        view.showCancelDialog(item, position);
    }
}

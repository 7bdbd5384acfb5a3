/*
 * Click handler for one row's action button that forwards the node and position captured at bind
 * time to the adapter's actionListener, read when the click happens.
 */
package com.valronia.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TreeNode node;
    final int position;
    final CenterTreeAdapter owner;

    ActionClickListener(CenterTreeAdapter owner, TreeNode node, int position) {
        this.owner = owner;
        this.node = node;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onNodeAction(node, position);
    }
}

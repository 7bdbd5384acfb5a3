/*
 * Item click handler that TreeAdapter installs on its ListView: it toggles the clicked node, then
 * notifies the adapter's NodeClickListener.
 */
package com.valronia.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.utils.LogUtils;

class NodeItemClickListener implements AdapterView.OnItemClickListener {
    final TreeAdapter owner;

    NodeItemClickListener(TreeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Toggling first keeps the position valid: visibility changes only for rows after the
        // clicked node, so visibleNodes still holds that node at this index.
        owner.toggleNode(position);
        if (owner.listener != null) {
            owner.listener.onNodeClick((TreeNode) owner.visibleNodes.get(position), position);
            LogUtils.logInfo("点击的位置" + position);
        }
    }
}

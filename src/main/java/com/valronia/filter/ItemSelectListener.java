/*
 * Reports each tapped row whose name is not null to the controller's selection listener.
 */
package com.valronia.filter;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.adapter.TreeNode2;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final FilterListController owner;
    /**
     * Holds the list mode; the tapped row index is onItemClick's own position parameter.
     */
    final int position;

    ItemSelectListener(FilterListController owner, int mode) {
        this.owner = owner;
        this.position = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeNode2 node = (TreeNode2) owner.listView.getItemAtPosition(position);
        String text = node.getName();
        // Unlike CategoryItemClickListener, leaf status is not checked and row 0 reports its own
        // name.
        if (text != null) {
            if (owner.selectListener != null) {
                owner.selectListener.onItemSelected(this.position, node, text, node.getId(), position);
            }
        }
    }
}

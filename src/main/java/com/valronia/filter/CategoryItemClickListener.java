/*
 * Handles taps in a titled category list and reports only leaf nodes to the controller's selection
 * listener.
 */
package com.valronia.filter;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.adapter.TreeNode2;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FilterListController owner;
    /**
     * Holds the list mode, not a row; the tapped row index arrives as onItemClick's own position
     * parameter.
     */
    final int position;

    CategoryItemClickListener(FilterListController owner, int mode) {
        this.owner = owner;
        this.position = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeNode2 node = (TreeNode2) owner.listView.getItemAtPosition(position);
        if (node.isLeaf()) {
            String text = node.getName();
            // Row 0 reports titleForType(mode) instead of its own name; for example mode 600
            // yields 科室, and a mode without a case yields an empty string.
            if(position == 0){
                // 处理不限
                text = owner.titleForType(this.position);
            }
            if (owner.selectListener != null) {
                owner.selectListener.onItemSelected(this.position, node, text, node.getId(), position);
            }
        }
    }
}

/*
 * Relays touches on the letter index to the controller's selection listener and scrolls the list
 * to the item whose name matches the touched letter.
 */
package com.valronia.filter;

import android.widget.ListView;

import com.valronia.adapter.CategoryAdapter;
import com.valronia.adapter.TreeNode2;
import com.valronia.layout.view.AssortListener;

class AssortTouchListener implements AssortListener {
    final FilterListController owner;
    final CategoryAdapter adapter;
    final ListView listView;

    AssortTouchListener(FilterListController owner, CategoryAdapter adapter, ListView listView) {
        this.owner = owner;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onAssortSelected(String assort) {
        if (owner.selectListener != null) {
            // The "*" and "#" entries are not passed on as letters, but the scan below still runs
            // for them.
            if (!"*".equals(assort) && !"#".equals(assort)) {
                owner.selectListener.onLetterSelected(assort);
            }
        }
        // Every item is checked and each match moves the selection, so when several names are
        // equal the last one stays selected.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            TreeNode2 temp = (TreeNode2) adapter.getItems().get(i);
            String content = temp.getName();
            if (content.equals(assort)) {
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onAssortReleased() {
        // On release the listener receives null as the letter, so implementers must accept null.
        if (owner.selectListener != null) {
            owner.selectListener.onLetterSelected(null);
        }
    }
}

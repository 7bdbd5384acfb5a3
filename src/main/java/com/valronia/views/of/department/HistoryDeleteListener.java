/*
 * Delete button handler for one search-history row that removes its keyword from the database
 * through historyDao, then from SearchView's in-memory list, and then refreshes the list.
 */
package com.valronia.views.of.department;

import android.view.View;

class HistoryDeleteListener implements View.OnClickListener
{
    final HistoryListAdapter adapter;
    final String             keyword;

    HistoryDeleteListener(HistoryListAdapter adapter, String keyword)
    {
        this.adapter = adapter;
        this.keyword = keyword;
    }


    //region OnClickListener implementation
    @Override
    public void onClick(View v)
    {
        adapter.view.historyDao.deleteByKey(keyword);
        // List.remove drops only the first matching entry.
        adapter.view.historyList.remove(keyword);
        adapter.view.historyAdapter.notifyDataSetChanged();
    }
    //endregion
}

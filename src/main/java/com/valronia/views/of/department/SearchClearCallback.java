/*
 * Confirm handler for clearing SearchView's search history; cancelling or dismissing leaves the
 * history unchanged.
 */
package com.valronia.views.of.department;

import com.valronia.utils.DialogCallback;

class SearchClearCallback implements DialogCallback
{
    final SearchView view;

    SearchClearCallback(SearchView view)
    {
        this.view = view;
    }


    //region DialogCallback implementation
    @Override
    public void onConfirm()
    {
        // Only the history of the current databaseType is deleted from the database; the in-memory
        // list is then emptied, the adapter refreshed, and updateHistoryVisibility adjusts the
        // history area for the empty list.
        view.historyDao.deleteByType(view.databaseType);
        view.historyList.clear();
        view.historyAdapter.notifyDataSetChanged();
        view.updateHistoryVisibility();
    }


    @Override
    public void onCancel()
    {

    }


    @Override
    public void onDismiss()
    {

    }
    //endregion
}

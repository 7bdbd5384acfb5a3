/*
 * Network response handler for SearchView's suggestion request that refills the shared
 * searchResults list and refreshes resultAdapter. Both success and error hide the progress bar.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.bean.DisplayListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class DisplayListCallback extends LoginAwareResponseHandler<DisplayListBean>
{
    final SearchView          view;

    DisplayListCallback(SearchView view, Context context, int keyCode, boolean cancellable)
    {
        super(context, keyCode, cancellable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, DisplayListBean response)
    {
        view.progressBar.setVisibility(View.GONE);

        // Results are replaced only when at least one entry came back and the first is not the
        // "暂无数据" (no data) placeholder; otherwise the earlier results and the list's visibility
        // stay as they were.
        if (response != null && response.data != null && response.data.size() > 0 && !"暂无数据".equals(response.data.get(0).display))
        {
            view.resultListView.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place before notifyDataSetChanged, so anything
            // holding a reference to searchResults.data sees the new entries.
            view.searchResults.data.clear();
            view.searchResults.data.addAll(response.data);
            view.resultAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onError()
    {
        view.progressBar.setVisibility(View.GONE);
    }
    //endregion
}

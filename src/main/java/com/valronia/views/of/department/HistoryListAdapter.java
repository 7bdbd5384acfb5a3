/*
 * Adapter for SearchView's history list that shows each stored keyword as a row.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;

import java.util.List;

class HistoryListAdapter extends ViewHolderAdapter<String>
{
    final SearchView view;

    public HistoryListAdapter(SearchView view, Context context, List<String> data, int resId)
    {
        super(context, data, resId);

        this.view = view;
    }


    @Override
    public void convert(ViewHolder viewHolder, String keyword)
    {
        viewHolder.setText(R.id.tv_item_suggestion, keyword);
        // A new delete listener is attached on every bind because row views are reused, and each
        // row must delete the keyword it currently shows.
        viewHolder.findView(R.id.btn_delete_history).setOnClickListener(new HistoryDeleteListener(this, keyword));
    }
}

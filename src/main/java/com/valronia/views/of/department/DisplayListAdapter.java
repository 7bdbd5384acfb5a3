/*
 * List adapter for SearchView's suggestion rows that binds each DisplayListBean.Display entry to a
 * single text view.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.DisplayListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.StringUtils;

import java.util.List;

class DisplayListAdapter extends ViewHolderAdapter<DisplayListBean.Display>
{
    final SearchView view;

    public DisplayListAdapter(SearchView view, Context context, List<DisplayListBean.Display> data, int resId)
    {
        super(context, data, resId);

        this.view = view;
    }


    @Override
    public void convert(ViewHolder viewHolder, DisplayListBean.Display item)
    {
        // displayLabel is shown when it is non-empty; otherwise the raw display text is shown,
        // which is also the text DisplayItemClickListener writes into the search box.
        if (StringUtils.isNotEmpty(item.displayLabel))
        {
            viewHolder.setText(R.id.tv_item_suggestion, item.displayLabel);
        }
        else
        {
            viewHolder.setText(R.id.tv_item_suggestion, item.display);
        }
    }
}

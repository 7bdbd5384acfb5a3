/*
 * Binds each string item to a check-item text view and colours its background from
 * CheckProjectView's selectedIndexes. A selected row gets the yellow drawable and any other row
 * gets the transparent one, so the highlight follows that shared collection each time a row is
 * bound.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;

import java.util.List;

public class CheckProjectAdapter extends ViewHolderAdapter<String> {
    final CheckProjectView checkProjectView;

    public CheckProjectAdapter(CheckProjectView checkProjectView, Context context, List<String> datas, int resId) {
        super(context, datas, resId);
        this.checkProjectView = checkProjectView;
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        holder.setText(R.id.tv_check_item, item);
        // When selectedIndexes is null the background is not touched at all, so the row keeps
        // whatever drawable it already had.
        if (checkProjectView.selectedIndexes != null) {
            if (checkProjectView.selectedIndexes.contains(holder.getPosition())) {
                holder.findView(R.id.tv_check_item).setBackgroundResource(R.drawable.hospitalize_yellow_n);
            } else {
                holder.findView(R.id.tv_check_item).setBackgroundResource(R.drawable.hospitalize_transparent_n);
            }
        }
    }
}

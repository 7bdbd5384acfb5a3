/*
 * Binds symptom entries to the fixed symptom item layout and draws the row at the inherited
 * selectedPosition as selected. That row gets the on-image with no placeholder, the accent text
 * colour, a hidden divider and a white background. Other rows get the off-image with a default
 * placeholder, grey text, a visible divider and the theme background colour.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.SymptomListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

class SymptomListAdapter extends ViewHolderAdapter<SymptomListBean.SymptomBean1> {
    final SymptomDesView symptomDesView;

    // resId is ignored: the symptom item layout is always used
    public SymptomListAdapter(SymptomDesView symptomDesView, Context context, List<SymptomListBean.SymptomBean1> datas,
                              int resId) {
        super(context, datas, R.layout.symptom_list_item);
        this.symptomDesView = symptomDesView;
    }

    @Override
    public void convert(ViewHolder holder, SymptomListBean.SymptomBean1 item) {
        holder.setText(R.id.item_symptom_tv, item.symptomName);
        // Every visual property is set in both branches, so a row bound again for another position
        // never keeps its earlier look.
        if (holder.getPosition() == selectedPosition) {
            // With noPlaceholder, the image view keeps its current picture until the on-image has
            // loaded.
            Picasso.with(symptomDesView.context).load(item.symptomImageOnUrl).noPlaceholder().into((ImageView) holder.findView(R.id.item_symptom_img));

            ((TextView) holder.findView(R.id.item_symptom_tv)).setTextColor(Color.parseColor("#8597f6"));

            holder.findView(R.id.item_symptom_line).setVisibility(View.INVISIBLE);

            holder.findView(R.id.item_symptom_root).setBackgroundColor(Color.WHITE);
        } else {
            Picasso.with(symptomDesView.context).load(item.symptomImageOffUrl).placeholder(R.drawable.default_head_img).into((ImageView) holder.findView(R.id.item_symptom_img));

            ((TextView) holder.findView(R.id.item_symptom_tv)).setTextColor(Color.parseColor("#666666"));

            holder.findView(R.id.item_symptom_line).setVisibility(View.VISIBLE);

            holder.findView(R.id.item_symptom_root).setBackgroundColor(symptomDesView.context.getResources().getColor(R.color.theme_color_common_background));
        }
    }

}

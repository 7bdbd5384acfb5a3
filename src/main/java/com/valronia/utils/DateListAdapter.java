/*
 * Adapter for one column of the date picker: it shows a list of strings and paints the chosen row
 * in a highlight color and every other row in a plain one. The click listeners set the chosen
 * index and then call notifyDataSetChanged, which makes getView repaint the visible rows with the
 * new colors.
 */
package com.valronia.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valronia.R;

import java.util.LinkedList;

class DateListAdapter extends BaseAdapter {

    private LinkedList<String> items;
    /**
     * The value -1 matches no row, so nothing is highlighted until the first click.
     */
    private int selectedPosition = -1;

    final DatePickerHelper picker;

    public DateListAdapter(DatePickerHelper picker, LinkedList items) {
        this.picker = picker;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        DateItemHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its TextView is
        // kept in a holder tag; later calls then skip findViewById.
        if (view == null) {
            holder = new DateItemHolder(picker);
            view = View.inflate(picker.context, R.layout.item_date_picker, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_date_picker);
            view.setTag(holder);
        } else {
            holder = (DateItemHolder) view.getTag();
        }

        holder.textView.setText(items.get(pos));
        if (selectedPosition == pos) {
            holder.textView.setBackgroundColor(Color.parseColor("#e6e4e6"));
        } else {
            holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        return view;
    }
}

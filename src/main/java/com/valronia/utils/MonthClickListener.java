/*
 * Click handler for the month column: it stores the tapped month string in the shared
 * DatePickerHelper, highlights that row by updating and refreshing the month adapter, and then
 * asks the helper to validate and report the date.
 */
package com.valronia.utils;

import android.view.View;
import android.widget.AdapterView;

class MonthClickListener implements AdapterView.OnItemClickListener {

    final DatePickerHelper picker;

    MonthClickListener(DatePickerHelper picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        picker.selectedMonth = (String) picker.monthView.getItemAtPosition(pos);
        picker.monthAdapter.setSelectedPosition(pos);
        picker.monthAdapter.notifyDataSetChanged();
        picker.notifySelection();
    }
}

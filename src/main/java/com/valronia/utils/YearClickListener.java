/*
 * Click handler for the year column: it stores the tapped year string in the shared
 * DatePickerHelper, marks that row as selected in the year adapter and repaints it, and then lets
 * the helper validate and report the date.
 */
package com.valronia.utils;

import android.view.View;
import android.widget.AdapterView;

class YearClickListener implements AdapterView.OnItemClickListener {

    final DatePickerHelper picker;

    YearClickListener(DatePickerHelper picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        picker.selectedYear = (String) picker.yearView.getItemAtPosition(pos);
        picker.yearAdapter.setSelectedPosition(pos);
        picker.yearAdapter.notifyDataSetChanged();
        picker.notifySelection();
    }
}

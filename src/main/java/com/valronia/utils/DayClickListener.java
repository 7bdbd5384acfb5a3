/*
 * Click handler for the day column: it stores the tapped day string in the shared
 * DatePickerHelper, highlights that row through the day adapter, and then asks the helper to check
 * and report the date.
 */
package com.valronia.utils;

import android.view.View;
import android.widget.AdapterView;

class DayClickListener implements AdapterView.OnItemClickListener{

    final DatePickerHelper picker;

    DayClickListener(DatePickerHelper picker) {
        this.picker = picker;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        picker.selectedDay = (String) picker.dayView.getItemAtPosition(pos);
        picker.dayAdapter.setSelectedPosition(pos);
        picker.dayAdapter.notifyDataSetChanged();
        picker.notifySelection();
    }
}

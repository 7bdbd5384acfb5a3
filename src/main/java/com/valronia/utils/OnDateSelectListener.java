/*
 * Callback for DatePickerHelper that receives a checked date as a zero-padded "yyyy-MM-dd" string.
 */
package com.valronia.utils;

public interface OnDateSelectListener {

    void onDateSelected(String date);
}

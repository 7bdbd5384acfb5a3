/*
 * View holder that DateListAdapter stores as a row view's tag, so a recycled row reuses its
 * TextView.
 */
package com.valronia.utils;

import android.widget.TextView;

class DateItemHolder {
    TextView textView;

    final DatePickerHelper picker;

    DateItemHolder(DatePickerHelper picker) {
        this.picker = picker;
    }
}

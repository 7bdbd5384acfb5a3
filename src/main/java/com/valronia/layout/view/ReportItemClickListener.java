/*
 * Row-click handler of the report dialog. The tapped position becomes the builder's
 * selectedPosition, which ReportConfirmListener reads. It is also given to the adapter, which is
 * then told to redraw so the new row appears marked.
 */
package com.valronia.layout.view;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final UnhealthyListAdapter adapter;
    final ReportDialogBuilder builder;

    ReportItemClickListener(ReportDialogBuilder builder, UnhealthyListAdapter adapter) {
        this.builder = builder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.builder.selectedPosition = position;
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }
}

/*
 * Builder for the report dialog, shared by the whole process through a static field until
 * clearInstance is called. showReasons inflates a list of reasons with a title, a confirm button
 * and a cancel button, and wires up three listeners that share this builder's state.
 * ReportItemClickListener writes the tapped row into selectedPosition, and ReportConfirmListener
 * reads it to pick the reason it passes to callback. ResetClickListener handles the cancel button.
 * Callers set callback through setCallback, and neither showReasons nor dismiss clears it.
 */
package com.valronia.layout.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.UnhealthyListBean.UnhealthyBean;

import java.util.List;

public class ReportDialogBuilder extends AlertDialog.Builder {
    /**
     * Only the first context given to getInstance is kept; later contexts are ignored until
     * clearInstance drops the instance.
     */
    private static ReportDialogBuilder instance;
    private AlertDialog dialog;
    /**
     * Index of the chosen reason in the list given to showReasons, or -1 while none is chosen.
     */
    int selectedPosition = -1;
    public UnhealthyBeanCallback callback;

    private ReportDialogBuilder(Context context) {
        super(context);
    }

    public static ReportDialogBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDialogBuilder(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void setCallback(UnhealthyBeanCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new dialog on every call, replacing the stored one. Each call starts with no
     * reason selected.
     */
    public void showReasons(List<UnhealthyBean> reasons, String title, String cancelTitle, String okTitle) {
        this.selectedPosition = -1;
        // Each call creates a fresh AlertDialog from this builder; a previous dialog that is still
        // open is not dismissed here.
        this.dialog = create();
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.pop_unhealthy, null);
        TextView titleTxt = (TextView) view.findViewById(R.id.pop_text);
        ListView reasonList = (ListView) view.findViewById(R.id.pop_list);
        Button okBtn = (Button) view.findViewById(R.id.pop_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.pop_cancel);
        titleTxt.setText(title);
        okBtn.setText(okTitle);
        cancelBtn.setText(cancelTitle);
        UnhealthyListAdapter adapter = new UnhealthyListAdapter(this, reasons);
        reasonList.setAdapter(adapter);
        reasonList.setOnItemClickListener(new ReportItemClickListener(this, adapter));
        okBtn.setOnClickListener(new ReportConfirmListener(this, reasons));
        cancelBtn.setOnClickListener(new ResetClickListener(this));
        this.dialog.setView(view, 0, 0, 0, 0);
        this.dialog.show();
    }

    /**
     * The stored dialog is closed and cleared only while it is showing; a dialog that was never
     * shown or is already closed keeps its reference.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}

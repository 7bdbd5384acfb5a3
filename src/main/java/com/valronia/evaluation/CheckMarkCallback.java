/*
 * Handles the server's reply to the pre-check sent before a department evaluation is marked
 * useful. On state 0 it passes the saved holder, bean and state to the adapter's
 * submitEvaluationState, which sends the real request. On -119 with a non-null map, the row is
 * brought in line with the server if the map reports useState "0", and a fixed toast follows.
 * Network failures show the app's network error string. Holder, bean and state are captured at
 * construction, so the reply updates the row the request was sent for.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.content.res.Resources;
import com.valronia.R;

import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import java.util.Map;

class CheckMarkCallback extends LoginAwareResponseHandler<Map<String, String>> {

    final DepartmentEvaluationBean evaluation;
    final ViewHolder holder;

    final String state;
    final DepartmentEvaluationAdapter adapter;
    CheckMarkCallback(DepartmentEvaluationAdapter departmentevaluationadapter, Context context, int i,
                      boolean flag, ViewHolder viewholder, DepartmentEvaluationBean departmentevaluationbean, String s) {
        super(context, i, flag);
        adapter = departmentevaluationadapter;
        holder = viewholder;
        evaluation = departmentevaluationbean;
        state = s;
    }

    @Override
    public void onError() {
        Resources resources = adapter.context.getResources();
        DialogUtils.showToast(adapter.context, resources.getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map) {
        // Any state other than 0 or -119 gets no handling here and shows nothing.
        if (mymessage.getState() == 0) {

            adapter.submitEvaluationState(holder, evaluation, state);
        } else {
            // State -119: the evaluation was already marked, so sync the local view with the server
            if (mymessage.getState() == -119) {

                // A null map skips both the row update and the toast, so the user sees no feedback
                // for -119.
                if (map != null) {
                    if ("0".equals(map.get("useState"))) {
                        holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
                        holder.findView(R.id.linearLayout_like).setEnabled(false);
                        // On this bean useful is a decimal string, so it is parsed, incremented
                        // and written back, e.g. "12" becomes "13". A non-numeric value makes
                        // Integer.valueOf throw NumberFormatException before the label is updated.
                        evaluation.useful = String.valueOf(1 + Integer.valueOf(evaluation.useful).intValue());
                        holder.setText(R.id.textview_edit_like, (new StringBuilder("(")).append(StringUtils.formatCountString(evaluation.useful)).append(")").toString());
                        // Records the marked state on the bean, matching the pressed icon and
                        // disabled like area set above.
                        evaluation.useState = "0";
                    }
                    Context context = adapter.context;
                    String s = "\u5df2\u6807\u8bb0\u8fc7\u4e86";
                    DialogUtils.showToast(context, s);

                }
            }
        }
    }

    /**
     * Only delegates to the base handler, so unlike onError no toast is shown for a message error.
     */
    @Override
    public boolean onMessageError(MyMessage mymessage) {
        return super.onMessageError(mymessage);
    }

}

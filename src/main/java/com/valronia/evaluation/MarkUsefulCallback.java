/*
 * Applies the result of the mark-useful request for a department evaluation row. When the
 * requested state is "0", success presses the icon, disables the like area, increments the string
 * count and records useState. If the bean's id equals adapter.keyword, it also posts EmptyTypeOne
 * on the default EventBus. The success toast is shown for any state. Network failures and message
 * errors both show the network error string.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.content.res.Resources;
import com.valronia.R;

import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.event.EmptyTypeOne;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

class MarkUsefulCallback extends LoginAwareResponseHandler<Void> {


    final ViewHolder holder;
    final DepartmentEvaluationBean evaluation;
    final DepartmentEvaluationAdapter adapter;
    final String state;
    MarkUsefulCallback(DepartmentEvaluationAdapter departmentevaluationadapter, Context context, int i, boolean flag,
                       String s, ViewHolder viewholder, DepartmentEvaluationBean departmentevaluationbean) {
        super(context, i, flag);
        adapter = departmentevaluationadapter;
        state = s;
        holder = viewholder;
        evaluation = departmentevaluationbean;
    }

    @Override
    public void onError() {
        Resources resources = adapter.context.getResources();
        String s = resources.getString(R.string.network_error);
        DialogUtils.showToast(adapter.context, s);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        // Only state "0" changes the row. Any other state still reaches the success toast below.
        if ("0".equals(state)) {
            holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
            holder.findView(R.id.linearLayout_like).setEnabled(false);
            // The count is a string, e.g. "41" becomes "42". A non-numeric value throws
            // NumberFormatException before the label or useState changes.
            evaluation.useful = String.valueOf(1 + Integer.valueOf(evaluation.useful).intValue());
            holder.setText(R.id.textview_edit_like, (new StringBuilder("(")).append(StringUtils.formatCountString(evaluation.useful)).append(")").toString());
            evaluation.useState = "0";
            // getEvaluationId() must be non-null here, or equals throws. A null keyword simply
            // means no event is posted.
            if (evaluation.getEvaluationId().equals(adapter.keyword)) {
                de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
                EmptyTypeOne emptytypeone = new EmptyTypeOne();
                bus.post(emptytypeone);
            }
        }
        DialogUtils.showToast(adapter.context, "\u70B9\u8D5E\u6210\u529F");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The network error toast is shown first, and the base handler's result is returned
        // unchanged.
        Resources resources = adapter.context.getResources();
        String s = resources.getString(R.string.network_error);
        DialogUtils.showToast(adapter.context, s);
        return super.onMessageError(mymessage);
    }
}

/*
 * Applies the result of the actual praise request for a DiseaseSortBean row. When the requested
 * state is "0", success presses the icon, disables the like area, increments the int count and
 * sets useState to 0. If the id equals the adapter's selectedEvaluationId, it also posts
 * EmptyTypeOne on the default EventBus. The success toast follows for any state, and both kinds of
 * error show the network error string.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.content.res.Resources;
import com.valronia.R;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.event.EmptyTypeOne;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

class PraiseCallback extends LoginAwareResponseHandler<Void> {

    final ViewHolder holder;
    final DiseaseSortBean evaluation;
    final String state;
    final DiseaseSortAdapter adapter;
    PraiseCallback(DiseaseSortAdapter diseasesortadapter, Context context, int i, boolean flag,
                   String s, ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        super(context, i, flag);
        adapter = diseasesortadapter;
        state = s;
        holder = viewholder;
        evaluation = diseasesortbean;
    }

    @Override
    public void onError() {
        Resources resources = adapter.context.getResources();
        String s = resources.getString(R.string.network_error);
        DialogUtils.showToast(adapter.context, s);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        // Only state "0" updates the row. Other states still reach the success toast.
        if ("0".equals(state)) {
            holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
            holder.findView(R.id.linearLayout_like).setEnabled(false);

            // Direct int increment, e.g. 41 becomes 42, formatted through formatCount into the
            // "(%s)" label.
            int i = evaluation.useful;
            int j = 1;
            evaluation.useful = i + j;

            Object aobj[] = new Object[1];
            String s = StringUtils.formatCount(evaluation.useful);
            aobj[0] = s;
            holder.setText(R.id.textview_edit_like, String.format("(%s)", aobj));
            evaluation.useState = 0;
            // A null selectedEvaluationId never matches, so no event is posted. A null evaluation
            // id would throw here.
            if (evaluation.getEvaluationId().equals(adapter.selectedEvaluationId)) {
                de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
                EmptyTypeOne emptytypeone = new EmptyTypeOne();
                bus.post(emptytypeone);
            }
        }
        DialogUtils.showToast(adapter.context, "\u70B9\u8D5E\u6210\u529F");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        // The network error toast precedes the base handler, whose return value is passed through.
        Resources resources = adapter.context.getResources();
        String s = resources.getString(R.string.network_error);
        DialogUtils.showToast(adapter.context, s);
        return super.onMessageError(mymessage);
    }
}

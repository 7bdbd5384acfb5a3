/*
 * Handles a server reply for one evaluation row that may carry a string map. State 0 hands the
 * row, bean and stored flag to adapter.addEvaluation. State -119 with a non-null map shows a fixed
 * toast, and if the map's useState is "0" the row and bean are updated as after a like: pressed
 * icon, like area disabled, useful count raised by one and bean marked "0".
 */
package com.valronia.evaluation;

import android.content.Context;
import com.valronia.R;

import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import java.util.Map;

class MarkUselessCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DoctorEvaluationAdapter adapter;
    final DoctorEvaluationBean bean;
    final String flag;
    final ViewHolder holder;

    MarkUselessCallback(DoctorEvaluationAdapter docevaladapter, Context context, int i, boolean flag1, ViewHolder viewholder, DoctorEvaluationBean docevalbean, String s) {
        super(context, i, flag1);
        adapter = docevaladapter;
        holder = viewholder;
        bean = docevalbean;
        flag = s;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(adapter.pageContext, adapter.pageContext.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map) {
        // Any other state, or -119 without a map, leaves the row unchanged and shows nothing.
        if(mymessage.getState() == 0) {
            adapter.addEvaluation(holder, bean, flag);
        } else
        if(mymessage.getState() == -119 && map != null) {
            if("0".equals(map.get("useState"))) {
                holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
                holder.findView(R.id.linearLayout_like).setEnabled(false);
                DoctorEvaluationBean docevalbean = bean;
                // Same string increment as a like: "7" becomes "8"; a non-numeric value throws
                // NumberFormatException.
                docevalbean.useful = String.valueOf(Integer.valueOf(docevalbean.useful).intValue() + 1);
                holder.setText(R.id.textview_edit_like, "(" + StringUtils.formatCountString(bean.useful) + ")");
                bean.useState = "0";
            }
            DialogUtils.showToast(adapter.pageContext, "已标记过了");
        }
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        return super.onMessageError(mymessage);
    }
}

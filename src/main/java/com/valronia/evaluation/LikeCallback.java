/*
 * Handles the server reply to a like on one evaluation row. On success with useState "0", both the
 * row and its bean are updated: the icon shows as pressed, the like area is disabled, the useful
 * count rises by one and is redrawn, and the bean is marked "0". Any error shows the network-error
 * string.
 */
package com.valronia.evaluation;

import android.content.Context;
import com.valronia.R;

import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.event.EmptyTypeOne;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import de.greenrobot.event.EventBus;

class LikeCallback extends LoginAwareResponseHandler<Void> {
    final DoctorEvaluationAdapter adapter;
    final DoctorEvaluationBean bean;
    final ViewHolder holder;
    final String useState;

    LikeCallback(DoctorEvaluationAdapter docevaladapter, Context context, int i, boolean flag, String s, ViewHolder viewholder, DoctorEvaluationBean docevalbean) {
        super(context, i, flag);
        adapter = docevaladapter;
        useState = s;
        holder = viewholder;
        bean = docevalbean;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(adapter.pageContext, adapter.pageContext.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage mymessage, Void void1) {
        if("0".equals(useState)) {
            holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
            holder.findView(R.id.linearLayout_like).setEnabled(false);
            DoctorEvaluationBean docevalbean = bean;
            // useful is held as a decimal string, so it is parsed, incremented and written back;
            // "12" becomes "13" and the label shows the formatted count in parentheses. A
            // non-numeric value throws NumberFormatException.
            docevalbean.useful = String.valueOf(Integer.valueOf(docevalbean.useful).intValue() + 1);
            holder.setText(R.id.textview_edit_like, "(" + StringUtils.formatCountString(bean.useful) + ")");
            bean.useState = "0";
            // An EmptyTypeOne event is posted on the default EventBus only when this evaluation's
            // pjId equals the adapter's tag.
            if(bean.pjId.equals(adapter.tag)) {
                EventBus.getDefault().post(new EmptyTypeOne());
            }
        }
        // The success toast is shown whatever useState was.
        DialogUtils.showToast(adapter.pageContext, "点赞成功");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        DialogUtils.showToast(adapter.pageContext, adapter.pageContext.getResources().getString(R.string.network_error));
        return super.onMessageError(mymessage);
    }
}

/*
 * Handles the reply to the praise pre-check for a DiseaseSortBean row. On state 0 it calls the
 * adapter's addPraise with the saved holder, bean and state, and that call sends the actual praise
 * request. On -119 with a non-null map, the row is synced if the server reports useState "0", and
 * a fixed toast is always shown. Unlike the department variant, useful and useState are ints on
 * this bean, so no string parsing is needed. Other states, and -119 with a null map, do nothing.
 */
package com.valronia.evaluation;

import android.content.Context;
import com.valronia.R;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import java.util.Map;

class CheckPraiseCallback extends LoginAwareResponseHandler<Map<String, String>> {

    final DiseaseSortBean evaluation;
    final ViewHolder holder;
    final String state;
    final DiseaseSortAdapter adapter;
    CheckPraiseCallback(DiseaseSortAdapter diseasesortadapter, Context context, int i, boolean flag,
                        ViewHolder viewholder, DiseaseSortBean diseasesortbean, String s) {
        super(context, i, flag);
        adapter = diseasesortadapter;
        holder = viewholder;
        evaluation = diseasesortbean;
        state = s;
    }

    @Override
    public void onError() {
        Context context = adapter.context;
        String s1 = adapter.context.getResources().getString(R.string.network_error);
        DialogUtils.showToast(context, s1);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map) {
        if (mymessage.getState() == 0)
        {

            // The check passed, so the requested state goes unchanged to addPraise, whose
            // PraiseCallback updates the row once the server accepts it.
            adapter.addPraise(holder, evaluation, state);
        } else if (mymessage.getState() == -119 && map != null) {
            // State -119: the evaluation was already praised, so sync the local view with the server
            if ("0".equals(map.get("useState"))) {
                holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
                holder.findView(R.id.linearLayout_like).setEnabled(false);

                // The int count is bumped directly, e.g. 7 becomes 8, and the label becomes "("
                // plus formatCount(8) plus ")".
                int i = evaluation.useful;
                int j = 1;
                evaluation.useful = i + j;

                Object aobj[] = new Object[1];
                String s = StringUtils.formatCount(evaluation.useful);
                aobj[0] = s;
                holder.setText(R.id.textview_edit_like, String.format("(%s)", aobj));
                evaluation.useState = 0;
            }

            // This toast is shown for every -119 reply with a map, even when useState was not "0"
            // and the row was left unchanged.
            Context context = adapter.context;
            String s3 = "已点赞";
            DialogUtils.showToast(context, s3);
        }
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        return super.onMessageError(mymessage);
    }
}

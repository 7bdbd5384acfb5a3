/*
 * Reads the exchange details as a string map and sets the title, the stock text and the submit
 * button on ExchangeGiftView. The button's label and clickability are decided in order by the
 * point cost in "money" against the user's score, then by "stockCount", then by "isOpen". Failures
 * only toast.
 */
package com.valronia.views.of.center;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class ExchangePointsCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final ExchangeGiftView view;
    ExchangePointsCallback(ExchangeGiftView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Map<String, String> responseData) {
        // The title is set from "money" before any null check, so it is updated even when the
        // later checks skip the button.
        this.view.activityTitle.setText("兑换积分:" + responseData.get("money"));
        // With no stockCount, neither the stock text nor the button is touched, so the button
        // keeps its earlier state.
        if(responseData.get("stockCount") != null){
            this.view.activityDesc.setText("兑换剩余:" + responseData.get("stockCount") + "台");
            // Both strings are parsed as ints. For example, money "500" and score "300" gives 500
            // > 300, so the button shows the shortfall with the balance and is disabled. If either
            // value is null the comparison is skipped and the stock branch decides.
            if(responseData.get("money") != null
                    && this.view.score != null
                    && Integer.parseInt(responseData.get("money")) > Integer.parseInt(this.view.score)){
                this.view.submitButton.setText("积分不足(余额:" + this.view.score + ")" );
                this.view.submitButton.setClickable(false);
            }else {
                // At zero stock the button shows the prize as out of stock and is not clickable.
                if(Integer.parseInt(responseData.get("stockCount")) > 0){
                    // Only the exact string "true" counts as open. Any other value, null included,
                    // shows the activity as ended and disables the button.
                    if("true".equals(responseData.get("isOpen"))){
                        this.view.submitButton.setText("确认兑换(余额:" + this.view.score + ")");
                        this.view.submitButton.setClickable(true);
                    }else {
                        this.view.submitButton.setText("活动结束");
                        this.view.submitButton.setClickable(false);
                    }
                }else {
                    this.view.submitButton.setText("库存不足");
                    this.view.submitButton.setClickable(false);
                }
            }
        }

    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(this.view.context, message.getDescription());
        return super.onMessageError(message);
    }
}

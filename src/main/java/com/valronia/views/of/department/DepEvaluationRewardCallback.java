/*
 * Handles the reward reply for a finished evaluation and fills DepEvaluationSuccessView from it. A
 * positive cash amount shows the wallet layout with the cash and voucher texts and hides the
 * status layout. Zero or less does the reverse. A network failure or a message error ends in a
 * toast on the view's context.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;

import java.util.Map;

class DepEvaluationRewardCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DepEvaluationSuccessView successView;

    DepEvaluationRewardCallback(DepEvaluationSuccessView successView, Context context, int requestCode,
                                boolean showProgress) {
        super(context, requestCode, showProgress);
        this.successView = successView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(successView.context, successView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, Map<String, String> result) {
        if (result != null) {
            // Both money and voucherMoney must be present and numeric, because parseFloat throws
            // on a null or non-numeric value.
            float money = Float.parseFloat(result.get("money"));
            float voucherMoney = Float.parseFloat(result.get("voucherMoney"));

            if (money > 0.0f) {
                successView.walletLayout.setVisibility(View.VISIBLE);
                successView.statusLayout.setVisibility(View.GONE);

                // The title keeps the server's own form. A voucherMoney of "20" has no dot, so
                // (int) 20.0 prints "20". A value of "20.5" prints the float as "20.5".
                if (!result.get("voucherMoney").contains(".")) {
                    successView.titleText.setText("" + (int) voucherMoney);
                    LogUtils.logInfo("获得代金券:  " + (int) voucherMoney);
                } else {
                    successView.titleText.setText("" + voucherMoney);
                }

                // These two texts print the floats directly, so a money value of 5 shows as 5.0
                // and a voucher of 20 shows as 20.0.
                successView.amountText.setText("现金红包" + money + "元");
                successView.tipText.setText("鲜花锦旗代金券" + voucherMoney + "元");
            } else {
                successView.walletLayout.setVisibility(View.GONE);
                successView.statusLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(successView.context, message.getDescription());
        return super.onMessageError(message);
    }
}

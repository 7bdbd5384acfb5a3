/*
 * Response handler for the voucher lookup shown by DocEvaluationSuccessView. It reads "money" and
 * "voucherMoney" from the returned map. A positive money value shows voucherLayout with the
 * voucher and red-packet texts and hides sendFlowerLayout. Zero or less does the opposite. Errors
 * only show a toast.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import com.valronia.R;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class VoucherCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DocEvaluationSuccessView owner;

    VoucherCallback(DocEvaluationSuccessView docevaluationsuccessview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = docevaluationsuccessview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        DialogUtils.showToast(owner.context, mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map)
    {
        if(map != null)
        {
            // Both keys must hold numeric text; parseFloat throws otherwise, before any layout is
            // changed.
            float money = Float.parseFloat(map.get("money"));
            float voucherMoney = Float.parseFloat(map.get("voucherMoney"));
            // Zero or negative money shows sendFlowerLayout and hides voucherLayout.
            if(money > 0.0F)
            {
                owner.voucherLayout.setVisibility(0);
                owner.sendFlowerLayout.setVisibility(8);
                // Without a decimal point the value is shown as an int. Example: "5" shows 5
                // instead of 5.0, and "5.5" shows 5.5.
                if(!map.get("voucherMoney").contains("."))
                    owner.voucherPriceText.setText((new StringBuilder()).append("").append((int)voucherMoney).toString());
                else
                    owner.voucherPriceText.setText((new StringBuilder()).append("").append(voucherMoney).toString());
                // money is appended as a float, so "3" appears as 3.0 in this text.
                owner.voucherTimeText.setText((new StringBuilder()).append("\u73B0\u91D1\u7EA2\u5305").append(money).append("\u5143").toString());
                // Here voucherMoney is always appended as a float, even where the price text above
                // dropped the decimal.
                owner.luckyNumText.setText((new StringBuilder()).append("\u9C9C\u82B1\u9526\u65D7\u4EE3\u91D1\u5238").append(voucherMoney).append("\u5143").toString());
            } else
            {
                owner.voucherLayout.setVisibility(8);
                owner.sendFlowerLayout.setVisibility(0);
            }
        }
    }
}

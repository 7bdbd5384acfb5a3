/*
 * Handles a reply parsed as a DoctorSortListBean for FlowerBasketView. On success it copies the
 * first entry's smartValue into the view's header text; a missing or empty list changes nothing.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

//获取默认鲜花价格（Android回调）
class FlowerBasketCallback extends
        LoginAwareResponseHandler<DoctorSortListBean> {
    final FlowerBasketView owner;

    FlowerBasketCallback(FlowerBasketView owner, Context context,
                         int retryTransactionCode, boolean canRetry) {
        super(context, retryTransactionCode, canRetry);
        this.owner = owner;
    }

    /**
     * Failures are ignored, so the header keeps whatever text it already had.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(MyMessage msg, DoctorSortListBean obj) {
        // Shows the first item's smartValue when the data list has entries.
        if (obj != null && obj.data != null && !obj.data.isEmpty()) {
            owner.headerTextView.setText(obj.data.get(0).smartValue);

        }


    }
}

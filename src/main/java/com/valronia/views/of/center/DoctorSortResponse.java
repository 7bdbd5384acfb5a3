/*
 * Fetches the doctor record behind an attention entry and opens DoctorIntroduceView for the first
 * element of the returned list, stored in the view's extras under "doctorSortBean". A null first
 * element skips navigation just as an empty list does. Errors show a toast, and message errors
 * then return the base handler's result.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.doctor.DoctorIntroduceView;

class DoctorSortResponse extends LoginAwareResponseHandler<DoctorSortListBean> {

    final MyAttentionView view;

    DoctorSortResponse(MyAttentionView view, Context context, int viewId, boolean needLogin) {
        super(context, viewId, needLogin);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, DoctorSortListBean data) {
        // A null or empty data.data skips navigation.
        if (data != null && data.data != null && !data.data.isEmpty() && data.data.get(0) != null){
            // The Bundle is created lazily and then kept on the view, so later navigations from
            // MyAttentionView share it.
            if (view.extras == null){
                view.extras = new Bundle();
            }
            view.extras.putSerializable("doctorSortBean",data.data.get(0));
            ViewNavigator.getInstance().navigateTo(DoctorIntroduceView.class,view.extras,true,false);
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(view.context, message.getDescription());
        return super.onMessageError(message);
    }
}

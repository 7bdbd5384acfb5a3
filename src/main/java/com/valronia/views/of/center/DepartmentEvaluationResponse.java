/*
 * Opens ReplyOfDepartmentEvapution for a department-evaluation message in MessageCenterView. On
 * success, the returned object goes into the view's extras under "evaBean" and the message's
 * wenkuId under "depEvaPjID" before navigating. A network error only shows a toast.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.MessageListBean;
import com.valronia.department.bean.MySerializable;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;

class DepartmentEvaluationResponse extends LoginAwareResponseHandler<MySerializable> {

    final MessageCenterView view;
    final MessageListBean.MessageBean bean;

    DepartmentEvaluationResponse(MessageCenterView view, Context context, int viewId, boolean needLogin, MessageListBean.MessageBean bean) {
        super(context, viewId, needLogin);
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, MySerializable data) {
        // Extras is not created here, so it must already be non-null on the view when this reply
        // arrives.
        view.extras.putSerializable("evaBean", data);
        view.extras.putString("depEvaPjID", bean.wenkuId);
        ViewNavigator.getInstance().navigateTo(ReplyOfDepartmentEvapution.class, view.extras, true, false);
    }
}

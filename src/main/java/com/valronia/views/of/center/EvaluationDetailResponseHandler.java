/*
 * Receives the detail of an evaluation opened from the evaluation list and navigates to the
 * department evaluation reply screen. It reads the evaluation view through the click listener that
 * sent the request. The detail bean and the pjId of usefulTarget go into that view's extras
 * bundle.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.department.bean.MySerializable;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;

/**
 * @desc 评价详情网络请求回调
 */
class EvaluationDetailResponseHandler extends LoginAwareResponseHandler<MySerializable> {

    final EvaluationItemClickListener itemClickListener;

    EvaluationDetailResponseHandler( EvaluationItemClickListener itemClickListener, Context context, int requestCode,
                                    boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(MyMessage message, MySerializable bodyInfo) {
        itemClickListener.evaluationView.extras.putSerializable("evaBean",bodyInfo);
        // usefulTarget is the row the click listener stored just before sending this request, so
        // the id belongs to the most recently tapped item.
        itemClickListener.evaluationView.extras.putString("depEvaPjID",itemClickListener.evaluationView.usefulTarget.pjId);
        ViewNavigator.getInstance().navigateTo(ReplyOfDepartmentEvapution.class,itemClickListener.evaluationView.extras,true,false);
    }

}

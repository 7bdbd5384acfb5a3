/*
 * When an evaluation row is tapped, stores it as the view's usefulTarget, picks a request code
 * from its pjType and asks the server for that evaluation's detail. The reply goes to
 * EvaluationDetailResponseHandler, which reads usefulTarget back from the view. The field
 * therefore has to be set before the request is sent.
 */
package com.valronia.views.of.center;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.MySerializable;
import com.valronia.net.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 评价列表item点击事件
 */
class EvaluationItemClickListener implements AdapterView.OnItemClickListener {

    final MyEvaluationView evaluationView;

    EvaluationItemClickListener(MyEvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        evaluationView.usefulTarget = (MyEvaluationListBean.MyEvaluationBean) evaluationView.listView.getItemAtPosition(position);
        // Department types "1"/"2" use code 4600 (DepartmentEvaluationBean) and doctor types
        // "3"/"4" use 4500 (DoctorEvaluationBean); any other type keeps the previous selectedIndex.
        switch (evaluationView.usefulTarget.pjType) {
            case "1":
            case "2":
                evaluationView.selectedIndex = 4600;
                break;
            case "3":
            case "4":
                evaluationView.selectedIndex = 4500;
                break;
            default:
                break;
        }

        // The query carries the session id from AppConfig plus the tapped evaluation's id and
        // type.
        Map<String, String> getParams = new HashMap<>();
        getParams.put("sessionId", AppConfig.sessionId);
        getParams.put("pjId", evaluationView.usefulTarget.pjId);
        getParams.put("pjType", evaluationView.usefulTarget.pjType);
        RequestSender<MySerializable> requestSender = new RequestSender<>();
        // selectedIndex doubles as the request code given to the detail handler. The last argument
        // passes true as returnToMainViewAfterException to the base handler.
        requestSender.send(evaluationView.context, "pingjia/viewPj.do",
                getParams, null, new EvaluationDetailResponseHandler(this, evaluationView.context, evaluationView.selectedIndex, true));
    }
}

/*
 * Lets the user append a follow-up to an existing evaluation and submit it. onResume takes the
 * evaluation from extras under "MyEvaluationBean". onClick trims the input and either submits it
 * or shows a toast. submitEvaluation posts the text, together with the evaluation's id and type,
 * to "pingjia/addPingJia.do". The request map is created once in findViews and reused for each
 * submission.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valronia.R;
import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.Map;

/**
 * 追加评价页面
 */
public class AddAdditionalEvaluationView extends BasePage {

    private EditText contentEdit;
    private Button submitButton;
    private final String hintText="请输入你的追加评价，对别人有很大帮助哦！";
    private Map<String,String> requestParams;

    private MyEvaluationListBean.MyEvaluationBean evaluationBean;

    public AddAdditionalEvaluationView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    /**
     * evaluationBean must already be set by onResume, since its pjId and pjType are read here.
     * Reused keys are overwritten, so the map holds these four entries on every send.
     */
    private void submitEvaluation(final String content) {
        requestParams.put("pjContent",content);
        requestParams.put("pjId",evaluationBean.pjId);
        requestParams.put("pjType",evaluationBean.pjType);
        requestParams.put("sessionId",AppConfig.sessionId);
        RequestSender sender=new RequestSender();
        // The callback gets this page and the submitted text.
        AddEvaluationCallback callback = new AddEvaluationCallback(this, context, 0, true, content);
        sender.send(context, "pingjia/addPingJia.do", requestParams, null,callback);
    }

    @Override
    protected void initData() {
        submitButton.setOnClickListener(this);
    }


    @Override
    public int getPageType() {
        return 10066;
    }

    @Override
    public String getTitle2() {
        return "追加评价";
    }

    @Override
    protected void findViews() {
        contentEdit = (EditText) findView(R.id.edittext);
        contentEdit.setHint(hintText);
        submitButton = (Button) findView(R.id.commitButton);
        // The character-limit label in the layout is hidden on this page.
        findView(R.id.inputTextLimitTextView).setVisibility(View.GONE);
        requestParams=new HashMap<String,String>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_additional_evaluation_layout;
    }

    @Override
    public void onResume() {
        // With no extras, evaluationBean keeps its previous value, which is null on first display.
        if(extras!=null){
            evaluationBean = (MyEvaluationListBean.MyEvaluationBean) extras.getSerializable("MyEvaluationBean");
        }
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isNotEmpty(content)) {
            submitEvaluation(content);
        } else {
            DialogUtils.showToast(context, "请输入您的评价");
        }
    }

    @Override
    public boolean isLoginRequired() {
        // Login is demanded only once there is text to submit: whitespace-only input such as "   "
        // trims to empty and returns false, and any other text returns true.
        if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

}

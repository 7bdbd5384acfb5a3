/*
 * Feedback page: non-blank text is posted as "des" with AppConfig.sessionId to fankui/fankui.do,
 * handled by SuggestionSubmitCallback, while blank text only shows a toast. The call button opens
 * a confirm dialog wired to SuggestionCallListener. onSaveState runs checkLogin, and
 * isLoginRequired reports true only while the box holds non-blank text.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.Map;

public class SuggestionView extends BasePage {
	
	
	private EditText feedbackEdit;
	private Button submitButton, callButton;
	
	private final String hintText = "请留下您的宝贵意见和建议，我们将尽快改进，把最好的体验带给您！";
	
	
    public SuggestionView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected void findViews()
	{
		feedbackEdit = (EditText)findView(R.id.feedback_edit);
		feedbackEdit.setHint(hintText);
		submitButton = (Button)findView(R.id.btn_submit);
		callButton = (Button)findView(R.id.sugg_callservice_button);
		// The call button is forced visible here, whatever visibility the layout gives it.
		callButton.setVisibility(View.VISIBLE);
	}
	
    @Override
    protected int getLayoutId() {
    	return R.layout.mine_suggestion_main;
    }
    
    @Override
	protected void initData()
    {
    	submitButton.setOnClickListener(this);
    	callButton.setOnClickListener(this);
    }
    
    @Override
    public boolean isLoginRequired() {
    	// Whitespace-only text counts as empty after trim, so typing only spaces keeps this false.
    	return !TextUtils.isEmpty(feedbackEdit.getText().toString().trim());
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// trim runs before both the check and the send, so the submitted text loses leading
			// and trailing whitespace.
			String val = feedbackEdit.getText().toString().trim();
			if (StringUtils.isNotEmpty(val)){
				submitFeedback(val);
			}
			else{
				DialogUtils.showToast(context,"请输入您的意见或建议");
			}
			break;
		case R.id.sugg_callservice_button:
			showCallDialog();
			break;
		default:
			break;
		}
	}
    
    private void showCallDialog()
    {

        DialogUtils dialog = new DialogUtils();
        dialog.setCallback(new SuggestionCallListener(this));
        dialog.showDialog(context, "拨打    4000000000", "呼叫", "取消");
    }
    
    private void submitFeedback(String content)
    {
        Map<String, Object> params = new HashMap<String, Object>();
		// Feedback is tied to AppConfig.sessionId only. No user id is sent.
		params.put("sessionId", AppConfig.sessionId);
		params.put("des", content);
		RequestSender<String> requestSender = new RequestSender<>();
		requestSender.send(context, "fankui/fankui.do", params, null, new SuggestionSubmitCallback(this, context, 0,  true));
    }
    
    @Override
    public String getTitle2() {
        return "帮助与反馈";
    }

	@Override
	public int getPageType() {
		return 10065;
	}
	
	@Override
	public void onSaveState()
	{
		checkLogin();
	}
}

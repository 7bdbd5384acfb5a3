/*
 * Collects a new department's name, hospital name and optional description from three text fields
 * and posts them, with the session id, to the add-department endpoint. findViews binds the fields
 * and the button before initData registers this page as the button's click listener. onClick
 * validates the input and builds the argument map. submitDepartment then sends it through
 * RequestSender with an AddDepartmentCallback that receives this page. The fields are read again
 * from the inputs on every click and on every isLoginRequired call.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.view.base.BasePage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AddDepartmentView extends BasePage{
	private EditText departmentNameEdit;
	private EditText hospitalNameEdit;
	private EditText departmentDescEdit;
	private Button submitButton;
	private String departmentName;
	private String hospitalName;
	private String departmentDesc;

	public AddDepartmentView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected void initData() {
		// Needs findViews to have run first, because submitButton is null until then.
		submitButton.setOnClickListener(this);
		
	}
	
	@Override
	public int getPageType() {
		return 10062;
	}
	
	@Override
	public String getTitle2() {
		return "添加科室";
	}
	
	@Override
	protected void findViews() {
		departmentNameEdit =(EditText) findView(R.id.et_department_name);
		hospitalNameEdit =(EditText) findView(R.id.et_hospital_name);
		departmentDescEdit =(EditText) findView(R.id.et_department_desc);
		submitButton =(Button) findView(R.id.btn_submit);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_department_add;
	}

	@Override
	public void onResume() {
		checkLogin();
	}

	@Override
	public void onClick(View v) {
		// Values are trimmed, so input made only of spaces counts as empty. The name and hospital
		// are required and are checked in that order, so only the first missing one is reported.
		// The description may be blank and is still sent, as an empty string.
		departmentName =  departmentNameEdit.getText().toString().trim();
		hospitalName =  hospitalNameEdit.getText().toString().trim();
		departmentDesc =  departmentDescEdit.getText().toString().trim();
		if (StringUtils.isEmpty(departmentName)) {
			DialogUtils.showToast(context, "科室名称不能为空");
			return;
		} else if(StringUtils.isEmpty(hospitalName)) {
			DialogUtils.showToast(context, "医院名称不能为空");
			return;
		} 
		
		Map<String, String> args = new HashMap<String, String>();
		args.put("departmentName", departmentName);
		args.put("hospitalName", hospitalName);
		args.put("departmentDesc", departmentDesc);
		submitDepartment(args);

	}
	
	private void submitDepartment(final Map<String, String> args) {
		// sessionId is added here rather than in onClick, so every submission carries the current
		// AppConfig.sessionId.
		args.put("sessionId", AppConfig.sessionId);
		RequestSender<Object> sender = new RequestSender<Object>();
		sender.send(context, "keshi/addDepartment.do", args, null,
				new AddDepartmentCallback(this, context, 0,
						true));
	}

	@Override
	public boolean isLoginRequired() {
		departmentName =  departmentNameEdit.getText().toString().trim();
		hospitalName =  hospitalNameEdit.getText().toString().trim();
		departmentDesc =  departmentDescEdit.getText().toString().trim();
		// The three trimmed values are concatenated, so the result is true as soon as any one
		// field has text. For example, all blank gives an empty string and false, while only a
		// description gives true.
		String content = departmentName + hospitalName + departmentDesc;
		return StringUtils.isNotEmpty(content);
	}
	
	final void clearInputs() {
		// Each field's existing Editable is emptied in place instead of new text being set.
		departmentNameEdit.getText().clear();
		hospitalNameEdit.getText().clear();
		departmentDescEdit.getText().clear();
	}
}

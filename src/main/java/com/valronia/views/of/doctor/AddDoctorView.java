/*
 * Form page for adding a doctor. findViews binds five text inputs and a done button, initData
 * routes the button to onClick, and onResume prefills department and hospital from a department
 * bean in extras. onClick trims every field, requires name, department and hospital in that order,
 * and posts all five values plus the session id to doctor/addDoctor.do. isLoginRequired reports
 * whether anything has been typed, and the package-visible clearInputs empties the whole form.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.Map;

public class AddDoctorView extends BasePage
{

    private EditText doctorNameEdit;
    private EditText departmentNameEdit;
    private EditText hospitalNameEdit;
    private EditText positionEdit;
    private EditText descEdit;
    private Button doneButton;

    public AddDoctorView(Context context, Bundle bundle, Activity activity)
    {
        super(context, bundle, activity);
    }

    /**
     * Clears all five inputs in place through their editable text, leaving the done button and
     * extras untouched.
     */
    final void clearInputs()
    {
        doctorNameEdit.getText().clear();
        departmentNameEdit.getText().clear();
        hospitalNameEdit.getText().clear();
        positionEdit.getText().clear();
        descEdit.getText().clear();
    }

    /**
     * The session id is put last, so it overrides any sessionId key already in the map. The reply
     * goes to an AddDoctorCallback that is given this page and its context.
     */
    private void submitDoctor(Map<String, String> map)
    {
        map.put("sessionId", AppConfig.sessionId);
        (new RequestSender()).send(context, "doctor/addDoctor.do", map, null, new AddDoctorCallback(this, context, 0, true));
    }

    @Override
    protected void initData()
    {
        doneButton.setOnClickListener(this);
    }

    @Override
    public int getPageType()
    {
        return 10060;
    }

    @Override
    public String getTitle2()
    {
        return "添加医生";
    }

    @Override
    protected void findViews()
    {
        doctorNameEdit = (EditText)findView(R.id.addDoc_sortedit_doctorName);
        departmentNameEdit = (EditText)findView(R.id.addDoc_sortedit_departmentName);
        hospitalNameEdit = (EditText)findView(R.id.addDoc_sortedit_hospitalName);
        positionEdit = (EditText)findView(R.id.addDoc_sortedit_position);
        descEdit = (EditText)findView(R.id.addDoc_sortedit_summary);
        doneButton = (Button)findView(R.id.addDoc_btn_done);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.view_of_doctor_add;
    }

    @Override
    public void onResume()
    {
        // The login check runs on every resume, before any prefill.
        checkLogin();
        if (extras != null)
        {
            // The key is case sensitive: only a bean stored under exactly this key prefills the
            // fields. When one is found, it overwrites typed department and hospital text on each
            // resume; otherwise the fields keep what the user typed.
            DepartmentSortListBean.DepartmentSortBean departmentsortbean = (DepartmentSortListBean.DepartmentSortBean)extras.getSerializable("DepartmentSortBean");
            if (departmentsortbean != null)
            {
                departmentNameEdit.setText(departmentsortbean.departmentTypeName);
                hospitalNameEdit.setText(departmentsortbean.hospitalName);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        String s = doctorNameEdit.getText().toString().trim();
        String s1 = departmentNameEdit.getText().toString().trim();
        String s2 = hospitalNameEdit.getText().toString().trim();
        String s3 = positionEdit.getText().toString().trim();
        String s4 = descEdit.getText().toString().trim();
        // Validation stops at the first empty required field and shows a single toast. Position
        // and description may be empty and are still sent as empty strings. For example, with the
        // name filled and the department blank, only the department toast shows and no request is
        // made.
        if (StringUtils.isEmpty(s))
        {
            DialogUtils.showToast(context, "\u533B\u751F\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A");
        } else
        if (StringUtils.isEmpty(s1))
        {
            DialogUtils.showToast(context, "\u79D1\u5BA4\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A");
        } else
        if (StringUtils.isEmpty(s2))
        {
            DialogUtils.showToast(context, "\u533B\u9662\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A");
        } else
        {
            Map<String, String> map = new HashMap<String, String>();
            map.put("doctorName", s);
            map.put("departmentName", s1);
            map.put("hospitalName", s2);
            map.put("position", s3);
            map.put("doctorDesc", s4);
            submitDoctor(map);
        }
    }

    /**
     * Concatenates the trimmed text of all five fields. For example, fields that hold only spaces
     * give an empty string and false.
     */
    @Override
    public boolean isLoginRequired()
    {
        // True once any of the input fields holds text
        return StringUtils.isNotEmpty((new StringBuilder()).append(doctorNameEdit.getText().toString().trim()).append(departmentNameEdit.getText().toString().trim()).append(hospitalNameEdit.getText().toString().trim()).append(positionEdit.getText().toString().trim()).append(descEdit.getText().toString().trim()).toString());
    }
}

/*
 * Doctor detail page. onSaveState fills the name, hospital, department and position text and loads
 * the head image from the doctorSortBean in extras, then stores the doctor id and calls
 * refreshAfter(500). onDelayedRefresh then calls loadDoctor, which posts the session, user and
 * doctor ids to doctor/getDoctorById.do. DoctorInfoCallback handles the reply and
 * NetworkRetryListener the offline case. Tapping the load text repeats the same request.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class DoctorInfomationView extends BasePage
{

    private TextView statusText;
    LinearLayout emptyLayout;
    private TextView loadText;
    private ImageView statusIcon;
    private TextView doctorNameText;
    private ImageView doctorHeadImage;
    TextView remarkText;
    TextView departmentText;
    private TextView hospitalNameText;
    private TextView departmentNameText;
    private String doctorId;

    public DoctorInfomationView(Context context, Bundle bundle, Activity activity)
    {
        super(context, bundle, activity);
        // Starts empty, so a tap before onSaveState sends an empty doctorId rather than null.
        doctorId = "";
    }

    private void loadDoctor(String s1)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", AppConfig.sessionId);
        // The userId parameter is filled from AppConfig.userId.
        map.put("userId", AppConfig.userId);
        map.put("doctorId", s1);
        RequestSender requestsender = new RequestSender();
        // Offline handling goes to a NetworkRetryListener built with this page, separate from the
        // response callback.
        requestsender.setOfflineHandler(new NetworkRetryListener(this));
        requestsender.send(context, "doctor/getDoctorById.do", map, null, new DoctorInfoCallback(this, context, 200, true));
    }

    /**
     * Reveals the empty layout, shows the message and passes the same text to
     * ImageUtils.setStatusIcon to choose the icon.
     */
    final void showMessage(String s1)
    {
        emptyLayout.setVisibility(0);
        statusText.setText(s1);
        ImageUtils.setStatusIcon(statusIcon, s1);
    }

    @Override
    protected void initData()
    {
        loadText.setOnClickListener(this);
    }

    @Override
    public int getPageType()
    {
        return 10043;
    }

    @Override
    public String getTitle2()
    {
        return "\u533B\u751F\u8BE6\u60C5";
    }

    @Override
    protected void findViews()
    {
        remarkText = (TextView)findView(R.id.tv_order_detail_remark);
        departmentText = (TextView)findView(R.id.tv_order_detail_department);
        doctorNameText = (TextView)findView(R.id.tv_item_doctor_doctorName);
        doctorHeadImage = (ImageView)findView(R.id.cric_item_doctor_head);
        hospitalNameText = (TextView)findView(R.id.tv_item_doctor_hospitalName);
        departmentNameText = (TextView)findView(R.id.tv_item_doctor_departmentName);
        statusText = (TextView)findView(R.id.text_status);
        emptyLayout = (LinearLayout)findView(R.id.empty);
        loadText = (TextView)findView(R.id.text_load);
        statusIcon = (ImageView)findView(R.id.image_status_icon);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.view_of_doctor_detail;
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onClick(View v)
    {
        // Every click retries with the id stored by onSaveState; loadText is the only view
        // registered with this listener.
        loadDoctor(doctorId);
    }

    @Override
    public void onSaveState() {
        if (extras != null) {
            DoctorSortListBean.DoctorSortBean doctorbean = (DoctorSortListBean.DoctorSortBean) extras.getSerializable("doctorSortBean");
            if (doctorbean != null) {
                doctorNameText.setText(doctorbean.doctorName);
                hospitalNameText.setText(doctorbean.hospitalName);
                // String.valueOf turns a null department name into "null". For example, Surgery
                // with position Chief shows "Surgery ｜ Chief" with a full-width bar.
                departmentNameText.setText((new StringBuilder(String.valueOf(doctorbean.departmentName))).append(" \uFF5C ").append(doctorbean.position).toString());
                // Every "_small" is removed from the image name before loading into the head view;
                // for example, a_small.jpg becomes a.jpg.
                Picasso.with(context).load(doctorbean.imageName.replace("_small", "")).into(doctorHeadImage);
                doctorId = doctorbean.doctorId;
                // The delayed load is scheduled only when a bean is present; without one the page
                // keeps its default views and an empty id.
                refreshAfter(500);
            }
        }
    }

    @Override
    public void onDelayedRefresh() {
        loadDoctor(doctorId);
    }
}

/*
 * Binds each DoctorEvaluationBean to one list row. convert fills in the author, scores, symptoms,
 * up to four thumbnails and the labels for the evaluation type, then wires the like, reply and
 * share controls. Separate listener classes handle those clicks and call back into the
 * package-level methods here (addEvaluation, checkEvaluation, shareEvaluation, reportEvaluation).
 * Each of these builds a form map from the bean plus AppConfig's session, sends it through
 * RequestSender, and hands the row's holder and bean to a callback. Holders are reused, so most
 * branches set a view both ways, and the exceptions are noted below.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContent;

import com.valronia.R;
import com.valronia.bean.ImageBean;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.layout.view.CircleImageView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoctorEvaluationAdapter extends ViewHolderAdapter<DoctorEvaluationBean>
{
    Bundle extras;
    Context pageContext;
    /**
     * Created in the constructor with the no-argument Handler, so it runs posted tasks on the
     * Looper of the thread that built the adapter. EvaluationShareClickListener posts its delayed
     * ButtonReenableTask here.
     */
    Handler handler;
    /**
     * When true, convert hides the like, reply and share controls and the divider, but the click
     * listeners are still bound.
     */
    boolean readOnly;
    String tag;

    /**
     * Every instance gets its own Handler and an empty Bundle here. The three-argument form leaves
     * readOnly false.
     */
    public DoctorEvaluationAdapter(final Context context, final List<DoctorEvaluationBean> listData, final int resourceId) {
        super(context, listData, resourceId);
        this.handler = new Handler();
        this.pageContext = context;
        this.extras = new Bundle();
    }
    
    /**
     * Always inflates doctor_evaluation_listview_child, so read-only and interactive lists share
     * one row layout.
     */
    public DoctorEvaluationAdapter(final Context context, final List<DoctorEvaluationBean> listData, final boolean readOnly) {
        this(context, listData, R.layout.doctor_evaluation_listview_child);
        this.readOnly = readOnly;
    }
    
    /**
     * Sends the evaluation's pjId with the current session. The holder, bean and state string go
     * to MarkUselessCallback, so the response can update that specific row.
     */
    final void checkEvaluation(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean, final String s) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pjId", doctorEvaluationBean.pjId);
        hashMap.put("sessionId", AppConfig.sessionId);
        new RequestSender<>().send(this.context, "pingjia/checkPingJiaR.do", hashMap, null, new MarkUselessCallback(this, this.context, 2800, true, viewHolder, doctorEvaluationBean, s));
    }
    
    /**
     * The first argument is the report text ("des") and the second is the target id. Swapping them
     * would file the report against the wrong target. The type is fixed at "0".
     */
    void reportEvaluation(final String s, final String s2) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", AppConfig.userId);
        hashMap.put("sessionId", AppConfig.sessionId);
        hashMap.put("targetId", s2);
        hashMap.put("des", s);
        hashMap.put("type", "0");
        this.postReport(hashMap);
    }
    
    private void postReport(final Map<String, String> map) {
        // The result is handled entirely by EvaluationReportCallback. No holder or bean is passed,
        // so a report does not change the row.
        new RequestSender<>().send(this.context, "report/reportUser.do", map, null, new EvaluationReportCallback(this, this.context, 0, true));
    }
    
    /**
     * Expects a non-null imgList with at least one entry, which convert checks before calling.
     * Every slot is disabled first and then only filled slots are re-enabled. A disabled slot
     * delivers no clicks even if a listener from an earlier bind is still attached.
     */
    private void loadImages(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        final ImageView imageView = (ImageView)viewHolder.findView(R.id.imageView_1);
        final ImageView imageView2 = (ImageView)viewHolder.findView(R.id.imageView_2);
        final ImageView imageView3 = (ImageView)viewHolder.findView(R.id.imageView_3);
        final ImageView imageView4 = (ImageView)viewHolder.findView(R.id.imageView_4);
        imageView.setEnabled(false);
        imageView2.setEnabled(false);
        imageView3.setEnabled(false);
        imageView4.setEnabled(false);
        // Every slot shares one listener built from the row position and the full URL list, not
        // just the URLs shown in the four slots.
        final ImagePreviewClickListener imagePreviewClickListener = new ImagePreviewClickListener(this, viewHolder.getPosition(), this.getImageUrls(doctorEvaluationBean));
        // Counts above 4 are handled as 4, so the first four images fill the slots and the
        // preview listener still gets the full list.
        switch (Math.min(doctorEvaluationBean.imgList.size(), 4)) {
            case 1: {
                imageView.setEnabled(true);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(0).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView);
                imageView.setOnClickListener(imagePreviewClickListener);
                // The unused slots are cleared so a reused holder does not show a previous row's
                // pictures. For example, 2 images fill slots 1 and 2, while slots 3 and 4 stay
                // disabled and blank.
                imageView2.setImageDrawable(null);
                imageView3.setImageDrawable(null);
                imageView4.setImageDrawable(null);
                System.gc();
                break;
            }
            case 2: {
                imageView.setEnabled(true);
                imageView2.setEnabled(true);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(0).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(1).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView2);
                imageView.setOnClickListener(imagePreviewClickListener);
                imageView2.setOnClickListener(imagePreviewClickListener);
                imageView3.setImageDrawable(null);
                imageView4.setImageDrawable(null);
                System.gc();
                break;
            }
            case 3: {
                imageView.setEnabled(true);
                imageView2.setEnabled(true);
                imageView3.setEnabled(true);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(0).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(1).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView2);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(2).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView3);
                imageView.setOnClickListener(imagePreviewClickListener);
                imageView2.setOnClickListener(imagePreviewClickListener);
                imageView3.setOnClickListener(imagePreviewClickListener);
                imageView4.setImageDrawable(null);
                System.gc();
                break;
            }
            case 4: {
                imageView.setEnabled(true);
                imageView2.setEnabled(true);
                imageView3.setEnabled(true);
                imageView4.setEnabled(true);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(0).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(1).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView2);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(2).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView3);
                Picasso.with(this.context).load(doctorEvaluationBean.imgList.get(3).imgUrl).placeholder(R.drawable.noimg_bg).into(imageView4);
                imageView.setOnClickListener(imagePreviewClickListener);
                imageView2.setOnClickListener(imagePreviewClickListener);
                imageView3.setOnClickListener(imagePreviewClickListener);
                imageView4.setOnClickListener(imagePreviewClickListener);
                break;
            }
            // A count of 0 lands here and leaves the slots untouched. convert never calls this
            // method with an empty list.
            default: {
                break;
            }
        }
    }
    
    /**
     * The state string is sent as pjState and is also handed to LikeCallback, along with the
     * holder and bean, so the callback knows which state was requested.
     */
    final void addEvaluation(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean, final String s) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pjType", doctorEvaluationBean.pjType);
        hashMap.put("pjId", doctorEvaluationBean.pjId);
        hashMap.put("pjState", s);
        hashMap.put("sessionId", AppConfig.sessionId);
        new RequestSender<>().send(this.context, "pingjia/addPingJiaR.do", hashMap, null, new LikeCallback(this, this.context, 0, true, s, viewHolder, doctorEvaluationBean));
    }
    
    final void shareEvaluation(final DoctorEvaluationBean doctorEvaluationBean) {
        // The SDK is initialised before OnekeyShare is built, on every share click.
        ShareSDK.initSDK(this.context);
        final OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        // The title link and the share link are the same URL, built from getEvaluationId() rather
        // than the pjId field. For example, pjType "3" and id "57" give websiteUrl +
        // "h5/share/sharePj.do?pjType=3&pjId=57". Both values are appended as they are.
        onekeyShare.setTitleUrl(AppConfig.websiteUrl + "h5/share/sharePj.do?pjType=" + doctorEvaluationBean.pjType + "&pjId=" + doctorEvaluationBean.getEvaluationId());
        onekeyShare.setImageUrl(AppConfig.websiteUrl + "h5/share/images/logo-300.png");
        onekeyShare.setUrl(AppConfig.websiteUrl + "h5/share/sharePj.do?pjType=" + doctorEvaluationBean.pjType + "&pjId=" + doctorEvaluationBean.getEvaluationId());
        // The disease name is passed to ShareContent, which customises the share text.
        onekeyShare.setShareContentCustomizeCallback(new ShareContent(doctorEvaluationBean.diseaseName));
        onekeyShare.show(this.context);
    }
    
    private void bindShareClick(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        viewHolder.findView(R.id.layout_share).setOnClickListener(new EvaluationShareClickListener(this, viewHolder, doctorEvaluationBean));
    }
    
    private void bindReplyClick(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        // The reply button is wired to a ReportClickListener for this row's holder and bean.
        viewHolder.findView(R.id.button_reply).setOnClickListener(new ReportClickListener(this, viewHolder, doctorEvaluationBean));
    }
    
    private void bindUseful(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        // The count is always shown in parentheses around the text StringUtils.formatCountString
        // returns.
        viewHolder.setText(R.id.textview_edit_like, "(" + StringUtils.formatCountString(doctorEvaluationBean.useful) + ")");
        // "2" leaves the like control enabled with the normal icon and binds its click. "0"
        // disables it and shows the pressed icon. Any other value changes neither the icon nor the
        // enabled state, so a reused holder keeps its earlier look.
        if ("2".equals(doctorEvaluationBean.useState)) {
            viewHolder.findView(R.id.linearLayout_like).setEnabled(true);
            viewHolder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_normal);
            this.bindPraiseClick(viewHolder, doctorEvaluationBean);
        }
        else if ("0".equals(doctorEvaluationBean.useState)) {
            viewHolder.findView(R.id.linearLayout_like).setEnabled(false);
            viewHolder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
        }
    }
    
    private void bindPraiseClick(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        viewHolder.findView(R.id.linearLayout_like).setOnClickListener(new UseOrLoginClickListener(this, viewHolder, doctorEvaluationBean));
    }
    
    /**
     * Copies imgUrl from each image in list order. imgList must be non-null here, or the iterator
     * call throws.
     */
    public ArrayList<String> getImageUrls(final DoctorEvaluationBean doctorEvaluationBean) {
        final ArrayList<String> list = new ArrayList<String>();
        final Iterator<ImageBean> iterator = doctorEvaluationBean.imgList.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().imgUrl);
        }
        return list;
    }
    
    @Override
    public void convert(final ViewHolder viewHolder, final DoctorEvaluationBean doctorEvaluationBean) {
        // Runs for every row bind, so each field set below overwrites what a reused holder showed
        // before.
        viewHolder.setText(R.id.textview_user, NameUtils.getDisplayName(doctorEvaluationBean.username, doctorEvaluationBean.nickName));
        viewHolder.setText(R.id.textView_doctor_evaluation_disease, doctorEvaluationBean.diseaseName);
        viewHolder.setText(R.id.textview_evaluation_total_mark, new StringBuilder().append(doctorEvaluationBean.totalMark).append("分").toString());
        Picasso.with(this.context).load(doctorEvaluationBean.userImageUrl).placeholder(R.drawable.doctor_default_photo).into((ImageView)viewHolder.findView(R.id.evaluation_imageView));
        // Only more than two images shows the right arrow. For example, 3 images show the arrow,
        // show the image strip and fill three slots, while 2 images hide the arrow.
        if (doctorEvaluationBean.imgList != null && doctorEvaluationBean.imgList.size() > 0) {
            if (doctorEvaluationBean.imgList.size() > 2) {
                viewHolder.findView(R.id.imageView_arrow_right).setVisibility(0);
            }
            else if (doctorEvaluationBean.imgList.size() <= 2) {
                viewHolder.findView(R.id.imageView_arrow_right).setVisibility(8);
            }
            viewHolder.findView(R.id.layout_evaluation_images).setVisibility(0);
            this.loadImages(viewHolder, doctorEvaluationBean);
        }
        else {
            // Setting visibility to 8 (GONE) hides the whole strip without touching the image
            // slots, which keep whatever they last held.
            viewHolder.findView(R.id.layout_evaluation_images).setVisibility(8);
        }
        viewHolder.setText(R.id.textview_evaluation_time, DateTimeUtils.formatRelativeTime(doctorEvaluationBean.time));
        if (StringUtils.isNotEmpty((CharSequence)doctorEvaluationBean.symptom)) {
            String replace = doctorEvaluationBean.symptom;
            if (doctorEvaluationBean.symptom.contains(",")) {
                replace = doctorEvaluationBean.symptom.replace(",", "\n");
            }
            else if (doctorEvaluationBean.symptom.contains("\uff0c")) {
                replace = doctorEvaluationBean.symptom.replace("\uff0c", "\n");
            }
            viewHolder.setText(R.id.textview_user_disease, replace);
        }
        else {
            // Empty or null symptom text shows the fixed placeholder rather than leaving a
            // previous row's text.
            viewHolder.setText(R.id.textview_user_disease, "无");
        }
        if (this.readOnly) {
            // Visibility 4 (INVISIBLE) keeps the controls' space in the layout, so read-only rows
            // keep the same height as interactive ones.
            viewHolder.findView(R.id.layout_divider).setVisibility(4);
            viewHolder.findView(R.id.linearLayout_like).setVisibility(4);
            viewHolder.findView(R.id.button_reply).setVisibility(4);
            viewHolder.findView(R.id.layout_share).setVisibility(4);
        }
        else {
            viewHolder.findView(R.id.linearLayout_like).setVisibility(0);
            viewHolder.findView(R.id.layout_divider).setVisibility(0);
            viewHolder.findView(R.id.button_reply).setVisibility(0);
            viewHolder.findView(R.id.layout_share).setVisibility(0);
        }
        // A null or empty replyCount shows "(0)" instead of passing an empty value to
        // formatCountString.
        if (StringUtils.isEmpty((CharSequence)doctorEvaluationBean.replyCount)) {
            viewHolder.setText(R.id.textview_evaluation_reply, "(0)");
        }
        else {
            viewHolder.setText(R.id.textview_evaluation_reply, "(" + StringUtils.formatCountString(doctorEvaluationBean.replyCount) + ")");
        }
        this.bindUseful(viewHolder, doctorEvaluationBean);
        this.bindReplyClick(viewHolder, doctorEvaluationBean);
        this.bindShareClick(viewHolder, doctorEvaluationBean);
        // Throws if pjType is null. A type other than "3" or "4" updates none of the views below,
        // so they keep a reused holder's earlier content.
        if (doctorEvaluationBean.pjType.equals("3")) {
            ((CircleImageView)viewHolder.findView(R.id.evaluation_imageView)).setBorderColor(Color.parseColor("#f7b67e"));
            viewHolder.setText(R.id.textview_type_name, "门诊患者");
            if (StringUtils.isNotEmpty((CharSequence)doctorEvaluationBean.des)) {
                viewHolder.findView(R.id.layout_evaluation).setVisibility(0);
                viewHolder.setText(R.id.textview_evaluation, doctorEvaluationBean.des);
            }
            else {
                viewHolder.findView(R.id.layout_evaluation).setVisibility(8);
            }
            if (StringUtils.isEmpty((CharSequence)doctorEvaluationBean.addDesc)) {
                viewHolder.findView(R.id.layout_evaluation_append).setVisibility(8);
            }
            else {
                viewHolder.findView(R.id.layout_evaluation_append).setVisibility(0);
                // For this type the arrow beside the appended text is always invisible. Type "4"
                // shows it only when its description is empty.
                viewHolder.findView(R.id.device_down_arrow).setVisibility(4);
                viewHolder.setText(R.id.tv_evaluation_append, "[追评]: " + doctorEvaluationBean.addDesc);
            }
            // Type "3" fills slots 1 and 2 from greet and report, while type "4" uses skill and
            // roundAttitude. Both types use teach for slot 3.
            viewHolder.setText(R.id.textview_mark_1, new StringBuilder().append(doctorEvaluationBean.greet).append("分").toString());
            viewHolder.setText(R.id.textview_title_1, "问诊耐心:");
            viewHolder.setText(R.id.textview_mark_2, new StringBuilder().append(doctorEvaluationBean.report).append("分").toString());
            viewHolder.setText(R.id.textview_title_2, "报告讲解:");
            viewHolder.setText(R.id.textview_mark_3, new StringBuilder().append(doctorEvaluationBean.teach).append("分").toString());
            viewHolder.setText(R.id.textview_title_3, "服药指导:");
            // Only "1" and "0" set slot 4's value. Any other healthAfter leaves the previous text
            // in place.
            if ("1".equals(doctorEvaluationBean.healthAfter)) {
                viewHolder.setText(R.id.textview_mark_4, "无");
            }
            else if ("0".equals(doctorEvaluationBean.healthAfter)) {
                viewHolder.setText(R.id.textview_mark_4, "有");
            }
            viewHolder.setText(R.id.textview_title_4, "后续就诊帮助:");
            viewHolder.findView(R.id.textview_type_name).setBackgroundResource(R.drawable.doctor_bg_orange);
        }
        else if (doctorEvaluationBean.pjType.equals("4")) {
            ((CircleImageView)viewHolder.findView(R.id.evaluation_imageView)).setBorderColor(Color.parseColor("#8eb9cf"));
            viewHolder.setText(R.id.textview_type_name, "住院患者");
            if (StringUtils.isNotEmpty((CharSequence)doctorEvaluationBean.hospitalDes)) {
                viewHolder.findView(R.id.layout_evaluation).setVisibility(0);
                viewHolder.setText(R.id.textview_evaluation, doctorEvaluationBean.hospitalDes);
            }
            else {
                viewHolder.findView(R.id.layout_evaluation).setVisibility(8);
            }
            if (StringUtils.isEmpty((CharSequence)doctorEvaluationBean.addDesc)) {
                viewHolder.findView(R.id.layout_evaluation_append).setVisibility(8);
            }
            else {
                viewHolder.findView(R.id.layout_evaluation_append).setVisibility(0);
                // The arrow is shown only when the appended text appears without a description
                // above it.
                if (StringUtils.isEmpty((CharSequence)doctorEvaluationBean.hospitalDes)) {
                    viewHolder.findView(R.id.device_down_arrow).setVisibility(0);
                }
                else {
                    viewHolder.findView(R.id.device_down_arrow).setVisibility(4);
                }
                viewHolder.setText(R.id.tv_evaluation_append, "[追评]: " + doctorEvaluationBean.addDesc);
            }
            viewHolder.setText(R.id.textview_mark_1, new StringBuilder().append(doctorEvaluationBean.skill).append("分").toString());
            viewHolder.setText(R.id.textview_title_1, "自感效果:");
            viewHolder.setText(R.id.textview_mark_2, new StringBuilder().append(doctorEvaluationBean.roundAttitude).append("分").toString());
            viewHolder.setText(R.id.textview_title_2, "医生查房:");
            viewHolder.setText(R.id.textview_mark_3, new StringBuilder().append(doctorEvaluationBean.teach).append("分").toString());
            viewHolder.setText(R.id.textview_title_3, "治疗指导:");
            if ("1".equals(doctorEvaluationBean.healthAfter)) {
                viewHolder.setText(R.id.textview_mark_4, "无");
            }
            else if ("0".equals(doctorEvaluationBean.healthAfter)) {
                viewHolder.setText(R.id.textview_mark_4, "有");
            }
            viewHolder.setText(R.id.textview_title_4, "后续康复指导:");
            viewHolder.findView(R.id.textview_type_name).setBackgroundResource(R.drawable.doctor_bg_blue);
        }
        // Only an authentication of 0 hides the layout. Any other value shows it.
        if (doctorEvaluationBean.authentication == 0) {
            viewHolder.findView(R.id.layout_authentication).setVisibility(8);
        }
        else {
            viewHolder.findView(R.id.layout_authentication).setVisibility(0);
        }
    }
    
    public void setTag(final String tag) {
        this.tag = tag;
    }
}

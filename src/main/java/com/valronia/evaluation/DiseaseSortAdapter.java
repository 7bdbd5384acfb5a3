/*
 * Binds DiseaseSortBean evaluations into list rows and sends the network requests behind each
 * row's buttons. convert fills the texts, the avatar and the per-type styling, then wires the
 * like, report and share controls through small listener classes that hold this adapter, the
 * holder and the bean. For a like, UseClickListener2 calls checkEvaluation; CheckPraiseCallback
 * then calls addPraise, and PraiseCallback updates the row. For a report, ReportClickListener3
 * fetches the reasons, ReportCallback2 shows them, and ReportReasonCallback calls reportUser. The
 * shared Handler times the button re-enabling, and the shared extras Bundle carries arguments for
 * login navigation.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContent;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.config.AppConfig;
import com.valronia.layout.view.CircleImageView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.valronia.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseSortAdapter extends ViewHolderAdapter<DiseaseSortBean> {

    /**
     * new Handler() binds to the Looper of the constructing thread, so the adapter must be built
     * on a thread that has one. Both click listeners post their 500 ms re-enablers on it.
     */
    Handler handler;
    /**
     * One Bundle is reused for every login redirect, so each click overwrites the same keys.
     */
    Bundle extras;
    Context context;
    /**
     * PraiseCallback compares the praised bean's id with this value and posts EmptyTypeOne only on
     * a match. While it is null, equals returns false and no event is posted.
     */
    String selectedEvaluationId;

    public DiseaseSortAdapter(Context context, List<DiseaseSortBean> list, int i) {
        super(context, list, i);
        handler = new Handler();
        this.context = context;
        extras = new Bundle();
    }

    /**
     * Sends the pre-check with the evaluation id and session. The raw Map accepts the bean's id
     * whatever its type. The s argument is the requested state, and it is carried through
     * CheckPraiseCallback to addPraise unchanged.
     */
    void checkEvaluation(ViewHolder viewholder, DiseaseSortBean diseasesortbean, String s) {
        Map map = new HashMap<>();
        map.put("pjId", diseasesortbean.getEvaluationId());
        map.put("sessionId", AppConfig.sessionId);
        new RequestSender<>().send(context, "pingjia/checkPingJiaR.do", map, null, new CheckPraiseCallback(this, context, 2800, true, viewholder, diseasesortbean, s));
    }

    /**
     * s is the reason text picked in the dialog and s1 is the target id, which
     * ReportReasonCallback fills with the evaluation id. type is always "0" here.
     */
    void reportUser(ViewHolder viewholder, String s, String s1) {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("userId", AppConfig.userId);
        hashmap.put("sessionId", AppConfig.sessionId);
        hashmap.put("targetId", s1);
        hashmap.put("des", s);
        hashmap.put("type", "0");
        submitReport(viewholder, hashmap);
    }

    /**
     * ReportUserCallback2 shows a success toast, or the server's description if the reply is an
     * error message.
     */
    private void submitReport(ViewHolder viewholder, Map<String, String> map) {
        new RequestSender<>().send(context, "report/reportUser.do", map, null, new ReportUserCallback2(this, context, 0, true));
    }

    /**
     * ShareSDK is initialised on every call before the share panel is built. The title link and
     * the target link are the same string: AppConfig.websiteUrl followed by the sharePj.do path
     * with pjType and pjId parameters. String.valueOf turns a null websiteUrl into the text "null"
     * instead of failing.
     */
    void share(DiseaseSortBean diseasesortbean) {
        ShareSDK.initSDK(context);
        OnekeyShare onekeyshare = new OnekeyShare();
        onekeyshare.disableSSOWhenAuthorize();
        onekeyshare.setTitleUrl((new StringBuilder(String.valueOf(AppConfig.websiteUrl))).append("h5/share/sharePj.do?").append("pjType=").append(diseasesortbean.pjType).append("&").append("pjId=").append(diseasesortbean.getEvaluationId()).toString());
        onekeyshare.setImageUrl((new StringBuilder(String.valueOf(AppConfig.websiteUrl))).append("h5/share/images/logo-300.png").toString());
        onekeyshare.setUrl((new StringBuilder(String.valueOf(AppConfig.websiteUrl))).append("h5/share/sharePj.do?").append("pjType=").append(diseasesortbean.pjType).append("&").append("pjId=").append(diseasesortbean.getEvaluationId()).toString());
        onekeyshare.setShareContentCustomizeCallback(new ShareContent(diseasesortbean.diseaseName));
        onekeyshare.show(context);
    }

    private void bindShareButton(ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        viewholder.findView(R.id.layout_share).setOnClickListener(new ShareClickListener2(this, viewholder, diseasesortbean));
    }

    /**
     * Sends the actual praise with type, id, the requested state and session. PraiseCallback
     * changes the row only when that state is "0".
     */
    final void addPraise(ViewHolder viewholder, DiseaseSortBean diseasesortbean, String s) {
        Map map = new HashMap<>();
        map.put("pjType", diseasesortbean.pjType);
        map.put("pjId", diseasesortbean.getEvaluationId());
        map.put("pjState", s);
        map.put("sessionId", AppConfig.sessionId);
        new RequestSender<>().send(context, "pingjia/addPingJiaR.do", map, null, new PraiseCallback(this, context, 0, true, s, viewholder, diseasesortbean));
    }

    /**
     * useState is appended to an empty StringBuilder so the int can be compared with "2" and "0".
     * With 2 the like area is enabled with the normal icon and given a click listener. With 0 it
     * is disabled with the pressed icon. Any other value leaves the enabled state, icon and
     * listener as they were before this bind.
     */
    private void bindUsefulState(ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        viewholder.setText(R.id.textview_edit_like, (new StringBuilder("(")).append(StringUtils.formatCount(diseasesortbean.useful)).append(")").toString());
        if ("2".equals((new StringBuilder()).append(diseasesortbean.useState).toString())) {
            viewholder.findView(R.id.linearLayout_like).setEnabled(true);
            viewholder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_normal);
            bindUseClick(viewholder, diseasesortbean);
        } else {
            if ("0".equals((new StringBuilder()).append(diseasesortbean.useState).toString())) {
                viewholder.findView(R.id.linearLayout_like).setEnabled(false);
                viewholder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
            }
        }
    }

    private void bindUseClick(ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        viewholder.findView(R.id.linearLayout_like).setOnClickListener(new UseClickListener2(this, viewholder, diseasesortbean));
    }

    private void bindReportClick(ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        viewholder.findView(R.id.button_reply).setOnClickListener(new ReportClickListener3(this, viewholder, diseasesortbean));
    }

    @Override
    public void convert(ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        // Picasso shows the default portrait until the user's image loads, and keeps it if the
        // load fails.
        Picasso.with(context).load(diseasesortbean.userImgUrl).placeholder(R.drawable.pic_default_user_portrait).into((ImageView) viewholder.findView(R.id.pingjia_avatar));
        String s3 = NameUtils.getDisplayName(diseasesortbean.userName, diseasesortbean.nickName);
        // Department and disease are joined with "---". String.valueOf shows a null department
        // name as "null".
        String s4 = (new StringBuilder(String.valueOf(diseasesortbean.departmentName))).append("---").append(diseasesortbean.diseaseName).toString();
        String s5 = (new StringBuilder("(")).append(StringUtils.formatCount(diseasesortbean.replyCount)).append(")").toString();
        viewholder.setText(R.id.pingjia_user_name, s3)
                .setText(R.id.pingjia_department_disease, s4)
                .setText(R.id.pingjia_hospital, diseasesortbean.hospitalName)
                .setText(R.id.textview_edit_like, (new StringBuilder("(")).append(StringUtils.formatCount(diseasesortbean.useful)).append(")").toString())
                .setText(R.id.pingjia_reply_count, s5);
        // An empty or null description still shows the label, with a fixed placeholder after it,
        // so the line is never blank.
        if (TextUtils.isEmpty(diseasesortbean.symptomDescription)) {
            viewholder.setText(R.id.pingjia_symptom, "\u75C7\u72B6\u63CF\u8FF0:\u65E0");
        } else {
            viewholder.setText(R.id.pingjia_symptom, "\u75C7\u72B6\u63CF\u8FF0:" + diseasesortbean.symptomDescription);
        }
        if (TextUtils.isEmpty(diseasesortbean.addDesc)) {
            // 8 is View.GONE and 0 is View.VISIBLE. Visibility is set in both branches, so the
            // result does not depend on the view's earlier state.
            viewholder.findView(R.id.pingjia_append).setVisibility(8);
        } else {
            viewholder.findView(R.id.pingjia_append).setVisibility(0);
            viewholder.setText(R.id.pingjia_append, "[\u8FFD\u8BC4]:" + diseasesortbean.addDesc);
        }
        // pjType "1" gets the orange border, the orange badge and the zhen fields. "2" gets blue
        // styling and the yuan fields. Any other type leaves the badge, feeling, description and
        // time views untouched.
        if ("1".equals(diseasesortbean.pjType)) {
            CircleImageView circleimageview = (CircleImageView) viewholder.findView(R.id.pingjia_avatar);
            circleimageview.setBorderColor(Color.parseColor("#f7b67e"));
            viewholder.findView(R.id.pingjia_type).setBackgroundResource(R.drawable.doctor_bg_orange);
            viewholder.setText(R.id.pingjia_type, "\u95E8\u8BCA\u60A3\u8005")
                    .setText(R.id.pingjia_feeling, diseasesortbean.zhenFeeling)
                    .setText(R.id.pingjia_description, diseasesortbean.zhenDescription)
                    .setText(R.id.creat_time, DateTimeUtils.formatRelativeTime(diseasesortbean.zhenCreatTime));
        } else if ("2".equals(diseasesortbean.pjType)) {
            CircleImageView circleimageview1 = (CircleImageView) viewholder.findView(R.id.pingjia_avatar);
            circleimageview1.setBorderColor(Color.parseColor("#8eb9cf"));
            viewholder.findView(R.id.pingjia_type).setBackgroundResource(R.drawable.doctor_bg_blue);
            viewholder.setText(R.id.pingjia_type, "\u4F4F\u9662\u60A3\u8005")
                    .setText(R.id.pingjia_description, diseasesortbean.yuanDescription)
                    .setText(R.id.pingjia_feeling, diseasesortbean.yuanFeeling)
                    .setText(R.id.creat_time, DateTimeUtils.formatRelativeTime(diseasesortbean.yuanCreatTime));
        }
        // These run after the texts are set. Each attaches a new listener that captures the
        // current holder and bean, replacing the one from any earlier bind.
        bindUsefulState(viewholder, diseasesortbean);
        bindReportClick(viewholder, diseasesortbean);
        bindShareButton(viewholder, diseasesortbean);
    }

}

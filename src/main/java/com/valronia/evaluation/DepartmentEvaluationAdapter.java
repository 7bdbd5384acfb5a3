/*
 * Binds each DepartmentEvaluationBean to a list row and routes the row's like, report, share and
 * image clicks to small listener classes that call back into this adapter. convert fills the
 * common fields and shows or hides the gallery and action controls. It then relabels one shared
 * set of views in two different ways, depending on whether pjType is "1" or "2". The package's
 * listeners and response callbacks read the adapter's context5, handler and args fields directly.
 * The report path runs click, reason-list request, reason dialog, reportEvaluation, then
 * reportUser.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContent;

import com.valronia.R;
import com.valronia.bean.ImageBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.layout.view.CircleImageView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentEvaluationAdapter extends ViewHolderAdapter<DepartmentEvaluationBean> {

    /**
     * Indexed by the numeric string guaWay minus one, so only "1" to "4" select an entry; for
     * example guaWay "2" shows "网上", and any other value shows "——".
     */
    private final String[] visitWays = {"大厅", "网上", "朋友", "其他"};
    /**
     * Indexed by yuanDay minus one for pjType "2" rows, with "天" appended; yuanDay "4" shows
     * "10+天", and anything outside "1" to "4" shows "——".
     */
    private final String[] hospitalDays = {"1-3", "4-6", "7-9", "10+"};
    /**
     * Indexed by recordWait minus one for pjType "1" rows; recordWait "3" shows "1小时", and other
     * values show "无".
     */
    private final String[] waitTimes = {"15分钟", "30分钟", "1小时", "1天以上"};
    /**
     * Context shared by Picasso loads, requests, sharing and the toasts that this package's
     * listeners and callbacks show.
     */
    Context context5;
    String keyword;
    /**
     * Set only through the second constructor; when true, convert makes the compare, like, reply
     * and share controls INVISIBLE, so they keep their space in the row but are not shown.
     */
    boolean readOnly;
    /**
     * Created with the adapter and bound to that thread's looper; the report and share listeners
     * post their 500 ms re-enable tasks here.
     */
    Handler handler = new Handler();

    /**
     * One Bundle per adapter, reused across clicks; UseClickListener writes "beforeLoginView" into
     * it before navigating to LoginView.
     */
    Bundle args;

    /**
     * Stores the context for later use and creates the args Bundle; readOnly stays false on this
     * path.
     */
    public DepartmentEvaluationAdapter(Context context, List<DepartmentEvaluationBean> objects, int layoutId) {
        super(context, objects, layoutId);
        this.context5 = context;
        args = new Bundle();
    }

    /**
     * Uses the fixed row layout department_evaluate_list_item, then records readOnly.
     */
    public DepartmentEvaluationAdapter(Context context, List<DepartmentEvaluationBean> objects, boolean readOnly) {
        this(context, objects, R.layout.department_evaluate_list_item);
        this.readOnly = readOnly;
    }

    /**
     * Sends the evaluation id and session id to "pingjia/checkPingJiaR.do" and hands the holder,
     * bean and state to CheckMarkCallback along with the response; UseClickListener calls it with
     * state "0" when the user is logged in.
     */
    void checkEvaluationState(ViewHolder holder, DepartmentEvaluationBean bean, String state) {
        Map<String, String> map = new HashMap<>();
        map.put("pjId", bean.getEvaluationId());//评论Id
        map.put("sessionId", AppConfig.sessionId);
        RequestSender<Void> sender = new RequestSender<Void>();
        sender.send(context5, "pingjia/checkPingJiaR.do", map, null, new CheckMarkCallback(this, context5, 2800, true, holder, bean, state));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Common fields come first, then the gallery, action visibility, reply count and click
     * bindings, then the pjType branch. A row whose pjType is neither "1" nor "2" gets only the
     * common part and the authentication icon. pjType must be non-null, since equals is called on
     * it.
     */
    @Override
    public void convert(ViewHolder holder, final DepartmentEvaluationBean t) {

        holder.setText(R.id.disease_name, t.diseaseName);
        holder.setText(R.id.tv_userName, NameUtils.getDisplayName(t.userName, t.nickName));
        // Loads the user's portrait, showing the show1 drawable until the image arrives.
        Picasso.with(context5).load(t.userImgUrl).placeholder(R.drawable.show1).into((ImageView) holder.findView(R.id.iv_portrait));
        // The gallery appears only for a non-empty image list, and more than two images also shows
        // img_indicator; three images show it, two do not.
        if (t.imgList != null && t.imgList.size() > 0) {
            if (t.imgList.size() > 2) {
                holder.findView(R.id.img_indicator).setVisibility(View.VISIBLE);
            } else if (t.imgList.size() <= 2) {
                holder.findView(R.id.img_indicator).setVisibility(View.GONE);
            }
            holder.findView(R.id.img_gallery).setVisibility(View.VISIBLE);
            bindImages(holder, t);
        } else {
            holder.findView(R.id.img_gallery).setVisibility(View.GONE);
        }
        if (readOnly) {
            holder.findView(R.id.medicine_compare).setVisibility(View.INVISIBLE);
            holder.findView(R.id.linearLayout_like).setVisibility(View.INVISIBLE);
            holder.findView(R.id.button_reply).setVisibility(View.INVISIBLE);
            holder.findView(R.id.layout_share).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.linearLayout_like).setVisibility(View.VISIBLE);
            holder.findView(R.id.medicine_compare).setVisibility(View.VISIBLE);
            holder.findView(R.id.button_reply).setVisibility(View.VISIBLE);
            holder.findView(R.id.layout_share).setVisibility(View.VISIBLE);
        }
        // An empty reply count shows "(0)"; otherwise the count goes through
        // StringUtils.formatCountString and is wrapped in parentheses.
        if (StringUtils.isEmpty(t.replyCount)) {
            holder.setText(R.id.tv_reply_count, "(0)");
        } else {
            holder.setText(R.id.tv_reply_count, "(" + StringUtils.formatCountString(t.replyCount) + ")");
        }
        // The report and share listeners are set again for the current bean on every convert,
        // replacing any listener set earlier on the same views.
        bindUsefulState(holder, t);
        bindReportClick(holder, t);
        bindShareClick(holder, t);
        // pjType "1" rows get the border #f7b67e, the status "门诊患者", and scores and times shown
        // with "分" and "分钟".
        if (t.pjType.equals("1")) {
            holder.findView(R.id.zhen_evaluation).setVisibility(View.VISIBLE);
            ((CircleImageView) holder.findView(R.id.iv_portrait)).setBorderColor(Color.parseColor("#f7b67e"));
            holder.setText(R.id.zhen_temper, t.zhenFeeling + "分");
            holder.setText(R.id.zhen_environment, t.envirement + "分");
            holder.setText(R.id.zhen_wait_time, t.waitTime + "分钟");
            // A missing drug name shows "无".
            if (StringUtils.isNotEmpty(t.zhenDrugName)) {
                holder.setText(R.id.drug_name, t.zhenDrugName);
            } else {
                holder.setText(R.id.drug_name, "无");
            }
            holder.setText(R.id.yz_label, "门诊药品:");
            if (StringUtils.isEmpty(t.zhenCheckItem)) {
                holder.setText(R.id.check_item, "无");
            } else {
                // Only one comma kind is turned into line breaks. ASCII commas are checked first,
                // so "A,B，C" becomes "A\nB，C" and the full-width comma stays.
                String item = t.zhenCheckItem;
                if (t.zhenCheckItem.contains(",")) {
                    item = t.zhenCheckItem.replace(",", "\n");
                } else if (t.zhenCheckItem.contains("，")) {
                    item = t.zhenCheckItem.replace("，", "\n");
                }
                holder.setText(R.id.check_item, item);
            }
            if (StringUtils.isNotEmpty(t.guaWay)) {
                // isDigitsOnly runs before Integer.valueOf, so text such as "x" never reaches the
                // parse. The 1 to 4 range keeps the array index between 0 and 3; "0" or "5" fall
                // back to "——".
                if (TextUtils.isDigitsOnly(t.guaWay) && Integer.valueOf(t.guaWay) > 0 && Integer.valueOf(t.guaWay) < 5) {
                    holder.setText(R.id.zhen_guawayz, visitWays[Integer.valueOf(t.guaWay) - 1]);
                } else {
                    holder.setText(R.id.zhen_guawayz, "——");
                }
            } else {
                holder.setText(R.id.zhen_guawayz, "——");
            }
            // The creation time is shown through DateTimeUtils.formatRelativeTime.
            holder.setText(R.id.creat_time, DateTimeUtils.formatRelativeTime(t.zhenCreatTime));
            holder.setText(R.id.tv_status, "门诊患者");
            holder.findView(R.id.tv_status).setBackgroundResource(R.drawable.evaluation_list_item_status_default);
            holder.setText(R.id.entire_score_hint, "整体评分:");
            holder.setText(R.id.guahao_way_hint, "挂号途径:");
            holder.setText(R.id.environment_hint, "环境条件:");
            holder.setText(R.id.wait_time_hint, "候诊时间:");
            // For this type, yanghao_time holds the consultation time in minutes, under the
            // yiyuan_time_hint label.
            holder.setText(R.id.yanghao_time, t.treatTime + "分钟");
            holder.setText(R.id.yiyuan_time_hint, "医生问诊时间:");
            // Same guarded lookup as guaWay, but into waitTimes and with "无" instead of "——" as
            // the fallback.
            if (StringUtils.isNotEmpty(t.recordWait)) {
                if (TextUtils.isDigitsOnly(t.recordWait) && Integer.valueOf(t.recordWait) > 0 && Integer.valueOf(t.recordWait) < 5) {
                    holder.setText(R.id.wait_time, waitTimes[Integer.valueOf(t.recordWait) - 1]);
                } else {
                    holder.setText(R.id.wait_time, "无");
                }
            } else {
                holder.setText(R.id.wait_time, "无");
            }
            holder.setText(R.id.bg_wait_time_hint, "报告等待时间:");
            // An empty check cost shows "无"; otherwise the value gets "元" appended.
            if (StringUtils.isNotEmpty(t.zhenCheckCost)) {
                holder.setText(R.id.zhenlijiancha_cost, t.zhenCheckCost + "元");
            } else {
                holder.setText(R.id.zhenlijiancha_cost, "无");
            }
            holder.setText(R.id.yizhenjianchafeiyong_hint, "门诊检查费用:");
            holder.setText(R.id.zhensnyaofei_hint, "门诊药品费用:");
            holder.setText(R.id.zhenguahao_cost, t.zhenDrugCost + "元");
            // Section visibility for this type: other_layout, container_left_side, operation_cost,
            // entire_score and sy_layout2 are hidden, while zhen_sy and guahao_way_layout are
            // shown. The pjType "2" branch sets a different combination.
            holder.findView(R.id.other_layout).setVisibility(View.GONE);
            holder.findView(R.id.container_left_side).setVisibility(View.GONE);
            holder.findView(R.id.operation_cost).setVisibility(View.GONE);
            holder.findView(R.id.zhen_sy).setVisibility(View.VISIBLE);
            holder.findView(R.id.guahao_way_layout).setVisibility(View.VISIBLE);
            holder.findView(R.id.entire_score).setVisibility(View.GONE);
            holder.findView(R.id.sy_layout2).setVisibility(View.GONE);
            // Empty symptoms show "——" here but "无" in the pjType "2" branch; ASCII commas again
            // take precedence over full-width ones when splitting into lines.
            if (StringUtils.isEmpty(t.symptomDescription)) {
                holder.setText(R.id.symptom_des, "——");
            } else {
                String symptom = t.symptomDescription;
                if (t.symptomDescription.contains(",")) {
                    symptom = t.symptomDescription.replace(",", "\n");
                } else if (t.symptomDescription.contains("，")) {
                    symptom = t.symptomDescription.replace("，", "\n");
                }
                holder.setText(R.id.symptom_des, symptom);
            }
            // sy_content_layout is shown only when there is a description to put in it.
            if (StringUtils.isEmpty(t.zhenDescription)) {
                holder.findView(R.id.sy_content_layout).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.sy_content_layout).setVisibility(View.VISIBLE);
                holder.setText(R.id.sy_content, t.zhenDescription);
            }
            // The follow-up text gets "[追评]: " in front. separate_line is VISIBLE only when no
            // description sits above it, and INVISIBLE otherwise, which keeps its space.
            if (StringUtils.isEmpty(t.addDesc)) {
                holder.findView(R.id.addition_evaluate_layout).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.addition_evaluate_layout).setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(t.zhenDescription)) {
                    holder.findView(R.id.separate_line).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.separate_line).setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.addition_evaluate_con, "[追评]: " + t.addDesc);
            }
        } else if (t.pjType.equals("2")) {
            ((CircleImageView) holder.findView(R.id.iv_portrait)).setBorderColor(Color.parseColor("#8eb9cf"));
            // pjType "2" rows reuse the "1" views under new labels: zhen_environment holds
            // majorSkill, zhen_temper yuanFeeling, yanghao_time environment, zhen_wait_time
            // nurseService and wait_time yuanCost. The matching hint views are relabelled below,
            // and the portrait border is #8eb9cf.
            holder.findView(R.id.zhen_evaluation).setVisibility(View.GONE);
            holder.findView(R.id.zhen_evaluation_hint).setVisibility(View.VISIBLE);
            holder.findView(R.id.other_layout).setVisibility(View.VISIBLE);
            holder.findView(R.id.container_left_side).setVisibility(View.GONE);
            holder.findView(R.id.operation_cost).setVisibility(View.GONE);
            holder.findView(R.id.zhen_sy).setVisibility(View.GONE);
            holder.findView(R.id.guahao_way_layout).setVisibility(View.GONE);
            holder.setText(R.id.zhen_environment, t.majorSkill + "分");
            holder.setText(R.id.zhen_temper, t.yuanFeeling + "分");
            holder.setText(R.id.entire_score_hint, "整体评分:");
            holder.setText(R.id.creat_time, DateTimeUtils.formatRelativeTime(t.yuanCreatTime));
            holder.setText(R.id.yanghao_time, t.environment + "分");
            holder.setText(R.id.tv_status, "住院患者");
            // The status label uses a different background drawable than the pjType "1" one.
            holder.findView(R.id.tv_status).setBackgroundResource(R.drawable.evaluation_list_item_status_yuan);
            holder.setText(R.id.environment_hint, "主治治疗:");
            holder.setText(R.id.yiyuan_time_hint, "病房环境:");
            holder.setText(R.id.yizhenjianchafeiyong_hint, "自费比例:");
            // Only the exact string "0.0" shows "无"; any other value gets "%" appended, so "35"
            // shows "35%" and "0" shows "0%".
            if ("0.0".equals(t.operationCost)) {
                holder.setText(R.id.zhenlijiancha_cost, "无");
            } else {
                holder.setText(R.id.zhenlijiancha_cost, t.operationCost + "%");
            }
            holder.setText(R.id.zhen_wait_time, t.nurseService + "分");
            holder.setText(R.id.wait_time_hint, "护士服务:");
            holder.setText(R.id.guahao_way_hint, "住院天数:");
            // Same guarded lookup as in the "1" branch, but into hospitalDays with "天" appended;
            // "1" shows "1-3天".
            if (StringUtils.isNotEmpty(t.yuanDay)) {
                if (TextUtils.isDigitsOnly(t.yuanDay) && Integer.valueOf(t.yuanDay) > 0 && Integer.valueOf(t.yuanDay) < 5) {
                    holder.setText(R.id.zhen_guawayz, hospitalDays[Integer.valueOf(t.yuanDay) - 1] + "天");
                } else {
                    holder.setText(R.id.zhen_guawayz, "——");
                }
            } else {
                holder.setText(R.id.zhen_guawayz, "——");
            }
            holder.setText(R.id.bg_wait_time_hint, "住院总费用:");
            holder.setText(R.id.wait_time, t.yuanCost + "元");
            holder.setText(R.id.fc_taste_hint, "饭菜可口:");
            // The taste score is shown with "分" appended.
            holder.setText(R.id.sy_taste, t.taste + "分");
            if (StringUtils.isEmpty(t.symptomDescription)) {
                holder.setText(R.id.symptom_des, "无");
            } else {
                String symptom = t.symptomDescription;
                if (t.symptomDescription.contains(",")) {
                    symptom = t.symptomDescription.replace(",", "\n");
                } else if (t.symptomDescription.contains("，")) {
                    symptom = t.symptomDescription.replace("，", "\n");
                }
                holder.setText(R.id.symptom_des, symptom);
            }
            // Same description and follow-up rules as the "1" branch, using yuanDescription
            // instead.
            if (StringUtils.isEmpty(t.yuanDescription)) {
                holder.findView(R.id.sy_content_layout).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.sy_content_layout).setVisibility(View.VISIBLE);
                holder.setText(R.id.sy_content, t.yuanDescription);
            }
            if (StringUtils.isEmpty(t.addDesc)) {
                holder.findView(R.id.addition_evaluate_layout).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.addition_evaluate_layout).setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(t.yuanDescription)) {
                    holder.findView(R.id.separate_line).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.separate_line).setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.addition_evaluate_con, "[追评]: " + t.addDesc);
            }
        }
        // Any authentication value other than 0 shows the icon.
        holder.findView(R.id.authentication_icon).setVisibility(t.authentication == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the report parameters: the user id and session, the reported evaluation's id as
     * targetId, the chosen reason text as des, and type "0". ReasonSelectListener calls this once
     * a reason is picked.
     */
    void reportEvaluation(ViewHolder holder, String des, String TargetId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppConfig.userId);
        map.put("sessionId", AppConfig.sessionId);
        map.put("targetId", TargetId);
        map.put("des", des);
        map.put("type", 0 + "");
        reportUser(holder, map);
    }

    /**
     * Posts to "report/reportUser.do"; ReportUserCallback shows the outcome as a toast.
     */
    private void reportUser(ViewHolder holder, Map<String, String> map) {
        RequestSender<Void> sender = new RequestSender<Void>();
        sender.send(context5, "report/reportUser.do", map, null, new ReportUserCallback(this, context5, 0, true));
    }

    /**
     * button_reply starts the report flow through ReportClickListener2.
     */
    private void bindReportClick(ViewHolder holder, DepartmentEvaluationBean bean) {
        holder.findView(R.id.button_reply).setOnClickListener(new ReportClickListener2(this, holder, bean));
    }

    /**
     * ShareClickListener disables the share layout briefly and calls share.
     */
    private void bindShareClick(ViewHolder holder, DepartmentEvaluationBean bean) {
        holder.findView(R.id.layout_share).setOnClickListener(new ShareClickListener(this, holder, bean));
    }

    /**
     * 绑定有用数量显示、有用状态及点击事件
     */
    private void bindUsefulState(ViewHolder holder, DepartmentEvaluationBean t) {

        // The useful count is always shown in parentheses, formatted by
        // StringUtils.formatCountString.
        holder.setText(R.id.textview_edit_like, "(" + StringUtils.formatCountString(t.useful)+ ")");
        // useState "2" enables the like layout with the normal icon and binds its click. "0"
        // disables it with the pressed icon and binds nothing. Any other value leaves the layout's
        // enabled state, icon and listener as they were.
        if ("2".equals(t.useState)) {
            holder.findView(R.id.linearLayout_like).setEnabled(true);
            holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_normal);
            bindUseClick(holder, t);
        } else if ("0".equals(t.useState)) {
            holder.findView(R.id.linearLayout_like).setEnabled(false);
            holder.setImageResource(R.id.imageView_like, R.drawable.praise_icon_pressed);
        }
    }

    /**
     * Posts the type, evaluation id, requested state and session id to "pingjia/addPingJiaR.do";
     * MarkUsefulCallback receives the state, holder and bean with the response.
     */
    final void submitEvaluationState(ViewHolder holder, DepartmentEvaluationBean bean, String state) {
        Map<String, String> map = new HashMap<>();
        map.put("pjType", bean.pjType);//评论类型
        map.put("pjId", bean.getEvaluationId());//评论Id
        map.put("pjState", state);
        map.put("sessionId", AppConfig.sessionId);
        RequestSender<Void> sender = new RequestSender<Void>();
        sender.send(context5, "pingjia/addPingJiaR.do", map, null, new MarkUsefulCallback(this, context5, 0, true, state, holder, bean));
    }

    /**
     * ShareSDK is initialized on every call before the OnekeyShare is built. The title link and
     * target link are the same URL: pjType "1" and evaluation id "42" give websiteUrl followed by
     * "h5/share/sharePj.do?pjType=1&pjId=42".
     */
    final void share(DepartmentEvaluationBean bean) {
        ShareSDK.initSDK(context5);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(AppConfig.websiteUrl + "h5/share/sharePj.do?pjType=" + bean.pjType + "&pjId=" + bean.getEvaluationId());
        // The shared image is a fixed logo under websiteUrl, not one of the evaluation's photos.
        oks.setImageUrl(AppConfig.websiteUrl + "h5/share/images/logo-300.png");
        oks.setUrl(AppConfig.websiteUrl + "h5/share/sharePj.do?pjType=" + bean.pjType + "&pjId=" + bean.getEvaluationId());
        // ShareContent is given the disease name.
        oks.setShareContentCustomizeCallback(new ShareContent(bean.diseaseName));
        oks.show(context5);
    }

    private void bindUseClick(ViewHolder holder, DepartmentEvaluationBean t) {
        holder.findView(R.id.linearLayout_like).setOnClickListener(new UseClickListener(this, holder, t));
    }

    /**
     * All four slots start disabled and only the filled ones are re-enabled, so an empty slot
     * ignores clicks even if a listener from an earlier bind is still attached.
     */
    private void bindImages(ViewHolder holder, DepartmentEvaluationBean bean) {
        ImageView imageView0 = (ImageView) holder.findView(R.id.imageView_1);
        ImageView imageView1 = (ImageView) holder.findView(R.id.imageView_2);
        ImageView imageView2 = (ImageView) holder.findView(R.id.imageView_3);
        ImageView imageView3 = (ImageView) holder.findView(R.id.imageView_4);
        imageView0.setEnabled(false);
        imageView1.setEnabled(false);
        imageView2.setEnabled(false);
        imageView3.setEnabled(false);
        // One listener serves every slot, built once from the row position and the full URL list,
        // so every slot passes the same data to ImageClickListener.
        ImageClickListener listener1 = new ImageClickListener(this, holder.getPosition(), getImageUrls(bean));
        // Counts above 4 are handled as 4, so the first four images fill the slots and the
        // listener still gets the full list.
        switch (Math.min(bean.imgList.size(), 4)) {
            // convert calls this only for a non-empty list, so this case does nothing on that
            // path.
            case 0:
                break;
            case 1:
                imageView0.setEnabled(true);
                Picasso.with(context5).load(bean.imgList.get(0).imgUrl).placeholder(R.drawable.pic_default).into(imageView0);
                imageView0.setOnClickListener(listener1);
                // Unused slots lose their drawable so they show no picture from an earlier bind.
                imageView1.setImageDrawable(null);
                imageView2.setImageDrawable(null);
                imageView3.setImageDrawable(null);
                System.gc();
                break;
            case 2:
                imageView0.setEnabled(true);
                imageView1.setEnabled(true);
                Picasso.with(context5).load(bean.imgList.get(0).imgUrl).placeholder(R.drawable.pic_default).into(imageView0);
                Picasso.with(context5).load(bean.imgList.get(1).imgUrl).placeholder(R.drawable.pic_default).into(imageView1);
                imageView0.setOnClickListener(listener1);
                imageView1.setOnClickListener(listener1);
                imageView2.setImageDrawable(null);
                imageView3.setImageDrawable(null);
                System.gc();
                break;
            case 3:
                imageView0.setEnabled(true);
                imageView1.setEnabled(true);
                imageView2.setEnabled(true);
                Picasso.with(context5).load(bean.imgList.get(0).imgUrl).placeholder(R.drawable.pic_default).into(imageView0);
                Picasso.with(context5).load(bean.imgList.get(1).imgUrl).placeholder(R.drawable.pic_default).into(imageView1);
                Picasso.with(context5).load(bean.imgList.get(2).imgUrl).placeholder(R.drawable.pic_default).into(imageView2);
                imageView0.setOnClickListener(listener1);
                imageView1.setOnClickListener(listener1);
                imageView2.setOnClickListener(listener1);
                imageView3.setImageDrawable(null);
                System.gc();
                break;
            // With four or more images every slot is filled, so nothing is cleared here.
            case 4:
                imageView0.setEnabled(true);
                imageView1.setEnabled(true);
                imageView2.setEnabled(true);
                imageView3.setEnabled(true);
                Picasso.with(context5).load(bean.imgList.get(0).imgUrl).placeholder(R.drawable.pic_default).into(imageView0);
                Picasso.with(context5).load(bean.imgList.get(1).imgUrl).placeholder(R.drawable.pic_default).into(imageView1);
                Picasso.with(context5).load(bean.imgList.get(2).imgUrl).placeholder(R.drawable.pic_default).into(imageView2);
                Picasso.with(context5).load(bean.imgList.get(3).imgUrl).placeholder(R.drawable.pic_default).into(imageView3);
                imageView0.setOnClickListener(listener1);
                imageView1.setOnClickListener(listener1);
                imageView2.setOnClickListener(listener1);
                imageView3.setOnClickListener(listener1);
                break;
        }
    }

    /**
     * Copies each imgUrl in list order, with no cap at four, so five images yield five URLs;
     * imgList must be non-null.
     */
    public ArrayList<String> getImageUrls(DepartmentEvaluationBean bean) {
        ArrayList<String> imgUrls = new ArrayList<>();
        for (ImageBean imgBean : bean.imgList) {
            imgUrls.add(imgBean.imgUrl);
        }
        return imgUrls;
    }
}

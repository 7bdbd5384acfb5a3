package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.center.bean.MyEvaluationListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.StringUtils;

import java.util.List;

/**
 * Binds one of the user's evaluations to a list row. Whether desc and addDesc are empty decides
 * the visibility of the first text block, the follow-up block, the add-evaluation link and the two
 * disease-name labels. pjType decides the title and hospital lines: "1"/"2" show department fields
 * and "3"/"4" show doctor fields. Odd types ("1", "3") get the outpatient suffix on the disease
 * name, and even types ("2", "4") get the inpatient suffix.
 */
public class EvaluationListAdapter extends ViewHolderAdapter<MyEvaluationListBean.MyEvaluationBean>{

    final MyEvaluationView evaluationView;

    public EvaluationListAdapter(MyEvaluationView evaluationView, Context context, List<MyEvaluationListBean.MyEvaluationBean> models, int itemLayoutResId) {
        super(context, models, itemLayoutResId);
        this.evaluationView = evaluationView;
    }

    @Override
    public void convert(ViewHolder holder, MyEvaluationListBean.MyEvaluationBean evaluation) {
        /**
         * 跳转到追加评价页面
         */
        holder.findView(R.id.add_additional_text).setOnClickListener(new EvaluationAddClickListener(this,evaluation));

        // Reset to VISIBLE on every bind because the follow-up branch below can set it GONE, and
        // the holder's views keep the state they were last given.
        holder.findView(R.id.eva_text_one_layout).setVisibility(View.VISIBLE);
        if(StringUtils.isEmpty(evaluation.desc)){
            holder.setText(R.id.eva_text_one,"您暂时还未填写文字评价，赶快追加评价吧！");
        }else{
            /* 文字评价内容 */
            holder.setText(R.id.eva_text_one,evaluation.desc);

        }
        // With no follow-up yet, the follow-up block is hidden, the add-evaluation link is offered
        // and the disease label shows in the second slot. The first slot is INVISIBLE, so it still
        // takes space.
        if(StringUtils.isEmpty(evaluation.addDesc)){
            holder.findView(R.id.eva_text_two_layout).setVisibility(View.GONE);
            holder.findView(R.id.add_additional_text).setVisibility(View.VISIBLE);
            holder.findView(R.id.dis_name_one_text).setVisibility(View.INVISIBLE);
            holder.findView(R.id.dis_name_two_text).setVisibility(View.VISIBLE);
        }else{

            holder.findView(R.id.add_additional_text).setVisibility(View.GONE);
            holder.findView(R.id.dis_name_one_text).setVisibility(View.VISIBLE);
            holder.findView(R.id.dis_name_two_text).setVisibility(View.GONE);

            holder.findView(R.id.eva_text_two_layout).setVisibility(View.VISIBLE);
            // With a follow-up but no original text, the first block is removed and a blank spacer
            // takes its place. With both texts, the spacer stays INVISIBLE.
            if(StringUtils.isEmpty(evaluation.desc)){
                holder.findView(R.id.eva_text_one_layout).setVisibility(View.GONE);
                holder.findView(R.id.eva_text_one_blank_space).setVisibility(View.VISIBLE);
            }else{
                holder.findView(R.id.eva_text_one_blank_space).setVisibility(View.INVISIBLE);
            }
            holder.setText(R.id.eva_text_two, "[追评]: "+evaluation.addDesc);
        }
        /* 评论日期 */
        holder.setText(R.id.eva_date_text,DateTimeUtils.formatRelativeTime(evaluation.creatTime));
        /* 有用人数 */
        holder.setText(R.id.eva_userful_count_text,"(" + StringUtils.formatCountString(evaluation.useful) + ")");
        /* 数据组装 */
        if ("1".equals(evaluation.pjType) || "2".equals(evaluation.pjType)) {
            // For department evaluations, the title is the department name, the doctor tag is
            // hidden and the hospital appears in parentheses.
            holder.setText(R.id.symptom_name_text,evaluation.departmentName);
            holder.findView(R.id.doctor_tag_text8).setVisibility(View.GONE);
            holder.setText(R.id.department_hospital_name_text,"(" + evaluation.hospitalName + ")");
        }
        if ("3".equals(evaluation.pjType) || "4".equals(evaluation.pjType)) {
            // For doctor evaluations, e.g. pjType "3", the title is doctorName, the tag shows
            // doctorPosition and the second line reads "(hospital / department)".
            holder.setText(R.id.symptom_name_text,evaluation.doctorName);
            holder.findView(R.id.doctor_tag_text8).setVisibility(View.VISIBLE);
            holder.setText(R.id.doctor_tag_text8,evaluation.doctorPosition);
            holder.setText(R.id.department_hospital_name_text,"(" + evaluation.hospitalName + " / " + evaluation.departmentName + ")");
        }
        if("1".equals(evaluation.pjType) || "3".equals(evaluation.pjType)){
            /* 疾病名称 */
            holder.setText(R.id.dis_name_one_text,evaluation.diseaseName + "门诊患者");
            // Both labels get the same text because addDesc decides which one is visible.
            holder.setText(R.id.dis_name_two_text,evaluation.diseaseName + "门诊患者");
        }
        if("2".equals(evaluation.pjType) || "4".equals(evaluation.pjType)){
            /* 疾病名称 */
            holder.setText(R.id.dis_name_one_text,evaluation.diseaseName+ "住院患者");
            holder.setText(R.id.dis_name_two_text,evaluation.diseaseName+ "住院患者");
        }
    }
}

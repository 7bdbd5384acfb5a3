/*
 * Binds each doctor ranking entry to a recycled list row. It fills the name, position, department,
 * hospital, score and rating-count texts, and attaches a click listener for that entry. It loads
 * the doctor's photo with Picasso, using a default picture as placeholder. A medal image marks the
 * first three positions. The owning DoctorSortView gives the context for image loading and is
 * reached by the click listener through the owner field.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.NumberFormatUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class DoctorSortAdapter extends ViewHolderAdapter<DoctorSortListBean.DoctorSortBean> {
    final DoctorSortView owner;

    public DoctorSortAdapter(DoctorSortView doctorSortView,
                             Context context,
                             List<DoctorSortListBean.DoctorSortBean> datas,
                             int itemLayoutId) {
        super(context, datas, itemLayoutId);
        owner = doctorSortView;
    }

    @Override
    public void convert(ViewHolder holder, final DoctorSortListBean.DoctorSortBean t) {
        // The score gets the suffix 分, and the rating count goes through NumberFormatUtils before
        // 人评 is added; for example, a totalScore of 9 shows as 9分.
        holder.setText(R.id.tv_of_doctor_doctor_sort, t.doctorName)
                .setText(R.id.tv_of_position_doctor_sort, t.position)
                .setText(R.id.tv_of_department_doctor_sort, t.departmentName)
                .setText(R.id.tv_of_hospital_doctor_sort, t.hospitalName)
                .setText(R.id.tv_of_score_doctor_sort, t.totalScore + "分")
                .setText(R.id.tv_of_people_rated_doctor_sort, NumberFormatUtils.formatValue(t.revalueNum) + "人评");

        // A new listener is built on every bind, so a recycled row opens the entry it shows now
        // and not the one it was first bound to.
        holder.findView(R.id.ll_of_box_recyclerview)
                .setOnClickListener(new DoctorItemClickListener(this, t));

        // 显示医生图片
        Picasso.with(owner.context)
                .load(t.imageName)
                .placeholder(R.drawable.doctor_default_pic)
                .into((ImageView) holder.findView(R.id.iv_of_picture_doctor_sort));
        // 医生排名图片

        holder.findView(R.id.iv_of_rank_doctor_sort).setVisibility(View.VISIBLE);

        // The rank image is made visible first because rows are recycled: a row hidden by the
        // default branch must show again when it is reused for a top position. Position 0 gets
        // rank_1, 1 gets rank_2 and 2 gets rank_3, while position 5 hides the image.
        switch (holder.getPosition()) {
            case 0:
                holder.setImageResource(R.id.iv_of_rank_doctor_sort, R.drawable.rank_1);

                break;

            case 1:
                holder.setImageResource(R.id.iv_of_rank_doctor_sort, R.drawable.rank_2);

                break;
            case 2:
                holder.setImageResource(R.id.iv_of_rank_doctor_sort, R.drawable.rank_3);

                break;
            default:
                holder.findView(R.id.iv_of_rank_doctor_sort).setVisibility(View.GONE);
                break;
        }
    }

}

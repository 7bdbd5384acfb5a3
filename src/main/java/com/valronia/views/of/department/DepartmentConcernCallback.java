/*
 * Loads a department's follow status, follower and flag counts, introduction text and image into
 * DepartmentIntroduceView. canFollow becomes true only after a non-null reply and is set false on
 * each failure path, so the view's follow state depends on this call having succeeded. The reply's
 * lon and lat are copied into the view's extras bundle.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.Map;

class DepartmentConcernCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DepartmentIntroduceView introduceView;

    DepartmentConcernCallback(DepartmentIntroduceView introduceView, Context context, int requestCode,
                              boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        introduceView.tvTopTitle.setText("暂无科室简介");
        introduceView.canFollow = false;
        DialogUtils.showToast(introduceView.context, "获取关注信息失败");
    }

    @Override
    public void onSuccess(MyMessage message, Map<String, String> result) {
        if (result != null) {
            // extras must already exist at this point, because this handler does not create it.
            introduceView.extras.putString("lon", result.get("lon"));
            introduceView.extras.putString("lat", result.get("lat"));

            // A concern value other than "0" or "1", or a missing one, leaves the button text and
            // isFollowing unchanged, yet canFollow is still set true.
            if ("0".equals(result.get("concern"))) {
                introduceView.tvFollowCount.setText("关注");
                introduceView.isFollowing = false;
            } else if ("1".equals(result.get("concern"))) {
                introduceView.tvFollowCount.setText("已关注");
                introduceView.isFollowing = true;
            }
            introduceView.canFollow = true;

            if (StringUtils.isNotEmpty(result.get("concernCount"))) {
                introduceView.tvFeelingCount.setText(result.get("concernCount") + "人");
            } else {
                introduceView.tvFeelingCount.setText("0人");
            }

            if (StringUtils.isNotEmpty(result.get("flagCount"))) {
                introduceView.tvHospitalName.setText(result.get("flagCount") + "面");
            } else {
                introduceView.tvHospitalName.setText("0面");
            }

            String topTitle = result.get("hospitalIntroduce");
            if (StringUtils.isNotEmpty(topTitle)) {
                // Removes CR-LF pairs and spaces before the length check, so only the remaining
                // characters count toward the limit.
                topTitle = topTitle.replaceAll("\r\n", "");
                topTitle = topTitle.replaceAll(" ", "");
                // Text longer than 25 characters keeps its first 24: a 30-character text shows 24
                // of them plus the suffix. Text of exactly 25 is shown whole. Both branches append
                // the same suffix.
                if (topTitle.length() > 25) {
                    String temp = topTitle.substring(0, 24);
                    introduceView.tvTopTitle.setText("简介:" + temp + "...更多");
                } else {
                    introduceView.tvTopTitle.setText("简介:" + topTitle + "...更多");
                }
            } else {
                introduceView.tvTopTitle.setText("暂无科室简介");
            }
            // The image key is read exactly as spelled, and the default department drawable shows
            // until the image arrives.
            Picasso.with(introduceView.context).load(result.get("hoapitalImageUrl")).placeholder(R.drawable.department_default_ic).into(introduceView.ivTopIcon);
        } else {
            introduceView.canFollow = false;
            DialogUtils.showToast(introduceView.context, "获取关注信息失败");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        introduceView.tvTopTitle.setText("暂无科室简介");
        introduceView.canFollow = false;
        DialogUtils.showToast(introduceView.context, "获取关注信息失败");
        return super.onMessageError(message);
    }
}

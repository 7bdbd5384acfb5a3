/*
 * Handles the doctor ranking reply for DoctorSortView and writes paging and filter state back into
 * that view. On success it records the last page, current page and result type, and resets the
 * filter named by the result type. It then renders the list or shows an empty message. Errors and
 * rejected messages show their text. Every outcome hides the add-doctor layout; only an empty list
 * during a refresh shows it again.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

//医生排名（Android回调）
class DoctorSortCallback extends
        LoginAwareResponseHandler<DoctorSortListBean> {
    final DoctorSortView owner;

    DoctorSortCallback(DoctorSortView owner,
                       Context context, int retryTransactionCode, boolean canRetry) {
        super(context, retryTransactionCode, canRetry);
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.showError(owner.context.getResources().getString(R.string.sever_exc));
        owner.addDoctorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(MyMessage msg, DoctorSortListBean obj) {
        owner.addDoctorLayout.setVisibility(View.GONE);
        owner.lastPageNumber = msg.getBody().getLastPage();
        owner.pageNumber = msg.getBody().getPageNumber();
        owner.filterIndex = msg.getBody().getResultType();
        // Result type 0 clears the department filter and restores the 科室 label. Type 1 clears the
        // disease filter, its key and the 病种 label. Any other value leaves both filters as they
        // were.
        if (owner.filterIndex == 0) {
            owner.departmentTextView.setText("科室");
            owner.requestParams.remove("departmentTypeId");
        } else if (owner.filterIndex == 1) {
            owner.diseaseTextView.setText("病种");
            owner.diseaseKey = "";
            owner.requestParams.remove("diseaseId");

        }

        if (obj != null) {
            // 数据加载成功时渲染结果
            if (obj.data != null && obj.data.size() > 0) {
                owner.renderDoctors(obj);
            } else {
                owner.showError("暂无医生排行");
                // Only during a refresh is the empty layout swapped for the add-doctor layout;
                // when refreshing is false, only the showError message applies.
                if (owner.refreshing) {
                    owner.emptyLayout.setVisibility(View.GONE);
                    owner.addDoctorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            owner.showError("暂无数据");
        }

        // 设置添加医生项
        if (obj != null && obj.data != null && obj.data.size() > 0 && obj.data.size() < 10) {
            // The add-doctor footer is added when the page holds 1 to 9 entries: 7 entries add it,
            // while 0 or 10 do not.
            owner.getAddDoctorFooterLast();
        }
    }

    @Override
    public boolean onMessageError(MyMessage msg) {
        owner.addDoctorLayout.setVisibility(View.GONE);
        owner.showError(msg.getDescription());
        return super.onMessageError(msg);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}

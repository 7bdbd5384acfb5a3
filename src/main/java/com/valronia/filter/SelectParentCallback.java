/*
 * Handles the server reply for the list modes 500, 600 and 700. It drives the shared progress
 * layout: spinner on start, an error or empty message on failure, hidden on success. On success it
 * stores the typed reply in FilterDataCache according to the loader's mode, copies its data into
 * one list with a 不限 title, and hands that list to the FilterListController.
 */
package com.valronia.filter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.bean.AreaListBean;
import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.SelectParent;
import com.valronia.department.bean.DepartmentListBean;
import com.valronia.net.response.MyMessage;
import com.valronia.net.response.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

class SelectParentCallback extends ResponseHandler<SelectParent> {
    final SortListLoader owner;
    final RelativeLayout layout;
    final TextView messageView;
    final ProgressBar progressBar;
    final FilterListController listController;
    final Context targetContext;

    /**
     * context, action and token go to ResponseHandler; SortListLoader passes action 3200, its sort
     * mode as token, and the same context for both context arguments.
     */
    SelectParentCallback(SortListLoader owner, Context context, int action, int token, RelativeLayout layout, TextView messageView, ProgressBar progressBar, FilterListController listController, Context targetContext) {
        super(context, action, token);
        this.owner = owner;
        this.layout = layout;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.listController = listController;
        this.targetContext = targetContext;
    }

    @Override
    public void onError() {
        layout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("服务器忙,稍后再试！");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onMessageError(MyMessage myMessage) {
        layout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("服务器忙,稍后再试！");
        progressBar.setVisibility(View.GONE);
        super.onMessageError(myMessage);
    }

    @Override
    public void onSuccess(MyMessage myMessage, SelectParent bean) {
        if (bean != null) {
            // A raw list lets area, department and disease beans share one container before it
            // reaches the untyped controller.
            List items = new ArrayList<>();
            String title = null;
            // The cast follows the loader's mode, so the reply must be an AreaListBean for 500, a
            // DepartmentListBean for 600 and a DiseaseListBean for 700, or a ClassCastException is
            // thrown.
            if (owner.sortMode == 500) {
                FilterDataCache.areaList = (AreaListBean) bean;
                for (AreaListBean.Area area : FilterDataCache.areaList.data) {
                    items.add(area);
                }
                title = "不限地区";
            } else if (owner.sortMode == 600) {
                FilterDataCache.departmentList = (DepartmentListBean) bean;
                for (DepartmentListBean.Department department : FilterDataCache.departmentList.data) {
                    items.add(department);
                }
                title = "不限科室";
            } else if (owner.sortMode == 700) {
                FilterDataCache.diseaseList = (DiseaseListBean) bean;
                for (DiseaseListBean.Disease disease : FilterDataCache.diseaseList.data) {
                    items.add(disease);
                }
                title = "不限病种";
            }
            // Modes 500 and 700 have just filled one of these fields, so the first branch runs
            // only for another mode, such as 600, before any area or disease reply was stored; it
            // always builds a new titled adapter with mode 600.
            if (FilterDataCache.areaList == null && FilterDataCache.diseaseList == null) {
                listController.showItemsWithTitle(items, title, targetContext, 600);
            } else {
                listController.updateItems(items, title, owner.sortMode, targetContext);
            }
            // The layout is hidden only after the list has been handed over.
            layout.setVisibility(View.GONE);
        } else {
            // Only a null bean reaches this branch; a reply whose data list is empty still takes
            // the branch above.
            layout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("暂无数据！");
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onStart() {
        // Showing the spinner and hiding the message before the request means a retry clears an
        // earlier error text.
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        super.onStart();
    }
}

/*
 * Handles a click on the share layout. It disables the layout, posts a ShareResetTask to re-enable
 * it 500 ms later on the adapter's handler, then calls share with the row's bean.
 */
package com.valronia.evaluation;

import android.view.View;

import com.valronia.R;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.utils.LogUtils;

class ShareClickListener implements View.OnClickListener {

    final DepartmentEvaluationAdapter adapter;
    final ViewHolder holder;
    final DepartmentEvaluationBean bean;
    ShareClickListener(DepartmentEvaluationAdapter adapter, ViewHolder holder, DepartmentEvaluationBean bean) {
        this.holder = holder;
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logInfo("点击了分享按钮!!!");
        holder.findView(R.id.layout_share).setEnabled(false);
        // 防止重复点击，500ms 后恢复按钮
        adapter.handler.postDelayed(new ShareResetTask(this), 500);
        adapter.share(bean);
    }
}

/*
 * Handles a tap on a row's share area. It disables the area, posts a ButtonReenabler 500 ms later
 * on the adapter's Handler, and opens the share panel for the stored bean through the adapter's
 * share method.
 */
package com.valronia.evaluation;

import android.os.Handler;
import android.view.View;
import com.valronia.R;

import com.valronia.bean.DiseaseSortListBean.DiseaseSortBean;
import com.valronia.utils.LogUtils;

class ShareClickListener2 implements android.view.View.OnClickListener {

    final DiseaseSortBean evaluation;
    final DiseaseSortAdapter adapter;
    final ViewHolder holder;
    ShareClickListener2(DiseaseSortAdapter diseasesortadapter, ViewHolder viewholder, DiseaseSortBean diseasesortbean) {
        adapter = diseasesortadapter;

        holder = viewholder;
        evaluation = diseasesortbean;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo("\u70B9\u51FB\u4E86\u5206\u4EAB\u6309\u94AE!!!");
        // Disabling comes before the share call, so a second tap while the panel is opening is
        // ignored until the re-enabler runs.
        holder.findView(R.id.layout_share).setEnabled(false);
        Handler handler = adapter.handler;
        ButtonReenabler buttonreenabler = new ButtonReenabler(this);
        handler.postDelayed(buttonreenabler, 500L);
        adapter.share(evaluation);
    }

}

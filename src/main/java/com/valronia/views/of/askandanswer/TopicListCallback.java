/*
 * Handles a topic-list response for the item view's solved list. Paging state from the message
 * body is stored in solvedLastPage and solvedPageNumber. A non-empty result then goes to
 * onSolvedLoaded, and anything else to showSolvedError. Server errors and failed requests also end
 * in showSolvedError.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.LogUtils;

//加载话题列表
class TopicListCallback extends LoginAwareResponseHandler<TopicListBean> {

    final AskAndAnswerItemView itemView;

    TopicListCallback(AskAndAnswerItemView askandanswerlistactivity, Context context1, int i, boolean flag) {
        super(context1, i, flag);
        itemView = askandanswerlistactivity;
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        itemView.showSolvedError(mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }

    @Override
    public void onError() {
        itemView.showSolvedError(itemView.context.getResources().getString(R.string.searchError));
    }

    @Override
    public void onSuccess(MyMessage mymessage, TopicListBean topiclistbean) {

        // The paging fields are stored before the body is checked, so they update even when the
        // page comes back empty or null.
        itemView.solvedLastPage = mymessage.getBody().getLastPage();
        itemView.solvedPageNumber = mymessage.getBody().getPageNumber();
        LogUtils.logInfo("message:　　" + mymessage.toString());
        if (topiclistbean != null) {
            // A null bean and an empty data list each get their own message.
            if (topiclistbean.data != null && topiclistbean.data.size() > 0) {
                LogUtils.logInfo("bean:  " + topiclistbean.toString());
                LogUtils.logInfo("bean.data:  " + topiclistbean.data.toString());
                itemView.onSolvedLoaded(topiclistbean);
            } else {
                itemView.showSolvedError("暂无话题");
            }
        } else {
            itemView.showSolvedError("暂无数据");
        }
    }
}

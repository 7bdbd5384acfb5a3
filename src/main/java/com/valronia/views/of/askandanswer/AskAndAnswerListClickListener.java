/*
 * Opens the topic detail page when a row of the unsolved list is tapped. The tapped topic becomes
 * the item view's current topic. It is then packed, with its collected flag, into the shared
 * extras bundle and handed to the navigator.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;

class AskAndAnswerListClickListener implements AdapterView.OnItemClickListener {

    final AskAndAnswerItemView itemView;

    AskAndAnswerListClickListener(AskAndAnswerItemView askandanswerlistactivity) {
        itemView = askandanswerlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        itemView.currentTopic = (TopicListBean.Topic) itemView.unsolvedListView.getItemAtPosition(i);
        // The extras bundle belongs to the item view and may not exist yet, so it is created on
        // first use; later taps overwrite the same keys.
        if (itemView.extras == null)
            itemView.extras = new Bundle();
        itemView.extras.putString("isCollected", itemView.currentTopic.isCollected);
        itemView.extras.putSerializable("topicComment", itemView.currentTopic);

        LogUtils.logInfo("话题详情:　" + itemView.currentTopic.toString());

        ViewNavigator.getInstance().navigateTo(TopicCommentView.class, itemView.extras, true, false);
    }
}

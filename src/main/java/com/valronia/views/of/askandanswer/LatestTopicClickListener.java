/*
 * Same flow as the unsolved-list listener, but the tapped row is read from the solved list. The
 * topic becomes the item view's current topic, is stored with its collected flag in the shared
 * extras, and the topic detail page is opened.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;

class LatestTopicClickListener implements AdapterView.OnItemClickListener {

    final AskAndAnswerItemView itemView;

    LatestTopicClickListener(AskAndAnswerItemView askandanswerlistactivity) {
        itemView = askandanswerlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        itemView.currentTopic = (TopicListBean.Topic) itemView.solvedListView.getItemAtPosition(i);
        if (itemView.extras == null)
            itemView.extras = new Bundle();
        itemView.extras.putString("isCollected", itemView.currentTopic.isCollected);
        // TopicCommentView reads this key back in initData2 to fill its header and build its
        // comment requests.
        itemView.extras.putSerializable("topicComment", itemView.currentTopic);
        LogUtils.logInfo("话题详情:　" + itemView.currentTopic.toString());
        ViewNavigator.getInstance().navigateTo(TopicCommentView.class, itemView.extras, true, false);
    }
}

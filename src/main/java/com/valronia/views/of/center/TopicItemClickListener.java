/*
 * Opens the topic comment screen for a tapped row of the user's topic list. The tapped topic
 * becomes the view's currentTopic. Its isCollected value and the topic itself are then written
 * into the view's extras bundle, which is created on first use, before navigating.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.askandanswer.TopicCommentView;

/**
 * @desc 话题item点击事件
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final MyTopicView topicView;

    TopicItemClickListener(MyTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        topicView.currentTopic = (TopicListBean.Topic) topicView.topicList.getItemAtPosition(position);

        //查看话题详情
        if (topicView.extras == null) {
            topicView.extras = new Bundle();
        }
        // The collected flag is passed through exactly as the topic holds it, not forced to a
        // fixed value.
        topicView.extras.putString("isCollected", topicView.currentTopic.isCollected);
        topicView.extras.putSerializable("topicComment", topicView.currentTopic);
        ViewNavigator.getInstance().navigateTo(TopicCommentView.class, topicView.extras, true, false);
    }
}

/*
 * Opens the topic comment screen for a tapped row of the collection list. The tapped topic is
 * marked as collected. It is then stored, with that flag, in the collection view's extras bundle,
 * which is created on first use and reused on later taps.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.askandanswer.TopicCommentView;

/**
 * @desc 收藏item点击事件
 */
class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectionView collectionView;

    CollectionItemClickListener(MyCollectionView collectionView) {
        this.collectionView = collectionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicListBean.Topic topicBean = (TopicListBean.Topic) collectionView.listView.getItemAtPosition(position);

        if (collectionView.extras == null) {
            collectionView.extras = new Bundle();
        }
        // The flag is forced to "1" on the bean itself, so both the string extra and the
        // serialized topic carry it.
        topicBean.isCollected = "1";
        collectionView.extras.putString("isCollected", topicBean.isCollected);
        collectionView.extras.putSerializable("topicComment", topicBean);
        ViewNavigator.getInstance().navigateTo(TopicCommentView.class, collectionView.extras, true, false);

    }
}

/*
 * Click handler for a hot topic on SearchView that searches for the topic and always logs the same
 * Umeng event, whatever the databaseType.
 */
package com.valronia.views.of.department;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HotTopicClickListener implements View.OnClickListener
{
    final SearchView view;
    final String     topic;

    HotTopicClickListener(SearchView view, String topic)
    {
        this.view  = view;
        this.topic = topic;
    }


    //region OnClickListener implementation
    @Override
    public void onClick(View v)
    {
        view.searchWord(topic);
        // Statistic 热门话题
        MobclickAgent.onEvent(view.context, "search_remenhuati");
    }
    //endregion
}

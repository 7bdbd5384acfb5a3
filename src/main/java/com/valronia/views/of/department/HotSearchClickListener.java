/*
 * Click handler for a hot-search word on SearchView that runs the search for that word and then
 * records a Umeng analytics event.
 */
package com.valronia.views.of.department;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HotSearchClickListener implements View.OnClickListener
{
    final SearchView view;
    final String     keyword;

    HotSearchClickListener(SearchView view, String keyword)
    {
        this.view    = view;
        this.keyword = keyword;
    }


    //region OnClickListener implementation
    @Override
    public void onClick(View v)
    {
        view.searchWord(keyword);

        // Statistic 热门医院 / 热门医生
        if ("10003".equals(view.databaseType))
        {
            // The event depends on databaseType: "10003" and "10006" each log their own event, and
            // any other type logs nothing.
            MobclickAgent.onEvent(view.context, "search_remenyiyuan");
        }
        else if ("10006".equals(view.databaseType))
        {
            MobclickAgent.onEvent(view.context, "search_remenyisheng");
        }
    }
    //endregion
}

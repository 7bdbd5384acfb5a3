/*
 * Response handler for SearchView's hot-word request that uses databaseType to choose the title
 * and word list shown in the history area. A null or empty response leaves the screen as it was,
 * and so does an error.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.bean.SearchViewListHotBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class SearchHotCallback extends LoginAwareResponseHandler<SearchViewListHotBean>
{
    final SearchView view;

    SearchHotCallback(SearchView view, Context context, int keyCode, boolean cancelable)
    {
        super(context, keyCode, cancelable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, SearchViewListHotBean response)
    {
        if (response != null && response.data.size() > 0)
        {
            // For "10003" the response is filtered to word type "1" and for "10006" to word type
            // "2", each with its own title.
            if ("10003".equals(view.databaseType))
            {
                view.historyLayout.setVisibility(View.VISIBLE);
                view.titleText.setText(" 热门医院");
                view.showWordList(view.filterByWordType(response.data, "1"));
            }
            else if ("10006".equals(view.databaseType))
            {
                view.historyLayout.setVisibility(View.VISIBLE);
                view.titleText.setText(" 热门医生");
                view.showWordList(view.filterByWordType(response.data, "2"));
            }
            else if ("10032".equals(view.databaseType))
            {
                // For "10032" the response data is not used: the hot words come from the view's
                // hotWordsBean, and the area is hidden when none are loaded.
                if(view.hotWordsBean != null && view.hotWordsBean.hotWords != null){   // 热词 搜索
                    view.historyLayout.setVisibility(View.VISIBLE);
                    view.titleText.setText(" 热门搜索");
                    view.showHotWords(view.hotWordsBean.hotWords);
                } else {
                    view.historyLayout.setVisibility(View.GONE);
                }
            } else {
                // Any other databaseType hides the area, even though data came back.
                view.historyLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onError()
    {

    }
    //endregion
}

/*
 * Handles one page of content for a category list in BannerListView. Items are cached in
 * owner.contentsByCategory under cacheKey, and paging state is recorded in owner.listsByCategory.
 * The refresh flag picks between appending to the cached list and starting a new list with a fresh
 * adapter. Every outcome, whether success, error or message error, ends by resetting the list
 * view.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valronia.R;
import com.valronia.bean.BannerContentBean;
import com.valronia.layout.view.XListView;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.List;

/**
 * @Description: 网络请求
 * @类名：BannerContentResponse
 */
class BannerContentResponse extends LoginAwareResponseHandler<BannerContentBean> {
    final String cacheKey;
    final XListView listView;
    final boolean refresh;
    final BannerListView owner;

    BannerContentResponse(BannerListView owner, Context arg0, int arg1, boolean arg2, XListView listView, boolean refresh, String cacheKey) {
        super(arg0, arg1, arg2);
        this.owner = owner;

        this.listView = listView;
        this.refresh = refresh;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onError() {
        owner.resetListView(listView);
        DialogUtils.showToast(owner.context,
                owner.context.getResources().getString(R.string.error_refresh));
    }

    @Override
    public void onSuccess(MyMessage arg0, BannerContentBean arg1) {
        if (arg1 != null) {

            List<BannerContentBean.DataBean> list;
            // When refresh is true, the cached list for cacheKey must already exist. Items are
            // appended in place, and the adapter wrapped inside the header wrapper is told to
            // redraw.
            if (refresh) {
                list = owner.contentsByCategory.get(cacheKey);
                list.addAll(arg1.data);
                owner.contentsByCategory.put(cacheKey, list);
                ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            } else {
                owner.contentsByCategory.put(cacheKey, arg1.data);
                // The category id doubles as the adapter's readFlag, so rows in category "0" show
                // read counts.
                owner.listAdapter = new BannerContentAdapter2(owner,
                        owner.context, arg1.data,
                        R.layout.item_for_home_list, cacheKey);
                listView.setAdapter(owner.listAdapter);
            }
            owner.lastPage = arg0.getBody().getLastPage();
            owner.nextPage = arg0.getBody().getPageNumber();
            // The state is built as (lastPage, pageNumber), so BannerPageState.currentPage ends up
            // holding the last page; load-more stops once the two values match.
            owner.listsByCategory.put(cacheKey, new BannerPageState(owner,
                    owner.lastPage, owner.nextPage));
        }
        owner.resetListView(listView);
    }

    @Override
    public boolean onMessageError(MyMessage arg0) {
        owner.resetListView(listView);
        DialogUtils.showToast(owner.context, arg0.getDescription());
        return super.onMessageError(arg0);
    }

}

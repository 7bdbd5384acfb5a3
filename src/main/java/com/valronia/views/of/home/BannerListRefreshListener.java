/*
 * Drives pull-to-refresh and load-more for one category page of BannerListView, identified by its
 * index into owner.categories.
 */
package com.valronia.views.of.home;

import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;

class BannerListRefreshListener implements XListViewListener {
    final BannerListView owner;
    final int position;

    BannerListRefreshListener(BannerListView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onRefresh(XListView view) {
        // Refresh resets the owner's paging to page 1 and requests with false, so the cached list
        // and its adapter are replaced.
        owner.lastPage = -1;
        owner.nextPage = 1;
        owner.loadCategoryContent(owner.categories.get(position)
                .getCategoryId(), view, owner.nextPage, false);
    }

    @Override
    public void onLoadMore(XListView view) {
        BannerPageState pageState = owner.listsByCategory
                .get(owner.categories.get(position).getCategoryId());
        // Load-more needs this category's BannerPageState, which only a successful response
        // stores. With last page 5 and next page 3, page 3 is requested and appended; once next
        // page equals 5, the footer shows its finished view.
        if (pageState
                .currentPage != pageState.nextPage) {
            owner.loadCategoryContent(owner.categories.get(position)
                    .getCategoryId(), view, pageState.nextPage, true);
        } else {
            owner.resetListView(view);
            view.getmFooterView().setFinishView();
        }

    }
}

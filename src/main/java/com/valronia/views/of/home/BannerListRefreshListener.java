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
        owner.lastPosition = -1;
        owner.selectedIndex = 1;
        owner.loadCategoryContent(owner.categories.get(position)
                .getCategoryId(), view, owner.selectedIndex, false);
    }

    @Override
    public void onLoadMore(XListView view) {
        BannerPageState pageState = owner.listsByCategory
                .get(owner.categories.get(position).getCategoryId());
        if (pageState
                .currentPage != pageState.totalPages) {
            owner.loadCategoryContent(owner.categories.get(position)
                    .getCategoryId(), view, pageState.totalPages, true);
        } else {
            owner.resetListView(view);
            view.getmFooterView().setFinishView();
        }

    }
}

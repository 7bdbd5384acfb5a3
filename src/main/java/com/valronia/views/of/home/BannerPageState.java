/*
 * Holds the paging numbers for one category list in BannerListView. Instances are stored per
 * category id in owner.listsByCategory and read by the load-more handler to decide whether another
 * page exists.
 */
package com.valronia.views.of.home;

/**
 * @类名：BannerPageState
 */
class BannerPageState {
    final BannerListView owner;
    protected int currentPage; // 当前页面
    protected int nextPage; // 下一页

    /**
     *
     * @param currentPage
     *            当前页面
     * @param nextPage
     *            下一页
     */
    public BannerPageState(BannerListView owner, int currentPage,
                           int nextPage) {
        this.owner=owner;
        this.currentPage = currentPage;
        this.nextPage = nextPage;
    }

}

package com.valronia.views.of.home;

/**
 * @类名：BannerPageState
 */
class BannerPageState {
    final BannerListView owner;
    protected int currentPage; // 当前页面
    protected int totalPages; // 总页面数

    /**
     *
     * @param currentPage
     *            当前页面
     * @param totalPages
     *            总页面数
     */
    public BannerPageState(BannerListView owner, int currentPage,
                           int totalPages) {
        this.owner=owner;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }

}

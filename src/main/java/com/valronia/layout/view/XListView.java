/*
 * List view with a pull-down refresh header and a pull-up load footer, both driven from
 * onTouchEvent. Dragging at the top grows the header's visible height, and dragging at the last
 * row grows the footer's bottom margin, each by the finger distance divided by 1.8. On release, a
 * header pulled past refreshHeight starts a refresh through onRefresh, and a footer pulled past 50
 * px starts loadMore. In both cases a Scroller then animates the header or footer back in
 * computeScroll. Callers end each phase with stopRefresh or stopLoadMore. A long press either
 * opens the report dialog or goes to an ItemLongClickListener.
 */
package com.valronia.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.filter.FilterDataCache;
import com.valronia.net.http.RequestSender;
import com.valronia.refresh.listview.XListViewFooter;
import com.valronia.refresh.listview.XListViewHeader;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

public class XListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
    public ItemLongClickListener itemLongClickListener;
    private Scroller scroller;
    /**
     * The caller's scroll listener. init registers this view with the superclass, and
     * setOnScrollListener only replaces this stored listener, which receives the forwarded
     * callbacks.
     */
    private AbsListView.OnScrollListener scrollListener;
    private XListViewListener listViewListener;
    private XListViewHeader headerView;
    RelativeLayout headerContainer;
    private TextView refreshTimeView;
    /**
     * Header height a pull must exceed to start a refresh; it is not assigned in this class.
     */
    int refreshHeight;
    private XListViewFooter footerView;
    private boolean pullLoadEnabled;
    private boolean loadingMore;
    private Context context;
    /**
     * Latest total item count from onScroll, header and footer included, used to tell when the
     * last row is visible.
     */
    private int totalItemCount;
    /**
     * -1 means there is no anchor; the next touch event sets one before any delta is taken.
     */
    private float lastTouchY = -1.0f;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    /**
     * Selects what computeScroll animates: 0 for the header's visible height, 1 for the footer's
     * bottom margin.
     */
    private int scrollFooter;
    /**
     * Makes sure the footer is added only once, on the first setAdapter call.
     */
    private boolean footerAdded = false;
    private boolean canItemLongClick = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds delta to the header's visible height. With pull refresh on and no refresh running, the
     * header state becomes 1 above refreshHeight and 0 otherwise.
     */
    private void updateHeaderHeight(float delta) {
        this.headerView.setVisiableHeight(((int) delta) + this.headerView.getVisiableHeight());
        if (this.pullRefreshEnabled && !this.refreshing) {
            if (this.headerView.getVisiableHeight() > this.refreshHeight) {
                this.headerView.setState(1);
            } else {
                this.headerView.setState(0);
            }
        }
        // Keeps the list on its top row while the header grows.
        setSelection(0);
    }

    private void init(Context context) {
        this.context = context;
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        this.headerView = new XListViewHeader(context);
        this.headerContainer = (RelativeLayout) this.headerView.findViewById(R.id.xlistview_header_content);
        this.refreshTimeView = (TextView) this.headerView.findViewById(R.id.xlistview_header_time);
        // The header is added here, before any adapter; the footer waits for setAdapter.
        addHeaderView(this.headerView);
        this.footerView = new XListViewFooter(context);
        this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
        setOnItemLongClickListener(this);
    }

    final void showReportDialog(AdapterView<?> adapterView, View view, int position, long id) {
        ReportDialogBuilder.getInstance(getContext()).showReasons(FilterDataCache.unhealthyItems, "请选择举报原因", "取消", "确定");
        // The callback is set after showReasons; that order works because the confirm button reads
        // it only when clicked.
        ReportDialogBuilder.getInstance(getContext()).setCallback(new ItemClickForwarder(this, adapterView, view, position, id));
    }

    /**
     * Does for the footer's bottom margin what updateHeaderHeight does for the header, with a
     * fixed threshold of 50: a margin of 60 sets state 1 and 40 sets state 0. The new margin is
     * applied even when the state is left alone.
     */
    private void updateFooterMargin(float delta) {
        int height = this.footerView.getBottomMargin() + ((int) delta);
        if (this.pullLoadEnabled && !this.loadingMore) {
            if (height > 50) {
                this.footerView.setState(1);
            } else {
                this.footerView.setState(0);
            }
        }
        this.footerView.setBottomMargin(height);
    }

    private void requestReport(AdapterView<?> adapterView, View view, int position, long id) {
        // Sent when the report reasons are not cached yet; the callback is handed this view and
        // the long-pressed item's arguments.
        new RequestSender<>().send(getContext(), "zidian/report.do", null, null, new UnhealthyListCallback(this, getContext(), 3300, true, adapterView, view, position, id));
    }

    private void notifyScrollChanged() {
        if (this.scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) this.scrollListener).onViewScrolled(this);
        }
    }

    /**
     * Animates the header back over 400 ms. It goes to 0 when no refresh is running, or to
     * refreshHeight while refreshing if it was pulled beyond that. For example, while refreshing,
     * a height of 300 with refreshHeight 200 scrolls by -100. A header of height 0, or a
     * refreshing header at or below refreshHeight, is left unchanged.
     */
    private void resetHeader() {
        int height = this.headerView.getVisiableHeight();
        if (height != 0 && (!this.refreshing || height > this.refreshHeight)) {
            int finalHeight;
            if (!this.refreshing || height <= this.refreshHeight) {
                finalHeight = 0;
            } else {
                finalHeight = this.refreshHeight;
            }
            this.scrollFooter = 0;
            this.scroller.startScroll(0, height, 0, finalHeight - height, 400);
            invalidate();
        }
    }

    /**
     * Animates the footer's bottom margin back to 0 over 400 ms; a margin of 0 or less starts
     * nothing.
     */
    private void resetFooter() {
        int bottomMargin = this.footerView.getBottomMargin();
        if (bottomMargin > 0) {
            this.scrollFooter = 1;
            this.scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * The listener is called only when AppConfig.isLoggedIn is set. Otherwise the user is sent to
     * the login view and the footer is reset at once.
     */
    final void loadMore() {
        this.footerView.setRefreshView();
        this.loadingMore = true;
        // The footer enters state 2 before the listener runs; stopLoadMore returns it to 0.
        this.footerView.setState(2);
        if (AppConfig.isLoggedIn && this.listViewListener != null) {
            this.listViewListener.onLoadMore(this);
        } else {
            DialogUtils.showToast(getContext(), "登录后可以查看更多内容哟^_^!");
            ViewNavigator.getInstance().navigateTo(LoginView.class, null, true, false);
            this.loadingMore = false;
            this.footerView.setState(0);
        }
    }

    public void stopRefresh() {
        // Only acts while a refresh is running, so a second call does nothing; the flag is cleared
        // first so that resetHeader animates the header to 0.
        if (this.refreshing) {
            this.refreshing = false;
            resetHeader();
        }
    }

    /**
     * Only hides the footer. loadingMore stays as it is; stopLoadMore clears it.
     */
    public void hideFooter() {
        this.footerView.setVisibility(View.GONE);
    }

    public void showFooter() {
        this.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame writes its current value into the header or the
        // footer, as scrollFooter selects, and asks for another frame.
        if (this.scroller.computeScrollOffset()) {
            if (this.scrollFooter == 0) {
                this.headerView.setVisiableHeight(this.scroller.getCurrY());
            } else {
                this.footerView.setBottomMargin(this.scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    public void stopLoadMore() {
        // Like stopRefresh, it does nothing unless a load is running; the footer margin is not
        // touched here.
        if (this.loadingMore) {
            this.loadingMore = false;
            this.footerView.setState(0);
        }
    }

    public void dismissReportDialog() {
        ReportDialogBuilder.getInstance(getContext()).dismiss();
    }

    public XListViewFooter getmFooterView() {
        return this.footerView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With report long press on, the press is always consumed: if the reason cache is null the
        // reasons are fetched first, otherwise the dialog opens at once. Without it, the
        // ItemLongClickListener decides, receiving null as its last argument, and with no listener
        // set the press is not consumed.
        if (this.canItemLongClick) {
            if (FilterDataCache.unhealthyItems == null) {
                requestReport(adapterView, view, position, id);
            } else {
                showReportDialog(adapterView, view, position, id);
            }
            return true;
        } else if (this.itemLongClickListener != null) {
            return this.itemLongClickListener.onBeanLongClick(adapterView, view, position, id, null);
        } else {
            return false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding so the touch handling can tell when the last row is visible.
        this.totalItemCount = totalItemCount;
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the down event was missed, the first event seen sets the anchor, so the first delta
        // is zero.
        if (this.lastTouchY == -1.0f) {
            this.lastTouchY = ev.getRawY();
        }
        float deltaY;
        switch (ev.getAction()) {
            case 0:
                this.lastTouchY = ev.getRawY();
                break;
            case 2:
                // Drag handling is skipped when the adapter reports exactly 2 items; with the
                // header and footer wrapped in, that count means there are no data rows.
                if (getAdapter() == null || getAdapter().getCount() != 2) {
                    deltaY = ev.getRawY() - this.lastTouchY;
                    this.lastTouchY = ev.getRawY();
                    // The header moves at 1/1.8 of the finger distance, so a 90 px pull down grows
                    // it by 50 px. Once the header is out, it follows the finger both ways.
                    if (getFirstVisiblePosition() == 0 && (this.headerView.getVisiableHeight() > 0 || deltaY > 0.0f)) {
                        updateHeaderHeight(deltaY / 1.8f);
                        notifyScrollChanged();
                        break;
                    } else if (getLastVisiblePosition() == this.totalItemCount - 1 && (this.footerView.getBottomMargin() > 0 || deltaY < 0.0f)) {
                        updateFooterMargin((-deltaY) / 1.8f);
                        break;
                    }
                }
                break;
            default:
                this.lastTouchY = -1.0f;
                // On release at the top, the header is checked for refresh. At the last row, the
                // footer is checked for loading. When both apply, the header wins if it is pulled.
                if (getFirstVisiblePosition() != 0 || this.headerView.getVisiableHeight() == 0) {
                    if (getLastVisiblePosition() == this.totalItemCount - 1) {
                        // A load starts only when pull load is enabled, no load is running and the
                        // footer is pulled more than 50 px; the footer is animated back in every
                        // case.
                        if (this.pullLoadEnabled && this.footerView.getBottomMargin() > 50 && !this.loadingMore) {
                            loadMore();
                        }
                        resetFooter();
                        break;
                    }
                } else {
                    if (this.pullRefreshEnabled && this.headerView.getVisiableHeight() > this.refreshHeight) {
                        // The refresh flag and header state 2 are set before onRefresh, so
                        // resetHeader then holds the header at refreshHeight.
                        this.refreshing = true;
                        this.headerView.setState(2);
                        if (this.listViewListener != null) {
                            this.listViewListener.onRefresh(this);
                        }
                    }
                    resetHeader();
                    break;
                }
                break;
        }
        // Every event is passed on, so ordinary list scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before the first adapter is set, so the list wraps it together with
        // the adapter; later calls reuse it.
        if (!this.footerAdded) {
            this.footerAdded = true;
            addFooterView(this.footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Does not call super: this view stays the registered listener and forwards to the stored
        // one.
        this.scrollListener = listener;
    }

    /**
     * Enabling also clears any running load and makes the footer clickable through
     * FooterClickListener; disabling hides the footer's content but keeps it in the list.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnabled = enable;
        if (this.pullLoadEnabled) {
            this.loadingMore = false;
            this.footerView.showContent();
            this.footerView.setState(0);
            setFooterDividersEnabled(true);
            this.footerView.setOnClickListener(new FooterClickListener(this));
            return;
        }
        this.footerView.hideContent();
        this.footerView.setOnClickListener(null);
        setFooterDividersEnabled(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnabled = enable;
        if (this.pullRefreshEnabled) {
            this.headerContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the header content but keeps its layout space.
            this.headerContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void setRefreshTime(String time) {
        this.refreshTimeView.setText(time);
    }

    public void setXItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setXListViewListener(XListViewListener l) {
        this.listViewListener = l;
    }

    /**
     * Enables the report dialog on long press, which then takes precedence over the
     * ItemLongClickListener.
     */
    public void setmCanItemLongClick(boolean mCanItemLongClick) {
        this.canItemLongClick = mCanItemLongClick;
    }
}

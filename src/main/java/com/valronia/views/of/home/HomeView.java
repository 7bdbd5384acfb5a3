/*
 * Home page of the app: it finds its views, wires adapters and listeners, and fills three ranking
 * grids, a health content list, a banner carousel and three ad slots. findViews ends in initViews,
 * which builds the adapters over lists the page owns, fills the grids from homeCache.txt and only
 * then sends the ranking and content requests. Helper objects in this package are built with the
 * page itself, and what the page leaves package-private, such as bannerBean, adList, bindBanner
 * and updateLists, is open to them. Each onResume reloads banners and ads and refreshes the login
 * area. onClick and onItemClick route taps to other pages through ViewNavigator and count them
 * with MobclickAgent.
 */
package com.valronia.views.of.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valronia.AdActivity;
import com.valronia.R;
import com.valronia.bean.BangDanListBean;
import com.valronia.bean.BannerContentBean;
import com.valronia.bean.HomeAdBean;
import com.valronia.bean.HomeBangdanListBean;
import com.valronia.bean.HomeBannerBean;
import com.valronia.config.AppConfig;
import com.valronia.convenientbanner.ConvenientBanner;
import com.valronia.event.EmptyTypeFourteen;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.FileUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.RemoteUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.BottomNavBar;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.askandanswer.PublishTopicView;
import com.valronia.views.of.center.GetCashView;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.department.DepartmentSortView;
import com.valronia.views.of.department.SearchView;
import com.valronia.views.of.doctor.DoctorSortView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页
 */
public class HomeView extends BasePage implements AdapterView.OnItemClickListener,
        com.valronia.convenientbanner.c.b {

    private TextView balanceText;
    private ScrollView scrollView;
    private LinearLayout loginLayout;
    private TextView loginPrompt;
    /**
     * Read only by refreshLoginState. It defaults to false, and while it is false both the login
     * prompt and the account panel stay hidden.
     */
    boolean isActivityOn;
    ConvenientBanner banner; // 轮播广告视图
    private List<String> bannerImageUrls; // 轮播广告的图片地址
    /**
     * bindBanner and the position handler a both call getData() on it directly, so it must be set
     * before either of them runs.
     */
    HomeBannerBean bannerBean;
    private TextView moreBannerText;
    private TextView moreDepartmentText, moreDoctorText, moreDiseaseText;
    private ListView contentList;
    BannerContentAdapter contentAdapter;
    private RelativeLayout departmentSearchLayout, doctorSearchLayout;
    private TextView questionCountText, doctorCountText, departmentCountText;
    LinearLayout adLayout;
    ImageView adImage1;
    ImageView adImage2;
    ImageView adImage3;
    /**
     * openAd indexes it by ad slot 0, 1 or 2, so it needs an entry at each index a tapped slot
     * uses.
     */
    List<HomeAdBean.AdBean> adList;
    private RelativeLayout topicLayout,
            departmentRankLayout, doctorRankLayout;
    private GridView departmentGrid, diseaseGrid, doctorGrid;
    private TextView cashText, roleText, ruleText;
    /**
     * Created once in initViews and handed to the three adapters. updateLists clears and refills
     * these same objects rather than replacing them, then notifies the adapters.
     */
    private List<BangDanListBean.BangDanBean> departmentList, doctorList, diseaseList;
    List<BannerContentBean.DataBean> contentItems;
    private BangDanAdapter departmentAdapter, doctorAdapter, diseaseAdapter;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView friendsText;

    public HomeView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    // 弹出活动规则对话框
    private void showRuleDialog() {
        // The dialog_home_rule layout is set with zero spacing on every side and no buttons are
        // added, so the dialog shows only the layout's own content.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setInverseBackgroundForced(true);
        dialog.setView(View.inflate(context, R.layout.dialog_home_rule, null), 0, 0,
                0, 0);
        dialog.show();
    }

    private void initViews() {
        // Runs from findViews after the grids and the list are found, since setAdapter needs them
        // to be non-null.
        departmentList = new ArrayList<>();
        doctorList = new ArrayList<>();
        diseaseList = new ArrayList<>();
        departmentAdapter = new BangDanAdapter(this, context, departmentList, R.layout.home_rank_item);
        doctorAdapter = new BangDanAdapter(this, context, doctorList, R.layout.home_rank_item);
        diseaseAdapter = new BangDanAdapter(this, context, diseaseList, R.layout.home_rank_item);
        departmentGrid.setAdapter(departmentAdapter);
        doctorGrid.setAdapter(doctorAdapter);
        diseaseGrid.setAdapter(diseaseAdapter);
        contentItems = new ArrayList<>();
        contentAdapter = new BannerContentAdapter(this, context, contentItems, R.layout.home_content_item);
        contentList.setAdapter(contentAdapter);
        // The cache is read only after all adapters exist, because updateLists calls
        // notifyDataSetChanged on them; the network requests follow it.
        loadCache();
        loadIndex();
        loadHealthyContent();
    }

    private void loadBanners() {
        // Called on every onResume, unlike the ranking and content loads. One sender issues the
        // carousel banner request and the ad request with imgType=1, each with its own response
        // object built on this page.
        RequestSender sender = new RequestSender<>();
        sender.send(context, "healthy/healthyBanner.do", null, null, new HomeBannerResponse(this, context, 4200, false));
        sender.send(context, "guanggao/guanggao.do?imgType=1", null, null, new HomeAdResponse(this, context, 4900, false));
    }

    final void bindBanner() {// 加载轮播广告
        // Copies each banner's image URL into a fresh list in the order of bannerBean's data, the
        // same order the handler a indexes. So with three entries, the URL at index 1 comes from
        // data.get(1), the same entry that a(1) opens.
        List<HomeBannerBean.DataBean> data = bannerBean.getData();
        bannerImageUrls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            bannerImageUrls.add(data.get(i).getImgUrl());
        }
        banner.a(new HomeBannerHolderCreator(this), bannerImageUrls);
        banner.a(new int[] { R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected })
                .a(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .a(this);
    }

    /**
     * Only this request gets an offline handler: a HomeOfflineCallback built on the page, set on
     * the sender before the ranking request is sent.
     */
    private void loadIndex() {
        RequestSender sender = new RequestSender<>();
        sender.setOfflineHandler(new HomeOfflineCallback(this));
        sender.send(context, "index/index2.do", null, null,
                new HomeBangdanResponse(this, context, 3900, true));
    }

    /**
     * 首页健康内容
     */
    private void loadHealthyContent() {
        // Sent once per page build, from initViews, with a response object built on this page.
        RequestSender sender = new RequestSender<>();
        sender.send(context, "healthy/indexHealthyContent.do", null, null, new HomeBannerContentResponse(this, context, 4400, false));
    }

    private void loadCache() {
        // Only non-empty text that parses reaches updateLists. Unreadable JSON makes parseCache
        // return null, and the grids keep whatever they already hold.
        String cache = FileUtils.readTextFile("homeCache.txt");
        if (!StringUtils.isEmpty(cache)) {
            final HomeBangdanListBean bean = parseCache(cache);
            if (bean != null)
                updateLists(bean);
        }
    }

    /**
     * The third branch needs no extra test, because isActivityOn is false whenever the first two
     * fail. While the activity is on and nobody is logged in, the prompt is shown instead of the
     * account panel.
     */
    final void refreshLoginState() {
        if (isActivityOn && AppConfig.isLoggedIn) {
            showLoginInfo();
        } else if (isActivityOn && !AppConfig.isLoggedIn) {
            loginPrompt.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else if (!isActivityOn) {
            loginPrompt.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    // 显示登录了的个人账户基本信息
    private void showLoginInfo() {
        // Private and reached only from refreshLoginState, when isActivityOn and
        // AppConfig.isLoggedIn are both true. It swaps the prompt for the account panel before
        // filling the panel in.
        loginPrompt.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        // Login state and currentUser are separate values. A logged-in state with no user object
        // therefore still shows the default portrait, 未登录 and a zero balance.
        if (AppConfig.currentUser != null) {// 有用户
            Picasso.with(context)
                    .load(AppConfig.currentUser.getImagePath())
                    .placeholder(R.drawable.pic_default_user_portrait).into(avatarImage);
            nameText.setText(AppConfig.currentUser.getUsername());
            friendsText.setText("已邀请0个好友");
            // The balance text shows AppConfig.balance as it stands.
            balanceText.setText("余额: " + AppConfig.balance + "元");
        } else {
            Picasso.with(context).load(R.drawable.pic_default_user_portrait).into(avatarImage);
            nameText.setText("未登录");
            friendsText.setText("已邀请0个好友");
            balanceText.setText("余额: 0元");
        }
    }

    /**
     * Built fresh on each tap, so isHomeView follows AppConfig.isHospitalTab at that moment and
     * nothing carries over from an earlier search. The target page is DepartmentSortView.
     */
    private SearchManager createDepartmentSearch() {
        SearchManager search = new SearchManager();
        search.setSearchHint("可输入医院、科室、病种(不可输入医生姓名) ");
        search.setDatabaseType(String.valueOf(10003));
        search.setAutoMatchUrl("keshi/autoYiyuan.do");
        search.setTargetViewClazz(DepartmentSortView.class);
        search.setHomeView(AppConfig.isHospitalTab);
        return search;
    }

    /**
     * Same setup as createDepartmentSearch, but with the doctor hint, type and autocomplete path,
     * and DoctorSortView as the target.
     */
    private SearchManager createDoctorSearch() {
        SearchManager search = new SearchManager();
        search.setSearchHint("可输入医生姓名、医院、科室、病种");
        search.setDatabaseType(String.valueOf(10006));
        search.setAutoMatchUrl("doctor/autoYisheng.do");
        search.setTargetViewClazz(DoctorSortView.class);
        search.setHomeView(AppConfig.isHospitalTab);
        return search;
    }

    // --------------------------------缓存相关--------------------------------

    private HomeBangdanListBean parseCache(String cache) {
        // Expects the cache to be a JSON array of arrays, one inner array per ranking list. Each
        // inner array becomes one BangDanListBean in order, so bean.data.get(i) matches the i-th
        // inner array. A JSONException on any element turns the whole result into null.
        HomeBangdanListBean bangdanList;
        try {
            Gson gson = new Gson();
            JSONArray list = new JSONArray(cache);
            bangdanList = new HomeBangdanListBean();
            bangdanList.data = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                // Wraps the inner array under a data key so Gson can read it as a BangDanListBean;
                // for example, [] becomes {"data":[]}, giving a bean with an empty list.
                String json = "{\"data\":" + ((JSONArray) list.get(i)).toString() + "}";
                BangDanListBean bandan = gson.fromJson(json, new BangDanTypeToken(this).getType());
                bangdanList.data.add(bandan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bangdanList = null;
        }
        return bangdanList;
    }

    void updateLists(HomeBangdanListBean bean) {
        // Lists must come in the order departments, diseases, doctors. The clear, refill and
        // notify steps all hold the page's lock, so two calls, such as the cache load and a
        // network update, cannot interleave. With fewer than two lists the method throws before
        // notifying. With exactly two, the doctor step below fails, its exception is printed, and
        // all three adapters are still notified, with the doctor grid left empty.
        synchronized (this) {
            departmentList.clear();
            departmentList.addAll(bean.data.get(0).data);
            diseaseList.clear();
            diseaseList.addAll(bean.data.get(1).data);
            doctorList.clear();
            try {
                doctorList.addAll(bean.data.get(2).data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            departmentAdapter.notifyDataSetChanged();
            doctorAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
        }
    }

    private void openAd(int pos) {
        // pos is the ad slot index from onClick. The URL travels as the AdUrl extra to AdActivity,
        // which is started through the page's context.
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra("AdUrl", adList.get(pos).getAdvertisementURL());
        context.startActivity(intent);
    }

    // ---------------------------事件侦听器---------------------------

    // 轮播广告点击
    @Override
    public void a(int position) {

        // Looks up the entry at position in bannerBean's data. With a non-empty URL it stores the
        // URL and title, opens BannerInfomationView, reports a hot hit for the entry's healthy id
        // and logs a banner event. With an empty URL it does nothing.
        String url = bannerBean.getData().get(position).getUrl();
        String title = bannerBean.getData().get(position).getTitle();
        if (!StringUtils.isEmpty(url)) {
            // extras is the page's own bundle and is created here only if absent. BannerUrl and
            // Title therefore stay in it and travel with later navigations that pass extras, such
            // as onItemClick.
            if (extras == null)
                extras = new Bundle();
            LogUtils.logError(url);
            extras.putString("BannerUrl", url);
            extras.putString("Title", title);
            ViewNavigator.getInstance().navigateTo(BannerInfomationView.class,
                    extras, true, false);
            RemoteUtils.addHealthyHot(context, bannerBean.getData().get(position).getHealthyId());
            MobclickAgent.onEvent(context, "banner");
        }
    }

    /**
     * The page is the click listener for every button and layout and the item listener for the
     * three grids, so onClick and onItemClick dispatch by view id or by item fields. Only the
     * content list gets a separate HomeBannerItemClickListener.
     */
    @Override
    protected void initData() {
        adImage1.setOnClickListener(this);
        adImage2.setOnClickListener(this);
        adImage3.setOnClickListener(this);
        moreBannerText.setOnClickListener(this);
        departmentRankLayout.setOnClickListener(this);
        doctorRankLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        cashText.setOnClickListener(this);
        roleText.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        loginPrompt.setOnClickListener(this);
        departmentGrid.setOnItemClickListener(this);
        doctorGrid.setOnItemClickListener(this);
        diseaseGrid.setOnItemClickListener(this);
        moreDepartmentText.setOnClickListener(this);
        moreDoctorText.setOnClickListener(this);
        moreDiseaseText.setOnClickListener(this);
        departmentSearchLayout.setOnClickListener(this);
        doctorSearchLayout.setOnClickListener(this);
        contentList.setOnItemClickListener(new HomeBannerItemClickListener(this));
    }

    @Override
    public int getPageType() {
        return 10069;
    }

    /**
     * The unchecked cast to the caller's type lets findViews assign views without casts. A layout
     * view of the wrong class fails with ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) super.findView(id);
    }

    @Override
    public String getTitle2() {
        return "e患者说";
    }

    /**
     * Assigns every view field from home_view and ends in initViews, so the adapters and the first
     * loads start only once all views are bound.
     */
    @Override
    protected void findViews() {
        adLayout = findViewById(R.id.ad);
        adImage1 = findViewById(R.id.ad_image1);
        adImage2 = findViewById(R.id.ad_image2);
        adImage3 = findViewById(R.id.ad_image3);
        moreDepartmentText = findViewById(R.id.more_department);
        moreDoctorText = findViewById(R.id.more_doctor);
        moreDiseaseText = findViewById(R.id.more_disease);
        departmentGrid = findViewById(R.id.department_grid_layout);
        diseaseGrid = findViewById(R.id.disease_grid_layout);
        doctorGrid = findViewById(R.id.doctor_grid_layout);
        scrollView = findViewById(R.id.scroll_view);
        moreBannerText = findViewById(R.id.more_banner);
        topicLayout = findViewById(R.id.nearest_layout);
        departmentRankLayout = findViewById(R.id.department_rank_layout);
        doctorRankLayout = findViewById(R.id.doctor_rank_layout);
        cashText = findViewById(R.id.cash);
        roleText = findViewById(R.id.role);
        ruleText = findViewById(R.id.rule);
        avatarImage = findViewById(R.id.logo);
        nameText = findViewById(R.id.name);
        friendsText = findViewById(R.id.friends);
        balanceText = findViewById(R.id.balance);
        loginLayout = findViewById(R.id.login_layout);
        loginPrompt = findViewById(R.id.login_prompt);
        banner = findViewById(R.id.banner);
        contentList = findViewById(R.id.content_list);
        departmentSearchLayout = findViewById(R.id.department_search_layout);
        doctorSearchLayout = findViewById(R.id.doctor_search_layout);
        departmentCountText = findViewById(R.id.department_count);
        doctorCountText = findViewById(R.id.doctor_count);
        questionCountText = findViewById(R.id.question_count);
        departmentCountText.setText(StringUtils.applyColorSpan("可搜索超过3000家医院", "3000家", Color.parseColor("#fc6084")));
        doctorCountText.setText(StringUtils.applyColorSpan("可搜索超过30万名医生", "30万名", context.getResources().getColor(R.color.home_highlight)));
        questionCountText.setText(StringUtils.applyColorSpan("每天超过1000个问题", "1000", context.getResources().getColor(R.color.home_highlight)));
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_view;
    }

    /**
     * Runs on each return to the page. It reloads banners and ads, posts an EmptyTypeFourteen
     * event on the default EventBus, refreshes the login area for the current login state and
     * scrolls back to the top. Rankings and content are not reloaded here.
     */
    @Override
    public void onResume() {
        loadBanners();
        de.greenrobot.event.EventBus.getDefault().post(new EmptyTypeFourteen());
        banner.a(3000L);
        // Focus is requested in turn, so when every request succeeds, contentList is the view left
        // holding it.
        departmentGrid.requestFocus();
        doctorGrid.requestFocus();
        diseaseGrid.requestFocus();
        contentList.requestFocus();
        refreshLoginState();
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onPause() {
        banner.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // extras can still be null here if no banner or grid tap has created it.
        super.onBackPressed();
        LogUtils.logBundle(extras);
    }

    /**
     * Each tap first builds a new Bundle and an empty BangDanBean, whether or not the case uses
     * them. The three more_* cases pass that empty bean under BangDanBean, whereas grid taps in
     * onItemClick pass a real entry. The login cases pass the empty bundle.
     */
    @Override
    public void onClick(View v) {
        Bundle extra = new Bundle();
        BangDanListBean bandanList = new BangDanListBean();
        // BangDanBean is an inner class, so a BangDanListBean is created only to serve as its
        // enclosing instance.
        BangDanListBean.BangDanBean bandanBean = bandanList.new BangDanBean();
        switch (v.getId()) {
            case R.id.cash: // 去提现按钮
                ViewNavigator.getInstance().navigateTo(GetCashView.class, null,
                        true, false);
                break;
            case R.id.role: // 角色
                ViewNavigator.getInstance().navigateTo(RoleView.class, null,
                        true, false);
                break;
            case R.id.rule: // 规则
                showRuleDialog();
                break;
            // Ad slots 1 to 3 map to adList indexes 0 to 2.
            case R.id.ad_image1: // 广告1
                openAd(0);
                MobclickAgent.onEvent(context, "home_ad1");
                break;
            case R.id.ad_image2: // 广告2
                openAd(1);
                MobclickAgent.onEvent(context, "home_ad2");
                break;
            case R.id.ad_image3: // 广告3
                openAd(2);
                MobclickAgent.onEvent(context, "home_ad3");
                break;
            case R.id.more_department: // 科室更多
                extra.putSerializable("BangDanBean", bandanBean);
                ViewNavigator.getInstance().navigateTo(DepartmentSortView.class,
                        extra, true, false);
                MobclickAgent.onEvent(context, "keshigengduo");
                break;
            case R.id.more_doctor: // 医生更多
                extra.putSerializable("BangDanBean", bandanBean);
                ViewNavigator.getInstance().navigateTo(DoctorSortView.class,
                        extra, true, false);
                MobclickAgent.onEvent(context, "yishenggengduo");
                break;
            case R.id.more_disease: // 病种更多
                extra.putSerializable("BangDanBean", bandanBean);
                ViewNavigator.getInstance().navigateTo(DiseaseSortView.class,
                        extra, true, false);
                MobclickAgent.onEvent(context, "bingzhonggengduo");
                break;
            case R.id.department_search_layout: // 搜索层
                // Marked as coming from the home page before being serialized into the bundle that
                // SearchView receives.
                SearchManager dsm = createDepartmentSearch();
                dsm.setIsFromHomeView(true);
                extra.putSerializable("SearchManager", dsm);
                ViewNavigator.getInstance().navigateTo(SearchView.class, extra, true, false);
                MobclickAgent.onEvent(context, "dianpingkeshi");
                break;
            case R.id.doctor_search_layout: // 搜索层
                SearchManager ysm = createDoctorSearch();
                ysm.setIsFromHomeView(true);
                extra.putSerializable("SearchManager", ysm);
                ViewNavigator.getInstance().navigateTo(SearchView.class, extra, true, false);
                MobclickAgent.onEvent(context, "dianpingyisheng");
                break;
            case R.id.department_rank_layout: // 科室排行
                // The top bar tab is highlighted before navigating to the matching ranking page,
                // which gets no extras.
                TopBarController.getInstance().highlightTab(R.id.department);
                ViewNavigator.getInstance().navigateTo(DepartmentSortView.class, null, true, false);
                MobclickAgent.onEvent(context, "home_keshipaihang");
                break;
            case R.id.doctor_rank_layout: // 医生排行
                TopBarController.getInstance().highlightTab(R.id.doctor);
                ViewNavigator.getInstance().navigateTo(DoctorSortView.class, null, true, false);
                MobclickAgent.onEvent(context, "home_yishengpaihang");
                break;
            case R.id.more_banner: // 更多轮播广告
                ViewNavigator.getInstance().navigateTo(BannerListView.class, null, true, false);
                MobclickAgent.onEvent(context, "morebanner");
                break;
            case R.id.nearest_layout: // 免费提问
                // Tapping "free question" opens publishing only when logged in; otherwise it goes
                // to login.
                if (AppConfig.isLoggedIn) {
                    ViewNavigator.getInstance().navigateTo(PublishTopicView.class, null, true, false);
                    MobclickAgent.onEvent(context, "mianfeitiwen");
                } else {
                    ViewNavigator.getInstance().navigateTo(LoginView.class,
                            extra, true, false);
                }
                break;
            case R.id.login_prompt: // 登录按钮
                // A tap here while logged in does nothing.
                if (!AppConfig.isLoggedIn) {// 去登陆
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extra, true, false);
                }
                break;
            case R.id.login_layout: // 去登陆
                if (!AppConfig.isLoggedIn) {// 去登陆
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extra, true, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the three ranking grids. The tapped entry's kind is decided by which name field is
     * non-null, checked in the order disease, department, doctor. So an entry carrying a disease
     * name always opens DiseaseSortView, and an entry with none of the three is still put into
     * extras but opens nothing. Only disease taps also add a user tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BangDanListBean.BangDanBean bean = (BangDanListBean.BangDanBean) parent.getItemAtPosition(position);
        if (extras == null)
            extras = new Bundle();
        // Stored in the page's own extras, which persist, so the entry and any earlier banner keys
        // go along to the next page.
        extras.putSerializable("BangDanBean", bean);
        LogUtils.logBundle(extras);
        if (bean.diseaseName != null) {// 病种排行榜
            ViewNavigator.getInstance().navigateTo(DiseaseSortView.class, extras, true, false);
            RemoteUtils.addUserTag(context, bean.getDiseaseId());
            MobclickAgent.onEvent(context, "diseasebang");
        } else if (bean.departmentName != null) {// 科室排行榜
            ViewNavigator.getInstance().navigateTo(DepartmentSortView.class, extras, true, false);
            MobclickAgent.onEvent(context, "keshibang");
        } else if (bean.doctorName != null) {// 医生排行榜
            ViewNavigator.getInstance().navigateTo(DoctorSortView.class, extras, true, false);
            MobclickAgent.onEvent(context, "yishengbang");
        }
    }

    @Override
    public void onSaveState() {
        // Selects bottom tab index 1 whenever the page saves its state.
        BottomNavBar.getInstance().selectTab(1);
    }
}

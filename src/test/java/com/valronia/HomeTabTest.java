/*
 * Robolectric tests of the home tab and the pages it opens, run against a stub server. The
 * server's store seeds the data the screens load and also records what the app writes back, such
 * as read counts, point grants and user tags. Each test signs in with a phone number, acts on
 * views by id, then waits for the screen or the store to reach the expected state. Tests that add
 * rows or change store data undo it in finally blocks, so later tests see the seed again.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.valronia.adapter.TreeNode2;
import com.valronia.bean.BangDanListBean;
import com.valronia.layout.view.XListView;
import com.valronia.storage.SearchHistoryDao;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.department.DepartmentSortView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.valronia.views.of.department.SearchView;
import com.valronia.views.of.doctor.DoctorSortView;
import com.valronia.views.of.home.BannerInfomationView;
import com.valronia.views.of.home.BannerListView;
import com.valronia.views.of.home.DiseaseSortView;
import com.valronia.views.of.home.HomeView;
import com.valronia.views.of.home.RoleView;
import com.valronia.views.of.home.SearchManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

public class HomeTabTest extends AppTest {

    /**
     * Casts the view found by id, so a different widget type behind that id fails here with a
     * ClassCastException.
     */
    private static GridView grid(int id) {
        return (GridView) view(id);
    }

    /**
     * Waits until the department, disease and doctor grids each hold at least one item, so later
     * taps on position 0 have an item to hit.
     */
    private static void waitForRankings() throws InterruptedException {
        waitFor("the three ranking grids", () -> grid(R.id.department_grid_layout).getCount() > 0
                && grid(R.id.disease_grid_layout).getCount() > 0 && grid(R.id.doctor_grid_layout).getCount() > 0);
    }

    private static void tapItem(AbsListView list, int position) {
        // When no child is laid out yet, the click passes a null view, and the position doubles as
        // the row id. Idling the main looper afterwards runs what the click posted, so the page
        // switch is done before the caller asserts.
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(0) : null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of that id in a dialog on show, or null. */
    private static View inShownDialog(int id) {
        // Dialogs that have been dismissed are skipped, and the first showing dialog whose window
        // holds the id wins.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(dialog -> (View) dialog.getWindow().findViewById(id)).filter(Objects::nonNull)
                .findFirst().orElse(null);
    }

    private static JsonObject user(String phone) {
        // A linear scan over the store's users by their phone field. Callers use the result
        // directly, so the phone must already belong to a user in the store, or null comes back.
        for (JsonObject user : server.store().list("users")) {
            if (phone.equals(Store.str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void theHomePageShowsTheRankingsAndTheHealthList() throws Exception {
        startSignedIn("13940000001");
        waitForRankings();
        ListView articles = (ListView) view(R.id.content_list);
        waitFor("the health list", () -> articles.getCount() > 0);
        // departments per type: 心内科 2, 内分泌科 2, 消化内科 1, 骨科 1; 高血压 is treated by most departments
        assertEquals(4, grid(R.id.department_grid_layout).getCount());
        // Only the top of the ranking is checked: the first disease cell must be the one the seed
        // comment names.
        assertEquals("高血压", ((BangDanListBean.BangDanBean) grid(R.id.disease_grid_layout).getItemAtPosition(0)).getBangdan());
        // Compared against the live size of the store's articles, so adding seed articles needs no
        // change here.
        assertEquals(server.store().list("articles").size(), articles.getCount());
    }

    @Test
    public void aRankingItemOpensItsRankingPage() throws Exception {
        startSignedIn("13940000002");
        waitForRankings();
        // Opens the first disease cell, the 高血压 checked in the first test.
        tapItem(grid(R.id.disease_grid_layout), 0);
        assertTrue(page() instanceof DiseaseSortView);
        XListView list = (XListView) view(R.id.listview);
        // 高血压: one outpatient and one inpatient evaluation in the seed
        pass(600); // the page loads 500 ms after it opens
        waitFor("the disease's evaluations", () -> rows(list) == 2);
        // Opening a disease ranking must also store the disease's id in the user's tags on the
        // server; the check looks for the quoted "1" in the array's JSON text.
        waitFor("the user's tag", () -> user("13940000002").has("tags")
                && user("13940000002").getAsJsonArray("tags").toString().contains("\"1\""));

        // goBack must report that a page was popped before the next grid is tapped, since the
        // grids belong to the page being returned to.
        assertTrue(ViewNavigator.getInstance().goBack(null));
        tapItem(grid(R.id.department_grid_layout), 0);
        assertTrue(page() instanceof DepartmentSortView);
        assertTrue(ViewNavigator.getInstance().goBack(null));
        tapItem(grid(R.id.doctor_grid_layout), 0);
        assertTrue(page() instanceof DoctorSortView);
    }

    @Test
    public void theRankLayoutsChooseTheHospitalTabsPage() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000011");
        // Once a ranking is opened from home, the hospital tab must show that same ranking page;
        // this is checked for doctors, then for departments, with the home tab clicked in between.
        click(R.id.doctor_rank_layout);
        assertTrue(page() instanceof DoctorSortView);
        home.get().findViewById(R.id.tab_home).performClick();
        home.get().findViewById(R.id.tab_hospital).performClick();
        assertTrue(page() instanceof DoctorSortView);
        home.get().findViewById(R.id.tab_home).performClick();
        click(R.id.department_rank_layout);
        assertTrue(page() instanceof DepartmentSortView);
        home.get().findViewById(R.id.tab_home).performClick();
        home.get().findViewById(R.id.tab_hospital).performClick();
        assertTrue(page() instanceof DepartmentSortView);
    }

    @Test
    public void aHealthArticleOpensItsPageCountsTheReadAndGrantsPoints() throws Exception {
        startSignedIn("13940000003");
        click(R.id.more_banner);
        assertTrue(page() instanceof BannerListView);
        ViewPager pager = (ViewPager) view(R.id.viewPager);
        // The expected tab count follows the store's health categories, so it tracks the seed.
        waitFor("the category tabs", () -> pager.getAdapter().getCount() == server.store().list("healthCategories").size());
        assertEquals("养生", pager.getAdapter().getPageTitle(0));
        // The pager's first child is the first category's list itself.
        XListView list = (XListView) pager.getChildAt(0);
        // category 养生 has articles 2 (newest) and 1
        waitFor("the category's articles", () -> rows(list) == 2);

        // The wait below re-reads this same object, so it relies on the server updating the stored
        // article in place when counting the read.
        JsonObject article = server.store().find("articles", "2");
        int hot = article.get("hot").getAsInt();
        // Position 1 rather than 0 because the XListView's header takes position 0; row 1 is the
        // newest article, 2, which matches the healthyId checked below.
        tapItem(list, 1);
        assertTrue(page() instanceof BannerInfomationView);
        waitFor("the read to be counted", () -> article.get("hot").getAsInt() == hot + 1);
        WebView web = (WebView) view(R.id.html_info);
        waitFor("the article's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/article.html?healthyId=2"));

        // the web engine reports the page finished; 2 s later the page asks for its red packet
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // 2100 ms covers the 2 s delay with a margin.
        pass(2100);
        waitFor("the points dialog", () -> inShownDialog(2131362488) != null);
        assertEquals("获得5积分", ((TextView) inShownDialog(2131362488)).getText().toString());
        String userId = Store.str(user("13940000003"), "id");
        // The grant must appear as an accounts row for this user with fee "5", the same points the
        // dialog announces.
        assertTrue(server.store().list("accounts").stream().anyMatch(row ->
                userId.equals(Store.str(row, "userId")) && "5".equals(Store.str(row, "fee"))));
    }

    @Test
    public void aBannerArticleIsSharedAndOnlyACompletedShareGrantsPoints() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000008");
        // The banner widget holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        // The starting index is captured first, so the check holds whatever page the banner starts
        // on.
        int shown = banner.getCurrentItem();
        pass(3000);
        assertEquals("the banner turns by itself", shown + 1, banner.getCurrentItem());

        JsonObject first = server.store().find("articles", "1");
        JsonObject third = server.store().find("articles", "3");
        // Either article 1 or article 3 may back the banner page that is tapped, so the read is
        // checked on their sum: exactly one of them must gain one.
        int reads = first.get("hot").getAsInt() + third.get("hot").getAsInt();
        banner.getChildAt(0).performClick();
        assertTrue(page() instanceof BannerInfomationView);
        waitFor("the read to be counted", () -> first.get("hot").getAsInt() + third.get("hot").getAsInt() == reads + 1);
        String userId = Store.str(user("13940000008"), "id");

        TextView share = home.get().findViewById(R.id.top_bar_action);
        // The share action stays hidden until the page hands over its share data through the
        // bridge.
        assertEquals(View.GONE, share.getVisibility());
        loadAsTheEngine((WebView) view(R.id.html_info));
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("分享", share.getText().toString());
        share.performClick();
        pass(500);
        // This first share is not completed, so no share grant may exist yet; the last share only
        // shows that the share sheet was built with the article's share address.
        assertEquals(0, shareGrants(userId));
        assertNotNull(OnekeyShare.getLastShare());
        assertTrue(OnekeyShare.getLastShare().getUrl().endsWith("/healthy/index2.html?healthyId=1"));

        // completeNextShare makes the following share report success, and only that share may add
        // a grant.
        OnekeyShare.completeNextShare();
        share.performClick();
        waitFor("the share's points", () -> shareGrants(userId) == 1);
        waitFor("the points dialog", () -> inShownDialog(2131362488) != null);
        assertEquals("获得5积分", ((TextView) inShownDialog(2131362488)).getText().toString());
    }

    /** What a browser engine does with the page: runs its demo.share(...) call, then finishes loading. */
    private static void loadAsTheEngine(WebView web) throws Exception {
        // The shadow WebView runs no JavaScript, so the page is fetched from its own address and
        // its demo.share(...) call is replayed by hand.
        waitFor("the page's address", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures everything between the parentheses of the first call. Wrapping it in brackets
        // turns the JavaScript arguments into a JSON array, so demo.share("t","d","u") becomes
        // ["t","d","u"], three strings.
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("demo\\.share\\((.*)\\);").matcher(html);
        // The page's HTML is the failure message, so a page without the call shows what it holds.
        assertTrue(html, call.find());
        com.google.gson.JsonArray args = com.google.gson.JsonParser.parseString("[" + call.group(1) + "]").getAsJsonArray();
        Object bridge = shadowOf(web).getJavascriptInterface("demo");
        // The bridge is found under the name "demo", and its three-String share method is looked
        // up by reflection. setAccessible lets the call through even if the bridge class is not
        // public.
        java.lang.reflect.Method share = bridge.getClass().getMethod("share", String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(bridge, args.get(0).getAsString(), args.get(1).getAsString(), args.get(2).getAsString());
        // The finish callback follows the share call, in the order a browser would run them.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static long shareGrants(String userId) {
        // Counts only this user's rows whose description is the share reward, so grants with other
        // descriptions are not counted.
        return server.store().list("accounts").stream()
                .filter(row -> userId.equals(Store.str(row, "userId")) && "分享红包".equals(Store.str(row, "accountDes"))).count();
    }

    @Test
    public void anAdOpensItsPageInAdActivity() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000004");
        waitFor("the ads", () -> view(R.id.ad).getVisibility() == View.VISIBLE);
        click(R.id.ad_image2);
        // getNextStartedActivity pops the intent Robolectric recorded but does not start the
        // activity, so AdActivity is built by hand from that intent.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("AdUrl").endsWith("?adId=2"));
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        WebView web = ad.findViewById(2131361798);
        assertEquals(intent.getStringExtra("AdUrl"), shadowOf(web).getLastLoadedUrl());
        // a link followed inside the page; Back returns to the ad's page, then leaves
        String link = intent.getStringExtra("AdUrl") + "&more=1";
        // The shadow keeps no navigation history of its own, so entries are pushed to stand for
        // the pages the engine would have visited.
        shadowOf(web).pushEntryToHistory(intent.getStringExtra("AdUrl")); // the engine's history
        // The client must load a followed link in the same WebView, so the link becomes the last
        // loaded address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(link);
        // With two history entries, the first Back goes back inside the page and keeps the
        // activity. The shadow's goBack then leaves one entry, so the second Back finishes the
        // activity.
        pressBack(ad);
        assertFalse(ad.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        pressBack(ad);
        assertTrue(ad.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Sends both halves of the key press, so Back is seen whether the activity acts on key
        // down or key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theDiseaseRankingListsEvaluationsByTheChosenDiseaseAndArea() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000005");
        click(R.id.more_disease);
        assertTrue(page() instanceof DiseaseSortView);
        // Narrows the ranking to 胃炎 through the filter panel, whose entries load from the server.
        chooseFilter("胃炎");
        XListView list = (XListView) view(R.id.listview);
        waitFor("the evaluations of 胃炎", () -> rows(list) == 1);

        // 胃炎 was evaluated in 广州 only
        home.get().findViewById(R.id.top_province_layout).performClick();
        // 北京 has no 胃炎 evaluation, so the empty layout and its message show instead of rows.
        chooseFilter("北京");
        waitFor("the empty message", () -> view(R.id.empty_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) view(R.id.empty_text)).getText().toString());
        home.get().findViewById(R.id.top_province_layout).performClick();
        chooseFilter("广东");
        waitFor("the evaluations of 胃炎 in 广东", () -> rows(list) == 1);

        // Tapping at the header count picks the first data row, however many headers the XListView
        // adds.
        tapItem(list, list.getHeaderViewsCount());
        assertTrue(page() instanceof ReplyOfDepartmentEvapution);
        assertNotNull(page().extras.getSerializable("evaBean"));
    }

    @Test
    public void theDiseaseRankingLoadsMoreUntilItsLastPage() throws Exception {
        List<JsonObject> added = new ArrayList<>();
        // Eleven evaluations is one more than a page of ten. Since the second page ends at 11, the
        // seed holds no other evaluations for this filter, and a further load must add nothing.
        for (int i = 0; i < 11; i++) {
            // The rows get distinct creation days, from the 10th to the 20th of the month.
            added.add(StubServer.obj("id", "e" + i, "pjType", "1", "departmentId", "4", "diseaseId", "5", "userId", "904",
                    "nickName", "骨折" + i, "createTime", "2015-02-" + (10 + i) + " 08:00:00", "zhenFeeling", "8"));
        }
        server.store().list("evaluations").addAll(added);
        try {
            startSignedIn("13940000013");
            click(R.id.more_disease);
            chooseFilter("骨折");
            XListView list = (XListView) view(R.id.listview);
            waitFor("the first page", () -> rows(list) == 10);
            // Clicking the footer asks for the next page.
            list.getmFooterView().performClick();
            waitFor("the second page", () -> rows(list) == 11);
            // A load after the last page must leave the count at 11; pass gives any reply time to
            // arrive before the check.
            list.getmFooterView().performClick();
            pass(500);
            assertEquals(11, rows(list));
        } finally {
            // Removing the added objects gives the shared store back its seed for later tests.
            server.store().list("evaluations").removeAll(added);
        }
    }

    /** Taps the entry of that name in the filter panel once it has loaded. */
    private static void chooseFilter(String name) throws InterruptedException {
        ListView panel = (ListView) view(R.id.sort_listview);
        // A one-element array lets the lambda record the position it finds, since a lambda cannot
        // assign a captured local.
        int[] position = {-1};
        waitFor("the filter entry " + name, () -> {
            // The whole panel is scanned on each poll; if the name appears twice, the last match
            // wins.
            for (int i = 0; i < panel.getCount(); i++) {
                Object node = panel.getItemAtPosition(i);
                // Only TreeNode2 items are matched, so headers or other items in the panel are
                // skipped.
                if (node instanceof TreeNode2 && name.equals(((TreeNode2) node).getName())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        tapItem(panel, position[0]);
    }

    @Test
    public void aSearchFromTheHomePageOpensTheRankingWithItsKeyAndKeepsHistory() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000009");
        click(R.id.department_search_layout);
        assertTrue(page() instanceof SearchView);
        LinearLayout hotWords = (LinearLayout) view(R.id.containerLayout);
        waitFor("the hot words", () -> hotWords.getChildCount() > 0);
        // The first child of the first hot-word row is the top hot word.
        assertEquals("心内科", ((TextView) ((ViewGroup) hotWords.getChildAt(0)).getChildAt(0)).getText().toString());

        // Typing into the top bar's search input starts the suggestion lookup, and "人民" must match
        // two entries.
        TopBarController.getInstance().getSearchInput().setText("人民");
        ListView suggestions = (ListView) view(R.id.search_result_id);
        waitFor("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.getCount() == 2);
        tapItem(suggestions, 0);
        assertTrue(page() instanceof DepartmentSortView);
        // The tapped suggestion's full name reaches the ranking page as the search key in the
        // page's extras.
        assertEquals("北京市第一人民医院", ((SearchManager) page().extras.getSerializable("SearchManager")).getSearchKey());

        home.get().findViewById(R.id.tab_home).performClick();
        click(R.id.department_search_layout);
        ((ViewGroup) ((ViewGroup) view(R.id.containerLayout)).getChildAt(0)).getChildAt(1).performClick(); // 骨科
        assertEquals("骨科", ((SearchManager) page().extras.getSerializable("SearchManager")).getSearchKey());
        home.get().findViewById(R.id.tab_home).performClick();
        click(R.id.department_search_layout);
        ListView history = (ListView) view(R.id.search_history_id);
        // Both searches, the typed one and the hot word, are kept, so the history shows two
        // entries, the same count the DAO returns.
        assertEquals(2, history.getCount());
        SearchHistoryDao dao = new SearchHistoryDao(home.get());
        assertEquals(2, dao.querySearchHistory("10003", "0", "50").size());

        // delete one, then clear all
        history.measure(0, 0);
        history.layout(0, 0, 720, 1000);
        history.getChildAt(0).findViewById(R.id.btn_delete_history).performClick();
        assertEquals(1, history.getCount());
        assertEquals(1, dao.querySearchHistory("10003", "0", "50").size());
        // Clearing asks for confirmation; the shown dialog's positive button confirms it, after
        // which both the list and the stored history must be empty.
        click(R.id.clear_history_button_id);
        inShownDialog(R.id.positiveButton).performClick();
        assertEquals(0, history.getCount());
        assertEquals(0, dao.querySearchHistory("10003", "0", "50").size());
    }

    @Test
    public void theCampaignPanelOpensTheRolesAndTheRules() throws Exception {
        // Switches the setting on for this test only; the finally block sets it back to "0".
        server.store().setSetting("activity", "1");
        try {
            startSignedIn("13940000010");
            waitFor("the campaign panel", () -> view(R.id.login_layout).getVisibility() == View.VISIBLE);
            assertEquals("13940000010", ((TextView) view(R.id.name)).getText().toString());
            // The panel shows the signed-in number and a zero balance.
            assertEquals("余额: 0元", ((TextView) view(R.id.balance)).getText().toString());
            click(R.id.role);
            assertTrue(page() instanceof RoleView);
            assertTrue(ViewNavigator.getInstance().goBack(null));
            click(R.id.rule);
            // The rule control opens a dialog rather than a page.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.store().setSetting("activity", "0");
        }
    }

    @Test
    public void theHealthKnowledgePageOfflineShowsTheMessageAndRetries() throws Exception {
        ActivityController<HomeActivity> home = startSignedIn("13940000012");
        ConnectivityManager connectivity = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the retry, and setting null makes
        // the app see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.more_banner);
        waitFor("the offline message", () -> view(R.id.include_error_layout).getVisibility() == View.VISIBLE);
        assertEquals("网络未连接...", ((TextView) view(R.id.include_error_text)).getText().toString());
        // The offline message appears both in the error layout and as a toast.
        assertTrue(ShadowToast.showedToast("网络未连接..."));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, the error layout's button retries; the page must then load its
        // three category tabs and hide the error layout.
        click(R.id.include_error_button);
        ViewPager pager = (ViewPager) view(R.id.viewPager);
        waitFor("the category tabs", () -> pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, view(R.id.include_error_layout).getVisibility());
    }

    @Test
    public void theRankingCacheStaysWhenTheServerHasNothingToRank() throws Exception {
        startSignedIn("13940000006");
        waitForRankings();
        // The rankings are written to homeCache.txt on external storage once loaded, and its text
        // is captured before the server's rankings are emptied.
        File cache = new File(Environment.getExternalStorageDirectory(), "homeCache.txt");
        waitFor("the rankings' cache", cache::exists);
        String cached = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        // Copies are taken because clear() empties the store's own lists, which the finally block
        // refills.
        List<JsonObject> departments = new ArrayList<>(server.store().list("departments"));
        List<JsonObject> doctors = new ArrayList<>(server.store().list("doctors"));
        server.store().list("departments").clear();
        server.store().list("doctors").clear();
        try {
            // A fresh start makes the home page request its rankings again and get no departments
            // or doctors back.
            startApp();
            assertTrue(page() instanceof HomeView);
            // A filled health list shows the home page's requests have answered; pass then leaves
            // time for the ranking replies.
            waitFor("the home page's requests", () -> ((ListView) view(R.id.content_list)).getCount() > 0);
            pass(500);
            assertEquals(4, grid(R.id.department_grid_layout).getCount());
            // With nothing to rank, the grid keeps its four cells and the cache file keeps its
            // exact earlier text.
            assertEquals(cached, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.store().list("departments").addAll(departments);
            server.store().list("doctors").addAll(doctors);
        }
    }

    @Test
    public void aCategoryLoadsMoreArticlesUntilItsLastPage() throws Exception {
        List<JsonObject> added = new ArrayList<>();
        // Eleven articles join category 1's two seed articles, 13 in all: a first page of ten and
        // a second of three.
        for (int i = 0; i < 11; i++) {
            added.add(StubServer.obj("id", "p" + i, "categoryId", "1", "title", "养生" + i, "page", "article.html",
                    "img", "placeholder.png", "createTime", "2015-01-" + (10 + i) + " 08:00:00", "hot", 0));
        }
        server.store().list("articles").addAll(added);
        try {
            startSignedIn("13940000007");
            click(R.id.more_banner);
            ViewPager pager = (ViewPager) view(R.id.viewPager);
            waitFor("the category tabs", () -> pager.getAdapter().getCount() == 3);
            // the first category's list: 13 articles, ten a page
            XListView list = (XListView) pager.getChildAt(0);
            waitFor("the first page", () -> rows(list) == 10);
            XListView second = (XListView) pager.getChildAt(1);
            waitFor("the second category's page", () -> rows(second) == 1);
            // pull the second list to refresh it, then load more on the first
            second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            second.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
            second.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
            second.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 600, 0));
            pass(500);
            list.getmFooterView().performClick();
            // The second page adds the remaining three articles to the first list.
            waitFor("the second page", () -> rows(list) == 13);
            list.getmFooterView().performClick();
            pass(500);
            // A load after the last page must add nothing.
            assertEquals(13, rows(list));
        } finally {
            server.store().list("articles").removeAll(added);
        }
    }

    private static int rows(XListView list) {
        // Counts data rows only: the adapter's count less the header and footer views. For
        // example, a page of ten with one header and one footer gives 12 − 1 − 1 = 10; before any
        // adapter is set, the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}

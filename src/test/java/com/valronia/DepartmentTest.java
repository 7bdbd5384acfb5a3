/*
 * Drives the app's hospital tab in a simulated Android runtime against a stub server. It covers
 * the department ranking with its search and filters, the department and hospital pages,
 * evaluations and their threaded replies, paid flags, and requests to add a department. Every test
 * signs in with a phone number no other test uses and opens the tab through hospitalTab. It then
 * taps views or list items, waits for a condition on the current page, and asserts on views or on
 * the rows the stub server's store holds. Several tests seed store lists before or during loading,
 * so seeding must happen before the page that reads it opens. The list helpers subtract header and
 * footer views, so their positions count data rows only.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import android.widget.TextView;

import com.valronia.adapter.TreeNode;
import com.valronia.config.AppConfig;
import com.valronia.adapter.TreeNode2;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.department.bean.EvaReplyListBean.EvaReplyBean;
import com.valronia.department.bean.FlagWallListBean.FlagInWall;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.center.MyAttentionView;
import com.valronia.views.of.department.AddDepartmentView;
import com.valronia.layout.view.XListView;

import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
import com.valronia.views.of.department.CheckProjectView;
import com.valronia.views.of.department.DepartmentEvaluationView;
import com.valronia.views.of.department.DepartmentIntroduceView;
import com.valronia.views.of.department.FlagWallView;
import com.valronia.views.of.department.MakeFlagView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.valronia.views.of.department.SendMakedFlagView;
import com.valronia.views.of.department.SelectedFlagView;
import com.valronia.views.of.department.SendFlagView;
import com.valronia.views.of.department.SearchView;
import com.valronia.views.of.department.SelectDiseaseView;
import com.valronia.views.of.department.SymptomDesView;
import com.valronia.views.of.department.HospitalIntroduceView;
import com.valronia.views.of.department.HospitalMap;
import com.valronia.views.of.department.SelectDoctorView;
import com.valronia.views.of.doctor.DoctorIntroduceView;
import com.valronia.views.of.department.DepartmentSortView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Each test reaches its pages through the shared helpers below, and each signs in with a different
 * phone number.
 */
public class DepartmentTest extends AppTest {

    /**
     * Signs in with the given phone and taps the hospital tab. It returns only once the current
     * page is the department ranking, so every caller starts from that page.
     */
    private static HomeActivity hospitalTab(String phone) throws InterruptedException {
        HomeActivity home = startSignedIn(phone).get();
        home.findViewById(R.id.tab_hospital).performClick();
        waitFor("the department ranking", () -> page() instanceof DepartmentSortView);
        return home;
    }

    /**
     * The ranking's list view, looked up again on each call rather than kept, so each call
     * reflects what is currently shown.
     */
    private static ListView rankingList() {
        return (ListView) view(R.id.lv_department);
    }

    /**
     * Maps a data-row index to an adapter position by adding the header count. With one header,
     * row(0) reads adapter item 1.
     */
    private static DepartmentSortBean row(int position) {
        ListView list = rankingList();
        return (DepartmentSortBean) list.getItemAtPosition(position + list.getHeaderViewsCount());
    }

    /**
     * Counts data rows only: the adapter count minus headers and footers. An adapter holding 8
     * items, one header and one footer, yields 6.
     */
    private static int rows() {
        ListView list = rankingList();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aSearchKeyNarrowsTheRanking() throws Exception {
        // Searching for a city key goes back to the ranking with only the matching departments and
        // shows the key in the top bar.
        HomeActivity home = hospitalTab("13900060013");
        // The unfiltered ranking must show its six rows before searching, so the narrowed count of
        // 2 can't be the first load.
        waitFor("the ranking rows", () -> rows() == 6);
        home.findViewById(R.id.top_bar_search).performClick();
        waitFor("the search page", () -> page() instanceof SearchView);
        ((TextView) home.findViewById(R.id.top_search_input)).setText("广州");
        home.findViewById(R.id.search_btn).performClick();
        waitFor("the ranking again", () -> page() instanceof DepartmentSortView);
        pass(100);
        // Both the count and the second row's hospital are checked, since an older, unnarrowed
        // list could briefly match one of them.
        waitFor("the two Guangzhou departments", () -> rows() == 2 && "广州市中心医院".equals(row(1).hospitalName));
        assertEquals("广州", ((TextView) home.findViewById(R.id.top_search_key)).getText().toString());
    }

    /** Opens a filter tab and picks the entry of that name, as a user taps it. */
    private static void filter(int tab, String name) throws InterruptedException {
        // Tapping the tab opens its options list, which loads by itself; the wait repeats the name
        // lookup until the entry is present.
        click(tab);
        ListView options = (ListView) view(R.id.department_listview);
        waitFor("the options of the filter", () -> position(options, name) >= 0);
        int position = position(options, name);
        // The first child is passed as the clicked view; only the position and id decide which
        // entry is picked.
        options.performItemClick(options.getChildAt(0), position, position);
        // Idling the main looper runs the work the item click posted before the caller checks the
        // ranking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the adapter index of the first TreeNode2 entry whose name matches, or -1. It returns
     * -1 when there is no adapter yet or the adapter holds no such entry.
     */
    private static int position(ListView options, String name) {
        for (int i = 0; options.getAdapter() != null && i < options.getAdapter().getCount(); i++) {
            Object item = options.getAdapter().getItem(i);
            if (item instanceof TreeNode2 && name.equals(((TreeNode2) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the unfiltered ranking's first row and then chains filters. Each filter narrows the
     * result of the ones before it, until an empty result offers the add-department entry.
     */
    @Test
    public void theRankingListsDepartmentsByScoreAndFilters() throws Exception {
        // The first row here is the top-scored department; its score and user count are asserted
        // as strings, as the bean holds them.
        hospitalTab("13900060001");
        waitFor("the ranking rows", () -> rows() == 6);
        assertEquals("北京市第一人民医院", row(0).hospitalName);
        assertEquals("心内科", row(0).departmentTypeName);
        assertEquals("9.0", row(0).totalFeeling);
        assertEquals("1", row(0).totalUserAmount);

        // Cardiology alone leaves two rows, and the department tab's label takes the chosen name.
        filter(R.id.tab_department_department, "心内科");
        waitFor("the cardiology departments", () -> rows() == 2);
        assertEquals("心内科", ((TextView) view(R.id.tv_department_department)).getText().toString());
        // Adding the region filter on top of cardiology keeps only the one department in that
        // province.
        filter(R.id.tab_department_area, "江苏");
        waitFor("the cardiology department in Jiangsu", () -> rows() == 1 && "南京市第一医院".equals(row(0).hospitalName));
        // Switching the department filter to orthopaedics while the region filter stays leaves no
        // rows, so the add-department entry is shown instead.
        filter(R.id.tab_department_department, "骨科");
        waitFor("an empty ranking with the add-department entry", () -> rows() == 0
                && view(R.id.lv_add_department).isShown());
        click(R.id.lv_add_department);
        waitFor("the add-department page", () -> page() instanceof AddDepartmentView);
    }

    /**
     * Looks the id up from the current page's root view, so it also finds views inside the page's
     * tabs. The cast to T is unchecked: a wrong type fails only at the caller's assignment.
     */
    private static <T> T pagerList(int id) {
        return (T) page().getRootView().findViewById(id);
    }

    /**
     * Reads a text view's current text; it fails with a ClassCastException if the id is not a
     * TextView.
     */
    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens the department page from the ranking row of that hospital (its first department, or the one named). */
    private static void openDepartment(String hospital, String... department) throws InterruptedException {
        // Scans data rows in order and clicks the first one whose hospital matches and, if a
        // department name is given, whose department type matches too. If none matches, no click
        // happens and the wait for the department page fails.
        waitFor("the ranking rows", () -> rows() > 0);
        for (int i = 0; i < rows(); i++) {
            if (hospital.equals(row(i).hospitalName)
                    && (department.length == 0 || department[0].equals(row(i).departmentTypeName))) {
                // The header count is added back because performItemClick takes adapter positions,
                // while row(i) takes data-row indexes.
                int position = i + rankingList().getHeaderViewsCount();
                rankingList().performItemClick(rankingList().getChildAt(0), position, position);
                break;
            }
        }
        waitFor("the department page", () -> page() instanceof DepartmentIntroduceView);
        pass(500); // its first loads are deferred
    }

    /**
     * The seed department's score 8 and this added evaluation's 6 average to the 7.0 the detail
     * shows. Sorting by usefulness then puts the older, added evaluation first.
     */
    @Test
    public void theDepartmentPageShowsDetailFollowsAndSortsItsEvaluations() throws Exception {
        // An older, lower but more useful evaluation of the gastroenterology department (seed: 8 points, newer).
        server.store().list("evaluations").add(StubServer.obj("id", "9001", "pjType", "1", "departmentId", "3",
                "diseaseId", "4", "userName", "13700000009", "createTime", "2016-01-01 08:00:00", "zhenFeeling", "6",
                "zhenDescription", "排队时间很长，医生还算认真。", "useful", 5));
        // The store row is added before signing in, so the department page's first load already
        // contains it.
        hospitalTab("13900060002");
        openDepartment("广州市中心医院", "消化内科");
        waitFor("the detail", () -> "广州市中心医院".equals(text(R.id.tv_top_hospital))
                && "7.0分".equals(text(R.id.tv_score_count)) && text(R.id.tv_top_title).startsWith("简介:"));
        assertEquals("消化内科", text(R.id.tv_top_department));
        waitFor("the follow state", () -> "关注".equals(text(R.id.tv_follow_count)) && "0人".equals(text(R.id.tv_feeling_count)));

        // The evaluation list's first data row is read at position 1, and the checks subtract 2
        // from its count: one item before and one after the rows.
        XListView all = pagerList(R.id.evaluation_list);
        waitFor("both evaluations, newest first", () -> all.getAdapter().getCount() - 2 == 2
                && "2条".equals(text(R.id.tv_user_count)));
        // The newest first ordering puts the seed evaluation, with id 3, ahead of the older added
        // one.
        assertEquals("3", ((DepartmentEvaluationBean) all.getItemAtPosition(1)).getEvaluationId());

        // Following flips the label, raises the follower count from 0 to 1, and stores an
        // attention row of type 2 for department 3.
        click(R.id.layout_follow);
        waitFor("the follow", () -> "已关注".equals(text(R.id.tv_follow_count)) && "1人".equals(text(R.id.tv_feeling_count)));
        assertTrue(server.store().list("attentions").stream().anyMatch(row -> "2".equals(Store.str(row, "type"))
                && "3".equals(Store.str(row, "departmentId"))));

        // The page's root context is the activity, which owns the bottom tabs used to switch to
        // the user's follows.
        HomeActivity home = (HomeActivity) page().getRootView().getContext();
        home.findViewById(R.id.tab_center).performClick();
        pass(100);
        click(R.id.attentionLayout);
        ListView followed = (ListView) view(R.id.listView);
        // The followed department must show as a leaf of the follow tree with the hospital's name.
        waitFor("the department among the user's follows", () -> page() instanceof MyAttentionView
                && followed.getAdapter() != null && followedLeaf(followed, "广州市中心医院"));
        home.findViewById(R.id.tab_hospital).performClick();
        pass(100);
        // Reopening from the ranking resets the page to its default tab and sort before the
        // inpatient and sort checks.
        openDepartment("广州市中心医院", "消化内科");

        click(R.id.tv_tab_rank);
        XListView inpatient = pagerList(R.id.rank_list);
        // An inpatient tab with no evaluations shows its empty-state label in the list's parent
        // view.
        waitFor("no inpatient evaluations", () -> "暂无评价".equals(((TextView) ((View) inpatient.getParent())
                .findViewById(R.id.indicator_label)).getText().toString()));

        click(R.id.btn_sort_filter);
        // The sort options come up as a popup, so its option is clicked through the popup's
        // content view.
        PopupWindow sort = latestPopup();
        sort.getContentView().findViewById(R.id.layout_sort_by_good).performClick();
        // After sorting by usefulness, evaluation 9001 (useful 5) comes first while the list still
        // holds both rows.
        waitFor("the most useful first", () -> all.getAdapter().getCount() - 2 == 2
                && "9001".equals(((DepartmentEvaluationBean) all.getItemAtPosition(1)).getEvaluationId()));
    }

    /**
     * Returns true when any follow-tree node is a leaf whose left text is the hospital name. Every
     * adapter item is cast to TreeNode, so a non-TreeNode item would throw.
     */
    private static boolean followedLeaf(ListView list, String hospital) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TreeNode node = (TreeNode) list.getAdapter().getItem(i);
            if (node.isLeaf() && hospital.equals(node.getLeft())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFollowWithASessionTheServerNoLongerKnowsOpensTheLoginPage() throws Exception {
        // The department page must finish loading its follow state before the session is replaced.
        hospitalTab("13900060015");
        openDepartment("广州市中心医院", "消化内科");
        waitFor("the follow state", () -> "关注".equals(text(R.id.tv_follow_count)));
        // Replacing the session id with one the server doesn't know makes the follow request fail,
        // and that failure routes to the login page.
        AppConfig.sessionId = "no-such-session";
        click(R.id.layout_follow);
        waitFor("the login page", () -> page() instanceof LoginView);
    }

    @Test
    public void theHospitalPageListsItsDepartmentsAndATagOpensOne() throws Exception {
        // Opens the hospital from a department and then opens another department of the same
        // hospital through its tag.
        hospitalTab("13900060003");
        openDepartment("北京市第一人民医院", "心内科");
        waitFor("the detail", () -> "心内科".equals(text(R.id.tv_top_department)));
        click(R.id.layout_hospital);
        waitFor("the hospital page", () -> page() instanceof HospitalIntroduceView);
        pass(500);
        waitFor("the intro and the department tags", () -> "北京市第一人民医院".equals(text(R.id.hospital_name))
                && "综合性三级医院。".equals(text(R.id.top_bar_text)) && tags().size() == 2);
        // Tags are collected line by line in layout order, so this order is the order the page
        // laid them out.
        assertEquals("[心内科, 内分泌科]", tags().toString());
        tag("内分泌科").performClick();
        waitFor("the endocrinology page", () -> page() instanceof DepartmentIntroduceView);
        pass(500);
        waitFor("its detail", () -> "内分泌科".equals(text(R.id.tv_top_department))
                && "北京市第一人民医院".equals(text(R.id.tv_top_hospital)));
    }

    /**
     * The map page shows the hospital's address next to its marker. With location permission
     * granted, the top-bar action offers to install the external map app when it is absent.
     */
    @Test
    public void theHospitalMapShowsTheAddressAndOffersToInstallTheMapApp() throws Exception {
        HomeActivity home = hospitalTab("13900060012");
        openDepartment("广州市中心医院", "骨科");
        // The hospitalName extra must be present before tapping, since the hospital page and the
        // map draw on the department page's data.
        waitFor("the detail and the hospital's place", () -> text(R.id.tv_top_title).startsWith("简介:")
                && page().getExtras().containsKey("hospitalName"));
        click(R.id.layout_hospital);
        waitFor("the hospital page", () -> page() instanceof HospitalIntroduceView);
        click(R.id.hospital_name);
        waitFor("the map", () -> page() instanceof HospitalMap);
        ViewGroup map = (ViewGroup) view(R.id.baidumapview);
        waitFor("the address by the marker", () -> addressOn(map) != null);
        // The address text carries the hospital's latitude, so the map got the coordinates from
        // the server.
        assertTrue(addressOn(map).contains("23.13"));

        // Location permission is granted before the action, so the action takes the route that
        // checks for the map app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        home.findViewById(R.id.top_bar_action).performClick();
        // The install offer appears only after a delay, which this passing of time covers before
        // polling for the dialog.
        pass(2100);
        waitFor("the offer to install the map app", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * Returns the text of the first non-empty TextView directly inside the map view, or null if
     * there is none yet.
     */
    private static String addressOn(ViewGroup map) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof TextView && ((TextView) map.getChildAt(i)).length() > 0) {
                return ((TextView) map.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Reads every tag's text from the two-level frame: rows of lines, each line holding tag text
     * views.
     */
    private static List<String> tags() {
        List<String> names = new ArrayList<>();
        ViewGroup lines = (ViewGroup) view(R.id.line_txt_frame);
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                names.add(((TextView) line.getChildAt(j)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Finds the tag view by its text in the same two-level walk, and throws an AssertionError when
     * no tag matches so the test fails at the lookup.
     */
    private static View tag(String name) {
        ViewGroup lines = (ViewGroup) view(R.id.line_txt_frame);
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                if (name.equals(((TextView) line.getChildAt(j)).getText().toString())) {
                    return line.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no tag " + name);
    }

    @Test
    public void selectingADoctorInTheDepartmentOpensTheDoctorsPage() throws Exception {
        hospitalTab("13900060004");
        openDepartment("南京市第一医院");
        waitFor("the detail", () -> "心内科".equals(text(R.id.tv_top_department)));
        click(R.id.layout_select_doctor);
        waitFor("the doctor list", () -> page() instanceof SelectDoctorView);
        pass(500);
        XListView doctors = (XListView) view(R.id.xListView);
        // Until the adapter is set, getAdapter() returns null, so the null check must come first.
        waitFor("the department's one doctor", () -> doctors.getAdapter() != null
                && doctors.getAdapter().getCount() - doctors.getHeaderViewsCount() - doctors.getFooterViewsCount() == 1);
        // The first doctor row sits right after the headers, so the header count is its adapter
        // position.
        int position = doctors.getHeaderViewsCount();
        DoctorSortBean doctor = (DoctorSortBean) doctors.getItemAtPosition(position);
        assertEquals("陈静", doctor.doctorName);
        doctors.performItemClick(doctors.getChildAt(0), position, position);
        waitFor("the doctor's page", () -> page() instanceof DoctorIntroduceView);
    }

    /**
     * Clicks the entry at that adapter position and then idles the main looper so the selection's
     * posted work has run.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(0), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the department page: the evaluation page's outpatient form, filled but for the comment. */
    private static void fillOutpatientForm(String disease) throws InterruptedException {
        // Each step picks on a sub-page and then waits to be back on the evaluation page with the
        // choice shown. Later steps need the earlier ones to have returned.
        click(R.id.layout_evaluate);
        waitFor("the evaluation page", () -> page() instanceof DepartmentEvaluationView);

        click(R.id.selected_disease);
        waitFor("the disease page", () -> page() instanceof SelectDiseaseView);
        pass(500);
        ListView diseases = (ListView) view(R.id.select_disease_list_id);
        // The department's disease list holds a single entry, so index 0 is the disease the caller
        // names.
        waitFor("the department's diseases", () -> diseases.getAdapter() != null && diseases.getAdapter().getCount() == 1);
        pick(diseases, 0);
        waitFor("the disease chosen", () -> page() instanceof DepartmentEvaluationView && disease.equals(text(R.id.selected_disease)));

        click(R.id.selected_symptom);
        waitFor("the symptom page", () -> page() instanceof SymptomDesView);
        pass(500);
        ListView parents = (ListView) view(R.id.parent_list);
        waitFor("the body parts", () -> parents.getAdapter() != null && parents.getAdapter().getCount() > 1);
        // Index 2 of the body parts leads to a child list of two symptoms, and picking both gives
        // the joined text "腹痛,恶心".
        pick(parents, 2);
        ListView children = (ListView) view(R.id.child_list);
        waitFor("the abdomen's symptoms", () -> children.getAdapter().getCount() == 2);
        pick(children, 0);
        pick(children, 1);
        click(R.id.symptom_confirm_button);
        waitFor("the symptoms chosen", () -> page() instanceof DepartmentEvaluationView
                && "腹痛,恶心".equals(text(R.id.selected_symptom)));

        click(R.id.check_item_input);
        waitFor("the check items page", () -> page() instanceof CheckProjectView);
        GridView exams = (GridView) view(R.id.grid_exams);
        // Grid items 0 and 4 are selected; item 4's text is not asserted, only that the chosen
        // text contains "B超".
        exams.performItemClick(exams.getChildAt(0), 0, 0);
        exams.performItemClick(exams.getChildAt(4), 4, 4);
        click(R.id.btn_submit);
        waitFor("the check items chosen", () -> page() instanceof DepartmentEvaluationView
                && text(R.id.check_item_input).contains("B超"));

        ((SeekBar) view(R.id.environment_score)).setProgress(60);
        ((SeekBar) view(R.id.feeling_score)).setProgress(80);
        // The remaining fields are set straight on the views; the comment is left for the caller
        // so its length rule can be tested.
        click(R.id.wait_time_option2);
        click(R.id.resulttime1_option2);
        click(R.id.guaway_option1);
        type(R.id.zhenCheckCost, "50");
        type(R.id.zhendrugcost, "30");
    }

    @Test
    public void anOutpatientEvaluationIsCheckedStoredAndMovesTheRanking() throws Exception {
        hospitalTab("13900060005");
        openDepartment("广州市中心医院", "骨科");
        waitFor("the detail", () -> "骨科".equals(text(R.id.tv_top_department)));
        fillOutpatientForm("骨折");
        type(R.id.comment_input, "医生很好。");
        click(R.id.submit_btn);
        // The first comment is under 30 characters, so the submit is refused by a toast and
        // nothing is stored.
        assertTrue(ShadowToast.showedToast("评论内容不得少于30字"));

        String comment = "骨科医生检查仔细，讲解清楚，复查安排得也很及时，候诊的时间不算长，整体体验很好。";
        type(R.id.comment_input, comment);
        click(R.id.submit_btn);
        // The stored row is found by its comment text, since the test does not know the new row's
        // id.
        waitFor("the evaluation stored", () -> stored(comment) != null);
        JsonObject evaluation = stored(comment);
        // The row's department id 4 and its symptom text show that the chosen department and
        // symptoms reached the server.
        assertEquals("4", Store.str(evaluation, "departmentId"));
        assertEquals("9.0", Store.str(evaluation, "zhenFeeling"));
        assertEquals("腹痛,恶心", Store.str(evaluation, "symptomDescription"));

        // The medical-record prompt; closing it goes back to the department and grants the red packet.
        waitFor("the medical-record prompt", () -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow prompt = latestPopup();
        prompt.getContentView().findViewById(R.id.close_photo_dialog_btn).performClick();
        waitFor("the department page again", () -> page() instanceof DepartmentIntroduceView);
        // The red-packet dialog is found by a raw view id and its text, not by a generated
        // constant.
        waitFor("the red packet", () -> dialogWith(2131362488, "获得5积分") != null);
        // The red packet must also appear as a ledger row of 5 for the evaluating user.
        assertTrue(server.store().list("accounts").stream().anyMatch(row -> "5".equals(Store.str(row, "fee"))
                && Store.str(evaluation, "userId").equals(Store.str(row, "userId"))));
        XListView all = pagerList(R.id.evaluation_list);
        // As the department's only evaluation, its 9.0 score becomes the department score and the
        // count reads 1.
        waitFor("the evaluation in the department's list, its score and count", () -> all.getAdapter().getCount() - 2 == 1
                && "9.0分".equals(text(R.id.tv_score_count)) && "1条".equals(text(R.id.tv_user_count)));
        assertEquals(comment, ((DepartmentEvaluationBean) all.getItemAtPosition(1)).zhenDescription);
    }

    /** The showing dialog whose text view of that id has that text, or null. */
    private static Dialog dialogWith(int id, String title) {
        // Goes through every dialog shown so far and looks only inside those still showing, so
        // closed dialogs with the same text are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (text instanceof TextView && title.equals(((TextView) text).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The latest popup window the simulated application recorded; it can be null when none has
     * been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Matches a comment against either the outpatient (zhen) or inpatient (yuan) description
     * field, returning the first matching evaluation row or null.
     */
    private static JsonObject stored(String comment) {
        for (JsonObject row : server.store().list("evaluations")) {
            if (comment.equals(Store.str(row, "zhenDescription")) || comment.equals(Store.str(row, "yuanDescription"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Types the reply text into the input and taps send. Whether it threads under a reply depends
     * on the row tapped before.
     */
    private static void send(String reply) {
        type(R.id.input_text, reply);
        click(R.id.send_button);
    }

    @Test
    public void repliesToAnEvaluationAndToAReplyAreThreadedAndCounted() throws Exception {
        hospitalTab("13900060006");
        // The store's reply list is kept and its size noted, so the new rows are read at before,
        // before+1 and before+2. The checks below need it to show later additions.
        List<JsonObject> stored = server.store().list("evaluationReplies");
        int before = stored.size();
        openDepartment("北京市第一人民医院", "心内科");
        waitFor("the evaluation tabs", () -> pagerList(R.id.evaluation_list) != null);
        XListView all = pagerList(R.id.evaluation_list);
        waitFor("the seed evaluation", () -> all.getAdapter().getCount() - 2 == 1);
        // Position 1 is the seed evaluation, the only data row, right after the list's leading
        // item.
        all.performItemClick(all.getChildAt(0), 1, 1);
        waitFor("the reply page", () -> page() instanceof ReplyOfDepartmentEvapution);
        pass(700);
        waitFor("no replies yet", () -> "暂无回复".equals(text(R.id.empty_text_id)));

        send("说得很对，我也在这里看过病。");
        waitFor("the reply on top", () -> "评价回复数(1)".equals(text(R.id.reply_count_text_id)));
        XListView replies = (XListView) view(R.id.department_evaluation_reply_list_view_id);
        int first = replies.getHeaderViewsCount();
        EvaReplyBean top = (EvaReplyBean) replies.getItemAtPosition(first);
        // A reply straight to the evaluation is stored with superId 0, meaning it has no parent.
        assertEquals("0", top.superId);

        // Tapping the top reply makes the next send a reply to it.
        replies.performItemClick(replies.getChildAt(0), first, first);
        send("同感。");
        waitFor("the reply to the reply", () -> "评价回复数(2)".equals(text(R.id.reply_count_text_id)));
        // The second new row, at index before + 1, is the reply to a reply; it points at the top
        // reply and keeps the evaluation id 1.
        JsonObject child = stored.get(before + 1);
        assertEquals(top.replyId, Store.str(child, "superId"));
        assertEquals("1", Store.str(child, "pjId"));

        // Reloaded, the reply stands under its parent.
        ((ReplyOfDepartmentEvapution) page()).onRefresh(replies);
        waitFor("the thread reloaded", () -> replies.getAdapter().getCount() - replies.getHeaderViewsCount()
                - replies.getFooterViewsCount() == 2);
        EvaReplyBean reloaded = (EvaReplyBean) replies.getItemAtPosition(first + 1);
        assertEquals("同感。", reloaded.replyContent);
        assertTrue(reloaded.isChildBean());

        // A reply to that reply joins the same thread: one level of nesting.
        replies.performItemClick(replies.getChildAt(0), first + 1, first + 1);
        send("谢谢。");
        waitFor("the third reply", () -> stored.size() == before + 3 && "评价回复数(3)".equals(text(R.id.reply_count_text_id)));
        assertEquals(top.replyId, Store.str(stored.get(before + 2), "superId"));

        HomeActivity home = (HomeActivity) page().getRootView().getContext();
        // The back key goes through the activity's onKeyDown, returning to the department page
        // with the evaluation's reply count now 3.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the department page", () -> page() instanceof DepartmentIntroduceView);
        assertEquals("3", ((DepartmentEvaluationBean) all.getItemAtPosition(1)).replyCount);
    }

    /** Gives the signed-in user points, as an earlier red packet would have (a row of the points ledger). */
    private static void givePoints(String phone, int points) {
        // Adds one ledger row for every user with that phone, using a new store id, with the
        // points as a string fee.
        for (JsonObject user : server.store().list("users")) {
            if (phone.equals(Store.str(user, "phone"))) {
                server.store().list("accounts").add(StubServer.obj("id", server.store().newId(), "userId",
                        Store.str(user, "id"), "fee", String.valueOf(points), "payType", "600", "payState", "1",
                        "accountDes", "红包", "time", "2016-03-01 10:00:00"));
            }
        }
    }

    @Test
    public void aFlagPaidWithPointsHangsOnTheFlagWall() throws Exception {
        hospitalTab("13900060007");
        // Points are given after signing in but before the flag page loads, so the page sees the
        // balance.
        givePoints("13900060007", 60);
        openDepartment("深圳市人民医院");
        waitFor("the detail", () -> "内分泌科".equals(text(R.id.tv_top_department)));
        click(R.id.layout_send_flag);
        // The second flag costs 50 points, and the department has 0 flags before this one.
        waitFor("the flags and the department's flag count", () -> page() instanceof SendFlagView
                && "50积分".equals(text(R.id.flagLabel2)) && "0面".equals(text(R.id.hintView)));
        click(R.id.optionLayout2);
        click(R.id.sendButton);
        waitFor("the chosen flag", () -> page() instanceof SelectedFlagView);
        type(R.id.realNameEdit, "王小明");
        click(R.id.submitButton);
        waitFor("the payment choice", () -> latestPopup() != null && latestPopup().isShowing());
        // The first payment option is tapped before giving, and its background then shows the
        // item_bg drawable.
        View firstOption = latestPopup().getContentView().findViewById(R.id.optionOneLayout);
        firstOption.performClick();
        latestPopup().getContentView().findViewById(R.id.giveButton).performClick();
        assertEquals("giving pays with points alone", R.drawable.item_bg,
                shadowOf(firstOption.getBackground()).getCreatedFromResId());
        // The success toast and the switch to the flag wall are waited on together, so the flag's
        // row is read only after the payment.
        waitFor("the flag wall", () -> ShadowToast.showedToast("支付成功") && page() instanceof FlagWallView);
        pass(500);
        XListView wall = (XListView) view(R.id.lv_flag_wall);
        waitFor("the given flag on the wall", () -> wall.getAdapter() != null
                && wall.getAdapter().getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount() == 1);
        FlagInWall flag = (FlagInWall) wall.getItemAtPosition(wall.getHeaderViewsCount());
        assertEquals("王小明", flag.realName);
        // A ready-made flag is stored with isDIY 0, unlike the DIY flag test's 1.
        assertEquals("0", flag.isDIY);
    }

    @Test
    public void anAddedDepartmentWaitsForReview() throws Exception {
        hospitalTab("13900060008");
        // The footer layout is found once through the XListView's footer view and reused for the
        // wait and the click.
        View footer = ((XListView) rankingList()).getmFooterView().findViewById(R.id.footer_more_layout);
        waitFor("the ranking and its add-department footer", () -> rows() == 6 && footer.getVisibility() == View.VISIBLE);
        footer.performClick();
        waitFor("the add-department page", () -> page() instanceof AddDepartmentView);
        type(R.id.et_department_name, "眼科");
        click(R.id.btn_submit);
        // The hospital name is required: the first submit, with only a department name, is refused
        // by a toast.
        assertTrue(ShadowToast.showedToast("医院名称不能为空"));
        type(R.id.et_hospital_name, "深圳市人民医院");
        type(R.id.et_department_desc, "白内障手术较多。");
        click(R.id.btn_submit);
        waitFor("the confirmation", () -> dialogWith(R.id.title, "提交成功，请耐心等待审核") != null);
        dialogWith(R.id.title, "提交成功，请耐心等待审核").findViewById(R.id.positiveButton).performClick();
        waitFor("the ranking again", () -> page() instanceof DepartmentSortView);
        // Index 0 is read as this test's request, which holds only while the list starts without
        // requests.
        JsonObject request = server.store().list("departmentRequests").get(0);
        assertEquals("pending", Store.str(request, "status"));
        assertEquals("眼科", Store.str(request, "departmentName"));
        // Still six rows: the pending department does not join the ranking.
        assertEquals(6, rows());
    }

    // Rules the jobs rest on

    @Test
    public void aDiyFlagNeedsAnEvenSixToTenChineseCharactersAndEnoughPoints() throws Exception {
        hospitalTab("13900060009");
        openDepartment("南京市第一医院");
        waitFor("the detail", () -> "心内科".equals(text(R.id.tv_top_department)));
        click(R.id.layout_send_flag);
        waitFor("the flag page", () -> page() instanceof SendFlagView);
        click(R.id.makeButton);
        waitFor("the DIY flags", () -> page() instanceof MakeFlagView);
        pass(500);
        type(R.id.flag_content, "Good医生");
        click(R.id.send_flag);
        assertTrue(ShadowToast.showedToast("只能输入汉字!"));
        type(R.id.flag_content, "医术高明好医生");
        click(R.id.send_flag);
        assertTrue(ShadowToast.showedToast("请输入6到10个字的锦旗内容，字数为双数"));
        type(R.id.flag_content, "妙手仁心医德高尚");
        // Until the DIY flags load, clicking a flag and sending may not move on, so both clicks
        // repeat on each poll while the page is still MakeFlagView.
        waitFor("the DIY flag to give", () -> { // the flag can be chosen once the DIY flags have loaded
            if (page() instanceof MakeFlagView) {
                click(R.id.flag_one);
                click(R.id.send_flag);
            }
            return page() instanceof SendMakedFlagView;
        });
        assertEquals("妙手仁心", text(R.id.flag_text_left));

        type(R.id.real_name_edit, "李四");
        click(R.id.to_pay_button);
        waitFor("the payment choice", () -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.confirm_button).performClick();
        // With no points, paying is refused and no DIY flag is stored.
        waitFor("points not enough", () -> ShadowToast.showedToast("积分不足"));
        assertTrue(server.store().list("flagGifts").stream().noneMatch(gift -> "1".equals(Store.str(gift, "isDIY"))));

        // 20 points are given while the payment popup stays open, and confirming again then
        // succeeds without reopening the form.
        givePoints("13900060009", 20);
        View firstOption = latestPopup().getContentView().findViewById(R.id.first_option);
        firstOption.performClick();
        latestPopup().getContentView().findViewById(R.id.confirm_button).performClick();
        // After tapping the first option, its background is the unselected radio drawable, the
        // state in which giving uses points alone.
        assertEquals("giving pays with points alone", R.drawable.valronia_radio_unselected,
                shadowOf(firstOption.getBackground()).getCreatedFromResId());
        waitFor("the DIY flag on the wall", () -> page() instanceof FlagWallView);
        // The stored DIY flag keeps the full 8-character content, not only the half shown on the
        // left.
        JsonObject gift = server.store().list("flagGifts").stream().filter(g -> "1".equals(Store.str(g, "isDIY")))
                .findFirst().get();
        assertEquals("妙手仁心医德高尚", Store.str(gift, "flagContent"));
    }

    @Test
    public void aDiseaseNoDepartmentOfTheChosenTypeTreatsDropsTheEarlierFilter() throws Exception {
        hospitalTab("13900060010");
        waitFor("the ranking rows", () -> rows() == 6);
        filter(R.id.tab_department_disease, "骨折");
        waitFor("the orthopaedics department", () -> rows() == 1 && "骨科".equals(row(0).departmentTypeName));
        filter(R.id.tab_department_department, "心内科");
        // Two cardiology rows remain once the disease filter is dropped, and its tab label reads
        // "病种" again.
        waitFor("the disease filter dropped", () -> rows() == 2 && "病种".equals(text(R.id.tv_department_disease)));
        assertEquals("心内科", row(0).departmentTypeName);
    }

    @Test
    public void aSecondOutpatientEvaluationOfTheDayIsRefused() throws Exception {
        hospitalTab("13900060011");
        // The user's store id is needed so the seeded evaluation counts as this user's.
        JsonObject user = server.store().list("users").stream()
                .filter(u -> "13900060011".equals(Store.str(u, "phone"))).findFirst().get();
        // Today's time is written in the same pattern as the stored createTime values, so the
        // server can compare its date with today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // An outpatient (pjType 1) evaluation of department 2 by this user, dated now, is seeded
        // before the department opens.
        server.store().list("evaluations").add(StubServer.obj("id", server.store().newId(), "pjType", "1",
                "departmentId", "2", "diseaseId", "2", "userId", Store.str(user, "id"), "createTime", today,
                "zhenFeeling", "5", "zhenDescription", "今天上午的门诊评价。"));
        openDepartment("北京市第一人民医院", "内分泌科");
        waitFor("the detail", () -> "内分泌科".equals(text(R.id.tv_top_department)));
        fillOutpatientForm("糖尿病");
        type(R.id.comment_input, "下午又来复诊了一次，医生还是一样耐心，把化验结果逐项解释得很清楚。");
        click(R.id.submit_btn);
        // The same-day rule refuses the second outpatient evaluation, and department 2 keeps its
        // single stored evaluation.
        waitFor("the refusal", () -> ShadowToast.showedToast("您今天已评价过该科室的门诊，请明天再来"));
        assertEquals(1, server.store().list("evaluations").stream()
                .filter(e -> "2".equals(Store.str(e, "departmentId"))).count());
    }

    @Test
    public void repliesLoadTenAPage() throws Exception {
        // Replies 1 to 12 carry reply times 10:01 to 10:12, so reply 12 is the newest and heads
        // the first page.
        for (int i = 1; i <= 12; i++) {
            server.store().list("evaluationReplies").add(StubServer.obj("id", "reply" + i, "pjId", "2", "pjType", "2",
                    "superId", "0", "userId", "none", "targetUserId", "none", "replyContent", "第" + i + "条回复",
                    "replyTime", String.format("2016-03-07 10:%02d:00", i)));
        }
        hospitalTab("13900060014");
        openDepartment("南京市第一医院");
        waitFor("the evaluation tabs", () -> pagerList(R.id.evaluation_list) != null);
        XListView all = pagerList(R.id.evaluation_list);
        waitFor("the seed evaluation", () -> all.getAdapter().getCount() - 2 == 1);
        all.performItemClick(all.getChildAt(0), 1, 1);
        waitFor("the reply page", () -> page() instanceof ReplyOfDepartmentEvapution);
        pass(700);
        XListView replies = (XListView) view(R.id.department_evaluation_reply_list_view_id);
        // The first page holds 10 of the 12 replies.
        waitFor("the first page, newest first", () -> replyRows(replies) == 10);
        assertEquals("第12条回复", ((EvaReplyBean) replies.getItemAtPosition(replies.getHeaderViewsCount())).replyContent);
        ((ReplyOfDepartmentEvapution) page()).onLoadMore(replies);
        waitFor("the second page", () -> replyRows(replies) == 12);
        ((ReplyOfDepartmentEvapution) page()).onLoadMore(replies);
        // After the third load the count is read after a fixed wait rather than polled, since the
        // expected count of 12 already holds.
        pass(500);
        assertEquals(12, replyRows(replies));
    }

    /**
     * Counts data rows by subtracting headers and footers from the adapter count; it reads
     * getAdapter() without a null check, so the list must have an adapter.
     */
    private static int replyRows(XListView replies) {
        return replies.getAdapter().getCount() - replies.getHeaderViewsCount() - replies.getFooterViewsCount();
    }
}

/*
 * Robolectric tests that drive HomeActivity's doctor screens against the in-process stub server,
 * checking both the text on screen and the rows that end up in server.store(). Each test starts
 * with openRanking under its own phone number. Later helpers such as openDoctor, fillForm,
 * pickFilter and takePhoto carry on from whatever page the previous call left open. The static
 * home controller is shared between openRanking and takePhoto. Asynchronous results are polled
 * with waitFor, and pass is used only where the app waits on a timed delay.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valronia.adapter.TreeNode2;
import com.valronia.doctor.bean.DoctorEvaluationBean;
import com.valronia.layout.view.XListView;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.ImageFullScreenView;
import com.valronia.views.of.department.DepartmentIntroduceView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.valronia.views.of.department.SearchView;
import com.valronia.views.of.department.SelectDiseaseView;
import com.valronia.views.of.department.SymptomDesView;
import com.valronia.views.of.doctor.AddDoctorView;
import com.valronia.views.of.doctor.DoctorEvaluationView;
import com.valronia.views.of.doctor.DoctorInfomationView;
import com.valronia.views.of.doctor.DoctorIntroduceView;
import com.valronia.views.of.doctor.DoctorSortView;
import com.valronia.views.of.doctor.FlowerBasketView;
import com.valronia.views.of.doctor.SelectedFlowerView;
import com.valronia.views.of.doctor.SendFlowerView;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.Store;

/**
 * Doctors: the ranking (filters, sort, search, paging), a doctor's page and follow, evaluating a
 * doctor, adding a doctor, flowers, and the actions on an evaluation row.
 */
public class DoctorTest extends AppTest {

    /**
     * Forty characters including punctuation, so it passes the form's rule that rejects text under
     * 30 characters. The daily-limit test also uses it as the description of its seeded
     * evaluations.
     */
    private static final String LONG_TEXT = "王医生看病很仔细，胃镜报告讲解得很清楚，服药的时间和剂量都写在了纸上，非常负责。";

    /**
     * Replaced by each openRanking call. takePhoto reads the started camera intent from this
     * activity, so it only works after openRanking in the same test.
     */
    private static ActivityController<HomeActivity> home;

    /** Signs in, opens the home page's doctor ranking and waits for its rows. */
    private static ListView openRanking(String phone) throws InterruptedException {
        home = startSignedIn(phone);
        // The home grid must have items before the ranking entry is clicked, so the click lands on
        // a loaded home page.
        waitFor("the home page's doctor ranking", () -> ((GridView) view(R.id.doctor_grid_layout)).getCount() > 0);
        click(R.id.doctor_rank_layout);
        waitFor("the doctor ranking", () -> page() instanceof DoctorSortView);
        ListView list = (ListView) view(R.id.doctor_list);
        // The adapter counts the header at 0 and a trailing row at the end, so a count above 2
        // means at least one doctor row is present.
        waitFor("the ranked doctors", () -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The text of that view in the list's row at that position (the list's header is row 0). */
    private static String rowText(ListView list, int position, int id) {
        // getView is called with no recycled view, so this works for rows that are not laid out on
        // screen and reflects the adapter's data at the moment of the call.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ListView list, int position) {
        // Strips the rating suffix, so "2人评" becomes 2. Any other text left in the view makes
        // parseInt throw, which fails the test.
        return Integer.parseInt(rowText(list, position, R.id.tv_of_people_rated_doctor_sort).replace("人评", ""));
    }

    private static List<String> doctorNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Walks positions 1 to count minus 2, skipping the header and the last adapter item. An
        // adapter count of 8 therefore yields the six names at positions 1 through 6.
        for (int i = 1; i <= list.getAdapter().getCount() - 2; i++) {
            names.add(rowText(list, i, R.id.tv_of_doctor_doctor_sort));
        }
        return names;
    }

    /** Opens the page of the doctor at that row of the ranking. */
    private static void openDoctor(ListView list, int position) throws InterruptedException {
        // The position includes the list header, so 1 is the first ranked doctor. The clicked view
        // is passed as null because the list only needs the position.
        list.performItemClick(null, position, 0);
        waitFor("the doctor page", () -> page() instanceof DoctorIntroduceView);
    }

    /** From the doctor page: the evaluation form on that tab with a disease, full marks and the first help option. */
    private static void fillForm(boolean inpatient) throws InterruptedException {
        click(2131362005);
        waitFor("the evaluation form", () -> page() instanceof DoctorEvaluationView);
        // Submitting before anything is chosen shows that picking a disease is checked first.
        click(R.id.submit_button);
        assertTrue(ShadowToast.showedToast("请选择病种"));
        click(R.id.disease_text);
        waitFor("the disease list", () -> page() instanceof SelectDiseaseView
                && ((ListView) view(R.id.select_disease_list_id)).getAdapter().getCount() > 0);
        ((ListView) view(R.id.select_disease_list_id)).performItemClick(null, 0, 0);
        waitFor("the form again", () -> page() instanceof DoctorEvaluationView);
        // The tab decides which group of seek bars and help options below belongs to the visible
        // form.
        click(inpatient ? R.id.hospital_tab : R.id.clinic_tab);
        int[] marks = inpatient
                ? new int[] {R.id.hospital_professional_seek_bar, R.id.hospital_treatment_seek_bar,
                        R.id.hospital_round_seek_bar, R.id.hospital_total_seek_bar}
                : new int[] {R.id.clinic_greet_seek_bar, R.id.clinic_report_seek_bar,
                        R.id.clinic_teach_seek_bar, R.id.clinic_total_seek_bar};
        for (int id : marks) {
            SeekBar bar = (SeekBar) view(id);
            // Uses each bar's own getMax, so the bar gets full marks whatever scale the bar has.
            bar.setProgress(bar.getMax());
        }
        click(inpatient ? R.id.hospital_option_one : R.id.clinic_option_one);
    }

    /** Picks the entry of that name in the open filter panel. */
    private static void pickFilter(int tab, String name) throws InterruptedException {
        click(tab);
        // The panel's list is fetched after the tab click opens it. The lookup is polled because
        // the entries load asynchronously, and the index is searched again after the wait.
        ListView options = (ListView) view(R.id.assort_listview);
        waitFor("the option " + name, () -> option(options, name) >= 0);
        options.performItemClick(null, option(options, name), 0);
    }

    private static int option(ListView options, String name) {
        // The adapter null check in the loop condition makes this return -1 while the panel is
        // still empty. Every entry is cast to TreeNode2 to read its name.
        for (int i = 0; options.getAdapter() != null && i < options.getAdapter().getCount(); i++) {
            if (name.equals(((TreeNode2) options.getItemAtPosition(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a take-photo button and answers the camera with a picture. */
    private static void takePhoto(View button) throws Exception {
        button.performClick();
        // Takes the camera intent that the click started. Its EXTRA_OUTPUT Uri names the file
        // where the app expects the picture, and the placeholder PNG from test resources is copied
        // there.
        Intent camera = shadowOf(home.get()).getNextStartedActivity();
        try (InputStream photo = DoctorTest.class.getClassLoader().getResourceAsStream("stub/server/files/placeholder.png")) {
            Files.copy(photo, Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // The result is delivered with null data, so the app has to read the picture from the
        // output file it chose, not from the result intent.
        shadowOf(home.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs the work the result handler posted to the main looper before the caller checks the
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // This is the most recently created popup, which may already be dismissed. Callers that
        // need a live one check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static JsonObject user(String phone) {
        // Linear scan of the stub's users by phone. If no user matches, an AssertionError fails
        // the test with the missing phone in its message.
        for (JsonObject user : server.store().list("users")) {
            if (phone.equals(Store.str(user, "phone"))) {
                return user;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    @Test
    public void theRankingListsTheDoctorsBestFirst() throws Exception {
        // Row 1 is the top of the ranking. With the seeded data that is 张明, scored 8.5 from 2
        // ratings, followed by 王芳.
        ListView list = openRanking("13900500001");
        assertEquals("张明", rowText(list, 1, R.id.tv_of_doctor_doctor_sort));
        assertEquals("8.5分", rowText(list, 1, R.id.tv_of_score_doctor_sort));
        assertEquals("2人评", rowText(list, 1, R.id.tv_of_people_rated_doctor_sort));
        assertEquals("王芳", rowText(list, 2, R.id.tv_of_doctor_doctor_sort));
    }

    @Test
    public void theDoctorPageShowsTheIntroAndAFollowCountsAFan() throws Exception {
        // Seeds one follower of doctor 1 from another user, so the count starts at "1人". The
        // follow below raises it to "2人" and adds its attention as index 1.
        server.store().list("attentions").add(StubServer.obj("id", "fan1", "type", "1", "userId", "s1", "doctorId", "1"));
        openDoctor(openRanking("13900500002"), 1);
        waitFor("the intro", () -> text(2131361993).startsWith("简介:从事心血管内科"));
        waitFor("the follow state", () -> text(2131362004).equals("关注") && text(2131362068).equals("1人"));
        click(2131362003);
        waitFor("the follow", () -> text(2131362004).equals("已关注"));
        assertEquals("2人", text(2131362068));
        assertEquals(Store.str(user("13900500002"), "id"),
                Store.str(server.store().list("attentions").get(1), "userId"));
        // The first list shows d2 before d1, newest first. The next click leaves only d1 in the
        // second list. The popup choice then reorders the first list so d1 comes before d2, best
        // mark first.
        waitFor("the evaluations, newest first", () -> evaluations(R.id.listView).equals(List.of("d2", "d1")));
        click(2131362080);
        waitFor("the outpatient evaluations", () -> evaluations(R.id.listView1).equals(List.of("d1")));
        click(2131362011);
        popup().getContentView().findViewById(2131362627).performClick();
        waitFor("the best marked first", () -> evaluations(R.id.listView).equals(List.of("d1", "d2")));
        click(2131362075);
        waitFor("the department's page", () -> page() instanceof DepartmentIntroduceView);
        // Comes back from the department page to the doctor page so the details link can be tested
        // from there.
        ViewNavigator.getInstance().goBack(null);
        waitFor("the doctor page again", () -> page() instanceof DoctorIntroduceView);
        click(2131361983);
        waitFor("the doctor's details", () -> page() instanceof DoctorInfomationView
                && text(R.id.tv_order_detail_department).equals("高血压、冠心病"));
        assertTrue(text(R.id.tv_order_detail_remark).startsWith("从事心血管内科临床工作二十余年"));
    }

    @Test
    public void anEvaluationIsStoredAndShowsOnTheDoctorPage() throws Exception {
        // Row 2 is 王芳. The title read here, with two spaces before the rank, is compared again
        // after the form returns to the doctor page.
        openDoctor(openRanking("13900500003"), 2);
        TextView topTitle = home.get().findViewById(R.id.top_bar_title);
        String title = topTitle.getText().toString();
        assertEquals("王芳  主治医师", title);
        fillForm(false);
        // fillForm has already set a disease, so this short text reaches the length rule and is
        // refused with the 30-character toast.
        type(R.id.description_edit, "太短了");
        click(R.id.submit_button);
        assertTrue(ShadowToast.showedToast("请输入30字以上评价"));
        click(R.id.symptoms_view);
        waitFor("the body parts", () -> page() instanceof SymptomDesView
                && ((ListView) view(R.id.parent_list)).getAdapter().getCount() > 0);
        ((ListView) view(R.id.parent_list)).performItemClick(null, 0, 0);
        ListView symptoms = (ListView) view(R.id.child_list);
        waitFor("the symptoms", () -> symptoms.getAdapter() != null && symptoms.getAdapter().getCount() > 0);
        symptoms.performItemClick(null, 0, 0);
        click(R.id.symptom_confirm_button);
        waitFor("the form with the symptom", () -> page() instanceof DoctorEvaluationView
                && text(R.id.symptoms_view).equals("头痛"));
        type(R.id.description_edit, LONG_TEXT);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.photo_add_one);
        // Adds one photo to the evaluation. The stored bean is later expected to hold exactly this
        // one image.
        takePhoto(popup().getContentView().findViewById(R.id.take_photo_button));
        assertEquals(View.VISIBLE, view(R.id.photo_image_one).getVisibility());
        click(R.id.submit_button);
        // After a successful submit, a popup offers to add a medical record. Answering it with a
        // second photo stores one medicalRecords row and is not counted in the evaluation's
        // images.
        waitFor("the medical-record offer", () -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.take_record_button) != null);
        takePhoto(popup().getContentView().findViewById(R.id.take_record_button));
        waitFor("the medical record", () -> server.store().list("medicalRecords").size() == 1);
        waitFor("the doctor page again", () -> page() instanceof DoctorIntroduceView);
        // The doctor's shown score and evaluation count after this second evaluation are 8.5 and
        // "2条".
        waitFor("the new score and count", () -> text(2131362072).equals("8.5分") && text(2131362073).equals("2条"));
        assertEquals(title, topTitle.getText().toString());
        ListView evaluations = evaluationList();
        // More than 3 items means the header, the new row, the older row and the trailing item.
        // Row 1 must be the new evaluation, which is why its text is LONG_TEXT.
        waitFor("the new evaluation first", () -> evaluations.getAdapter().getCount() > 3
                && rowText(evaluations, 1, R.id.textview_evaluation).equals(LONG_TEXT));
        DoctorEvaluationBean stored = (DoctorEvaluationBean) evaluations.getItemAtPosition(1);
        assertEquals(1, stored.imgList.size());
        assertEquals("头痛", rowText(evaluations, 1, R.id.textview_user_disease));
        // A successful evaluation also writes an account row described as the doctor-evaluation
        // red packet.
        waitFor("the red packet", () -> server.store().list("accounts").stream()
                .anyMatch(row -> "医生评价红包".equals(Store.str(row, "accountDes"))));
    }

    @Test
    public void theDailyLimitRefusesAnotherInpatientEvaluation() throws Exception {
        ListView list = openRanking("13900500004");
        // LocalDateTime.toString uses a T between date and time; replacing it with a space gives
        // the date-space-time shape of the seeded rows' time field.
        String today = LocalDateTime.now().toString().replace('T', ' ');
        // Three evaluations by this user for doctor 4, all stamped today, fill the daily limit.
        // The form's submit is therefore refused and the store size stays unchanged.
        for (int i = 0; i < 3; i++) {
            server.store().list("doctorEvaluations").add(StubServer.obj("id", "limit" + i, "pjType", "4",
                    "doctorId", "4", "userId", Store.str(user("13900500004"), "id"), "diseaseId", "5",
                    "totalMark", "5", "time", today, "des", LONG_TEXT));
        }
        int stored = server.store().list("doctorEvaluations").size();
        openDoctor(list, 3);
        fillForm(true);
        type(R.id.description_edit, LONG_TEXT);
        click(R.id.submit_button);
        waitFor("the refusal", () -> ShadowToast.showedToast("今日住院评价数已满"));
        assertEquals(stored, server.store().list("doctorEvaluations").size());

        // Swiping to the clinic page shows the clinic form, as its tab does; swiping back keeps the text.
        ViewPager pager = (ViewPager) view(R.id.view_pager);
        // Page 0 is the clinic form, with its own empty description. Returning to page 1 shows the
        // inpatient text is kept, not cleared.
        pager.setCurrentItem(0);
        assertEquals("", ((EditText) view(R.id.description_edit)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals(LONG_TEXT, ((EditText) view(R.id.description_edit)).getText().toString());
    }

    @Test
    public void theFiltersAndSortNarrowAndOrderTheRanking() throws Exception {
        // Four lowest-mark ratings make doctor 5 the most rated. The popularity sort must then put
        // 陈静 first even though her marks are low.
        for (int i = 0; i < 4; i++) { // the most rated doctor, with the lowest marks
            server.store().list("doctorEvaluations").add(StubServer.obj("id", "many" + i, "pjType", "4",
                    "doctorId", "5", "diseaseId", "3", "totalMark", "5", "time", "2016-03-10 10:00:00", "des", LONG_TEXT));
        }
        ListView list = openRanking("13900500005");
        pickFilter(R.id.department_layout, "心内科");
        waitFor("the cardiologists", () -> doctorNames(list).equals(List.of("张明", "陈静")));
        pickFilter(R.id.disease_layout, "胃炎"); // no cardiologist treats it: the department filter goes
        waitFor("the doctors for gastritis", () -> doctorNames(list).equals(List.of("王芳")));
        // Once the disease filter drops the department filter, the department tab's label returns
        // to its default "科室".
        assertEquals("科室", text(R.id.tv_department));
        pickFilter(R.id.disease_layout, "不限病种");
        // "不限病种" clears the disease filter, bringing back all six seeded doctors.
        waitFor("all doctors", () -> doctorNames(list).size() == 6);
        pickFilter(R.id.area_layout, "广东");
        waitFor("the doctors in Guangdong",
                () -> new HashSet<>(doctorNames(list)).equals(Set.of("王芳", "赵强", "刘洋")));
        pickFilter(R.id.area_layout, "不限地区");
        waitFor("all doctors again", () -> doctorNames(list).size() == 6);
        pickFilter(R.id.sort_layout, "人气优先");
        waitFor("the most rated first", () -> doctorNames(list).size() == 6 && doctorNames(list).get(0).equals("陈静"));
        // Checks each adjacent pair of rows 1 to 6, so the whole list is in non-increasing order
        // of rating count.
        for (int i = 2; i <= 6; i++) {
            assertTrue("by count", count(list, i - 1) >= count(list, i));
        }
        // Area and department filters apply on top of the popularity sort. A department with no
        // doctors in Beijing empties the list and shows the add-doctor prompt instead.
        pickFilter(R.id.area_layout, "北京");
        waitFor("the doctors in Beijing", () -> new HashSet<>(doctorNames(list)).equals(Set.of("张明", "李华")));
        pickFilter(R.id.department_layout, "骨科");
        waitFor("the add-doctor prompt", () -> view(R.id.add_doctor_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, doctorNames(list).size());
    }

    @Test
    public void aDoctorAddedFromTheRankingWaitsForReview() throws Exception {
        openRanking("13900500006");
        click(R.id.footer_more_layout);
        waitFor("the add-doctor form", () -> page() instanceof AddDoctorView);
        type(R.id.addDoc_sortedit_doctorName, "周建");
        // Back asks before a filled form is left
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirms leaving the form. The name typed before is not typed again, yet the stored
        // doctor has it, so the reopened form keeps that field.
        dialogView(R.id.positiveButton).performClick();
        waitFor("the ranking again", () -> page() instanceof DoctorSortView);
        click(R.id.footer_more_layout);
        waitFor("the add-doctor form", () -> page() instanceof AddDoctorView);
        click(R.id.addDoc_btn_done);
        // With only the name filled, the first rule to fail is the empty department name.
        assertTrue(ShadowToast.showedToast("科室名称不能为空"));
        type(R.id.addDoc_sortedit_departmentName, "神经内科");
        type(R.id.addDoc_sortedit_hospitalName, "上海市第六人民医院");
        click(R.id.addDoc_btn_done);
        waitFor("the stored doctor", () -> server.store().list("addedDoctors").size() == 1);
        JsonObject added = server.store().list("addedDoctors").get(0);
        assertEquals("周建", Store.str(added, "doctorName"));
        // The new doctor is stored with state "0", and no ranking row is checked for it.
        assertEquals("0", Store.str(added, "state"));
    }

    @Test
    public void flowersArePaidWithPointsAndShowInTheDoctorsBasket() throws Exception {
        openDoctor(openRanking("13900500007"), 4);
        click(2131362074);
        waitFor("the flower price", () -> page() instanceof SendFlowerView
                && text(R.id.tv_of_balance_send_flower).contains("每朵2积分"));
        // 120 is above the cap of 99 and is refused with a toast.
        type(R.id.et_of_flower_count_send_flower, "120");
        click(R.id.btn_of_submit_send_flower);
        assertTrue(ShadowToast.showedToast("上限99"));
        // The third preset gives 3 flowers at 2 points each, so the next page shows "6积分" and
        // "3朵".
        click(R.id.tv_of_flower_3_send_flower);
        type(R.id.et_of_thanks_send_flower, "谢谢医生");
        click(R.id.btn_of_submit_send_flower);
        waitFor("the total", () -> page() instanceof SelectedFlowerView
                && text(R.id.tv_of_flower_type_selected_flower).equals("6积分"));
        assertEquals("3朵", text(R.id.tv_of_flower_count_selected_flower));
        type(R.id.et_of_real_name_selected_flower, "张三");
        click(R.id.btn_of_submit_selected_flower);
        View choices = popup().getContentView();
        // This user has no points yet, so paying is refused and no flowers row is written.
        choices.findViewById(R.id.btn_of_popup_balance_pay).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast("积分不足"));
        assertTrue(server.store().list("flowers").isEmpty());

        // An account row with fee 10 for this user is enough for the 6-point payment, which then
        // succeeds from the same popup.
        server.store().list("accounts").add(StubServer.obj("id", "gift7", "userId",
                Store.str(user("13900500007"), "id"), "fee", "10", "payType", "800"));
        choices.findViewById(R.id.ll_of_popup_wallet_balance).performClick();
        choices.findViewById(R.id.btn_of_popup_balance_pay).performClick();
        // The basket header shows the 3 flowers just paid for.
        waitFor("the basket", () -> page() instanceof FlowerBasketView && text(R.id.tv_doctor_header).equals("3"));
        assertTrue(ShadowToast.showedToast("余额支付成功"));
        assertEquals("paying uses points alone", R.drawable.recharge_off,
                shadowOf(choices.findViewById(R.id.ll_of_popup_wallet_balance).getBackground()).getCreatedFromResId());
        ListView basket = (ListView) view(R.id.flower_list);
        // The flower row is checked at position 1, so the adapter must hold more than the header
        // and the trailing item.
        waitFor("the flower", () -> basket.getAdapter().getCount() > 2);
        assertEquals("张三", rowText(basket, 1, R.id.real_name));
        assertEquals("3朵", rowText(basket, 1, R.id.flower_count));
        assertEquals("谢谢医生", rowText(basket, 1, R.id.info));
    }

    /** The pjIds in that evaluation list of the doctor page. */
    private static List<String> evaluations(int listId) {
        // Forces layout first so the lists have rows. listId may point at a second list on the
        // same page, which evaluationList does not return.
        evaluationList();
        ListView list = (ListView) view(listId);
        List<String> ids = new ArrayList<>();
        // The null check yields an empty list while the list is missing. Positions skip the header
        // at 0 and the trailing item, so an adapter count of 4 gives two pjIds.
        for (int i = 1; list != null && i < list.getAdapter().getCount() - 1; i++) {
            ids.add(((DoctorEvaluationBean) list.getItemAtPosition(i)).pjId);
        }
        return ids;
    }

    /** The doctor page's first evaluation list, laid out so that its rows exist. */
    private static ListView evaluationList() {
        View root = page().getRootView();
        // Measures and lays out the whole view tree at an exact 720 by 1280, so the ListView has a
        // size and builds its rows. The test then reads views that need layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return (ListView) view(R.id.listView);
    }

    @Test
    public void anEvaluationRowIsMarkedUsefulReportedSharedAndOpened() throws Exception {
        openDoctor(openRanking("13900500008"), 1);
        waitFor("the evaluations", () -> evaluationList().getAdapter().getCount() > 3);
        ListView list = evaluationList();
        // Row 1 is d2, the newest evaluation. The same row view is used for the like, report and
        // share clicks and the later item click.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.linearLayout_like).performClick();
        waitFor("the mark", () -> ShadowToast.showedToast("点赞成功"));
        // The row's own counter changes to "(1)" at once, and the server keeps one useful mark for
        // d2.
        assertEquals("(1)", ((TextView) row.findViewById(R.id.textview_edit_like)).getText().toString());
        assertEquals("d2", Store.str(server.store().list("usefulMarks").get(0), "pjId"));

        row.findViewById(R.id.button_reply).performClick();
        waitFor("the reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pop_list) != null);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.pop_list);
        // The first reason in the dialog is stored as the report's description, "广告", targeting
        // d2.
        reasons.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_ok).performClick();
        waitFor("the report", () -> ShadowToast.showedToast("举报成功"));
        JsonObject report = server.store().list("reports").get(0);
        assertEquals("d2", Store.str(report, "targetId"));
        assertEquals("广告", Store.str(report, "des"));

        row.findViewById(R.id.layout_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The shared link carries the evaluation's type and id, here pjType 4 and pjId d2.
        assertTrue(OnekeyShare.getLastShare().getUrl().endsWith("h5/share/sharePj.do?pjType=4&pjId=d2"));

        // Row 2's first image opens the full-screen viewer. The test then goes back so the row
        // click can be checked from the doctor page.
        list.getAdapter().getView(2, null, list).findViewById(R.id.imageView_1).performClick();
        waitFor("the image viewer", () -> page() instanceof ImageFullScreenView);
        ViewNavigator.getInstance().goBack(null);
        waitFor("the doctor page again", () -> page() instanceof DoctorIntroduceView);
        list.performItemClick(row, 1, 0);
        waitFor("the evaluation's replies", () -> page() instanceof ReplyOfDepartmentEvapution);
    }

    @Test
    public void aRowIsMarkedUsefulOnlyOncePerUser() throws Exception {
        openDoctor(openRanking("13900500009"), 1);
        waitFor("the evaluations", () -> evaluationList().getAdapter().getCount() > 3);
        ListView list = evaluationList();
        // Row 2 is d1. A mark for d1 by this user is seeded before the click, so the server
        // refuses it.
        View row = list.getAdapter().getView(2, null, list);
        server.store().list("usefulMarks").add(StubServer.obj("id", "mark9", "pjId", "d1",
                "userId", Store.str(user("13900500009"), "id")));
        row.findViewById(R.id.linearLayout_like).performClick();
        waitFor("the refusal", () -> ShadowToast.showedToast("已标记过了"));
        // After the refusal the like control is disabled, and the store still holds a single mark
        // for d1.
        assertFalse(row.findViewById(R.id.linearLayout_like).isEnabled());
        assertEquals(1, server.store().list("usefulMarks").stream()
                .filter(mark -> "d1".equals(Store.str(mark, "pjId"))).count());
    }

    @Test
    public void aSearchFromTheRankingListsTheMatchingDoctors() throws Exception {
        openRanking("13900500010");
        // The search box belongs to the top bar, so the search button is found through the input's
        // root view, not the page.
        EditText input = TopBarController.getInstance().getSearchInput();
        input.getRootView().findViewById(R.id.top_bar_search).performClick();
        waitFor("the search page", () -> page() instanceof SearchView);
        input.setText("心");
        input.setText("心内"); // within 200 ms of the search for "心": searched when they are over
        ListView suggestions = (ListView) view(R.id.search_result_id);
        waitFor("the suggestions", () -> {
            // Calls pass(200) on each poll so the delay after the last keystroke runs out. The
            // list must then show exactly one suggestion, for "心内".
            pass(200);
            return suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1;
        });
        suggestions.performItemClick(null, 0, 0);
        pass(100); // the search is sent 50 ms later
        // Choosing the suggestion returns to the ranking, filtered to the two doctors the search
        // matches.
        waitFor("the doctors found", () -> page() instanceof DoctorSortView
                && doctorNames((ListView) view(R.id.doctor_list)).equals(List.of("张明", "陈静")));
    }

    @Test
    public void theRankingLoadsMoreDoctorsPageByPage() throws Exception {
        List<JsonObject> doctors = server.store().list("doctors");
        List<JsonObject> added = new ArrayList<>();
        // Nine doctors are added to the six seeded ones, making 15. The list loads them 10 at a
        // time, then 5.
        for (int i = 0; i < 9; i++) {
            added.add(StubServer.obj("id", "more" + i, "name", "医生" + i, "position", "医师", "departmentId", "4",
                    "img", "placeholder.png"));
        }
        doctors.addAll(added);
        try {
            XListView list = (XListView) openRanking("13900500011");
            waitFor("the first page", () -> doctorNames(list).size() == 10);
            list.getmFooterView().performClick();
            waitFor("the second page", () -> doctorNames(list).size() == 15);
            list.getmFooterView().performClick();
            // A third footer click after the last page loads nothing, so the count stays at 15.
            pass(500);
            assertEquals(15, doctorNames(list).size());
        } finally {
            // Removes the added doctors in finally, so the shared doctors list is back to its
            // earlier rows even if an assertion fails.
            doctors.removeAll(added);
        }
    }
}

/*
 * Drives the app's personal-centre pages end to end under Robolectric, checking both what each
 * screen shows and what the server's store holds afterwards. Each test starts a HomeActivity
 * through start, either signed in with its own phone number or signed out, then seeds rows into
 * server.store() for that user and taps through views. start records every controller so that
 * destroyActivities can tear down any still alive when the test ends. The helpers leaf and under
 * find rows in tree lists by parent id, picture finds a viewer page by its id, and openFirstTopic
 * makes a list-to-topic round trip. Gallery answers media-store queries with a single file path,
 * which is set through its static field before it is registered.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valronia.adapter.TreeNode;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.layout.view.ZoomImageView;
import com.valronia.storage.UserInfoDao;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.askandanswer.TopicCommentView;
import com.valronia.views.of.center.AccountView;
import com.valronia.views.of.center.AddAdditionalEvaluationView;
import com.valronia.views.of.center.CenterView;
import com.valronia.views.of.center.ChangePasswordView;
import com.valronia.views.of.center.ChangePersonalInfoView;
import com.valronia.views.of.center.CheckInfoView;
import com.valronia.views.of.center.ExchangeGiftView;
import com.valronia.views.of.center.GetCashView;
import com.valronia.views.of.center.ImageFullScreenView;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.center.MessageCenterView;
import com.valronia.views.of.center.MessageContentView;
import com.valronia.views.of.center.MyAttentionView;
import com.valronia.views.of.center.MyEvaluationView;
import com.valronia.views.of.center.MyRedWalletView;
import com.valronia.views.of.center.RechargeView;
import com.valronia.views.of.center.SettingView;
import com.valronia.views.of.center.SuggestionView;
import com.valronia.views.of.center.UserAgreementView;
import com.valronia.views.of.department.DepartmentIntroduceView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.valronia.views.of.home.BannerInfomationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stub.server.StubServer;

public class CenterTest extends AppTest {

    /**
     * Every controller opened through start, in order. A test that starts the app twice adds both,
     * so teardown reaches each one.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    /** Starts the app, signed in with that phone (or not, when null); the test's end destroys it. */
    private ActivityController<HomeActivity> start(String phone) throws InterruptedException {
        // A null phone takes the signed-out path; any other value signs that phone in before the
        // controller is returned.
        ActivityController<HomeActivity> home = phone == null ? startApp() : startSignedIn(phone);
        started.add(home);
        return home;
    }

    /** A HomeActivity left alive would keep answering the app's events in the next test. */
    @After
    public void destroyActivities() {
        for (ActivityController<HomeActivity> home : started) {
            // Skips controllers a test has already destroyed itself, such as the first activity in
            // the logout and personal-info tests, so each one is paused, stopped and destroyed at
            // most once here.
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
    }

    private static void openCentre(ActivityController<HomeActivity> home) throws InterruptedException {
        // The tab is clicked on the given activity, and the wait ends only once the current page
        // is a CenterView, so callers can read centre views straight away.
        home.get().findViewById(R.id.tab_center).performClick();
        waitFor("the centre page", () -> page() instanceof CenterView);
    }

    private static String text(int id) {
        // Casts without checking, so the id must name a TextView or its subclass, or the call
        // throws ClassCastException.
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void theCentreShowsTheUserTheUnreadCountAndThePushSwitch() throws Exception {
        // Each test signs in with a phone number that no other test in this class uses, so rows
        // seeded for one user do not show up for another.
        ActivityController<HomeActivity> home = start("13900080001");
        // Seeded after start because the message must carry AppConfig.userId, which is only known
        // once the user is signed in; isRead "0" makes it count as unread.
        server.store().list("messages").add(StubServer.obj("id", "m1", "msgId", "m1", "yonghuId", AppConfig.userId,
                "messageType", "0", "messageTitle", "欢迎", "isRead", "0"));
        openCentre(home);
        TextView bottomBadge = home.get().findViewById(R.id.badge);
        // The badge on the home activity's tab bar is the first place the count of one appears.
        waitFor("the unread count", () -> "1".equals(bottomBadge.getText().toString()));
        // Leaving for the home tab and reopening the centre comes before the centre's own badge is
        // read, so that badge is checked on a freshly opened centre page.
        home.get().findViewById(R.id.tab_home).performClick();
        openCentre(home);
        assertEquals("1", text(R.id.unreadMessageBadget));
        assertEquals(View.VISIBLE, view(R.id.unreadMessageBadget).getVisibility());

        // One tap on the push row. The wait needs both sides: the server's user record gains
        // isOpen, and the local "config" preference reads false, with true as the default so that
        // a missing key counts as still on.
        click(R.id.push_btn);
        JsonObject user = server.store().userOf(AppConfig.sessionId);
        waitFor("push turned off", () -> user.has("isOpen") && !RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", 0).getBoolean("isMsgSendServiceOn", true));
        // With push turned off, the server holds "1" for isOpen while the local preference holds
        // false.
        assertEquals("1", user.get("isOpen").getAsString());
        // With no other profile data set, both the nickname and the phone row show the phone
        // number.
        assertEquals("13900080001", text(R.id.nicknameText));
        assertEquals("13900080001", text(R.id.phoneText));
    }

    @Test
    public void signedOutTheCentreRowsOpenTheLoginPage() throws Exception {
        // Signed out, the app opens on the login page, so that page is awaited before the centre
        // tab is opened.
        ActivityController<HomeActivity> home = start(null);
        waitFor("the login page", () -> page() instanceof LoginView);
        openCentre(home);
        assertEquals(View.VISIBLE, view(R.id.loginPromptText).getVisibility());
        // Each of the three rows must lead to the login page. The centre is reopened after each
        // one so that the next row can be clicked.
        for (int row : new int[] {R.id.accountLayout, R.id.messageLayout, R.id.push_btn}) {
            click(row);
            waitFor("the login page", () -> page() instanceof LoginView);
            openCentre(home);
        }
    }

    @Test
    public void loggingOutEndsTheSessionAndTheNextStartAsksToSignIn() throws Exception {
        ActivityController<HomeActivity> home = start("13900080002");
        // Kept before logging out so that the server's session record can still be looked up after
        // AppConfig changes.
        String sessionId = AppConfig.sessionId;
        openCentre(home);
        click(R.id.settingsLayout);
        waitFor("the settings page", () -> page() instanceof SettingView);
        click(R.id.change_pass_button);
        waitFor("the password page", () -> page() instanceof ChangePasswordView);
        click(R.id.sendCodeButton);
        // The code the server sent to this phone is read back from the server and typed in, so the
        // change goes through the full SMS path.
        waitFor("the SMS code", () -> server.lastCode("13900080002") != null);
        type(R.id.codeEdit, server.lastCode("13900080002"));
        type(R.id.newPasswordEdit, "abc12345");
        type(R.id.confirmPasswordEdit, "abc12345");
        click(R.id.submitButton);
        waitFor("the changed password", () -> page() instanceof SettingView);
        // The new password is stored on the server under the session captured earlier.
        assertEquals("abc12345", server.store().userOf(sessionId).get("password").getAsString());

        click(R.id.setting_logout_button);
        // The logout asks for confirmation, and the dialog's positive button confirms it.
        dialogView(R.id.positiveButton).performClick();
        // After logout the session is gone on the server, the local UserInfoDao rows are empty,
        // and the centre shows the login prompt again.
        waitFor("the logout", () -> !signedIn() && page() instanceof CenterView);
        assertNull(server.store().userOf(sessionId));
        assertTrue(new UserInfoDao(RuntimeEnvironment.getApplication()).getAll().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.loginPromptText).getVisibility());
        // The first activity is destroyed before the second start, so two HomeActivity instances
        // never run together.
        home.pause().stop().destroy();

        // With no stored user, the fresh start opens on the login page.
        start(null);
        waitFor("the login page", () -> page() instanceof LoginView);
        click(R.id.tv_view_agreement);
        waitFor("the agreement", () -> page() instanceof UserAgreementView);
        WebView web = (WebView) view(R.id.agreement_webview);
        // The WebView's URL is awaited, then checked against the API base, then fetched with
        // URL.openStream to confirm that the page really carries the agreement text.
        waitFor("the agreement's page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String agreement = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.apiBaseUrl + "user/getUserProtocal.do", agreement);
        try (InputStream in = new URL(agreement).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }

    @Test
    public void personalInfoIsSavedOnTheServerAndKeptForTheNextStart() throws Exception {
        ActivityController<HomeActivity> home = start("13900080003");
        openCentre(home);
        click(R.id.profileLayout);
        waitFor("the personal info page", () -> page() instanceof ChangePersonalInfoView);
        // The name is typed with a space inside it, and the server later stores "小王", so the space
        // is dropped before saving.
        type(R.id.acmcl_acet_name, "小 王");
        click(R.id.acmcl_ll_female);
        click(R.id.acmcl_tv_birthday);
        // The birthday picker opens as a popup window, and its content view is the latest popup
        // the application shows.
        View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pickers count from zero. Year position 10 is expected to be the current year minus
        // ten, month position 2 is the third month ("03"), and day position 4 is the fifth day
        // ("05").
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;
        pick(picker, R.id.datepicker_year_list, 10);
        pick(picker, R.id.datepicker_month_list, 2);
        pick(picker, R.id.datepicker_day_list, 4);
        assertEquals(year + "-03-05", text(R.id.acmcl_tv_birthday));
        // Saving sends the name, sex and birthday together; the success toast marks the end of the
        // request.
        click(R.id.btnFavorites);
        waitFor("the saved info", () -> ShadowToast.showedToast("修改成功"));

        JsonObject user = server.store().userOf(AppConfig.sessionId);
        assertEquals("小王", user.get("nickName").getAsString());
        // Choosing female is stored as sex "1".
        assertEquals("1", user.get("sex").getAsString());
        assertEquals(year + "-03-05", user.get("birthday").getAsString());

        // Marks external storage as mounted before the camera path is taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.avatarView);
        // On this popup, pick_photo_btn starts an activity whose intent carries
        // MediaStore.EXTRA_OUTPUT, the path where the photo must be written.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pick_photo_btn).performClick();
        Intent capture = Shadows.shadowOf(home.get()).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the 40×40 PNG that the capture would produce at that path before
        // returning the result.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data Intent, so the app has to read the file at the EXTRA_OUTPUT
        // path that it chose itself.
        Shadows.shadowOf(home.get()).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the uploaded avatar", () -> ShadowToast.showedToast("上传操作成功"));
        assertEquals(user.get("imagePath").getAsString(), AppConfig.currentUser.getImagePath());

        // The camera upload's path is kept, so the later wait can tell when the gallery upload has
        // replaced it.
        String fromCamera = AppConfig.currentUser.getImagePath();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path has to be set before the provider is registered under MediaStore.AUTHORITY,
        // because every query on that provider returns this path.
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        click(R.id.avatarView);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.take_photo_btn).performClick();
        Intent pick = Shadows.shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned content URI ends in "1", but Gallery ignores the id and answers with the
        // single file path.
        Shadows.shadowOf(home.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitFor("the picked avatar", () -> !fromCamera.equals(AppConfig.currentUser.getImagePath()));
        // Empties the queue of started activities that the shadow application recorded.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(user.get("imagePath").getAsString(), AppConfig.currentUser.getImagePath());
        home.pause().stop().destroy();

        // A new process followed by a fresh sign-in with the same phone checks that the name,
        // birthday and image path come back from storage or the server, not from memory.
        newProcess();
        openCentre(start("13900080003"));
        assertEquals("小王", text(R.id.nicknameText));
        assertEquals(year + "-03-05", AppConfig.currentUser.getBirthday());
        assertEquals(user.get("imagePath").getAsString(), AppConfig.currentUser.getImagePath());
    }

    @Test
    public void theAccountShowsThePointsAndAnUnpaidRechargeFails() throws Exception {
        ActivityController<HomeActivity> home = start("13900080004");
        // One income row of 1200 with payType "600". The centre is expected to show 1200 points
        // and 1200元 in the wallet.
        server.store().list("accounts").add(StubServer.obj("id", "c1", "userId", AppConfig.userId, "fee", "1200",
                "payType", "600", "accountDes", "评价红包", "time", "2016-03-01 09:00:00"));
        openCentre(home);
        click(R.id.accountLayout);
        waitFor("the points", () -> page() instanceof AccountView && "1200".equals(text(R.id.pointsText)));
        assertEquals("1200元", text(R.id.walletText));

        click(R.id.explanationLayout);
        // The explanation page is a BannerInfomationView whose WebView loads a URL; the URL is
        // fetched to check that it holds the points explanation.
        waitFor("the points explanation", () -> page() instanceof BannerInfomationView
                && Shadows.shadowOf((WebView) view(R.id.html_info)).getLastLoadedUrl() != null);
        String explanation = Shadows.shadowOf((WebView) view(R.id.html_info)).getLastLoadedUrl();
        try (InputStream in = new URL(explanation).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("积分说明"));
        }
        // Returns to the account page through the activity's back key handling.
        back(home);

        click(R.id.redWalletLayout);
        waitFor("the red wallet", () -> page() instanceof MyRedWalletView && "1200元".equals(text(R.id.text_total)));
        // The wait needs more than two rows in the red-wallet list after the single seeded account
        // row.
        waitFor("the red packets", () -> ((ListView) view(R.id.listViewRedWallet)).getAdapter().getCount() > 2);
        back(home);

        click(R.id.exchangeLayout);
        // The button shows the balance the page loaded, 1200, and the gift's title asks for 1000.
        waitFor("the gift", () -> page() instanceof ExchangeGiftView
                && "确认兑换(余额:1200)".equals(text(R.id.egift_acb_confirm)));
        assertEquals("兑换积分:1000", text(R.id.egift_atv_title));
        type(R.id.egift_acet_contacter, "王小");
        type(R.id.egift_acet_phonenum, "13900080004");
        type(R.id.egift_acet_address, "北京市东城区1号");
        // A spending row of 300 is added after the page has loaded. The server's balance is then
        // 1200 − 300 = 900, short of 1000, so the exchange is refused even though the page still
        // shows 1200.
        JsonObject spent = StubServer.obj("id", "spent4", "userId", AppConfig.userId, "fee", "300", "payType", "1100");
        server.store().list("accounts").add(spent);
        click(R.id.egift_acb_confirm);
        waitFor("the refusal", () -> ShadowToast.showedToast("积分不足"));
        // After a refusal the button must stay clickable, so the same form can be sent again.
        assertTrue("a refused exchange can be sent again", view(R.id.egift_acb_confirm).isClickable());
        // With the spending row removed, the balance is 1200 again. The exchange succeeds and
        // leaves 1200 − 1000 = 200 points.
        server.store().list("accounts").remove(spent);
        click(R.id.egift_acb_confirm);
        waitFor("the exchange", () -> page() instanceof AccountView && "200".equals(text(R.id.pointsText)));
        // The typed address is stored on the first delivery record.
        assertEquals("北京市东城区1号", server.store().list("deliveries").get(0).get("contactAddress").getAsString());

        click(R.id.rechargeLayout);
        waitFor("the recharge page", () -> page() instanceof RechargeView);
        // A 10-yuan recharge that is never paid. The order is stored with payState "0", the
        // failure toast shows, and the page stays on RechargeView.
        click(R.id.fee_10yuan);
        click(R.id.confirm);
        waitFor("the payment result", () -> ShadowToast.showedToast("支付失败"));
        assertEquals("0", server.store().list("orders").get(0).get("payState").getAsString());
        assertTrue(page() instanceof RechargeView);
    }

    @Test
    public void cashIsPaidOnlyWithinTheLimitsAndThePoints() throws Exception {
        ActivityController<HomeActivity> home = start("13900080005");
        String userId = AppConfig.userId;
        // 800 points for this user. The cash page is opened from the home activity's cash view
        // directly, not through the centre.
        server.store().list("accounts").add(StubServer.obj("id", "c2", "userId", userId, "fee", "800",
                "payType", "600", "accountDes", "评价红包", "time", "2016-03-01 09:00:00"));
        click(R.id.cash);
        waitFor("the points to cash", () -> page() instanceof GetCashView
                && "可兑换积分(800分)".equals(((TextView) view(R.id.gcb_acet_amount)).getHint().toString()));
        type(R.id.gcb_acet_acount, "user@example.com");
        type(R.id.gcb_acet_truename, "王小");
        // 499 is refused with the minimum-amount message while 500 later passes, so the lower
        // bound sits between them. The toast is asserted right after the click, without waiting.
        type(R.id.gcb_acet_amount, "499");
        click(R.id.btnFavorites);
        assertTrue(ShadowToast.showedToast("提现金额一次最低50元"));
        // 900 is more than the 800 available, so the request is refused for lack of points, also
        // at once after the click.
        type(R.id.gcb_acet_amount, "900");
        click(R.id.btnFavorites);
        assertTrue(ShadowToast.showedToast("积分不足!"));
        type(R.id.gcb_acet_amount, "500");
        click(R.id.btnFavorites);
        waitFor("the cash", () -> ShadowToast.showedToast("提现成功"));
        // The newest accounts row is taken to be the cash request, with payType "400" and the real
        // name typed in.
        JsonObject cash = server.store().list("accounts").get(server.store().list("accounts").size() - 1);
        assertEquals("400", cash.get("payType").getAsString());
        assertEquals("王小", cash.get("realName").getAsString());
        // Only one payType "400" row exists for this user, so neither of the two refused attempts
        // created a row on the server.
        assertEquals(1, server.store().list("accounts").stream()
                .filter(row -> userId.equals(row.get("userId").getAsString())).filter(row -> row.get("payType").getAsString().equals("400")).count());
    }

    @Test
    public void aReplyToTheUsersTopicBecomesAMessageThatOpensTheTopic() throws Exception {
        ActivityController<HomeActivity> home = start("13900080006");
        String userId = AppConfig.userId;
        // An unread system notice, numbered m6. The topic t6 below belongs to this user, and reply
        // r6 from user 9002 targets them.
        server.store().list("messages").add(StubServer.obj("id", "m6", "msgId", "m6", "yonghuId", userId,
                "messageType", "0", "messageTitle", "系统通知", "messageContent", "欢迎使用", "isRead", "0",
                "createTime", "2016-03-01 09:00:00"));
        server.store().list("topics").add(StubServer.obj("id", "t6", "userId", userId, "content", "胃痛怎么办？",
                "anonymous", "0", "solveState", "0", "createTime", "2016-03-12 08:30:00",
                "diseaseIds", new JsonArray(), "imgs", new JsonArray()));
        server.store().list("topicReplies").add(StubServer.obj("id", "r6", "topicId", "t6", "superId", "0",
                "userId", "9002", "targetUserId", userId, "content", "少食多餐。", "anonymous", "0",
                "adoptState", "0", "createTime", "2016-03-12 09:00:00"));
        openCentre(home);
        click(R.id.messageLayout);
        ListView list = (ListView) view(R.id.lv_content);
        // The list shows at least four items, and the unread count reaches "2": the seeded notice
        // plus a message for the reply.
        waitFor("the messages", () -> page() instanceof MessageCenterView && list.getAdapter().getCount() >= 4);
        waitFor("the unread count", () -> "2".equals(AppConfig.unreadCount));
        // ListView positions count header views, so the first data row sits at the header count.
        int first = list.getHeaderViewsCount();
        MessageBean reply = (MessageBean) list.getItemAtPosition(first);
        // The reply is listed first as messageType "4", carrying the reply's content.
        assertEquals("4", reply.messageType);
        assertEquals("少食多餐。", reply.messageContent);

        // The unread count drops to "1" at once, before the topic page has opened; the server then
        // marks the message read.
        list.performItemClick(null, first, first);
        assertEquals("1", AppConfig.unreadCount);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        assertEquals("1", server.store().find("messages", reply.msgId).get("isRead").getAsString());

        back(home);
        waitFor("the messages again", () -> page() instanceof MessageCenterView);
        // The next row is the notice. It opens a MessageContentView whose WebView loads the
        // message-detail URL for m6.
        list.performItemClick(null, first + 1, first + 1);
        waitFor("the notice", () -> page() instanceof MessageContentView);
        WebView web = (WebView) view(R.id.content_view);
        waitFor("the notice's page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.apiBaseUrl + "user/getMessageDetail.do?msgId=m6", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("欢迎使用"));
        }
        // After both items are opened, no unread messages remain.
        assertEquals("0", AppConfig.unreadCount);
    }

    @Test
    public void theFollowedDepartmentOpensAndTheFollowedDoctorIsCancelled() throws Exception {
        ActivityController<HomeActivity> home = start("13900080007");
        String userId = AppConfig.userId;
        // A followed department (type "2") and a followed doctor (type "1"), both not cancelled.
        server.store().list("attentions").add(StubServer.obj("id", "a71", "type", "2", "userId", userId,
                "departmentId", "1", "departmentName", "心内科", "hospitalName", "北京市第一人民医院", "cancel", "0"));
        server.store().list("attentions").add(StubServer.obj("id", "a72", "type", "1", "userId", userId,
                "doctorId", "2", "doctorName", "李华", "departmentId", "2", "departmentName", "内分泌科",
                "hospitalName", "北京市第一人民医院", "cancel", "0"));
        openCentre(home);
        click(R.id.attentionLayout);
        ListView list = (ListView) view(R.id.listView);
        // Four rows: the two followed items, each with a header row above it.
        waitFor("the followed", () -> page() instanceof MyAttentionView && list.getAdapter() != null
                && list.getAdapter().getCount() == 4);

        // Header "2" is the departments group, so its first leaf is the department row.
        list.performItemClick(null, leaf(list, "2"), 0);
        waitFor("the department", () -> page() instanceof DepartmentIntroduceView);
        back(home);
        waitFor("the list again", () -> page() instanceof MyAttentionView);

        int doctor = leaf(list, "1");
        // The cancel button lives in the row view, so the row is built through the adapter's
        // getView and its button is clicked there, then confirmed in the dialog.
        list.getAdapter().getView(doctor, null, list).findViewById(R.id.center_info_item_button).performClick();
        dialogView(R.id.positiveButton).performClick();
        // Only the doctor's follow becomes cancelled on the server; the list loses that one row
        // and the department's follow stays at "0".
        waitFor("the cancelled follow", () -> server.store().find("attentions", "a72").get("cancel").getAsString().equals("1"));
        waitFor("the row to go", () -> list.getAdapter().getCount() == 3);
        assertEquals("0", server.store().find("attentions", "a71").get("cancel").getAsString());
    }

    @Test
    public void myEvaluationOpensAndTakesAFollowUp() throws Exception {
        ActivityController<HomeActivity> home = start("13900080008");
        // One department evaluation by this user for department "1", with a description and no
        // follow-up yet.
        server.store().list("evaluations").add(StubServer.obj("id", "e8", "pjType", "1", "departmentId", "1",
                "diseaseId", "1", "userId", AppConfig.userId, "createTime", "2016-03-02 09:10:00",
                "zhenFeeling", "9", "zhenDescription", "医生很耐心。", "useful", "0", "useless", "0"));
        openCentre(home);
        click(R.id.evaluationLayout);
        ListView list = (ListView) view(R.id.listViewEvaluation);
        // With header views present, ListView wraps its adapter, so adapter position `first` is
        // also the first evaluation row.
        int first = list.getHeaderViewsCount();
        // The wait needs more items than the header count plus one before the row is read.
        waitFor("my evaluation", () -> page() instanceof MyEvaluationView && list.getCount() > first + 1);
        View row = list.getAdapter().getView(first, null, list);
        // The row names the department, "心内科", for departmentId "1".
        assertEquals("心内科", ((TextView) row.findViewById(R.id.symptom_name_text)).getText().toString());
        assertEquals("医生很耐心。", ((TextView) row.findViewById(R.id.eva_text_one)).getText().toString());

        list.performItemClick(null, first, first);
        waitFor("the evaluation", () -> page() instanceof ReplyOfDepartmentEvapution);
        // The evaluation page receives the row's data as a serialized DepartmentEvaluationBean
        // under "evaBean".
        assertTrue(page().extras.getSerializable("evaBean") instanceof DepartmentEvaluationBean);
        back(home);
        waitFor("my evaluations again", () -> page() instanceof MyEvaluationView);

        // The follow-up link is in the row view, so the row is rebuilt through getView before it
        // is clicked.
        list.getAdapter().getView(first, null, list).findViewById(R.id.add_additional_text).performClick();
        waitFor("the follow-up page", () -> page() instanceof AddAdditionalEvaluationView);
        type(R.id.edittext, "复诊也很顺利。");
        click(R.id.commitButton);
        waitFor("the follow-up", () -> page() instanceof MyEvaluationView);
        assertEquals("复诊也很顺利。", server.store().find("evaluations", "e8").get("addDesc").getAsString());
        // Moves the app's clock on 600 ms before polling the row for the follow-up text, which
        // gets the prefix "[追评]: ".
        pass(600);
        waitFor("the follow-up in the row", () -> "[追评]: 复诊也很顺利。".equals(((TextView) list.getAdapter()
                .getView(first, null, list).findViewById(R.id.eva_text_two)).getText().toString()));
    }

    @Test
    public void myTopicsRepliesAndCollectionsEachOpenTheTopic() throws Exception {
        ActivityController<HomeActivity> home = start("13900080009");
        String userId = AppConfig.userId;
        // One topic by this user, one reply by this user on topic "1", and one collection of topic
        // "2". Each list should open its own topic id.
        server.store().list("topics").add(StubServer.obj("id", "t9", "userId", userId, "content", "膝盖疼怎么办？",
                "anonymous", "0", "solveState", "0", "createTime", "2016-03-12 08:30:00",
                "diseaseIds", new JsonArray(), "imgs", new JsonArray()));
        server.store().list("topicReplies").add(StubServer.obj("id", "r9", "topicId", "1", "superId", "0",
                "userId", userId, "targetUserId", "9001", "content", "多休息。", "anonymous", "0",
                "adoptState", "0", "createTime", "2016-03-12 09:00:00"));
        server.store().list("topicCollections").add(StubServer.obj("id", "c9", "topicId", "2", "userId", userId,
                "createTime", "2016-03-12 10:00:00"));
        openCentre(home);
        // Each call starts from the centre and comes back to the same centre page, so the three
        // calls can run one after another.
        openFirstTopic(R.id.topicLayout, R.id.my_topic_list, "t9");
        openFirstTopic(R.id.replyLayout, R.id.reply_list, "1");
        openFirstTopic(R.id.collectionLayout, R.id.listViewCollection, "2");
    }

    @Test
    public void suggestionCallAndShareFromTheCentre() throws Exception {
        ActivityController<HomeActivity> home = start("13900080010");
        openCentre(home);
        click(R.id.feedbackLayout);
        waitFor("the suggestion page", () -> page() instanceof SuggestionView);
        type(R.id.feedback_edit, "希望增加夜间门诊信息");
        click(R.id.btn_submit);
        // The feedback text is stored as the "des" field of the first feedback record, and the app
        // returns to the centre.
        waitFor("the suggestion sent", () -> page() instanceof CenterView && ShadowToast.showedToast("提交成功"));
        assertEquals("希望增加夜间门诊信息", server.store().list("feedback").get(0).get("des").getAsString());

        // CALL_PHONE is granted before the contact row is tapped. After confirmation, the started
        // intent is a direct ACTION_CALL to the number shown.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.contactLayout);
        dialogView(R.id.positiveButton).performClick();
        Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        click(R.id.shareLayout);
        // Sharing from the centre hands OnekeyShare a URL ending in the download share page.
        assertTrue(OnekeyShare.getLastShare().getUrl().endsWith("h5/share/shareDownload.do"));
    }

    @Test
    public void aPasswordChangeIsRefusedUntilCodeAndPasswordsAreRight() throws Exception {
        ActivityController<HomeActivity> home = start("13900080011");
        openCentre(home);
        click(R.id.settingsLayout);
        waitFor("the settings page", () -> page() instanceof SettingView);
        click(R.id.change_pass_button);
        waitFor("the password page", () -> page() instanceof ChangePasswordView);
        click(R.id.sendCodeButton);
        waitFor("the SMS code", () -> server.lastCode("13900080011") != null && ShadowToast.showedToast("验证码已发送"));
        String code = server.lastCode("13900080011");
        // A six-digit code that cannot match the real one: "111111" if the real code happens to be
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Each line holds code, new password, confirmation and expected toast. A five-digit code,
        // a five-character password and two different passwords are each refused, and each toast
        // is asserted at once after the click.
        String[][] refused = {
            {"12345", "abc12345", "abc12345", "请输入6位验证码"},
            {code, "abc12", "abc12", "请输入6-18位密码,只含数字与字母"},
            {code, "abc12345", "abc12346", "两次密码输入不一致"},
        };
        for (String[] attempt : refused) {
            type(R.id.codeEdit, attempt[0]);
            type(R.id.newPasswordEdit, attempt[1]);
            type(R.id.confirmPasswordEdit, attempt[2]);
            click(R.id.submitButton);
            assertTrue(ShadowToast.showedToast(attempt[3]));
        }
        // A well-formed but wrong code passes the local checks and is refused by the server.
        type(R.id.codeEdit, wrong);
        type(R.id.newPasswordEdit, "abc12345");
        type(R.id.confirmPasswordEdit, "abc12345");
        click(R.id.submitButton);
        waitFor("the server's refusal", () -> ShadowToast.showedToast("验证码错误"));
        assertTrue(page() instanceof ChangePasswordView);
        // The user's record gains no password field, so nothing was changed.
        assertNull(server.store().userOf(AppConfig.sessionId).get("password"));
    }

    @Test
    public void theAccountDetailGroupsIncomeAndSpending() throws Exception {
        ActivityController<HomeActivity> home = start("13900080012");
        String userId = AppConfig.userId;
        // Income of 5 (payType "800") and spending of 3 (payType "300"), so the account page shows
        // 5 − 3 = 2 points.
        server.store().list("accounts").add(StubServer.obj("id", "c12a", "userId", userId, "fee", "5",
                "payType", "800", "accountDes", "科室评价红包", "time", "2016-03-01 09:00:00"));
        server.store().list("accounts").add(StubServer.obj("id", "c12b", "userId", userId, "fee", "3",
                "payType", "300", "departmentName", "心内科", "hospitalNameOfDepartment", "北京市第一人民医院",
                "time", "2016-03-02 09:00:00"));
        openCentre(home);
        click(R.id.accountLayout);
        waitFor("the points", () -> page() instanceof AccountView && "2".equals(text(R.id.pointsText)));
        click(R.id.detailLayout);
        ListView list = (ListView) view(R.id.acc_detailed_lv_list);
        // The detail is a tree list of four rows: two group headers, each with one row.
        waitFor("the detail", () -> page() instanceof CheckInfoView && list.getAdapter() != null
                && list.getAdapter().getCount() == 4);
        // The payType "800" income row falls under header "100" and shows its description on the
        // left. The spending row falls under header "300" and carries the department name as its
        // tag.
        assertEquals("科室评价红包", under(list, "100").getLeft());
        assertEquals("心内科", under(list, "300").getTag());
    }

    /** The row under that header of a tree list. */
    private static TreeNode under(ListView list, String headerId) {
        // Reads the item at the first position whose parent id matches, so leaf's AssertionError
        // applies when no row sits under that header.
        return (TreeNode) list.getAdapter().getItem(leaf(list, headerId));
    }

    @Test
    public void aTopicsPicturesOpenFullScreenSwipeAndATapGoesBack() throws Exception {
        ActivityController<HomeActivity> home = start("13900080013");
        JsonArray imgs = new JsonArray();
        // Two images on this user's topic, so the viewer should hold two pages.
        imgs.add("/files/placeholder.png");
        imgs.add("/files/placeholder-on.png");
        server.store().list("topics").add(StubServer.obj("id", "t13", "userId", AppConfig.userId,
                "content", "这两张化验单正常吗？", "anonymous", "0", "solveState", "0",
                "createTime", "2016-03-12 08:30:00", "diseaseIds", new JsonArray(), "imgs", imgs));
        openCentre(home);
        click(R.id.topicLayout);
        ListView list = (ListView) view(R.id.my_topic_list);
        int first = list.getHeaderViewsCount();
        // The wait expects the header count plus two items.
        waitFor("my topic", () -> list.getCount() == first + 2);
        list.performItemClick(null, first, first);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        // Tapping the second image opens the viewer on index 1 of two pages.
        click(R.id.secondImage);
        waitFor("the viewer", () -> page() instanceof ImageFullScreenView);
        ViewPager pager = (ViewPager) view(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Picasso hands its results over in batches after a delay of the app's clock.
        waitFor("the second picture", () -> {
            pass(50);
            return view(R.id.progressBar).getVisibility() == View.GONE && picture(pager, 1).getDrawable() != null;
        });
        // Turning to page 0 is checked the same way, with the progress bar gone and a drawable
        // set.
        pager.setCurrentItem(0);
        waitFor("the first picture", () -> {
            pass(50);
            return view(R.id.progressBar).getVisibility() == View.GONE && picture(pager, 0).getDrawable() != null;
        });
        // The counter text must not be the load-failure message.
        assertTrue(!"图片加载失败".equals(text(R.id.tv_count)));

        ZoomImageView shown = picture(pager, 0);
        // A tap at (20, 20): down, then up 50 ms later, both sent directly to the shown image.
        long now = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // The clock is moved on 500 ms before waiting for the topic page to return.
        pass(500);
        waitFor("the topic again", () -> page() instanceof TopicCommentView);
    }

    /** The viewer's picture of that page (the pager's adapter gives each page its position as id). */
    private static ZoomImageView picture(ViewPager pager, int position) {
        // With two pages and ViewPager's default off-screen limit of one, both pages are children,
        // so either position can be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getId() == position) {
                return (ZoomImageView) pager.getChildAt(i);
            }
        }
        // Fails when no child has that id, for example when the page has not been created.
        throw new AssertionError("no page " + position);
    }

    /** Opens a list from the centre, taps its only row, checks that the topic opens, and comes back. */
    private void openFirstTopic(int row, int listId, String topicId) throws InterruptedException {
        // The current centre page is kept, so the final wait can check that the very same page
        // object is shown again.
        BasePage centre = page();
        click(row);
        ListView list = (ListView) view(listId);
        int first = list.getHeaderViewsCount();
        // The wait expects the header count plus two items before the first row is tapped.
        waitFor("one row", () -> list.getCount() == first + 2);
        list.performItemClick(null, first, first);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        // The topic page receives its topic as a serialized TopicListBean.Topic under
        // "topicComment", and its articleId must match.
        assertEquals(topicId, ((TopicListBean.Topic) page().extras.getSerializable("topicComment")).articleId);
        // Two steps back through the navigator: from the topic to the list, then from the list to
        // the centre.
        ViewNavigator.getInstance().goBack(null);
        ViewNavigator.getInstance().goBack(null);
        waitFor("the centre", () -> page() == centre);
    }

    /** The position of the first row under that header ("2" departments, "1" doctors). */
    private static int leaf(ListView list, String headerId) {
        // A linear scan that casts every adapter item to TreeNode, so every item in the list must
        // be one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (headerId.equals(((TreeNode) list.getAdapter().getItem(i)).getPId())) {
                return i;
            }
        }
        throw new AssertionError("no row under " + headerId);
    }

    /** The gallery's media store: one picture, whose "_data" column is the path of a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Read by every query; set it before the provider is registered. If it is still null, the
         * single row carries null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and always answers with one row in
            // a "_data" column.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void back(ActivityController<HomeActivity> home) {
        // Sends only the key-down event, and calls the activity's onKeyDown directly rather than
        // dispatching it. The clock is then moved on 100 ms.
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(100);
    }

    private static void pick(View picker, int listId, int position) {
        // The list is searched within the given popup content, not within the current page.
        ListView list = picker.findViewById(listId);
        // Clicks with no row view and uses the position as the id, so only the list's item-click
        // handling runs.
        list.performItemClick(null, position, position);
    }
}

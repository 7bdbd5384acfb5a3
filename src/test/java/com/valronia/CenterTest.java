package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.views.of.askandanswer.TopicCommentView;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.config.AppConfig;
import com.valronia.storage.UserInfoDao;
import com.valronia.views.of.center.AccountView;
import com.valronia.views.of.center.CenterView;
import com.valronia.views.of.center.ChangePasswordView;
import com.valronia.views.of.center.ChangePersonalInfoView;
import com.valronia.views.of.center.GetCashView;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.center.MessageCenterView;
import com.valronia.views.of.center.MyAttentionView;
import com.valronia.views.of.center.SuggestionView;
import com.valronia.views.of.center.UserAgreementView;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.MyEvaluationView;
import com.valronia.views.of.center.AddAdditionalEvaluationView;
import com.valronia.views.of.department.ReplyOfDepartmentEvapution;
import com.valronia.department.bean.DepartmentEvaluationBean;
import com.valronia.views.of.department.DepartmentIntroduceView;
import com.valronia.adapter.TreeNode;
import com.valronia.views.of.center.MyRedWalletView;
import com.valronia.views.of.center.RechargeView;
import com.valronia.views.of.center.SettingView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stub.server.StubServer;

public class CenterTest extends AppTest {

    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    /** Starts the app, signed in with that phone (or not, when null); the test's end destroys it. */
    private ActivityController<HomeActivity> start(String phone) throws InterruptedException {
        ActivityController<HomeActivity> home = phone == null ? startApp() : startSignedIn(phone);
        started.add(home);
        return home;
    }

    /** A HomeActivity left alive would keep answering the app's events in the next test. */
    @After
    public void destroyActivities() {
        for (ActivityController<HomeActivity> home : started) {
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
    }

    private static void openCentre(ActivityController<HomeActivity> home) throws InterruptedException {
        home.get().findViewById(R.id.tab_center).performClick();
        waitFor("the centre page", () -> page() instanceof CenterView);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void theCentreShowsTheSignedInUser() throws Exception {
        ActivityController<HomeActivity> home = start("13900080001");
        server.store().list("messages").add(StubServer.obj("id", "m1", "msgId", "m1", "yonghuId", AppConfig.channelName,
                "messageType", "0", "messageTitle", "欢迎", "isRead", "0"));
        openCentre(home);
        TextView bottomBadge = home.get().findViewById(R.id.badge);
        waitFor("the unread count", () -> "1".equals(bottomBadge.getText().toString()));
        home.get().findViewById(R.id.tab_home).performClick();
        openCentre(home);
        assertEquals("1", text(R.id.unreadMessageBadget));
        assertEquals(View.VISIBLE, view(R.id.unreadMessageBadget).getVisibility());
        assertEquals("13900080001", text(R.id.nicknameText));
        assertEquals("13900080001", text(R.id.phoneText));
    }

    @Test
    public void loggingOutEndsTheSessionAndTheNextStartAsksToSignIn() throws Exception {
        ActivityController<HomeActivity> home = start("13900080002");
        String sessionId = AppConfig.deviceId;
        openCentre(home);
        click(R.id.settingsLayout);
        waitFor("the settings page", () -> page() instanceof SettingView);
        click(R.id.change_pass_button);
        waitFor("the password page", () -> page() instanceof ChangePasswordView);
        click(R.id.sendCodeButton);
        waitFor("the SMS code", () -> server.lastCode("13900080002") != null);
        type(R.id.codeEdit, server.lastCode("13900080002"));
        type(R.id.newPasswordEdit, "abc12345");
        type(R.id.confirmPasswordEdit, "abc12345");
        click(R.id.submitButton);
        waitFor("the changed password", () -> page() instanceof SettingView);
        assertEquals("abc12345", server.store().userOf(sessionId).get("password").getAsString());

        click(R.id.setting_logout_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the logout", () -> !signedIn() && page() instanceof CenterView);
        assertNull(server.store().userOf(sessionId));
        assertTrue(new UserInfoDao(RuntimeEnvironment.getApplication()).getAll().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.loginPromptText).getVisibility());
        home.pause().stop().destroy();

        start(null);
        waitFor("the login page", () -> page() instanceof LoginView);
        click(R.id.tv_view_agreement);
        waitFor("the agreement", () -> page() instanceof UserAgreementView);
        WebView web = (WebView) view(R.id.agreement_webview);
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
        type(R.id.acmcl_acet_name, "小 王");
        click(R.id.acmcl_ll_female);
        click(R.id.acmcl_tv_birthday);
        View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;
        pick(picker, R.id.datepicker_year_list, 10);
        pick(picker, R.id.datepicker_month_list, 2);
        pick(picker, R.id.datepicker_day_list, 4);
        assertEquals(year + "-03-05", text(R.id.acmcl_tv_birthday));
        click(R.id.btnFavorites);
        waitFor("the saved info", () -> ShadowToast.showedToast("修改成功"));

        JsonObject user = server.store().userOf(AppConfig.deviceId);
        assertEquals("小王", user.get("nickName").getAsString());
        assertEquals("1", user.get("sex").getAsString());
        assertEquals(year + "-03-05", user.get("birthday").getAsString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.avatarView);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pick_photo_btn).performClick();
        Intent capture = Shadows.shadowOf(home.get()).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(home.get()).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the uploaded avatar", () -> ShadowToast.showedToast("上传操作成功"));
        assertEquals(user.get("imagePath").getAsString(), AppConfig.currentUser.getImagePath());
        home.pause().stop().destroy();

        newProcess();
        openCentre(start("13900080003"));
        assertEquals("小王", text(R.id.nicknameText));
        assertEquals(year + "-03-05", AppConfig.currentUser.getBirthday());
        assertEquals(user.get("imagePath").getAsString(), AppConfig.currentUser.getImagePath());
    }

    @Test
    public void theAccountShowsThePointsAndAnUnpaidRechargeFails() throws Exception {
        ActivityController<HomeActivity> home = start("13900080004");
        server.store().list("accounts").add(StubServer.obj("id", "c1", "userId", AppConfig.channelName, "fee", "800",
                "payType", "600", "accountDes", "评价红包", "time", "2016-03-01 09:00:00"));
        openCentre(home);
        click(R.id.accountLayout);
        waitFor("the points", () -> page() instanceof AccountView && "800".equals(text(R.id.pointsText)));
        assertEquals("800元", text(R.id.walletText));

        click(R.id.redWalletLayout);
        waitFor("the red wallet", () -> page() instanceof MyRedWalletView && "800元".equals(text(R.id.text_total)));
        waitFor("the red packets", () -> ((ListView) view(R.id.listViewRedWallet)).getAdapter().getCount() > 2);
        back(home);

        click(R.id.rechargeLayout);
        waitFor("the recharge page", () -> page() instanceof RechargeView);
        click(R.id.fee_10yuan);
        click(R.id.confirm);
        waitFor("the payment result", () -> ShadowToast.showedToast("支付失败"));
        assertEquals("0", server.store().list("orders").get(0).get("payState").getAsString());
        assertTrue(page() instanceof RechargeView);
    }

    @Test
    public void cashIsPaidOnlyWithinTheLimitsAndThePoints() throws Exception {
        ActivityController<HomeActivity> home = start("13900080005");
        String userId = AppConfig.channelName;
        server.store().list("accounts").add(StubServer.obj("id", "c2", "userId", userId, "fee", "800",
                "payType", "600", "accountDes", "评价红包", "time", "2016-03-01 09:00:00"));
        click(R.id.cash);
        waitFor("the points to cash", () -> page() instanceof GetCashView
                && "可兑换积分(800分)".equals(((TextView) view(R.id.gcb_acet_amount)).getHint().toString()));
        type(R.id.gcb_acet_acount, "user@example.com");
        type(R.id.gcb_acet_truename, "王小");
        type(R.id.gcb_acet_amount, "499");
        click(R.id.btnFavorites);
        assertEquals("提现金额一次最低50元", ShadowToast.getTextOfLatestToast());
        type(R.id.gcb_acet_amount, "900");
        click(R.id.btnFavorites);
        assertEquals("积分不足!", ShadowToast.getTextOfLatestToast());
        type(R.id.gcb_acet_amount, "500");
        click(R.id.btnFavorites);
        waitFor("the cash", () -> ShadowToast.showedToast("提现成功"));
        JsonObject cash = server.store().list("accounts").get(server.store().list("accounts").size() - 1);
        assertEquals("400", cash.get("payType").getAsString());
        assertEquals("王小", cash.get("realName").getAsString());
        assertEquals(1, server.store().list("accounts").stream()
                .filter(row -> userId.equals(row.get("userId").getAsString())).filter(row -> row.get("payType").getAsString().equals("400")).count());
    }

    @Test
    public void aReplyToTheUsersTopicBecomesAMessageThatOpensTheTopic() throws Exception {
        ActivityController<HomeActivity> home = start("13900080006");
        String userId = AppConfig.channelName;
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
        waitFor("the messages", () -> page() instanceof MessageCenterView && list.getAdapter().getCount() >= 4);
        waitFor("the unread count", () -> "2".equals(AppConfig.locationCity));
        int first = list.getHeaderViewsCount();
        MessageBean reply = (MessageBean) list.getItemAtPosition(first);
        assertEquals("4", reply.messageType);
        assertEquals("少食多餐。", reply.messageContent);

        list.performItemClick(null, first, first);
        assertEquals("1", AppConfig.locationCity);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        assertEquals("1", server.store().find("messages", reply.msgId).get("isRead").getAsString());
    }

    @Test
    public void theFollowedDepartmentOpensAndTheFollowedDoctorIsCancelled() throws Exception {
        ActivityController<HomeActivity> home = start("13900080007");
        String userId = AppConfig.channelName;
        server.store().list("attentions").add(StubServer.obj("id", "a71", "type", "2", "userId", userId,
                "departmentId", "1", "departmentName", "心内科", "hospitalName", "北京市第一人民医院", "cancel", "0"));
        server.store().list("attentions").add(StubServer.obj("id", "a72", "type", "1", "userId", userId,
                "doctorId", "2", "doctorName", "李华", "departmentId", "2", "departmentName", "内分泌科",
                "hospitalName", "北京市第一人民医院", "cancel", "0"));
        openCentre(home);
        click(R.id.attentionLayout);
        ListView list = (ListView) view(R.id.listView);
        waitFor("the followed", () -> page() instanceof MyAttentionView && list.getAdapter() != null
                && list.getAdapter().getCount() == 4);

        list.performItemClick(null, leaf(list, "2"), 0);
        waitFor("the department", () -> page() instanceof DepartmentIntroduceView);
        back(home);
        waitFor("the list again", () -> page() instanceof MyAttentionView);

        int doctor = leaf(list, "1");
        list.getAdapter().getView(doctor, null, list).findViewById(R.id.center_info_item_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the cancelled follow", () -> server.store().find("attentions", "a72").get("cancel").getAsString().equals("1"));
        waitFor("the row to go", () -> list.getAdapter().getCount() == 3);
        assertEquals("0", server.store().find("attentions", "a71").get("cancel").getAsString());
    }

    @Test
    public void myEvaluationOpensAndTakesAFollowUp() throws Exception {
        ActivityController<HomeActivity> home = start("13900080008");
        server.store().list("evaluations").add(StubServer.obj("id", "e8", "pjType", "1", "departmentId", "1",
                "diseaseId", "1", "userId", AppConfig.channelName, "createTime", "2016-03-02 09:10:00",
                "zhenFeeling", "9", "zhenDescription", "医生很耐心。", "useful", "0", "useless", "0"));
        openCentre(home);
        click(R.id.evaluationLayout);
        ListView list = (ListView) view(R.id.listViewEvaluation);
        int first = list.getHeaderViewsCount();
        waitFor("my evaluation", () -> page() instanceof MyEvaluationView && list.getCount() > first + 1);
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("心内科", ((TextView) row.findViewById(R.id.symptom_name_text)).getText().toString());
        assertEquals("医生很耐心。", ((TextView) row.findViewById(R.id.eva_text_one)).getText().toString());

        list.performItemClick(null, first, first);
        waitFor("the evaluation", () -> page() instanceof ReplyOfDepartmentEvapution);
        assertTrue(page().extras.getSerializable("evaBean") instanceof DepartmentEvaluationBean);
        back(home);
        waitFor("my evaluations again", () -> page() instanceof MyEvaluationView);

        list.getAdapter().getView(first, null, list).findViewById(R.id.add_additional_text).performClick();
        waitFor("the follow-up page", () -> page() instanceof AddAdditionalEvaluationView);
        type(R.id.edittext, "复诊也很顺利。");
        click(R.id.commitButton);
        waitFor("the follow-up", () -> page() instanceof MyEvaluationView);
        assertEquals("复诊也很顺利。", server.store().find("evaluations", "e8").get("addDesc").getAsString());
        pass(600);
        waitFor("the follow-up in the row", () -> "[追评]: 复诊也很顺利。".equals(((TextView) list.getAdapter()
                .getView(first, null, list).findViewById(R.id.eva_text_two)).getText().toString()));
    }

    @Test
    public void myTopicsRepliesAndCollectionsEachOpenTheTopic() throws Exception {
        ActivityController<HomeActivity> home = start("13900080009");
        String userId = AppConfig.channelName;
        server.store().list("topics").add(StubServer.obj("id", "t9", "userId", userId, "content", "膝盖疼怎么办？",
                "anonymous", "0", "solveState", "0", "createTime", "2016-03-12 08:30:00",
                "diseaseIds", new JsonArray(), "imgs", new JsonArray()));
        server.store().list("topicReplies").add(StubServer.obj("id", "r9", "topicId", "1", "superId", "0",
                "userId", userId, "targetUserId", "9001", "content", "多休息。", "anonymous", "0",
                "adoptState", "0", "createTime", "2016-03-12 09:00:00"));
        server.store().list("topicCollections").add(StubServer.obj("id", "c9", "topicId", "2", "userId", userId,
                "createTime", "2016-03-12 10:00:00"));
        openCentre(home);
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
        waitFor("the suggestion sent", () -> page() instanceof CenterView && ShadowToast.showedToast("提交成功"));
        assertEquals("希望增加夜间门诊信息", server.store().list("feedback").get(0).get("des").getAsString());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.contactLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        click(R.id.shareLayout);
        assertTrue(OnekeyShare.getLastShare().getUrl().endsWith("h5/share/shareDownload.do"));
    }

    /** Opens a list from the centre, taps its only row, checks that the topic opens, and comes back. */
    private void openFirstTopic(int row, int listId, String topicId) throws InterruptedException {
        BasePage centre = page();
        click(row);
        ListView list = (ListView) view(listId);
        int first = list.getHeaderViewsCount();
        waitFor("one row", () -> list.getCount() == first + 2);
        list.performItemClick(null, first, first);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        assertEquals(topicId, ((TopicListBean.Topic) page().extras.getSerializable("topicComment")).articleId);
        ViewNavigator.getInstance().goBack(null);
        ViewNavigator.getInstance().goBack(null);
        waitFor("the centre", () -> page() == centre);
    }

    /** The position of the first row under that header ("2" departments, "1" doctors). */
    private static int leaf(ListView list, String headerId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (headerId.equals(((TreeNode) list.getAdapter().getItem(i)).getPId())) {
                return i;
            }
        }
        throw new AssertionError("no row under " + headerId);
    }

    private static void back(ActivityController<HomeActivity> home) {
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(100);
    }

    private static void pick(View picker, int listId, int position) {
        ListView list = picker.findViewById(listId);
        list.performItemClick(null, position, position);
    }
}

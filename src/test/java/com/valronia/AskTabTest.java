/*
 * Drives the ask tab through its real views, signed in by the base class's helpers, and checks
 * results both on screen and in the stub server's store. Tests that need extra topics, replies or
 * diseases add them to the store before the app starts, so the first fetches already see them.
 * List checks go through adapter positions: the helpers keep only Topic or CommentBean items,
 * which skips headers and footers, and they rebuild rows with getView so a row reflects the
 * current data. Toasts, dialogs and popups are read back through Robolectric shadows.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valronia.adapter.TreeNode2;
import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.askandanswer.bean.TopicListBean.Topic;
import com.valronia.layout.view.XListView;
import com.valronia.views.of.askandanswer.AskAndAnswerItemView;
import com.valronia.views.of.askandanswer.AskAndAnswerView;
import com.valronia.views.of.askandanswer.PublishTopicView;
import com.valronia.views.of.askandanswer.SelectMartView;
import com.valronia.views.of.askandanswer.TopicCommentView;
import com.valronia.views.of.center.ImageFullScreenView;
import com.valronia.views.of.department.SearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

/** The ask tab: hot words, latest topics, search results, topic detail, publishing a topic. */
public class AskTabTest extends AppTest {

    @Test
    public void theAskTabShowsHotWordsTheLatestUnsolvedTopicsAndASearchBox() throws Exception {
        // Seven diseases are added to the dictionary so the hot words fill more than one batch;
        // the waits below expect ten words in the first batch and two in the second, with the last
        // one added, "失眠", among those two.
        String[] more = {"偏头痛", "哮喘", "肺炎", "痛风", "贫血", "湿疹", "失眠"};
        for (int i = 0; i < more.length; i++) {
            // Ids run "60" to "66", one per added name.
            server.store().list("diseases").add(StubServer.obj("id", "6" + i, "name", more[i], "szm", "X"));
        }
        HomeActivity home = openAskTab("13900070001").get();
        // texts collects every TextView under the container, so the count equals the number of
        // chips shown.
        waitFor("the hot words", () -> texts(view(R.id.hot_words_container)).size() == 10);
        List<String> words = texts(view(R.id.hot_words_container));
        // the tag of more topics first (高血压 tags two seed topics, 糖尿病 one), else the dictionary's order
        assertTrue(words.toString(), words.indexOf("高血压") < words.indexOf("糖尿病")
                && words.indexOf("糖尿病") < words.indexOf("胃炎")
                && words.indexOf("胃炎") < words.indexOf("偏头痛"));
        click(R.id.retry_hot_words); // "换一批"
        waitFor("the next batch", () -> texts(view(R.id.hot_words_container)).size() == 2);
        assertTrue(texts(view(R.id.hot_words_container)).contains("失眠"));
        click(R.id.retry_hot_words); // after the last batch, the first again
        // equals compares the whole list in order, so the first batch must come back exactly as it
        // first showed.
        waitFor("the first batch again", () -> texts(view(R.id.hot_words_container)).equals(words));
        // Letting delayed tasks run gives the chips a layout pass, so their widths are set before
        // they are measured.
        pass(500);
        // The container holds rows of chips. Each chip must be at least as wide as its padding
        // plus its measured text, so no word is cut off.
        ViewGroup rows = (ViewGroup) view(R.id.hot_words_container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++) {
                TextView chip = (TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(c);
                assertTrue(chip.getText() + " is squeezed", chip.getWidth() >= chip.getPaddingLeft() + chip.getPaddingRight()
                        + chip.getPaint().measureText(chip.getText().toString()));
            }
        }
        // Topic "1" must show here while topic "2" must not, and every topic listed must have
        // solveState "0": the latest list holds unsolved topics only.
        ListView latest = (ListView) view(R.id.list);
        waitFor("the latest topics", () -> positionOf(latest, "1") >= 0);
        assertEquals(-1, positionOf(latest, "2")); // solved
        for (Topic topic : topics(latest)) {
            assertEquals("0", topic.solveState);
        }

        clickText(view(R.id.hot_words_container), "糖尿病");
        waitFor("the results of a hot word", () -> page() instanceof AskAndAnswerItemView);
        assertEquals("糖尿病", ((TextView) home.findViewById(R.id.top_search_key)).getText().toString());

        // Going back to the ask tab through the tab bar gives the search box a second route to the
        // results page.
        home.findViewById(R.id.tab_ask).performClick();
        waitFor("the ask tab", () -> page() instanceof AskAndAnswerView);
        home.findViewById(R.id.top_bar_search).performClick();
        waitFor("the search page", () -> page() instanceof SearchView);
        ((TextView) home.findViewById(R.id.top_search_input)).setText("胃");
        ListView suggestions = (ListView) view(R.id.search_result_id);
        waitFor("the suggestions", () -> suggestions.getAdapter().getCount() == 1);
        // The item click is sent with no row view, at position 0.
        suggestions.performItemClick(null, 0, 0);
        waitFor("the results of a search", () -> page() instanceof AskAndAnswerItemView);
        assertEquals("胃炎", ((TextView) home.findViewById(R.id.top_search_key)).getText().toString());
    }

    @Test
    public void aSearchListsUnsolvedAndSolvedTopicsAndTakesReports() throws Exception {
        openAskTab("13900070002");
        waitFor("the hot words", () -> find(view(R.id.hot_words_container), "高血压") != null);
        clickText(view(R.id.hot_words_container), "高血压");
        waitFor("the search results", () -> page() instanceof AskAndAnswerItemView);
        // drawn keeps advancing the looper, because the tab pages only exist once the pager has
        // been laid out.
        waitFor("the tabs' pages", () -> drawn(R.id.list_unsolved) != null);
        ListView unsolved = (ListView) view(R.id.list_unsolved);
        waitFor("the unsolved topics", () -> topics(unsolved).size() == 1);
        assertEquals("1", topics(unsolved).get(0).articleId);
        // The row made for the first unsolved topic must show the poster's name.
        assertTrue(texts(row(unsolved, 0)).contains("小林"));

        click(R.id.ask_and_answer_tab_title_text2);
        waitFor("the solved tab", () -> drawn(R.id.list_solved) != null);
        ListView solved = (ListView) view(R.id.list_solved);
        waitFor("the solved topics", () -> topics(solved).size() == 1);
        List<String> row = texts(row(solved, 0));
        // The solved row must show the anonymous label, the reply count and the disease tag.
        assertTrue(row.toString(), row.contains("匿名用户") && row.contains("1人回复") && row.contains("糖尿病"));

        // position skips any header, so the value is a true list position. It is passed as both
        // position and id.
        int position = position(unsolved, 0);
        // The long-click listener is called directly, with no row view, instead of through a touch
        // gesture.
        unsolved.getOnItemLongClickListener().onItemLongClick(unsolved, null, position, position);
        waitFor("the report reasons", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The reasons list and the OK button sit in the dialog's decor view, not in the page.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ListView reasons = dialog.findViewById(R.id.pop_list);
        // The first reason is picked. The store check below expects it to be saved as "广告".
        reasons.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.pop_ok).performClick();
        waitFor("the report", () -> ShadowToast.showedToast("举报成功"));
        // get(0) relies on the store holding no reports before this test.
        JsonObject report = server.store().list("reports").get(0);
        assertEquals("1", Store.str(report, "targetId"));
        assertEquals("广告", Store.str(report, "des"));
    }

    @Test
    public void theOwnerOfATopicSeesRepliesRepliesAdoptsLikesAndCollects() throws Exception {
        // Topic 30 belongs to user 9001, has disease id "5" and carries one image path, which
        // later opens the image viewer.
        addTopic("30", "9001", "骨折后多久可以下地走路？", "5", "/files/placeholder.png");
        // superId "0" makes reply 31 a top-level reply, posted by user 9002.
        addReply("31", "30", "0", "9002", "一般六到八周，先复查片子。");
        HomeActivity home = openAskTab("13700000010").get(); // the seed user 9001, the topic's owner
        ListView latest = (ListView) view(R.id.list);
        waitFor("the latest topics", () -> positionOf(latest, "30") >= 0);
        latest.performItemClick(null, positionOf(latest, "30"), 0);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        assertEquals("骨折后多久可以下地走路？", ((TextView) view(R.id.questionContent)).getText().toString());
        ListView replies = (ListView) view(R.id.commentList);
        waitFor("the replies", () -> comments(replies).size() == 1);
        assertEquals("1人回复", ((TextView) view(R.id.answerCount)).getText().toString());

        // The top bar's action button serves as the collect button. Its text changes once the
        // topic is collected.
        TextView collect = home.findViewById(R.id.top_bar_action);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitFor("the collection", () -> ShadowToast.showedToast("收藏成功"));
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("30", Store.str(server.store().list("topicCollections").get(0), "topicId"));

        // With no reply selected, the send goes to the topic itself. The new reply must appear
        // first (index 0), and the count must rise to two.
        type(R.id.input_text, "拆了石膏以后要做康复训练吗？");
        click(R.id.send_button);
        waitFor("the reply to the topic", () -> comments(replies).size() == 2);
        assertEquals("拆了石膏以后要做康复训练吗？", comments(replies).get(0).commentContent);
        waitFor("the count", () -> "2人回复".equals(((TextView) view(R.id.answerCount)).getText().toString()));

        // Clicking reply 31 makes it the target of the next send. The nested reply then shows at
        // index 2, right after its parent at index 1, with superId and parent both "31".
        replies.performItemClick(null, positionOf(replies, "31"), 0);
        type(R.id.input_text, "好的，谢谢医生的建议！");
        click(R.id.send_button);
        waitFor("the reply to the reply", () -> comments(replies).size() == 3);
        CommentBean nested = comments(replies).get(2);
        assertEquals("好的，谢谢医生的建议！", nested.commentContent);
        assertEquals("31", nested.superId);
        assertEquals("31", nested.getParent().commentId);

        // row is rebuilt from the adapter on each call, so the like and adoption states read below
        // are current. One like must raise useful to "1".
        row(replies, "31").findViewById(R.id.comment_like).performClick();
        waitFor("the like", () -> ShadowToast.showedToast("点赞成功"));
        assertEquals("1", comments(replies).get(1).useful);

        // comment_shareButton acts as the adopt button. Adopting must mark the topic solved and
        // the reply adopted in the store, and hide the button.
        row(replies, "31").findViewById(R.id.comment_shareButton).performClick();
        waitFor("the adoption", () -> ShadowToast.showedToast("采纳成功"));
        assertEquals("1", Store.str(server.store().find("topics", "30"), "solveState"));
        assertEquals("1", Store.str(server.store().find("topicReplies", "31"), "adoptState"));
        assertEquals(View.GONE, row(replies, "31").findViewById(R.id.comment_shareButton).getVisibility());

        // The viewer has finished loading when its progress bar is gone. The counter text must
        // then not contain "失败".
        click(R.id.firstImage);
        waitFor("the image viewer", () -> page() instanceof ImageFullScreenView);
        waitFor("the full image", () -> view(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(((TextView) view(R.id.tv_count)).getText().toString().contains("失败"));
        home.findViewById(R.id.top_bar_back).performClick();
        waitFor("the topic again", () -> page() instanceof TopicCommentView);
    }

    @Test
    public void aPublishedTopicShowsInTheLatestTopics() throws Exception {
        ActivityController<HomeActivity> home = openAskTab("13900070004");
        waitFor("the hot words", () -> find(view(R.id.hot_words_container), "胃炎") != null);
        clickText(view(R.id.hot_words_container), "胃炎");
        waitFor("the search results", () -> page() instanceof AskAndAnswerItemView);
        click(R.id.ask_and_answer_topic_layout);
        waitFor("the publish page", () -> page() instanceof PublishTopicView);

        // btn_select_pic acts as the publish button. Pressing it with no text and then with text
        // but no disease checks that the text is validated before the disease.
        click(R.id.btn_select_pic);
        assertTrue(ShadowToast.showedToast("请输入文字内容"));
        type(R.id.edit_topic_content, "饭后胃胀痛，吃了胃药也不见好，该做胃镜吗？");
        click(R.id.btn_select_pic);
        assertTrue(ShadowToast.showedToast("请选择病种"));

        // diseasePosition returns -1 until the picker's list exists, so it can sit inside the
        // wait.
        click(R.id.relative_marks);
        waitFor("the disease list", () -> page() instanceof SelectMartView && diseasePosition("胃炎") >= 0);
        ListView diseases = (ListView) view(R.id.disease_list);
        diseases.performItemClick(null, diseasePosition("胃炎"), 0);
        click(R.id.btn_confirm);
        waitFor("the publish page again", () -> page() instanceof PublishTopicView);
        assertEquals("胃炎", ((TextView) view(R.id.text_tag_1)).getText().toString());

        // relative_1 opens a popup with a camera button. External storage is reported as mounted
        // before that button is pressed.
        click(R.id.relative_1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.camera_button).performClick();
        // The capture intent names its output file in EXTRA_OUTPUT. The test writes a 40×30 PNG
        // there itself, as a camera would, and then returns RESULT_OK to the activity.
        Intent capture = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home.get()).receiveResult(capture, Activity.RESULT_OK, null);
        // After the result comes back, the first image slot must be visible.
        assertEquals(View.VISIBLE, view(R.id.img_1).getVisibility());

        click(R.id.btn_select_pic);
        waitFor("the topic to be published", () -> ShadowToast.showedToast("发布成功"));
        // The newly published topic is the last one in the store.
        JsonObject topic = server.store().list("topics").get(server.store().list("topics").size() - 1);
        assertEquals("饭后胃胀痛，吃了胃药也不见好，该做胃镜吗？", Store.str(topic, "content"));
        assertEquals(1, topic.getAsJsonArray("imgs").size());
        // The quoted "\"4\"" matches the id as a JSON string, not a digit inside a longer id.
        // String.valueOf turns a missing tags field into "null", so the wait keeps polling instead
        // of throwing.
        waitFor("the user's tag", () -> String.valueOf(userByPhone("13900070004").get("tags")).contains("\"4\""));

        home.get().findViewById(R.id.tab_ask).performClick();
        waitFor("the ask tab", () -> page() instanceof AskAndAnswerView);
        ListView latest = (ListView) view(R.id.list);
        // The new topic must come first in the latest list, with "胃炎" as its first tag.
        waitFor("the new topic first", () -> !topics(latest).isEmpty()
                && Store.str(topic, "id").equals(topics(latest).get(0).articleId));
        assertEquals("胃炎", topics(latest).get(0).tagList.get(0).diseaseName);
    }

    @Test
    public void topicsAndRepliesComeTenAPage() throws Exception {
        // Twelve topics with ids "511" to "522" get creation days 11 to 22, so their newest-first
        // order is known. Twelve replies to topic 40 get ids "411" to "422". Twelve items make one
        // full page of ten plus a page of two.
        for (int i = 1; i <= 12; i++) {
            addTopic("5" + (10 + i), "9002", "第" + i + "个关于心悸的问题", "3");
            server.store().find("topics", "5" + (10 + i)).addProperty("createTime", "2015-01-" + (10 + i) + " 08:00:00");
        }
        addTopic("40", "9002", "心脏早搏要紧吗？", "3");
        for (int i = 1; i <= 12; i++) {
            addReply("4" + (10 + i), "40", "0", "9001", "第" + i + "条回复的内容");
        }
        HomeActivity home = openAskTab("13900070005").get();
        ListView latest = (ListView) view(R.id.list);
        // Only ten topics load at first, though the store holds more.
        waitFor("the latest topics", () -> topics(latest).size() == 10);

        home.findViewById(R.id.top_bar_search).performClick();
        waitFor("the search page", () -> page() instanceof SearchView);
        ((TextView) home.findViewById(R.id.top_search_input)).setText("心悸");
        home.findViewById(R.id.search_btn).performClick();
        waitFor("the search results", () -> page() instanceof AskAndAnswerItemView && drawn(R.id.list_unsolved) != null);
        XListView results = (XListView) view(R.id.list_unsolved);
        waitFor("the first page", () -> topics(results).size() == 10);
        assertEquals("第12个关于心悸的问题", topics(results).get(0).articleContent); // newest first
        ((AskAndAnswerItemView) page()).onLoadMore(results);
        waitFor("the second page", () -> topics(results).size() == 12);
        ((AskAndAnswerItemView) page()).onLoadMore(results);
        // A third load after the last page must add nothing. The count is read again after delayed
        // tasks have run.
        pass(500);
        assertEquals(12, topics(results).size());

        home.findViewById(R.id.tab_ask).performClick();
        waitFor("the ask tab", () -> page() instanceof AskAndAnswerView);
        // The same ListView object is used again after returning to the tab, which relies on the
        // ask tab keeping its list.
        latest.performItemClick(null, positionOf(latest, "40"), 0);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        XListView replies = (XListView) view(R.id.commentList);
        // Replies also come ten to a page, newest first. After the second page, the oldest reply
        // is the twelfth item, at index 11.
        waitFor("the first page of replies", () -> comments(replies).size() == 10);
        assertEquals("第12条回复的内容", comments(replies).get(0).commentContent);
        ((TopicCommentView) page()).onLoadMore(replies);
        waitFor("the second page of replies", () -> comments(replies).size() == 12);
        assertEquals("第1条回复的内容", comments(replies).get(11).commentContent);
        ((TopicCommentView) page()).onLoadMore(replies);
        pass(500);
        assertEquals(12, comments(replies).size());
    }

    /**
     * The user signed in here does not own topic 1, so no adopt button shows. The like icon starts
     * as btn_digsubmit.
     */
    @Test
    public void onlyTheOwnerIsOfferedAdoptionAndAReplyIsLikedOnce() throws Exception {
        HomeActivity home = openAskTab("13900070006").get();
        ListView latest = (ListView) view(R.id.list);
        waitFor("the latest topics", () -> positionOf(latest, "1") >= 0);
        latest.performItemClick(null, positionOf(latest, "1"), 0);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        ListView replies = (ListView) view(R.id.commentList);
        waitFor("the replies", () -> positionOf(replies, "1") >= 0);
        assertEquals(View.GONE, row(replies, "1").findViewById(R.id.comment_shareButton).getVisibility());
        assertEquals(R.drawable.btn_digsubmit, likeIcon(row(replies, "1")));

        row(replies, "1").findViewById(R.id.comment_like).performClick();
        waitFor("the like", () -> ShadowToast.showedToast("点赞成功"));
        home.findViewById(R.id.top_bar_back).performClick();
        waitFor("the ask tab", () -> page() instanceof AskAndAnswerView);
        latest.performItemClick(null, positionOf(latest, "1"), 0);
        waitFor("the topic again", () -> page() instanceof TopicCommentView);
        ListView again = (ListView) view(R.id.commentList);
        // The wait also requires useState to be set, so the checks see the like state as loaded
        // from the server, not a row without it.
        waitFor("the replies again", () -> positionOf(again, "1") >= 0 && comments(again).get(0).useState != null);
        // After one like, useful must read "1", the like button must be disabled, and the icon
        // must switch to btn_digsubmited.
        assertEquals("0", comments(again).get(0).useState); // liked
        assertEquals("1", comments(again).get(0).useful);
        assertFalse(row(again, "1").findViewById(R.id.comment_like).isEnabled());
        assertEquals(R.drawable.btn_digsubmited, likeIcon(row(again, "1")));
    }

    @Test
    public void theOwnerOfASolvedTopicIsOfferedNoMoreAdoption() throws Exception {
        // Even for the topic's owner, a solved topic must show no adopt button, and its adopted
        // reply must show comment_success.
        openAskTab("13700000010"); // the seed user 9001, who owns the solved topic 2
        waitFor("the hot words", () -> find(view(R.id.hot_words_container), "糖尿病") != null);
        clickText(view(R.id.hot_words_container), "糖尿病");
        waitFor("the search results", () -> page() instanceof AskAndAnswerItemView);
        click(R.id.ask_and_answer_tab_title_text2);
        waitFor("the solved tab", () -> drawn(R.id.list_solved) != null);
        ListView solved = (ListView) view(R.id.list_solved);
        waitFor("the solved topics", () -> positionOf(solved, "2") >= 0);
        solved.performItemClick(null, positionOf(solved, "2"), 0);
        waitFor("the topic", () -> page() instanceof TopicCommentView);
        ListView replies = (ListView) view(R.id.commentList);
        waitFor("the replies", () -> positionOf(replies, "2") >= 0);
        View adopted = row(replies, "2");
        assertEquals(View.GONE, adopted.findViewById(R.id.comment_shareButton).getVisibility());
        assertEquals(View.VISIBLE, adopted.findViewById(R.id.comment_success).getVisibility());
    }

    // Helpers

    private static int likeIcon(View commentRow) {
        // The shadow records the resource id the drawable was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) commentRow.findViewById(R.id.comment_likeButton)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Linear scan of the store's users by phone; returns null when no user has that phone.
     */
    private static JsonObject userByPhone(String phone) {
        for (JsonObject user : server.store().list("users")) {
            if (phone.equals(Store.str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    private static int diseasePosition(String name) {
        ListView list = (ListView) view(R.id.disease_list);
        // Returns -1 while the list or its adapter is absent, so callers can poll this before the
        // picker page shows.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof TreeNode2 && name.equals(((TreeNode2) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each added topic is unsolved, not anonymous, tagged with a single disease id and given a
     * fixed creation time. With no image arguments, imgs is an empty array.
     */
    private static void addTopic(String id, String userId, String content, String diseaseId, String... imgs) {
        JsonArray images = new JsonArray();
        for (String img : imgs) {
            images.add(img);
        }
        JsonArray tags = new JsonArray();
        tags.add(diseaseId);
        server.store().list("topics").add(StubServer.obj("id", id, "userId", userId, "content", content,
                "anonymous", "0", "solveState", "0", "createTime", "2016-03-13 10:00:00",
                "diseaseIds", tags, "imgs", images));
    }

    /**
     * Every added reply has targetUserId "9001", adoptState "0" and the same creation time.
     */
    private static void addReply(String id, String topicId, String superId, String userId, String content) {
        server.store().list("topicReplies").add(StubServer.obj("id", id, "topicId", topicId, "superId", superId,
                "userId", userId, "targetUserId", "9001", "content", content, "anonymous", "0",
                "adoptState", "0", "createTime", "2016-03-13 11:00:00"));
    }

    /** The comments a list shows, in order. */
    private static List<CommentBean> comments(ListView list) {
        List<CommentBean> comments = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof CommentBean) {
                comments.add((CommentBean) list.getItemAtPosition(i));
            }
        }
        return comments;
    }

    /** The list position of the topic or comment with that id, or -1. */
    private static int positionOf(ListView list, String id) {
        // Topics match on articleId and comments on commentId. The result is a list position,
        // header included, as performItemClick expects.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Topic && id.equals(((Topic) item).articleId)
                    || item instanceof CommentBean && id.equals(((CommentBean) item).commentId)) {
                return i;
            }
        }
        return -1;
    }

    /** The row that the list's adapter makes for the topic or comment with that id. */
    private static View row(ListView list, String id) {
        // getView is called with no view to reuse, so each call makes a fresh row from the
        // adapter's current data.
        return list.getAdapter().getView(positionOf(list, id), null, list);
    }

    private static ActivityController<HomeActivity> openAskTab(String phone) throws InterruptedException {
        ActivityController<HomeActivity> home = startSignedIn(phone);
        home.get().findViewById(R.id.tab_ask).performClick();
        waitFor("the ask tab", () -> page() instanceof AskAndAnswerView);
        return home;
    }

    /** The topics a list shows (its headers and footers left out). */
    private static List<Topic> topics(ListView list) {
        List<Topic> topics = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Topic) {
                topics.add((Topic) list.getItemAtPosition(i));
            }
        }
        return topics;
    }

    /** The view after letting a frame pass (a ViewPager adds its pages when it is laid out). */
    private static View drawn(int id) {
        // The looper is advanced 20 ms on each call. The result stays null until the pager has
        // added its pages, which suits waitFor.
        pass(20);
        return view(id);
    }

    /** The list position of the nth topic. */
    private static int position(ListView list, int n) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // n is decremented only when the item is a Topic, because && skips the decrement
            // otherwise. With a header at 0 and topics at 1 and 2, n = 1 passes position 1 and
            // returns 2.
            if (list.getItemAtPosition(i) instanceof Topic && n-- == 0) {
                return i;
            }
        }
        throw new AssertionError("no topic " + n);
    }

    /** The row that the list's adapter makes for its nth topic. */
    private static View row(ListView list, int n) {
        return list.getAdapter().getView(position(list, n), null, list);
    }

    /** The texts of the TextViews under a view, in layout order. */
    private static List<String> texts(View root) {
        // Depth-first, so texts come out in child order. Any TextView subclass counts as one text.
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertTrue("no view shows " + text, found != null);
        found.performClick();
    }

    /**
     * Returns the first view, depth-first, whose text equals the given text exactly, or null if
     * none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

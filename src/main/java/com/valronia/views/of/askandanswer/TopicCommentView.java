/*
 * Topic detail page: shows one topic's header (author, time, text, tags, up to three images, reply
 * count) above a paged, pull-to-refresh comment list, and sends replies and collect requests. The
 * topic arrives serialized in extras under topicComment. findViews binds every view and then calls
 * initData2, which builds the adapter, fills the header and starts the collection check. Comment
 * pages are fetched by requestComments through the shared requestParams map. The isRefreshing and
 * isLoadingMore flags decide whether a response replaces or appends, and totalPage and pageNumber,
 * set by CommentListCallback, gate onLoadMore.
 */
package com.valronia.views.of.askandanswer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.adapter.CommentAdapter;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeTwelve;
import com.valronia.layout.view.MessageInputLayout;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.layout.view.XListView;
import com.valronia.layout.view.XListViewListener;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCommentView extends BasePage implements XListViewListener {

    public TopicCommentView(Context context, Bundle bundle, Activity activity) {
        super(context, bundle, activity);
    }

    @Override
    public void onRefresh(XListView xLIstView) {
        refreshComments(false);
    }

    @Override
    protected void initData() {
        // The page handles clicks on the reply bar and the retry text itself; see onClick.
        replyLayout.setOnClickListener(this);

        retryView.setOnClickListener(this);
        commentListView.setXListViewListener(this);

        // Both listeners get this page so they can read and change its reply state and input.
        messageInput.setOnSendClickListener(new ReplySubmitListener(this));

        commentListView.setOnItemClickListener(new CommentItemClickListener(this));
    }


    @Override
    public void onLoadMore(XListView xListView) {
        // Another page is requested until the server-reported current page equals its last page;
        // for example, after a response with pageNumber 2 and lastPage 2, the footer switches to
        // its finished state. The pageNumber sent is the value last received and is not
        // incremented here.
        if (totalPage != pageNumber) {
            requestParams.put("pageNumber", String.valueOf(pageNumber));
            // With isRefreshing false and isLoadingMore true, showComments appends and showError
            // only toasts.
            isRefreshing = false;
            isLoadingMore = true;
            requestComments(false);
        } else {//数据全部加载完后
            // Nothing more to fetch, so the spinners stop and the footer is marked finished.
            onLoadComplete();
            xListView.getmFooterView().setFinishView();
        }
    }

    @Override
    public int getPageType() {
        return 10035;
    }

    @Override
    public String getTitle2() {
        return "话题详情";
    }


    @Override
    protected void findViews() {
        avatar = (ImageView) findView(R.id.headImage3);
        userName = (TextView) findView(R.id.userName);
        createTime = (TextView) findView(R.id.getHelpTime);
        contentText = (TextView) findView(R.id.questionContent);
        tagView1 = (TextView) findView(R.id.topicTags1);
        solvedIcon = (ImageView) findView(R.id.solvedStatus);
        tagView2 = (TextView) findView(R.id.topicTags2);
        tagView1.setTextColor(Color.parseColor("#ffffff"));
        tagView2.setTextColor(Color.parseColor("#ffffff"));
        replyCountText = (TextView) findView(R.id.answerCount);
        imageContainer = (LinearLayout) findView(R.id.topicImages);
        firstImage = (ImageView) findView(R.id.firstImage);
        secondImage = (ImageView) findView(R.id.secondImage);
        thirdImage = (ImageView) findView(R.id.thirdImage);
        messageInput = (MessageInputLayout) findView(R.id
                .messageInput);
        messageInput.setAnonymousName();
        //空视图
        emptyText = (TextView) findView(R.id.technicianInfoText);
        emptyLayout = (LinearLayout) findView(R.id.emptyResult2);
        retryView = (TextView) findView(R.id.backText);

        //评论列表
        commentListView = (XListView) findView(R.id.commentList);
        commentListView.setPullRefreshEnable(true);
        commentListView.setPullLoadEnable(true);
        commentListView.getmFooterView().setDivideLine(0);
        commentListView.getmFooterView().showLoadMore(View.GONE, null);

        stickyNavLayout = (StickyNavLayout) findView(R.id.stickNavLayout);

        replyLayout = (RelativeLayout) findView(R.id.replyLayout);

        // The topic header is given the full screen height minus the top bar height.
        RelativeLayout topic_view = (RelativeLayout) findView(R.id
                .topicDetail);
        ViewGroup.LayoutParams layoutParams = topic_view.getLayoutParams();
        layoutParams.height = DensityUtils.getScreenHeight(activity) -
                DensityUtils.toPixels(context, AppConfig.topBarHeight);
        topic_view.setLayoutParams(layoutParams);

        // requestParams must exist before initData2 runs, because showTopicInfo writes articleId
        // into it.
        requestParams = new HashMap<>();

        // Runs after every view is bound, since it fills those views from the topic.
        initData2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_topic_comment;
    }

    private void initData2() {

        // The adapter is built and the header filled only when extras hold a topic.
        if (extras != null) {
            topic = (TopicListBean.Topic) extras.getSerializable("topicComment");
            LogUtils.logError(topic.toString());
            currentCommentId = extras.getString("commentId");

            if (topic != null) {
                // commentList.data is the backing list handed to the adapter; every later load
                // clears or adds to this same list.
                commentList = new CommentListBean();
                commentList.data = new ArrayList<CommentListBean.CommentBean>();


                commentAdapter = new CommentAdapter(context, commentList.data, currentCommentId, topic);
                commentListView.setAdapter(commentAdapter);

                // Asks the server whether this topic is already collected; CollectStatusCallback
                // handles the answer.
                checkCollectionStatus(topic);

                showTopicInfo();


                // Labels the input as a reply to the topic author, as onClick does when the reply
                // bar is tapped.
                messageInput.sendMessage("回复:  " + NameUtils.getDisplayName(topic.userName,
                        topic.nickName));
            }
        }
        updateFooterState();
        stickyNavLayout.setmInnerScrollViewId(R.id.commentList);
    }

    private void showTopicInfo() {
        contentText.setText(topic.articleContent);
        replyCountText.setText(topic.commentCount + "人回复");
        LogUtils.logInfo("回复数:  " + topic.commentCount);
        // replyCount starts from the topic's own count; Integer.parseInt throws
        // NumberFormatException if commentCount is not a plain integer string.
        replyCount = Integer.parseInt(topic.commentCount);
        // articleId stays in requestParams for every later refresh and page request.
        requestParams.put("articleId", topic.articleId);
        // anonymous is a string flag: "0" shows the author's display name, "1" shows a fixed
        // anonymous label, and any other value leaves the label as it was.
        if ("0".equals(topic.anonymous)) {
            userName.setText(NameUtils.getDisplayName(topic.userName, topic.nickName));
        } else if ("1".equals(topic.anonymous)) {
            userName.setText("匿名用户");
        }
        // solveState works the same way: "0" hides the solved icon, "1" shows it, and other values
        // change nothing.
        if ("0".equals(topic.solveState)) {
            solvedIcon.setVisibility(View.GONE);
        } else if ("1".equals(topic.solveState)) {
            solvedIcon.setVisibility(View.VISIBLE);
            solvedIcon.setImageResource(R.drawable.ask_answer_solution);
        }
        createTime.setText(DateTimeUtils.formatDate(topic.creatTime));
        Picasso.with(context).load(topic.userImgUrl).placeholder(R.drawable.pic_default_user_portrait).into(avatar);
        // The image row is shown only when the topic has at least one image, so showImages never
        // sees an empty list.
        if (topic.imgList.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            showImages(topic.imgList);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        showTags(topic);
    }

    /**
     * 最多显示两个标签
     **/
    private void showTags(TopicListBean.Topic topic) {
        // Zero tags hide both labels, one tag fills only the first, and two or more fill both with
        // the first two disease names; extra tags are ignored.
        if (topic.tagList.size() <= 0) {
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
        } else if (topic.tagList.size() == 1) {
            tagView1.setVisibility(View.VISIBLE);
            tagView2.setVisibility(View.GONE);
            tagView1.setText(topic.tagList.get(0).diseaseName);
        } else if (topic.tagList.size() >= 2) {
            tagView1.setVisibility(View.VISIBLE);
            tagView2.setVisibility(View.VISIBLE);
            tagView1.setText(topic.tagList.get(0).diseaseName);
            tagView2.setText(topic.tagList.get(1).diseaseName);
        }
    }

    /**
     * 最多显示三张图片，点击后全屏查看
     **/
    private void showImages(List<TopicListBean.Topic.TopicImageBean> images) {
        // All three thumbnails start disabled, so only the slots given an image below respond to
        // taps.
        firstImage.setEnabled(false);
        secondImage.setEnabled(false);
        thirdImage.setEnabled(false);
        // One listener is shared by every thumbnail. It maps the clicked view id to an index into
        // the full URL list, which may hold more than three entries.
        ImageClickListener clickListener = new ImageClickListener(this, getImageUrls(images));
        // Cases 1 and 2 fill that many slots and clear the rest; the default branch handles three
        // or more images and shows the first three.
        switch (images.size()) {
            case 1:
                firstImage.setEnabled(true);
                Picasso.with(context).load(images.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(firstImage);
                firstImage.setOnClickListener(clickListener);
                // Unused slots are cleared so they do not keep an image from an earlier load.
                secondImage.setImageDrawable(null);
                thirdImage.setImageDrawable(null);
                System.gc();
                break;
            case 2:
                firstImage.setEnabled(true);
                secondImage.setEnabled(true);
                Picasso.with(context).load(images.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(firstImage);
                Picasso.with(context).load(images.get(1).imgUrl).placeholder(R.drawable.image_placeholder).into(secondImage);
                firstImage.setOnClickListener(clickListener);
                secondImage.setOnClickListener(clickListener);
                thirdImage.setImageDrawable(null);
                System.gc();
                break;
            default:
                firstImage.setEnabled(true);
                secondImage.setEnabled(true);
                thirdImage.setEnabled(true);
                Picasso.with(context).load(images.get(0).imgUrl).placeholder(R.drawable.image_placeholder).into(firstImage);
                Picasso.with(context).load(images.get(1).imgUrl).placeholder(R.drawable.image_placeholder).into(secondImage);
                Picasso.with(context).load(images.get(2).imgUrl).placeholder(R.drawable.image_placeholder).into(thirdImage);
                firstImage.setOnClickListener(clickListener);
                secondImage.setOnClickListener(clickListener);
                thirdImage.setOnClickListener(clickListener);
                System.gc();
                break;
        }
    }

    /**
     * Keeps the input order, so the index sent by ImageClickListener matches the thumbnail that
     * was tapped.
     */
    public ArrayList<String> getImageUrls(List<TopicListBean.Topic.TopicImageBean> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (TopicListBean.Topic.TopicImageBean image : images) {
            urls.add(image.imgUrl);
        }
        return urls;
    }


    /**
     * Runs once during setup and again from TopicRefreshRunnable after an EmptyTypeTwelve event,
     * sending the current session id with the article id.
     */
    void checkCollectionStatus(TopicListBean.Topic topic) {
        Map<String, String> params = new HashMap<>();

        params.put("sessionId", AppConfig.sessionId);
        params.put("articleId", topic.articleId);
        LogUtils.logMap(params);

        new RequestSender().send(context, "wenzhang/checkMyCollectionAndroid.do",
                params, null,
                new CollectStatusCallback(this, context, 3100, false));
    }

    private void refreshComments(boolean showLoading) {
        // Resets paging to the first page and marks the load as a refresh so showComments replaces
        // the list; totalPage -1 means the last page is unknown until the response arrives.
        isRefreshing = true;
        isLoadingMore = false;
        totalPage = -1;
        pageNumber = 1;
        requestParams.put("pageNumber", "1");
        requestComments(showLoading);
    }

    private void requestComments(boolean showLoading) {
        // The session id is re-read on every request, so a login between requests is picked up.
        requestParams.put("sessionId", AppConfig.sessionId);
        RequestSender sender = new RequestSender<>();
        // The offline case ends in showError, the same as a failed request.
        sender.setOfflineHandler(new TopicCommentNoNetCallback(this));
        sender.send(context, "wenzhang/listTopicReply.do", requestParams, null,
                new CommentListCallback(this, context, 1300, showLoading));
    }

    void showComments(CommentListBean bean) {
        commentListView.setVisibility(View.VISIBLE);
        // refreshComments and onLoadMore always set the two flags as an opposite pair, and
        // isRefreshing starts true, so exactly one of these branches runs. A refresh empties and
        // refills the backing list and scrolls to the top; a load-more appends the new page.
        if (isRefreshing) {
            commentList.data.clear();
            commentAdapter.setComments((List) null);
            commentList.data.addAll(bean.data);
            commentAdapter.setComments(bean.data);
            commentListView.setSelection(0);
            emptyLayout.setVisibility(View.GONE);
        }
        if (isLoadingMore) {
            commentList.data.addAll(bean.data);
            commentAdapter.setComments(bean.data);
            emptyLayout.setVisibility(View.GONE);
        }
        updateFooterState();
        onLoadComplete();
    }

    /**
     * 刷新时显示空视图，加载更多时只提示
     **/
    void showError(String message) {
        // A refresh that fails clears the list and shows the message in the empty view with a
        // matching icon. A load-more that fails keeps the existing comments and only toasts the
        // message.
        if (isRefreshing) {
            commentList.data.clear();
            commentAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            commentListView.setVisibility(View.GONE);
            emptyText.setText(message);
            ImageUtils.setStatusIcon((ImageView) findView(R.id.img_empty_icon), message);
        }
        if (isLoadingMore) {
            DialogUtils.showToast(context, message);
            emptyLayout.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
        }
        updateFooterState();
        onLoadComplete();
    }

    private void onLoadComplete() {
        // Called after every response, so both pull indicators stop whichever one started.
        commentListView.stopRefresh();
        commentListView.stopLoadMore();
        commentListView.setRefreshTime(DateTimeUtils.getCurrentTime());
    }

    public void updateFooterState() {
        // The footer is hidden while the adapter has no rows, so a topic without replies shows no
        // load-more bar.
        if (commentAdapter.getCount() == 0) {
            commentListView.hideFooter();
        } else {
            commentListView.showFooter();
        }
    }

    /**
     * 没有回复对象时回复话题，否则回复评论（子评论回复到其父评论下）
     **/
    void submitReply(String content, CommentListBean.CommentBean target) {
        Map<String, String> params = new HashMap<>();
        // Empty content only shows a toast and sends nothing.
        if (StringUtils.isNotEmpty((CharSequence) content)) {
            params.put("articleId", topic.articleId);
            // Replies are always sent with anonymous set to "0".
            params.put("anonymous", "0");
            // With no target the reply goes to the topic: superId is "0" and the topic author is
            // the target user. With a target whose parent is comment 42, superId is 42, so replies
            // to child comments are filed under their parent and stay one level deep.
            if (target == null) {
                params.put("superId", "0");
                params.put("targetUserId", topic.userId);
            } else {
                params.put("superId", target.isChildBean() ? target.getParent().commentId : target.commentId);
                params.put("targetUserId", target.currentUserId);
            }
            params.put("commentContent", content);
            params.put("sessionId", AppConfig.sessionId);
            sendReply(params);
        } else {
            DialogUtils.showToast(context, "请输入回复内容");
        }
    }

    private void sendReply(Map<String, String> params) {
        // CommentSubmitCallback handles the result, with the loading dialog shown.
        new RequestSender<>().send(context, "wenzhang/addTopicReply.do", params, null,
                new CommentSubmitCallback(this, context, 1300, true));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {
        // Registration is paired with the unregister in onStop, so the EmptyTypeTwelve handler
        // only fires while the page is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        TopBarController.getInstance().getTitleText().setClickable(true);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        // Releases the thumbnails and the comment data when the page is destroyed.
        firstImage.setImageDrawable(null);
        secondImage.setImageDrawable(null);
        thirdImage.setImageDrawable(null);
        commentList.data.clear();
        System.gc();
    }


    @Override
    public void onBackPressed() {

    }
    @Override
    public MessageInputLayout getMessageInput() {
        return messageInput;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.backText:
                // The retry text in the empty view reloads from page one with the loading dialog.
                refreshComments(true);
                break;
            case R.id.replyLayout:
                // Tapping the reply bar clears the input, labels it for the topic author again and
                // makes the topic the reply target.
                messageInput.clearInput();
                messageInput.sendMessage("回复:  " + NameUtils.getDisplayName(topic.userName,
                        topic.nickName));
                isReplyToTopic = true;
                break;
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. The list is redrawn, and 500 ms
     * later handler2 runs TopicRefreshRunnable to re-check the collection status.
     */
    public void onEventMainThread(EmptyTypeTwelve event) {
        commentAdapter.notifyDataSetChanged();
        handler2.postDelayed(new TopicRefreshRunnable(this), 500L);
    }

    @Override
    public void onSaveState() {
        TopBarController.getInstance().getTitleText().setClickable(true);
        // Schedules a delayed refresh through the base page and scrolls the list back to its first
        // row.
        refreshAfter(500);
        commentListView.setSelection(0);
    }


    @Override
    public void onTabSelected() {
        AppConfig.hasUpdate = false;
        AppConfig.isPushEnabled = true;
        // When not logged in, saves a return marker in the extras and opens the login page
        // instead of collecting.
        if (AppConfig.isLoggedIn) {
            collectTopic();
        } else {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putString("beforeLoginView", "topicCommentView_adopt");
            ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);

        }
    }


    /**
     * Needs topic to be set; sends the session and article id, and CollectCallback handles the
     * result with the loading dialog shown.
     */
    private void collectTopic() {
        Map<String, String> params = new HashMap();
        params.put("sessionId", AppConfig.sessionId);
        params.put("articleId", topic.articleId);
        new RequestSender().send(context, "wenzhang/addMyCollection.do",
                params, null,
                new CollectCallback(this, context,
                        0, true));
    }


    @Override
    public void onDelayedRefresh() {
        // A delayed refresh always starts from page one with the loading dialog shown.
        refreshComments(true);
    }



    /**
     * Created with the page, so its messages and posted runnables run on the thread that built
     * this view; message 1 redraws the reply count.
     */
    Handler handler2 = new CommentCountHandler(this);

    CommentAdapter commentAdapter;
    /**
     * Stays -1 until the first comment-page response sets it from the message body.
     */
    int totalPage = -1;
    private String currentCommentId;

    private RelativeLayout replyLayout;

    /**
     * Set back to true here whenever the reply bar is tapped.
     */
    boolean isReplyToTopic = true;
    /**
     * 回复话题
     */
    TopicListBean.Topic topic;
    /**
     * 回复评论
     */
    CommentListBean.CommentBean replyTarget;

    int replyPosition = -1;
    /**
     * 请求参数
     **/
    private Map<String, String> requestParams;
    /**
     * 列表滑动控件
     **/
    private StickyNavLayout stickyNavLayout;
    /**
     * 空视图
     **/
    private TextView emptyText;
    LinearLayout emptyLayout;
    /**
     * 重试按钮
     **/
    private TextView retryView;
    /**
     * 数据容器
     **/
    private CommentListBean commentList;
    /**
     * 刷新标志
     **/
    private boolean isRefreshing=true;
    /**
     * 加载更多标志
     **/
    private boolean isLoadingMore;
    /**
     * 当前页码
     **/
    int pageNumber;
    /**
     * 用户头像
     **/
    private ImageView avatar;
    /**
     * 用户名和创建时间
     **/
    private TextView userName, createTime;
    /**
     * 话题内容
     **/
    private TextView contentText;
    /**
     * 标签
     **/
    private TextView tagView1, tagView2;
    /**
     * 解决状态图标
     **/
    private ImageView solvedIcon;
    /**
     * 评论数量
     **/
    TextView replyCountText;
    /**
     * 图片列表
     **/
    private LinearLayout imageContainer;
    /**
     * 输入框
     **/
    MessageInputLayout messageInput;
    /**
     * 评论列表
     **/
    XListView commentListView;
    /**
     * 第一张图片
     **/
    private ImageView firstImage;
    /**
     * 第二张图片
     **/
    private ImageView secondImage;
    /**
     * 第三张图片
     **/
    private ImageView thirdImage;

    /**
     * Shown in the header with the reply suffix by showTopicInfo, CommentListCallback and
     * CommentCountHandler.
     */
    int replyCount;

}

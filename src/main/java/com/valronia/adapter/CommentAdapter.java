/*
 * Binds a topic's comments and their replies to list rows, and handles adopting and liking them.
 * Rows live in one flat list in which each reply follows its main comment, and a reply is marked
 * by its parent link. getCommentView chooses the main-comment or reply layout. updateAdoptState
 * then sets the background and the adopt views from whether the viewer owns the topic and from the
 * topic's solveState. Clicks go through AdoptClickListener or UsefulClickListener to requestAdopt
 * or requestUseful, whose callbacks update the beans and redraw the list.
 */
package com.valronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.config.AppConfig;
import com.valronia.layout.view.CircleImageView;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends CommentListAdapter {
	/**
	 * Set while binding a comment whose adoptState is "1" on a solved topic. Reply rows are
	 * compared against it afterwards, so a reply is only highlighted once its adopted main comment
	 * has been bound by this adapter.
	 */
	private String adoptedCommentId;// 已经被采纳的那个回复id
	String topicId;
	/**
	 * Shared with AdoptCallback, which sets solveState to "1" after a successful adopt.
	 * updateAdoptState reads userId and solveState from it on every binding.
	 */
	TopicListBean.Topic topic;
	/**
	 * Used by the request senders, and by AdoptCallback for its toasts.
	 */
	Context context3;
	private List<CommentBean> comments2;

	public CommentAdapter(Context context, List<CommentBean> comments2, String topicId, TopicListBean.Topic topic) {
		super(context, comments2,0);
		this.context3 = context;
		this.topicId = topicId;
		this.topic = topic;
		this.comments2 = comments2;
		
	}
     /**
     * 给采纳按钮设置监听
     * @param holder
     * @param comment
     */
	private void setAdoptListener(final CommentViewHolder holder,
			final CommentBean comment) {
		holder.shareText.setOnClickListener(new AdoptClickListener(this, holder, comment));
	}

	/**
	 * 更新是否采纳状态，并更新专家回复区域背景颜色
	 * @param holder
	 * @param comment
	 * @param view
	 * @param position
	 */
	private void updateAdoptState(final CommentViewHolder holder, CommentBean comment, View view, int position) {
		// Reset first on every binding, because a recycled row may still carry the green adopted
		// color from the comment it showed before.
		view.setBackgroundColor(Color.parseColor("#f5f5f5"));// 为专家回复设置另外的背景色
		// 该话题不是登录者发布的
		if (!topic.userId.equals(AppConfig.userId)) {
			holder.shareText.setVisibility(View.GONE);
			if ("0".equals(topic.solveState))// 0:未采纳回复 1:已采纳回复
			{
				holder.shareIcon.setVisibility(View.GONE);
			} else if ("1".equals(topic.solveState)) {
				if ("1".equals(comment.adoptState)) {
					// Records which comment is adopted, so later reply rows under it can get the
					// same green background.
					adoptedCommentId = comment.commentId;
					view.setBackgroundColor(Color.parseColor("#f3ffec"));// 为被采纳的专家回复设置另外的背景色
					holder.shareIcon.setVisibility(View.VISIBLE);
				} else {
					holder.shareIcon.setVisibility(View.GONE);
				}
			}
		}

		// 如果该话题是自己发布的，则会有采纳按钮显示
		else {
			// 当前问题未被采纳其他回复
			if ("0".equals(topic.solveState))// 当前问题状态-未被采纳
			{
				// The adopt button appears only for the topic's owner while the topic is still
				// unsolved, and each row gets a listener for its own comment.
				holder.shareText.setVisibility(View.VISIBLE);
				holder.shareIcon.setVisibility(View.GONE);
				setAdoptListener(holder, comment);
			}
			// 当前问题已被采纳回复
			else if ("1".equals(topic.solveState)) {
				holder.shareText.setVisibility(View.GONE);//隐藏采纳按钮
				if ("1".equals(comment.adoptState)) {
					adoptedCommentId = comment.commentId;
					view.setBackgroundColor(Color.parseColor("#f3ffec"));//为被采纳的专家回复设置另外的背景色
					holder.shareIcon.setVisibility(View.VISIBLE);
				} else {
					holder.shareIcon.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 将该条评论标记为采纳
	 * @param holder
	 * @param comment
	 */
	final void requestAdopt(final CommentViewHolder holder, final CommentBean comment) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("commentId", comment.commentId);

		// Sends sessionId and commentId. AdoptCallback receives this holder and comment so it can
		// update that row and the topic on success.
		new RequestSender<Void>().send(context3, "wenzhang/addAdoptState.do", params, null, new AdoptCallback(this,context3,0, true,holder,comment));
	}

	private void setUsefulListener(final CommentViewHolder holder, final CommentBean comment) {
		// setOnClickListener keeps one listener, so this replaces any listener left by the row's
		// previous binding.
		holder.likeButton.setOnClickListener(new UsefulClickListener(this, holder,comment));
	}

	

	final void requestUseful(final CommentViewHolder holder, final CommentBean comment) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("commentId", comment.commentId);

		// Same request shape as adopt, with PraiseCallback handling the reply for this comment and
		// row.
		new RequestSender<Void>().send(context3, "wenzhang/addUseful.do", params, null, new PraiseCallback(this,context3,0, true,comment,holder));
	}

	/**
	 * 添加回复数据
	 * @param position
	 * @param reply
	 * @return
	 */
	public int addReply(int position, CommentBean reply) {
		// position is one more than the index in comments, so position 1 addresses comments[0] and
		// position must be at least 1.
		CommentBean target = comments.get(position - 1);
		int index;
		// A reply to a reply is attached to the same main comment rather than nested deeper.
		// Example: a parent at index 4 with 2 replies at 5 and 6 gets the new reply at 4+1+2 = 7,
		// right after them.
		if (target.isChildBean()) {// target为下级回复
            //父评论在list中的索引号
			index = comments.indexOf(target.getParent());
			//即将添加的reply的父评论即目标评论的父评论  reply  <=  target
			reply.setParent(target.getParent());
            //将reply插入到父评论已有的所有子回复之后
			comments.add(index + 1+ target.getParent().childReplyList.size(), reply);
			//目标评论的追加回复集合
			target.getParent().childReplyList.add(reply);
		} else {// target为主评论
			index = comments.indexOf(target);
			// A main comment without replies may have a null childReplyList, so the list is
			// created before its size is read.
			if (target.childReplyList == null)
				target.childReplyList = new ArrayList<CommentBean>();
			//reply的父评论指针指向target
			reply.setParent(target);
			
			// Uses the same arithmetic with target's own replies, with the size taken before the
			// add. This relies on a main comment's replies sitting directly after it in comments.
			comments.add(index + 1+ target.childReplyList.size(), reply);
			target.childReplyList.add(reply);
		}
		//更新list
		notifyDataSetChanged();
		// The parent's list already holds the new reply, so the result is the reply's index plus
		// one, matching the position argument: parent at 4 with 3 replies after the add gives 8.
		return index + 1 + reply.getParent().childReplyList.size();// 返回该评论的最后位置
	}

	@Override
	public View getCommentView(CommentBean comment, int position,
			View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Only a new row inflates the layout and looks up its views. A recycled row reuses the
		// holder stored in its tag, so each binding below must set every view it relies on.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.article_comment_item, parent,false);
			holder = new CommentViewHolder(this);
			holder.topLayout = convertView.findViewById(R.id.comment_top_item);// 评论区域中上部那一块
			holder.divider = convertView.findViewById(R.id.divider);// 回复分隔线
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_content);// 中间针对无回复对象时显示的区域
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);// 用户头像
			holder.nickname = (TextView) convertView.findViewById(R.id.comment_nickname);// 用户名
			holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);// 回复时间
			holder.scoreText = (TextView) convertView.findViewById(R.id.comment_text);// 评论文本
			holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.comment_reply_top_item);// 顶部带回复的区域
			holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.comment_reply_item);// 针对带回复的那一块
			holder.replyText = (TextView) convertView.findViewById(R.id.comment_reply_nickname);// 回复者用户名
			holder.quoteText = (TextView) convertView.findViewById(R.id.comment_reply_time);// 回复时间
			holder.collapseText = (TextView) convertView.findViewById(R.id.comment_reply_text);// 评论文本
			holder.separator = convertView.findViewById(R.id.reply_separator);// 回复分隔线
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_reply_target);// 回复至区域中的回复给
			holder.bottomText = (TextView) convertView.findViewById(R.id.comment_reply_target_nickname);// 回复给的用户名
			holder.shareText = (TextView) convertView.findViewById(R.id.comment_shareButton);// 采纳按钮
			holder.likeCount = (TextView) convertView.findViewById(R.id.comment_used_count);// 点赞数
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.comment_likeButton);// 点赞按钮
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.comment_success);// 已采纳标识
			holder.likeButton = (LinearLayout) convertView.findViewById(R.id.comment_like);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// 当前评论者与被回复者是同一个人，或者该评论为主评论【没有针对的回复对象】
		if (comment.replyWithNoTarget()) {
			// The target-name views are hidden for main comments and for replies whose author
			// replies to themselves. Replies to someone else take the else branch and show the
			// target's name.
			holder.bottomText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			// 该评论是属于回复评论
			if (comment.isChildBean()) {
				holder.topLayout.setVisibility(View.GONE);
				holder.separator.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.likeLayout.setVisibility(View.VISIBLE);
				holder.replyText.setText(NameUtils.getDisplayName(comment.currentUserName, comment.currentNickName));
				holder.quoteText.setText(DateTimeUtils.formatRelativeTime(comment.creatTime));
				holder.collapseText.setText(comment.commentContent);
			}else {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.likeLayout.setVisibility(View.GONE);
				Picasso.with(context3).load(comment.currentUserImgUrl).placeholder(R.drawable.default_head_male).into(holder.avatar);
				holder.nickname.setText(NameUtils.getDisplayName(comment.currentUserName, comment.currentNickName));
				holder.timeText.setText(DateTimeUtils.formatRelativeTime(comment.creatTime));
				holder.scoreText.setText(comment.commentContent);
			}
		}else {
			holder.contentLayout.setVisibility(View.GONE);// 中间那一块为不显示
			holder.likeLayout.setVisibility(View.VISIBLE);// 显示带回复的区域
			holder.replyText.setText(NameUtils.getDisplayName(comment.currentUserName, comment.currentNickName));// 回复者名称
			holder.quoteText.setText(DateTimeUtils.formatRelativeTime(comment.creatTime));// 时间
			holder.collapseText.setText(comment.commentContent);// 每一条评论
			holder.bottomText.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.bottomText.setText(NameUtils.getDisplayName(comment.targetUserName, comment.targetNickName));// 回复给谁
		}
		//根据不同条件更新采纳按钮状态
		updateAdoptState(holder, comment,convertView,position);

		// Runs after updateAdoptState so that a reply under the adopted comment also turns green,
		// matched by its superId or by its parent's commentId. Main rows show the top area and no
		// separator.
		if (comment.isChildBean()) {
			holder.topLayout.setVisibility(View.GONE);
			holder.separator.setVisibility(View.VISIBLE);//间隔柱
			if (comment.superId.equals(adoptedCommentId)
					|| (comment.getParent() != null && comment.getParent().commentId
							.equals(adoptedCommentId))) {
				convertView.setBackgroundColor(Color.parseColor("#f3ffec"));
			}
		} else {
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.separator.setVisibility(View.GONE);
		}
         
		// 点赞数量
		holder.likeCount.setText("("+ StringUtils.formatCountString(comment.useful) + ")");

		// 根据是否点赞判断
		if ("2".equals(comment.useState)) {
			// "2" means not yet liked. The like button is enabled and given a fresh listener for
			// this comment.
			holder.likeIcon.setImageResource(R.drawable.btn_digsubmit);
			holder.likeButton.setEnabled(true);
			setUsefulListener(holder, comment);
		} else if ("0".equals(comment.useState)) {
			// "0" means already liked, so the button is disabled. Any other value leaves the icon
			// and enabled state as the recycled row had them.
			holder.likeIcon.setImageResource(R.drawable.btn_digsubmited);
			holder.likeButton.setEnabled(false);
		}				
		return convertView;
	}

	/**
	 * 发表评论
	 * @param topicComment
	 */
	public void addComment(CommentBean topicComment) {
		// A new comment goes to the top of the flat list, and every existing row moves down by
		// one.
		comments.add(0, topicComment);
		notifyDataSetChanged();
	}

	/**
	 * 追加评论数据
	 * @param data
	 */
	public void setComments(List<CommentBean> data) {
		// Null empties the list. Non-null data is appended after what is already held and never
		// replaces it.
		if (data == null) {
			comments.clear();
			notifyDataSetChanged();
		}else {
			data = CommentFlattener.flattenComments(data);//划平回复数据
			comments.addAll(data);
			notifyDataSetChanged();
		}
	}
}

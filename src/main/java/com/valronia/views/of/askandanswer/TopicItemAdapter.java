/*
 * Binds one Topic to a row of AskAndAnswerItemView's list. Each row gets an avatar loaded with a
 * placeholder, an image grid shown only when the topic has images, a name or anonymous label, and
 * a solved badge. It also gets tags, the reply count, a relative timestamp and the text. The
 * owning view's bindImages and bindTags fill the images and tags.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean.Topic;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class TopicItemAdapter extends ViewHolderAdapter<Topic>
{
	final AskAndAnswerItemView	itemView;
	
	public TopicItemAdapter(final AskAndAnswerItemView view, Context context,
			List<Topic> dataList, int layoutId)
	{
		super(context, dataList, layoutId);
		this.itemView = view;
	}
	
	@Override
	public void convert(ViewHolder holder, Topic topic)
	{
		Picasso.with(itemView.context)
				.load(topic.userImgUrl).placeholder(R.drawable.user_img_default_logo)
				.into(((ImageView) holder.findView(R.id.iv_topiclist_image)));
		// Visibility is set on both branches because rows are reused and must not keep the
		// previous topic's grid.
		if (topic.imgList.size() > 0)
		{
			holder.findView(R.id.fqlv_topiclist).setVisibility(View.VISIBLE);
			itemView.bindImages(holder, topic);
		}
		else
		{
			holder.findView(R.id.fqlv_topiclist).setVisibility(View.GONE);
		}
		// The name is set only when anonymous is "1" or "0"; any other value leaves whatever text
		// the reused row held.
		if ("1".equals(topic.anonymous))
		{
			holder.setText(R.id.tv_topiclist_username, "匿名用户");
		}
		else if ("0".equals(topic.anonymous))
		{
			holder.setText(R.id.tv_topiclist_username,
					NameUtils.getDisplayName(topic.userName, topic.nickName));
		}
		// The badge likewise changes only for a solveState of "0" or "1"; other values keep the
		// reused row's state.
		if ("0".equals(topic.solveState))
		{
			holder.findView(R.id.iv_topiclist_solved).setVisibility(View.GONE);
		}
		else if ("1".equals(topic.solveState))
		{
			holder.findView(R.id.iv_topiclist_solved).setVisibility(
					View.VISIBLE);
			holder.setImageResource(R.id.iv_topiclist_solved,
					R.drawable.ask_answer_solution);
		}
		itemView.bindTags(holder, topic);
		holder.setText(R.id.tv_topiclist_response_count, topic.commentCount
				+ "人回复");
		holder.setText(R.id.tv_topiclist_timestamp,
				DateTimeUtils.formatRelativeTime(topic.creatTime));
		holder.setText(R.id.tv_topiclist_content, topic.articleContent);
	}
	
}

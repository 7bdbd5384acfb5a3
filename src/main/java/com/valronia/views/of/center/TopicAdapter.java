/*
 * Fills each row of the user's topic list from one topic. It sets the reply count, the relative
 * creation time and the text. It shows the image area and hands image binding to the topic view
 * only when the topic has images, and it marks solved topics with an icon.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;

import java.util.List;

class TopicAdapter extends ViewHolderAdapter<TopicListBean.Topic> {

	final MyTopicView topicView;
	
	public TopicAdapter(MyTopicView topicView, Context context, List<TopicListBean.Topic> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
		this.topicView = topicView;
	}

	@Override
	public void convert(ViewHolder holder, TopicListBean.Topic t) {
		// A commentCount of 3 shows 3人回复.
		holder.setText(R.id.topic_reply, t.commentCount + "人回复");
		holder.setText(R.id.topic_time, DateTimeUtils.formatRelativeTime(t.creatTime));
		holder.setText(R.id.topic_content, t.articleContent);
		
		// 图片
		if (t.imgList.size() > 0) {
			// The image area is switched explicitly in both branches, so a recycled row never
			// keeps another topic's images visible.
			holder.findView(R.id.topic_image_layout).setVisibility(View.VISIBLE);
			
			topicView.bindTopicImages(holder, t);
		} else {
			holder.findView(R.id.topic_image_layout).setVisibility(View.GONE);
		}
		
		// 解决状态
		if ("0".equals(t.solveState)) {
			holder.findView(R.id.topic_state).setVisibility(View.GONE);
		} else if ("1".equals(t.solveState)) {
			holder.findView(R.id.topic_state).setVisibility(View.VISIBLE);
			holder.setImageResource(R.id.topic_state, R.drawable.icon_solved);
		}
	}
}

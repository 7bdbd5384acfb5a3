/*
 * Binds topic items to list rows through ViewHolderAdapter's convert hook. Each row gets a title
 * built from NameUtils.getDisplayName plus a fixed suffix, the article text, a relative creation
 * time, a reply-count line and up to two tag labels.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.valronia.R;

import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;

import java.util.List;

public class TopicAdapter extends ViewHolderAdapter<TopicListBean.Topic> {
	private Context mContext;
	
	public TopicAdapter(Context context, List<TopicListBean.Topic> items, int layoutId) {
		super(context, items, layoutId);
		this.mContext = context;
	}

	@Override
	public void convert(ViewHolder helper, TopicListBean.Topic item) {
		helper.setText(R.id.topic_title, NameUtils.getDisplayName(item.userName, item.nickName) + "的话题")
		.setText(R.id.topic_content, item.articleContent)
		.setText(R.id.topic_time, DateTimeUtils.formatRelativeTime(item.creatTime));
		//设置评论数的属性:改变颜色
		TextView textView = helper.findView(R.id.topic_reply);
		// The count is put into a fixed phrase, and the same count is given to applyColorSpan with
		// the ask_highlight color.
		String tempContent = "已有" + item.commentCount + "条回复";
		textView.setText(StringUtils.applyColorSpan(tempContent, item.commentCount, mContext.getResources().getColor(R.color.ask_highlight)));

		// One tag shows only the first label and two tags show both; none, or three or more, hide
		// both labels, so a row reused from a tagged topic keeps no old tags.
		if (item.tagList.size() == 1) {
			helper.setText(R.id.topicTags1, item.tagList.get(0).diseaseName)
					.setVisibility(R.id.topicTags1, View.VISIBLE).setVisibility(R.id.topicTags2, View.GONE);
		} else if (item.tagList.size() == 2) {
			helper.setText(R.id.topicTags1, item.tagList.get(0).diseaseName)
					.setText(R.id.topicTags2, item.tagList.get(1).diseaseName)
					.setVisibility(R.id.topicTags1, View.VISIBLE).setVisibility(R.id.topicTags2, View.VISIBLE);
		} else {
			helper.setVisibility(R.id.topicTags1, View.GONE).setVisibility(R.id.topicTags2, View.GONE);
		}
	}
}

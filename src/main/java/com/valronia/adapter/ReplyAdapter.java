/*
 * Renders flattened replies and keeps the flat list and each bean's child list in step when
 * replies are added. Each row comes from one layout holding a top-level block and a nested child
 * block, and getReplyView shows one of them. addTopReply, setReplies and insertReply edit the
 * inherited replies list and then call notifyDataSetChanged so the list view redraws.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.department.bean.EvaReplyListBean.EvaReplyBean;
import com.valronia.layout.view.CircleImageView;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseReplyAdapter {

	private Context context2;
	
	public ReplyAdapter(Context context, List<EvaReplyBean> dataIn) {
		super(context, dataIn, 0);
		this.context2 = context;
	}

	@Override
	public View getReplyView(EvaReplyBean reply, int position, View convertView,
			ViewGroup parent) {
		ReplyHolder holder = null;
		// Rows are recycled, so the branches below set the visibility of each block they use
		// instead of relying on inflated defaults.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.evaluate_status_reply_item, parent, false); 
			holder = new ReplyHolder();
			holder.topContainer = (RelativeLayout)convertView.findViewById(R.id.top_container);
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.user_icon);
			holder.name = (TextView)convertView.findViewById(R.id.user_name);
			holder.time = (TextView)convertView.findViewById(R.id.user_release_time);
			holder.content = (TextView)convertView.findViewById(R.id.user_content);
			holder.nameContainer = (RelativeLayout)convertView.findViewById(R.id.name_container);
			holder.childContainer = (RelativeLayout)convertView.findViewById(R.id.child_container);
			holder.childName = (TextView)convertView.findViewById(R.id.child_user_name);
			holder.childTime = (TextView)convertView.findViewById(R.id.child_user_release_time);
			holder.childContent = (TextView)convertView.findViewById(R.id.child_user_content);
			holder.divider = (View)convertView.findViewById(R.id.divider);
			holder.childDivider = (View)convertView.findViewById(R.id.child_divider);
			holder.replyLabel = (TextView)convertView.findViewById(R.id.child_reply_label);
			holder.targetName = (TextView)convertView.findViewById(R.id.child_user_reply);
			convertView.setTag(holder);
		}else{
			holder = (ReplyHolder)convertView.getTag();
		}
		//教研点评回复
		if(reply.replyWithNoTarget()){
			// With no target, the target name and reply label are hidden, and the row shows the
			// top-level block or, for a child bean, the nested block. In the else branch a reply
			// with a target always uses the nested block and shows the target's display name.
			holder.targetName.setVisibility(View.GONE);
			holder.replyLabel.setVisibility(View.GONE);
			//子回复
			if(reply.isChildBean()){
				holder.divider.setVisibility(View.GONE);
				holder.childDivider.setVisibility(View.VISIBLE);
				holder.topContainer.setVisibility(View.GONE);
				holder.childContainer.setVisibility(View.VISIBLE);
				holder.childName.setText(NameUtils.getDisplayName(reply.currentUserName, reply.currentNickName));
				holder.childTime.setText(DateTimeUtils.formatRelativeTime(reply.replyTime));
				holder.childContent.setText(reply.replyContent);
			}else{
				holder.topContainer.setVisibility(View.VISIBLE);
				holder.childContainer.setVisibility(View.GONE);
				Picasso.with(context2).load(reply.currentUserImgUrl).placeholder(R.drawable.defalt_user_icon).into(holder.avatar);
				holder.name.setText(NameUtils.getDisplayName(reply.currentUserName, reply.currentNickName));
				holder.time.setText(DateTimeUtils.formatRelativeTime(reply.replyTime));
				holder.content.setText(reply.replyContent);
			}
		}else{
			holder.topContainer.setVisibility(View.GONE);
			holder.childContainer.setVisibility(View.VISIBLE);
			holder.childName.setText(NameUtils.getDisplayName(reply.currentUserName, reply.currentNickName));
			holder.childTime.setText(DateTimeUtils.formatRelativeTime(reply.replyTime));
			holder.childContent.setText(reply.replyContent);
			holder.targetName.setVisibility(View.VISIBLE);
			holder.replyLabel.setVisibility(View.VISIBLE);
			holder.targetName.setText(NameUtils.getDisplayName(reply.targetUserName, reply.targetNickName));
		}
		// The divider choice depends only on isChildBean and overrides whatever the branches above
		// set.
		if(reply.isChildBean()){
			holder.divider.setVisibility(View.GONE);
			holder.childDivider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
			holder.childDivider.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 在回复列表头部增加一条回复
	 */
	public void addTopReply(EvaReplyBean reply){
		// Only this bean is inserted; its childReplyList is not flattened into the list.
		replies.add(0, reply);
		notifyDataSetChanged();
	}
	
	/**
	 * 追加回复列表，传入null时清空列表
	 */
	public void setReplies(List<EvaReplyBean> replies){
		if(replies == null){
			this.replies.clear();
			notifyDataSetChanged();
			return;
		}
		// flatten builds a new list and sets each child's parent, so the caller's list itself is
		// not kept.
		List<EvaReplyBean> list = ReplyFlattener.flatten(replies);
		this.replies.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Places the reply after the last existing child of the tapped reply's top-level parent. The
	 * target is read at position - 1, so the returned slot uses the caller's numbering, one above
	 * the replies index. For [A, a1, a2, B] and position 2, the target is a1 and its parent A is
	 * at 0 with 2 children. The reply goes to 0 + 1 + 2 = 3, A then has 3 children, and 0 + 3 + 1
	 * = 4 is returned. Position 0 throws.
	 */
	public int insertReply(int position, EvaReplyBean reply){
		EvaReplyBean target = replies.get(position - 1);
		int index;
		if(target.isChildBean()){
			//对子回复点击的
			index = replies.indexOf(target.getParent());
			reply.setParent(target.getParent());
			// The slot is computed before adding to childReplyList; swapping these two lines would
			// put the reply one row too far. This relies on a parent's children sitting
			// contiguously after it, as flatten lays them out.
			replies.add(index + 1 + target.getParent().childReplyList.size(), reply);
			target.getParent().childReplyList.add(reply);
		}else{
			index = replies.indexOf(target);
			// A top-level reply may have no child list yet, so one is created before its size is
			// read.
			if(target.childReplyList == null)target.childReplyList = new ArrayList<EvaReplyBean>();
			reply.setParent(target);
			replies.add(index + 1 + target.childReplyList.size(), reply);
			target.childReplyList.add(reply);
		}
		notifyDataSetChanged();
		return index + reply.getParent().childReplyList.size() + 1;
	}
	
}

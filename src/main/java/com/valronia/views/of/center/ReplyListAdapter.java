/*
 * Binds one of the user's replies to a list row. The row shows the comment text, the useful count
 * in parentheses and the creation time as relative text.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.StringUtils;

import java.util.List;

public class ReplyListAdapter extends ViewHolderAdapter<CommentListBean.CommentBean>{

    final MyReplyView replyView;

    public ReplyListAdapter(MyReplyView replyView, Context context, List<CommentListBean.CommentBean> models, int itemLayoutResId) {
        super(context, models, itemLayoutResId);
        this.replyView = replyView;
    }

    @Override
    public void convert(ViewHolder holder, CommentListBean.CommentBean replyList) {
        holder.setText(R.id.reply_text,replyList.commentContent);
        // The formatted count is wrapped, so a count that formatCountString returns as "3" shows
        // as "(3)".
        holder.setText(R.id.eva_userful_count_text,"(" + StringUtils.formatCountString(replyList.useful)+")");
        holder.setText(R.id.eva_date_text, DateTimeUtils.formatRelativeTime(replyList.creatTime));
    }
}

/*
 * Handles the response to a like request on one comment. On success it updates both the comment
 * bean and the row's cached views. On error it shows toasts through the owning CommentAdapter's
 * context3.
 */
package com.valronia.adapter;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.CommentListBean.CommentBean;
import com.valronia.event.EmptyTypeOne;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

import de.greenrobot.event.EventBus;

class PraiseCallback extends LoginAwareResponseHandler<Void> {
    final CommentAdapter outer;
    final CommentBean comment;
    final CommentViewHolder holder;

    PraiseCallback(CommentAdapter adapter, Context context, int bodyType,
                   boolean loginRequired, CommentBean comment, CommentViewHolder holder) {
        super( context, bodyType, loginRequired );

        this.outer = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onError() {
        DialogUtils.showToast( this.outer.context3,
                this.outer.context3.getResources().getString( R.string.load_data_error ) );
    }

    @Override
    public void onSuccess(MyMessage myMessage, Void aVoid) {
        // When the liked comment is the topic itself, an EmptyTypeOne event is posted on the
        // default EventBus for its subscribers.
        if (comment.commentId.equals(this.outer.topicId)) {
            EventBus.getDefault().post(new EmptyTypeOne());
        }
        DialogUtils.showToast(this.outer.context3, "点赞成功");
        holder.likeButton.setEnabled(false);
        // useful holds a decimal count as text: "12" becomes "13", and a non-numeric value throws
        // NumberFormatException.
        comment.useful = String.valueOf((Integer.valueOf(comment.useful) + 1));
        holder.likeCount.setText("(" + StringUtils.formatCountString(comment.useful) + ")");
        holder.likeIcon.setImageResource(R.drawable.icon_xihuan_red);
        comment.useState = "0";
        // Refreshing the list redraws every visible row from the updated beans, not only this
        // holder's row.
        this.outer.notifyDataSetChanged();
    }

    @Override
    public boolean onMessageError(MyMessage myMessage) {
        DialogUtils.showToast(this.outer.context3, myMessage.getDescription());
        // The description toast comes first, then the base handler's result is returned unchanged.
        return super.onMessageError(myMessage);
    }
}

/*
 * Response handler for posting a reply on an evaluation. On a non-null response it raises the
 * reply count, broadcasts it and shows it again, resets the input to reply to the evaluation, and
 * adds the new reply to the list; on a null response it shows a toast. Either way the list is
 * shown afterwards.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.department.bean.EvaReplyListBean;
import com.valronia.event.TextHolderThree;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.NameUtils;

class ReplyPostCallback extends LoginAwareResponseHandler<EvaReplyListBean>
{
    final ReplyOfDepartmentEvapution view;


    ReplyPostCallback(ReplyOfDepartmentEvapution view, Context context, int keyCode, boolean cancelable)
    {
        super(context, keyCode, cancelable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, EvaReplyListBean response)
    {
        if (response != null)
        {
            // The count is raised locally, then posted on the EventBus as a string and refreshed
            // by sending what 1, the value ReplyCountHandler turns into the label text.
            view.replyCount = view.replyCount + 1;
            de.greenrobot.event.EventBus.getDefault().post(new TextHolderThree(view.replyCount + ""));   // 回复数量
            view.handler.sendEmptyMessage(1);
            view.messageInput.clearInput();
            view.messageInput.sendMessage("回复:  " + NameUtils.getDisplayName(view.evaluation.getUserName(), view.evaluation.getNickName()));
            // The mode goes back to replying to the evaluation, matching the prompt set just
            // above, so the next send has no reply target until another row is tapped.
            view.isReplyToEvaluation_ = true;
            // superId "0" marks a top-level reply, which goes on top; others go in at the position
            // that was tapped. This assumes data has at least one item.
            if("0".equals(response.data.get(0).superId)){
                view.replyAdapter.addTopReply(response.data.get(0));
            } else {
                view.replyAdapter.insertReply(view.selectedPosition, response.data.get(0));
            }
        }
        else
        {
            DialogUtils.showToast(view.context, "回复失败，请重试！");
        }

        // These run after both branches, so the empty layout is hidden even when posting returned
        // nothing.
        view.emptyLayout.setVisibility(View.GONE);
        view.replyListView.setVisibility(View.VISIBLE);

        // The footer is refreshed last, after the list contents and visibility have changed.
        view.updateFooterState();
    }


    @Override
    public boolean onMessageError(MyMessage message)
    {
        DialogUtils.showToast(view.context, message.getDescription());

        // Server errors show the server's description as a toast, and the base implementation
        // decides the return value.
        return super.onMessageError(message);
    }


    @Override
    public void onError()
    {
        DialogUtils.showToast(view.context, view.context.getResources().getString(R.string.async_error_msg));
    }
    //endregion
}

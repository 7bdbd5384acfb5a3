/*
 * Tap handler for a reply in the evaluation reply list that switches the input box from replying
 * to the evaluation to replying to that reply.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.department.bean.EvaReplyListBean;
import com.valronia.utils.LogUtils;
import com.valronia.utils.NameUtils;

class ReplyItemClickListener implements AdapterView.OnItemClickListener
{
    final ReplyOfDepartmentEvapution view;

    ReplyItemClickListener(ReplyOfDepartmentEvapution view)
    {
        this.view = view;
    }


    //region OnItemClickListener implementation
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.view.isReplyToEvaluation_ = false;
        // ReplyPostCallback uses selectedPosition to insert a nested reply at this position, and
        // selectedReply is the target ReplyLoginCallback sends with the reply.
        this.view.selectedPosition = position;
        this.view.selectedReply = (EvaReplyListBean.EvaReplyBean) this.view.replyListView.getItemAtPosition(position);

        LogUtils.logInfo("当前位置" + position + "\n内容:" + this.view.selectedReply);

        if (this.view.selectedReply != null)
        {
            this.view.messageInput.clearInput();
            this.view.messageInput.showMessage(NameUtils.getDisplayName(this.view.selectedReply.currentUserName, this.view.selectedReply.currentNickName));
            // Selecting position - 2 puts the row two places above the tapped one at the top, so
            // the tapped reply appears near the top with some context above it.
            this.view.replyListView.setSelection(position - 2);  // 列表移到当前position
        }
    }
    //endregion
}

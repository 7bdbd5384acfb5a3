/*
 * Response handler for a page of replies to a department evaluation. It records the paging state
 * from the message body, then passes non-empty data to onReplyListLoaded or shows a text through
 * showError.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.EvaReplyListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class ReplyListCallback extends LoginAwareResponseHandler<EvaReplyListBean>
{
    final ReplyOfDepartmentEvapution  view;

    ReplyListCallback(ReplyOfDepartmentEvapution view, Context context, int keyCode, boolean cancelable)
    {
        super(context, keyCode, cancelable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, EvaReplyListBean replyListBean)
    {
        // The paging fields are updated before the data checks, so they change even when the page
        // has no replies.
        view.lastPage = message.getBody().getLastPage();
        view.currentPage = message.getBody().getPageNumber();

        if (replyListBean != null)
        {
            if (replyListBean.data != null && replyListBean.data.size() > 0)
            {
                view.onReplyListLoaded(replyListBean);
            }
            else
            {
                // An empty list and a null body show different texts.
                view.showError("暂无回复");
            }
        }
        else
        {
            view.showError("暂无数据");
        }
    }


    @Override
    public void onError()
    {
        view.showError(view.context.getResources().getString(R.string.async_error_msg));
    }


    @Override
    public boolean onMessageError(MyMessage message)
    {
        // Unlike the transport error above, this shows the server's own description and then
        // leaves the return value to the base implementation.
        view.showError(message.getDescription());

        return super.onMessageError(message);
    }
    //endregion


    @Override
    public String getLoadingText()
    {
        // Text shown while this request is loading.
        return "数据加载中...";
    }
}

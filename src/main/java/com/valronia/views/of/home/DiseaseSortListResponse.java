/*
 * Handles a page of disease-sort results for DiseaseSortView. Paging numbers from the message body
 * are copied to the owner first. A non-empty list then goes to handleListResult, while an empty or
 * missing one shows a no-data message. Network errors and message errors both route to
 * showErrorMessage.
 */
package com.valronia.views.of.home;

import android.content.Context;

import com.valronia.R;
import com.valronia.bean.DiseaseSortListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.LogUtils;

class DiseaseSortListResponse extends LoginAwareResponseHandler<DiseaseSortListBean>

{
    final DiseaseSortView owner;

    DiseaseSortListResponse(DiseaseSortView owner, Context arg0, int arg1, boolean arg2) {
        super(arg0, arg1, arg2);
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.showErrorMessage(owner.context.getResources()
                .getString(R.string.error_refresh));
    }

    @Override
    public void onSuccess(MyMessage arg0, DiseaseSortListBean arg1) {
        // These fields update even when the list turns out empty, and pageSize is taken from the
        // body's result type.
        owner.lastPageNumber = arg0.getBody().getLastPage();
        owner.pageNumber = arg0.getBody().getPageNumber();
        owner.pageSize = arg0.getBody().getResultType();
        LogUtils.logInfo("请求数据成功了" + "resultType"
                + owner.pageSize);
        if (arg1 != null && arg1.data != null && arg1.data.size() > 0) {

            owner.handleListResult(arg1);
        } else {
            owner.showErrorMessage("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage arg0) {
        owner.showErrorMessage(arg0.getDescription());
        return super.onMessageError(arg0);
    }

}

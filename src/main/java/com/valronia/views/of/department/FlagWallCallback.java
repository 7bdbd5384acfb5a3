/*
 * Processes the flag wall response for FlagWallView. Success copies the last page and page number
 * from the message body into the view. It stores the body's row count in currentPage and shows it
 * in the title with a fixed suffix. A non-empty list is then passed to onDataLoaded; otherwise an
 * empty state is reported. Transport and message errors both go to onLoadError.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.FlagWallListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

class FlagWallCallback extends LoginAwareResponseHandler<FlagWallListBean> {
	final FlagWallView flagWallView;

	FlagWallCallback(FlagWallView flagWallView, Context context, int cacheStrategy,
						boolean needLogin) {
		super(context, cacheStrategy, needLogin);
		this.flagWallView = flagWallView;
	}

	@Override
	public void onError() {
		this.flagWallView.onLoadError(this.flagWallView.context.getResources().getString(R.string.server_exception));
	}

	@Override
	public void onSuccess(MyMessage message, FlagWallListBean result) {
		this.flagWallView.lastLoadedPage = message.getBody().getLastPage();
		this.flagWallView.pageNumber = message.getBody().getPageNumber();
		this.flagWallView.currentPage = message.getBody().getRowCount();
		// The title is set before the data checks, so it changes even when no rows come back.
		this.flagWallView.titleText.setText(this.flagWallView.currentPage + "面") ;
		if (result != null) {
			if (result.data != null && result.data.size() > 0) {
				this.flagWallView.onDataLoaded(result);
			} else {
				this.flagWallView.onLoadError("暂无锦旗");
			}
		} else {
			this.flagWallView.onLoadError("暂无数据");
		}
	}

	@Override
	public boolean onMessageError(MyMessage message) {
		this.flagWallView.onLoadError(message.getDescription());
		// The base handler still decides the return value after the view has shown the error.
		return super.onMessageError(message);
	}

	@Override
	public String getLoadingText() {
		return "数据加载中..." ;
	}
}

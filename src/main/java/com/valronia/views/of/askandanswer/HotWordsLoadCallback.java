/*
 * Handles the home-page response for AskAndAnswerView. It caches the bean in AppConfig and renders
 * hot words when they are present. It also makes the sticky layout visible, measures the header to
 * size the sticky area, and sizes topRow from the screen height. Errors and server messages show
 * the search banner instead. The response's page number is kept on the view, wrapped to 1 past
 * page 5.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valronia.R;
import com.valronia.askandanswer.bean.AskHomeListBean;
import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DensityUtils;

class HotWordsLoadCallback extends
		LoginAwareResponseHandler<AskHomeListBean>
{
	final AskAndAnswerView askView;

	HotWordsLoadCallback(final AskAndAnswerView view, Context c,
			int requestCode, boolean showDialog)
	{
		super(c, requestCode, showDialog);
		this.askView = view;
	}

	@Override
	public void onError()
	{
		askView.showSearchBanner(askView.context.getResources().getString(
				R.string.err_no_result));
	}

	@Override
	public void onSuccess(MyMessage message, AskHomeListBean bean)
	{
		// The bean is cached before the null check, so a null bean also replaces the previous
		// cache.
		AppConfig.askHomeCache = bean;
		if (bean != null && bean.hotWords != null)
		{
			askView.homeData.hotWords = bean.hotWords;
			askView.renderHotWords(askView.homeData.hotWords);

			askView.contentLayout.setVisibility(View.VISIBLE);
			askView.bannerLayout.setVisibility(View.GONE);
		}

		if (askView.stickyLayout.getVisibility() == View.GONE)
		{
			askView.stickyLayout.setVisibility(View.VISIBLE);
		}

		// (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets the
		// header take its full content height.
		int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
				View.MeasureSpec.AT_MOST);
		int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
				View.MeasureSpec.AT_MOST);

		askView.headerContainer.measure(w, h);
		int height = askView.headerContainer.getMeasuredHeight();

		// 重新设置顶部高度
		askView.stickyLayout.setCustomHeight(height);

		// The tab bar is measured without limits so getMeasuredHeight below returns its natural
		// height.
		askView.tabBarLayout.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		ViewGroup.LayoutParams slp = askView.topRow
		.getLayoutParams();

		// Row height is screen height minus (topBarHeight + 60) dp minus the tab bar; for example
		// 1920 - 240 - 120 = 1560 px.
		slp.height = DensityUtils.getScreenHeight(askView.activity)
				- DensityUtils.dp2px(askView.context,
						AppConfig.topBarHeight + 60)
				- askView.tabBarLayout.getMeasuredHeight();

		askView.topRow.setLayoutParams(slp);

		// Pages above 5 wrap back to 1; for example, a response page of 6 stores 1 and a page of 3
		// stores 3.
		askView.pageNumber = message.getBody().getPageNumber() > 5 ? 1 : message
						.getBody().getPageNumber();
	}

	@Override
	public boolean onMessageError(MyMessage message)
	{
		askView.showSearchBanner(message.getDescription());
		return super.onMessageError(message);
	}
	
	@Override
	public String getLoadingText()
	{
		return "数据加载中...";
	}

}

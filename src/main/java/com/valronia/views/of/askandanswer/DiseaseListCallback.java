/*
 * Loads the disease list for SelectMartView and drives its loading panel through three states. The
 * panel shows a spinner while the request starts. It shows a message with the spinner hidden on
 * error, empty data or a server message. It is hidden once the list is shown. A successful result
 * is also stored in FilterDataCache, and its Disease entries are copied into a SortSelectBean list
 * for the disease adapter.
 */
package com.valronia.views.of.askandanswer;

import android.content.Context;
import android.view.View;

import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.DiseaseListBean.Disease;
import com.valronia.bean.SortSelectBean;
import com.valronia.filter.FilterDataCache;
import com.valronia.net.response.MyMessage;
import com.valronia.net.response.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

class DiseaseListCallback extends ResponseHandler<DiseaseListBean>
{
	final SelectMartView martView;
	
	DiseaseListCallback(final SelectMartView view, Context context,
			int timeout, int requestCode)
	{
		super(context, timeout, requestCode);
		this.martView = view;
	}
	
	@Override
	public void onError()
	{
		
		// 更新加载页面的显示
		martView.loadingLayout.setVisibility(View.VISIBLE);
		martView.loadingText.setVisibility(View.VISIBLE);
		martView.loadingText.setText("服务器忙,稍后再试！");
		martView.loadingBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onMessageError(MyMessage message)
	{
		// 更新加载页面的显示
		martView.loadingLayout.setVisibility(View.VISIBLE);
		martView.loadingText.setVisibility(View.VISIBLE);
		martView.loadingText.setText("服务器忙,稍后再试！");
		martView.loadingBar.setVisibility(View.GONE);
		super.onMessageError(message);
	}
	
	@Override
	public void onSuccess(MyMessage message, DiseaseListBean bean)
	{
		if (bean != null)
		{
			// The whole bean is cached before display, so FilterDataCache holds the same list the
			// adapter shows.
			FilterDataCache.diseaseList = bean;
			List<SortSelectBean> diseases = new ArrayList<SortSelectBean>();
			// Each Disease is added to a SortSelectBean list because that is the list type
			// showItemsWithTitle takes.
			for (Disease disease : bean.data)
			{
				diseases.add(disease);
			}
			
			// The list is shown with an empty title string.
			martView.diseaseAdapter.showItemsWithTitle(
					diseases, "", martView.context, 700);
			
			martView.loadingLayout.setVisibility(View.GONE);
		}
		else
		{
			martView.loadingLayout.setVisibility(View.VISIBLE);
			martView.loadingText.setVisibility(View.VISIBLE);
			martView.loadingText.setText("暂无数据！");
			martView.loadingBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStart()
	{
		// 更新加载页面的显示
		martView.loadingLayout.setVisibility(View.VISIBLE);
		martView.loadingBar.setVisibility(View.VISIBLE);
		martView.loadingText.setVisibility(View.GONE);
		// The panel is set to its loading state before the base onStart runs.
		super.onStart();
	}
	
}

/*
 * Loads diseases for SelectDiseaseView. With data, it appends them to the view's diseases list and
 * hides selectedLayout; otherwise it shows a message through showSelectedDisease. Every path,
 * success or failure, ends with diseaseAdapter.notifyDataSetChanged so the list redraws.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.bean.DiseaseOfDepartment;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

//	获取疾病列表的回调
class DiseaseListCallback extends LoginAwareResponseHandler<DiseaseOfDepartment> {
	
	DiseaseListCallback(SelectDiseaseView onStart, Context context, int loadingResId, boolean loginAware) {
		super(context, loadingResId, loginAware);
		this.onStart = onStart;
	}
	
	private final SelectDiseaseView onStart;

	@Override
	public void onSuccess(MyMessage message, DiseaseOfDepartment result) {
		if(result != null) {
			if(result.diseaseList != null && result.diseaseList.size() > 0) {
				// This appends rather than replaces, so a second successful load adds to the
				// entries already in the list.
				onStart.diseases.addAll(result.diseaseList);
				onStart.selectedLayout.setVisibility(View.GONE);
			} else {
				onStart.showSelectedDisease("暂无病种");
			}
			onStart.diseaseAdapter.notifyDataSetChanged();
		} else {
			onStart.showSelectedDisease("暂无病种");
			onStart.diseaseAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public boolean onMessageError(MyMessage message) {
		// The server's description text is shown in place of the list.
		onStart.showSelectedDisease(message.getDescription());
		onStart.diseaseAdapter.notifyDataSetChanged();
		return super.onMessageError(message);
	}
	
	@Override
	public void onError() {
		onStart.showSelectedDisease(onStart.context.getResources().getString(R.string.error_network));
		onStart.diseaseAdapter.notifyDataSetChanged();
	}
}

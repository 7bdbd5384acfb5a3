/*
 * Lists the diseases of one department and hands the chosen one back to the previous page.
 * onSaveState reads the department id from a sort bean in extras, choosing the bean by the layout
 * id of the calling page, and schedules a load only when that id has changed. The delayed refresh
 * and the retry button both call loadDiseases, which posts the id to keshi/viewKeshi.do with an
 * offline handler. showSelectedDisease writes a message into the empty layout, and saveSelection
 * puts the chosen name and id into extras before going back.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.DiseaseOfDepartment;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**选择疾病*/
public class SelectDiseaseView extends BasePage {
	DiseaseListAdapter diseaseAdapter;
	/**
	 * The list object given to DiseaseListAdapter when the views are built.
	 */
	List<DiseaseOfDepartment.Disease> diseases;
	ListView diseaseListView;
	private TextView reloadButton, selectedDiseaseText;
	LinearLayout selectedLayout;
	// 科室ID
	private String departmentId = "";
	
	public SelectDiseaseView(Context context, Bundle extras,
			Activity activity) {
		super(context, extras, activity);
	}

	@Override
	public int getPageType() {
		return 10037;
	}

	@Override
	public String getTitle2() {
		return "选择病种";
	}
	
	@Override
	protected void initData() {		
		reloadButton.setOnClickListener(this);
	}
	
	@Override
	protected void findViews() {		
		diseaseListView = (ListView) findView(R.id.select_disease_list_id);
		selectedDiseaseText = (TextView) findView(R.id.empty_text_id);
		selectedLayout = (LinearLayout) findView(R.id.empty_layout_id);
		reloadButton = (TextView) findView(R.id.retry_button_id);
		diseases = new ArrayList<DiseaseOfDepartment.Disease>();		
		diseaseAdapter = new DiseaseListAdapter(this, context, diseases);
		diseaseListView.setAdapter(diseaseAdapter);
		diseaseListView.setOnItemClickListener(new DiseaseItemClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.department_of_disease_view;
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_button_id:
			loadDiseases();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSaveState() {
		// The calling evaluation page passes its layout id, which picks the bean to read the
		// department from. Diseases reload after 500 ms only when the department id has changed,
		// so coming back to the same department does not reload.
		if (extras != null) {
			// departmentId starts as an empty string, so the first non-empty id read here always
			// triggers a load.
			int type = extras.getInt("changeView");
			if (type == R.layout.activity_department_evaluation) {
				DepartmentSortListBean.DepartmentSortBean bean = (DepartmentSortListBean.DepartmentSortBean) extras.getSerializable("departmentSortBean");
				if (!departmentId.equals(bean.departmentId)) {
					departmentId = bean.departmentId;
					refreshAfter(500);
				}
			}
			type = extras.getInt("changeView");
			if (type == R.layout.of_doctor_evaluation) {
				DoctorSortListBean.DoctorSortBean bean = (DoctorSortListBean.DoctorSortBean) extras.getSerializable("doctorSortBean");
				if (!departmentId.equals(bean.departmentId)) {
					departmentId = bean.departmentId;
					refreshAfter(500);
				}
			}
		}		
	}
	
	@Override
	public void onDelayedRefresh() {
		loadDiseases();
	}
	
	/*
	 * 加载疾病
	 */
	private void loadDiseases() {
		Map<String, String> postValues = new HashMap<String, String>();
		
		postValues.put("sessionId", AppConfig.sessionId);

			// If no department id was ever read, the empty starting value is sent.
			postValues.put("departmentId", departmentId);
		
			// 联网请求,使用离线缓存
			RequestSender sender = new RequestSender<>();
			sender.setOfflineHandler(new DiseaseNetworkCallback(this));
			
			sender.send(context, "keshi/viewKeshi.do", postValues, null, new DiseaseListCallback(this, context, 900, true));

	}

	/*
	 * 在空白布局中显示文字及图标
	 */
	void showSelectedDisease(String name) {
		// Shows the given text in the empty layout's text view, with a status icon picked from the
		// same text.
		selectedLayout.setVisibility(View.VISIBLE);
		selectedDiseaseText.setText(name);
		ImageUtils.setStatusIcon((ImageView)findView(R.id.to_add_comment_id), name);
	}
	
	/*
	 * 将所选择的病种传回到前一个界面
	 */
	void saveSelection(String disease, String id) {
		// Stores the chosen name and id under selectDisease and selectDiseaseId, then goes back
		// with those extras.
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString("selectDisease", disease);
		extras.putString("selectDiseaseId", id);
		ViewNavigator.getInstance().goBack(extras);
	}

	
}

/*
 * Lets the user pick examination items from a grid built from ArrayConstants.examTypes, plus a
 * free-text field for other items, and hands the chosen list back to the previous page. findViews
 * builds the adapter and, when extras exist, parses the incoming "project" string into grid
 * indexes and leftover text. initData then wires the confirm button and a
 * CheckProjectItemClickListener. The adapter and the listener are both given this page.
 * selectedIndexes holds indexes into examTypes. onClick turns those indexes back into names and
 * goes back with them under the "projects" key.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.valronia.R;
import com.valronia.config.ArrayConstants;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckProjectView extends BasePage {
	private GridView projectGrid;
	CheckProjectAdapter projectAdapter;
	/**
	 * Stays null when the page opens without extras. onClick treats null and empty alike.
	 */
	List<Integer> selectedIndexes;
	private Button confirmButton;
	private EditText otherProjectEdit;

	public CheckProjectView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_exams;
	}

	@Override
	protected void findViews() {
		confirmButton = (Button) findView(R.id.btn_submit);
		otherProjectEdit = (EditText)findView(R.id.edt_other_exam);
		projectGrid = (GridView) findView(R.id.grid_exams);
		projectAdapter = new CheckProjectAdapter(this, context,
				loadProjectNames(), R.layout.activity_choose_exams_item);
		projectGrid.setAdapter(projectAdapter);
		if (extras != null) {
			selectedIndexes = new ArrayList<Integer>();
			String projects = extras.getString("project");
			// Splits on the full-width comma, which is also the separator onClick writes between
			// names.
			String[] selectedProjects = projects.split("，");
			
			String otherProjects =null;
			// Each known name maps to a fixed index that onClick later uses to read
			// ArrayConstants.examTypes, so this order has to match that array's order. Any other
			// entry goes into otherProjects, joined with an ASCII comma. For example, "CT，胃镜，肝功"
			// yields index 6 and the other text "胃镜,肝功".
			for (int i = 0; i < selectedProjects.length; i++) {
				if ("生化".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(0);
				} else if ("血常规".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(1);
				} else if ("尿常规".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(2);
				} else if ("大便常规".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(3);
				} else if ("B超".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(4);
				} else if ("X光".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(5);
				} else if ("CT".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(6);
				} else if ("核磁".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(7);
				} else if ("腔镜".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(8);
				} else if ("心电图".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(9);
				} else if ("脑电图".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(10);
				}else if ("血管造影".equals(selectedProjects[i].trim())) {
					selectedIndexes.add(11);
				} else if(selectedProjects[i].trim()!=null){
					if(otherProjects!=null){
						otherProjects = otherProjects+","+selectedProjects[i].trim();
					}else{
						otherProjects = selectedProjects[i].trim();
					}
				}
			}
			// otherProjects stays null when every entry matched. The adapter is then told to
			// redraw so the restored selection shows.
			otherProjectEdit.setText(otherProjects);
			projectAdapter.notifyDataSetChanged();
		}
		
	}

	private List<String> loadProjectNames() {
		List<String> projects = new ArrayList<String>();

		for (int i = 0; i < ArrayConstants.examTypes.length; i++) {
			projects.add(ArrayConstants.examTypes[i]);
		}

		return projects;
	}

	@Override
	protected void initData() {
		confirmButton.setOnClickListener(this);
		projectGrid.setOnItemClickListener(new CheckProjectItemClickListener(
				this));
	}

	@Override
	public int getPageType() {
		return 10067;
	}
	
	@Override
	public String getTitle2() {
		return "选择检查项目";
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		StringBuffer projects = new StringBuffer();
		String otherProjects = otherProjectEdit.getText().toString().trim();
		
		// With no selection the result is only the free text, which may be empty. Otherwise the
		// names are joined with full-width commas, and non-empty free text is appended after the
		// last name. For indexes [0, 4] and text "X", the result is examTypes[0]，examTypes[4]，X.
		if (selectedIndexes == null || selectedIndexes.size() == 0) {
			projects = projects.append(otherProjects);
		} else {
			for (int i = 0; i < selectedIndexes.size(); i++) {
				projects = projects.append(ArrayConstants.examTypes[selectedIndexes
						.get(i)]);
				if (i != selectedIndexes.size() - 1) {
					projects = projects.append("，");
				}
				if (i == selectedIndexes.size() - 1
						&& StringUtils.isNotEmpty(otherProjects)) {
					
					projects = projects.append("，"+otherProjects);
				}
			}
		}

		
		// A Bundle is created when none was passed, so goBack always receives the result.
		if (extras == null) {
			extras = new Bundle();
		}
		
		extras.putString("projects", projects.toString());
		
		ViewNavigator.getInstance().goBack(extras);
	}
}

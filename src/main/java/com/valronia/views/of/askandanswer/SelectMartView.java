/*
 * Lets the user pick disease tags from a list built from FilterDataCache.diseaseList, fetching it
 * from zidian/bingzhong.do when the cache is null. Normally up to two distinct names collect in
 * selectedTags, each shown as a removable chip, and the confirm button returns them comma-joined
 * under "marks". When extras hold isFromRegister true, onSaveState sets a single-pick mode in
 * which tapping a disease returns at once with its name and the parentText value as diseaseId.
 * onResume builds chips from incoming marks and onPause clears them, so the two must stay paired.
 */
package com.valronia.views.of.askandanswer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.SortSelectBean;
import com.valronia.adapter.TreeNode2;
import com.valronia.filter.FilterDataCache;
import com.valronia.filter.FilterListController;
import com.valronia.filter.FilterSelectListener;
import com.valronia.layout.view.AssortView;
import com.valronia.layout.view.FlowLayout;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择病种
 */
public class SelectMartView extends BasePage implements FilterSelectListener {

	private ListView diseaseList;
	FlowLayout selectedTagsLayout;
	private LinearLayout tipLayout;
	private Button confirmButton;

	private AssortView assortView;
	private LayoutInflater inflater;
	/**
	 * Holds the names shown as chips in selectedTagsLayout; the two must change together.
	 */
	ArrayList<String> selectedTags;
	RelativeLayout loadingLayout;
	TextView loadingText;
	ProgressBar loadingBar;

	FilterListController<SortSelectBean> diseaseAdapter;
	/**
	 * Set only in onSaveState from the isFromRegister extra.
	 */
	private boolean fromRegister;

	public SelectMartView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/** 加载病种 */
	private void loadDiseases() {
		if (FilterDataCache.diseaseList != null) {
			List<SortSelectBean> diseaseList = new ArrayList<SortSelectBean>();

			// Copies cached diseases into a SortSelectBean list for the filter controller.
			for (DiseaseListBean.Disease disease : FilterDataCache.diseaseList.data) {
				diseaseList.add(disease);
			}

			diseaseAdapter.showItemsWithTitle(diseaseList, "", context, 700);
		} else {
			this.fetchDiseases();
		}
	}

	/** 从服务器获取病种 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void fetchDiseases() {
		RequestSender sender = new RequestSender();
		// Network errors during the fetch go to NetworkErrorListener.
		sender.setOfflineHandler(new NetworkErrorListener(this));

		sender.send(context, "zidian/bingzhong.do", null, null, new DiseaseListCallback(this, context, 700, -1));
	}

	/** 添加已选标签 */
	private void addTagView(String mark) {
		// Inflated with the flow layout as parent for layout params but not attached, then added
		// explicitly.
		RelativeLayout fixedTagLayout = (RelativeLayout) inflater.inflate(R.layout.question_tag_item, selectedTagsLayout, false);

		((TextView) fixedTagLayout.findViewById(R.id.tag_text)).setText(mark);
		((ImageView) fixedTagLayout.findViewById(R.id.delete_tag)).setOnClickListener(new RemoveTagClickListener(this, fixedTagLayout, mark));
		selectedTagsLayout.addView(fixedTagLayout);
	}

	@Override
	public void onItemSelected(int title, TreeNode2 selectedNode, String nodePath, String parentText, int type) {
		// Nodes with an empty name are ignored.
		if (!StringUtils.isEmpty(selectedNode.getName())) {
			if (fromRegister) {
				if (extras == null) {
					extras = new Bundle();
				}

				extras.putString("marks", selectedNode.getName());
				extras.putString("diseaseId", parentText);
				ViewNavigator.getInstance().goBack(extras);
			} else {
				// A name already chosen only shows a toast, and more than two are refused, so
				// marks holds at most two distinct names.
				if (selectedTags.contains(selectedNode.getName())) {
					DialogUtils.showToast(context, "已选择:" + selectedNode.getName());
				} else {
					if (selectedTags.size() < 2) {
						selectedTags.add(selectedNode.getName());
						addTagView(selectedNode.getName());
					} else {
						DialogUtils.showToast(context, "最多选择2个标签");
					}
				}
			}
		}
	}

	@Override
	public void onLetterSelected(String letter) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_select_mart;
	}

	@Override
	protected void findViews() {
		diseaseList = (ListView) findView(R.id.disease_list);
		selectedTagsLayout = (FlowLayout) findView(R.id.select_marts);
		tipLayout = (LinearLayout) findView(R.id.tip_layout);
		confirmButton = (Button) findView(R.id.btn_confirm);
		assortView = (AssortView) findView(R.id.assort_view);
		loadingLayout = (RelativeLayout) findView(R.id.loading_layout);
		loadingText = (TextView) loadingLayout.findViewById(R.id.text_loading);
		loadingBar = (ProgressBar) loadingLayout.findViewById(R.id.progress);
		inflater = LayoutInflater.from(context);
		selectedTags = new ArrayList<String>();
		diseaseAdapter = new FilterListController<SortSelectBean>(diseaseList, assortView, this);
		this.refreshAfter(500);
	}

	@Override
	protected void initData() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_confirm:
				StringBuilder sb = new StringBuilder();

				// Joins without a trailing comma: ["A","B"] gives "A,B", and an empty list gives
				// an empty string.
				for (int i = 0; i < selectedTags.size(); i++) {
					if (i == selectedTags.size() - 1) {
						sb.append(selectedTags.get(i));
					} else {
						sb.append(selectedTags.get(i));
						sb.append(",");
					}
				}

				if (extras == null) {
					extras = new Bundle();
				}

				extras.putString("marks", sb.toString());
				ViewNavigator.getInstance().goBack(extras);
				break;
		}
	}

	@Override
	public int getPageType() {
		return 10046;
	}

	@Override
	public String getTitle2() {
		return "选择病种";
	}

	@Override
	public void onResume() {
		String marks = null;

		if (extras != null) {
			if (extras.containsKey("marks")) {
				marks = extras.getString("marks");
			}

			if (marks != null) {
				// Each non-empty piece becomes a chip, so "A,B" restores two tags and ",A"
				// restores only "A".
				String[] existMarks = marks.split(",");

				for (int i = 0; i < existMarks.length; i++) {
					if (!StringUtils.isEmpty(existMarks[i])) {
						selectedTags.add(existMarks[i]);
						this.addTagView(existMarks[i]);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Clearing both keeps the next onResume from adding the same chips again.
		selectedTags.clear();
		selectedTagsLayout.removeAllViews();
	}

	@Override
	public void onSaveState() {
		if (extras != null && extras.containsKey("isFromRegister")) {
			fromRegister = extras.getBoolean("isFromRegister");

			// Register mode hides the back icon and the tip and sets its own subtitle.
			if (fromRegister) {
				TopBarController.getInstance().setSubtitle("请选择您关心的病种");
				TopBarController.getInstance().getBackIcon().setVisibility(View.GONE);
				tipLayout.setVisibility(View.GONE);
			}
		}
	}

	/** 重新加载数据 */
	@Override
	public void onDelayedRefresh() {
		this.loadDiseases();
	}
}

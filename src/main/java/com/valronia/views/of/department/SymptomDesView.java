/*
 * Page for picking symptoms from a two-level list and returning them as a comma-separated string.
 * A server response is split by classifySymptoms into parents, whose super id is "0", and all
 * other symptoms. attachChildren then links each parent to the symptoms whose super id matches its
 * id. Chosen names are kept both in selectedSymptoms and as removable tags in tagLayout. onResume
 * rebuilds both from the symptoms extra and onPause clears them. Confirm joins the names and goes
 * back with them in extras.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.bean.SymptomListBean;
import com.valronia.bean.SymptomListBean.SymptomBean1;
import com.valronia.layout.view.FlowLayout;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.ArrayList;
import java.util.List;

public class SymptomDesView extends BasePage {
	private Button button;
	private TextView searchButton;
	ListView parentList;
	ListView childList;
	private LayoutInflater inflater;
	FlowLayout tagLayout;
	private LinearLayout resultLayout;
	int selectedParentIndex;
	SymptomListAdapter parentAdapter;
	SymptomAdapter childAdapter;
	/**
	 * Every non-parent symptom from the response; attachChildren searches it for each parent's
	 * children.
	 */
	private List<SymptomBean1> allSymptoms;
	private TextView hintText;
	private TextView selectedText;
	/**
	 * parentSymptoms backs parentAdapter and childSymptoms backs childAdapter. They are changed in
	 * place and then notified, so the adapters keep seeing the same list objects.
	 */
	List<SymptomBean1> parentSymptoms;
	List<SymptomBean1> childSymptoms;
	LinearLayout selectedContainer;
	LinearLayout listContainer;
	/**
	 * Decides in onSaveState between issuing a delayed request and resetting the two lists.
	 */
	boolean dataLoaded;
	private SymptomListBean symptomListBean;
	/**
	 * Created in findViews, so findViews must run before onResume, onPause, onClick or
	 * addSymptomTag touch it.
	 */
	List<String> selectedSymptoms;

	public SymptomDesView(Context context, Bundle savedState,
			Activity instance) {
		super(context, savedState, instance);
	}

	/**
	 * The backing lists are created before the adapters so each adapter holds those exact lists.
	 * Parent position 0 is marked selected before any data exists.
	 */
	private void initAdapters() {
		allSymptoms = new ArrayList<SymptomListBean.SymptomBean1>();
		this.symptomListBean = new SymptomListBean() ;
		this.symptomListBean.data = new ArrayList<SymptomBean1>() ;
		parentSymptoms = new ArrayList<SymptomListBean.SymptomBean1>();
		childSymptoms = new ArrayList<SymptomListBean.SymptomBean1>();
		parentAdapter = new SymptomListAdapter(this, context, this.parentSymptoms, 0);
		childAdapter = new SymptomAdapter(this, context, this.childSymptoms, 0);
		parentAdapter.setSelectedPosition(0) ;
		this.parentList.setAdapter(parentAdapter);
		this.childList.setAdapter(childAdapter);
		this.parentList.setOnItemClickListener(new SymptomItemClickListener(this));
		this.childList.setOnItemClickListener(new SymptomSelectClickListener(this));
	}

	@Override
	protected void initData() {
		button.setOnClickListener(this);
		searchButton.setOnClickListener(this) ;
	}

	@Override
	public int getPageType() {
		return 10031;
	}

	@Override
	public void onResume() {
		// Example: a symptoms extra of "a,b" adds "a" and "b" to selectedSymptoms and shows them
		// as two tags. A zero-length extra splits into one empty element, which addSymptomTag adds
		// and removes again while clearing the list.
		String symptoms = null ;
		if (this.extras != null) {
			if (this.extras.containsKey("symptoms")) {
				symptoms = this.extras.getString("symptoms") ;
			}
			if (symptoms != null) {
				String[] symptomValues = symptoms.split(",") ;
				for (int i = 0; i < symptomValues.length; i++) {
					this.selectedSymptoms.add(symptomValues[i]) ;
					this.addSymptomTag(symptomValues[i]);
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		// Clearing here stops onResume from adding the same symptoms a second time when the page
		// comes back.
		this.selectedSymptoms.clear() ;
		this.tagLayout.removeAllViews() ;
	}

	@Override
	protected void findViews() {
		this.parentList = (ListView) this.findView(R.id.parent_list);
		this.childList = (ListView) this.findView(R.id.child_list);
		this.tagLayout = (FlowLayout) this.findView(R.id.tag_layout);
		this.resultLayout = (LinearLayout) this.findView(R.id.result_layout) ;
		this.button = (Button) this.findView(R.id.symptom_confirm_button);
		this.hintText = (TextView) this.findView(R.id.hint_text_sysmtom_des) ;
		this.selectedText = (TextView) this.findView(R.id.selected_text) ;
		this.selectedContainer = (LinearLayout) this.findView(R.id.selected_container) ;
		this.searchButton = (TextView) this.findView(R.id.search_button) ;
		this.listContainer = (LinearLayout) this.findView(R.id.list_container) ;
		inflater = LayoutInflater.from(context);
		this.selectedSymptoms = new ArrayList<String>() ;
		this.initAdapters() ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.symptom_confirm_button:
			// Joins with commas and no trailing comma: ["a","b","c"] becomes "a,b,c", and no
			// selection gives a zero-length value.
			StringBuilder symptomBuilder = new StringBuilder() ;
			for (int i = 0; i < this.selectedSymptoms.size(); i++) {
				if (i == this.selectedSymptoms.size() - 1) {
					symptomBuilder.append(this.selectedSymptoms.get(i)) ;
				} else {
					symptomBuilder.append(this.selectedSymptoms.get(i)) ;
					symptomBuilder.append(",") ;
				}
			}
			// extras may be null when the page opened without any, so a new Bundle is made to
			// carry the result back.
			if (this.extras == null) {
				this.extras = new Bundle() ;
			}
			this.extras.putString("symptoms", symptomBuilder.toString()) ;
			ViewNavigator.getInstance().goBack(this.extras) ;
			LogUtils.logBundle(this.extras) ;
			break;
		case R.id.search_button:
			this.requestSymptoms() ;
			break ;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_symptom_des;
	}

	@Override
	public String getTitle2() {
		return "症状描述";
	}
	
	/**
	 * Uses cache strategy 1000 with needLogin true. The offline case is routed to
	 * SymptomErrorCallback and the response to SymptomListCallback.
	 */
	private void requestSymptoms() {
		RequestSender<SymptomListBean> sender = new RequestSender<SymptomListBean>();
		sender.setOfflineHandler(new SymptomErrorCallback(this));
		sender.send(context, "zidian/zhengzhuang.do", null, null,
				new SymptomListCallback(this, context, 1000, true));
	}

	/**
	 * This is a nested scan in which each of P parents checks all N other symptoms, P×N
	 * comparisons in total. It appends without removing duplicates, so each parent's children list
	 * must start empty, as classifySymptoms leaves it.
	 */
	final void attachChildren() {
		for (int i = 0; i < this.parentSymptoms.size(); i++) {
			for (int j = 0; j < this.allSymptoms.size(); j++) {
				if (this.allSymptoms.get(j).symptomSuperId.equals(this.parentSymptoms.get(i).symptomId)) {
					this.parentSymptoms.get(i).children.add(this.allSymptoms.get(j)) ;
				}
			}
		}
	}
	
	/**
	 * The hint is hidden with INVISIBLE, so it keeps its space, and the child list is shown. The
	 * isShown checks skip visibility that is already in place.
	 */
	final void updateListVisibility() {
		if (this.hintText.isShown()) {
			this.hintText.setVisibility(View.INVISIBLE) ;
		}
		if (!this.childList.isShown()) {
			this.childList.setVisibility(View.VISIBLE) ;
		}
	}

	/**
	 * Each parent gets a new empty children list here, which attachChildren fills afterwards.
	 * Results are appended to the existing lists rather than replacing them.
	 */
	void classifySymptoms(SymptomListBean symptomListBean) {
		for (SymptomBean1 symptomBean : symptomListBean.data) {
			if (symptomBean.symptomSuperId.equals("0")) {
				symptomBean.children = new ArrayList<SymptomBean1>() ;
				this.parentSymptoms.add(symptomBean) ;
			} else {
				this.allSymptoms.add(symptomBean) ;
			}
		}
	}

	/**
	 * status_icon is looked up on the page itself, and ImageUtils picks its icon from the symptom
	 * text.
	 */
	void showSelectedSymptom(String symptom) {
		this.selectedContainer.setVisibility(View.VISIBLE) ;
		this.selectedText.setText(symptom) ;
		ImageUtils.setStatusIcon((ImageView) this.findView(R.id.status_icon), symptom);
	}
	
	/**
	 * The tag's close icon gets a SymptomTagRemoveListener holding this tag and its text. The tag
	 * is added before the emptiness check, so an empty name is added and removed at once, and it
	 * also clears the whole selection.
	 */
	final void addSymptomTag(String str) {
		RelativeLayout relativeLayout = (RelativeLayout) this.inflater.inflate(R.layout.tag_with_close, this.tagLayout, false) ;
		TextView tagText = (TextView) relativeLayout.findViewById(R.id.tag_content_with_close) ;
		tagText.setText(str) ;
		ImageView closeIcon = (ImageView) relativeLayout.findViewById(R.id.tag_close_or) ;
		closeIcon.setOnClickListener(new SymptomTagRemoveListener(this, relativeLayout, str));
		this.tagLayout.addView(relativeLayout) ;
		if (TextUtils.isEmpty(str)) {
			this.tagLayout.removeView(relativeLayout);
			this.selectedSymptoms.clear();
		}
	}

	/**
	 * Before the data has loaded, this defers to refreshAfter, and onDelayedRefresh below issues
	 * the symptom request. After loading, it reselects the first parent and refills the child list
	 * from that parent's children. parentSymptoms must be non-empty in that branch, since get(0)
	 * is read.
	 */
	@Override
	public void onSaveState() {
		if (!dataLoaded) {
			this.refreshAfter(500);
		} else {
			this.parentAdapter.setSelectedPosition(0) ;
			this.parentAdapter.notifyDataSetChanged() ;
			this.parentList.setSelection(0) ;
			this.childSymptoms.clear() ;
			this.childSymptoms.addAll(this.parentSymptoms.get(0).children) ;
			this.childList.setSelection(0) ;
			this.childAdapter.notifyDataSetChanged() ;
		}
	}
	
	/**
	 * Issues the symptom request that onSaveState deferred until the data had loaded.
	 */
	@Override
	public void onDelayedRefresh() {
		this.requestSymptoms() ;
	}
}

/*
 * Lets the user pick one of three flags for a department and send it, design a flag, or open the
 * flag wall. The flag list is requested once the views are found. The department's details are
 * requested in onSaveState and again on each EmptyTypeTen event, which SelectedFlagView posts
 * after a gift. The bus registration lasts from onStart to onStop. Tapping an option stores that
 * flag in the extras under "flag", and the send button goes on, to SelectedFlagView or to login,
 * only when one is stored.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.department.bean.FlagListBean;
import com.valronia.event.EmptyTypeTen;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SendFlagView extends BasePage {

	private Map<String, String> requestParams;

	private RelativeLayout flagWallLayout;

	ImageView checkIcon3;

	ImageView checkIcon2;

	ImageView checkIcon1;

	/**
	 * Flags for the three options; this class only reads them, storing the tapped one in the
	 * extras.
	 */
	FlagListBean.Flag flag1;

	FlagListBean.Flag flag2;

	FlagListBean.Flag flag3;

	TextView flagLabel1;

	TextView flagLabel2;

	TextView flagLabel3;

	private ImageView flagImage1;

	private ImageView flagImage2;

	private ImageView flagImage3;

	private Button sendButton;

	private RelativeLayout optionLayout1;

	private RelativeLayout optionLayout2;

	private RelativeLayout optionLayout3;

	private DepartmentSortBean department;

	private Button makeButton;

	TextView hintView;

	public SendFlagView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/**
	 * Every navigation passes the same extras, so the chosen flag and the department travel with
	 * the user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendButton:
			// A stored "flag" is the only record of a choice; onSaveState removes it, so each new
			// showing needs a fresh tap. send_type 0 is added before moving on.
			if ((FlagListBean.Flag) extras.getSerializable("flag") != null) {
				extras.putInt("send_type", 0);
				if (AppConfig.isLoggedIn) {
					ViewNavigator.getInstance().navigateTo(SelectedFlagView.class, extras,
							true, false);
				} else {
					ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
				}
			} else {
				DialogUtils.showToast(context, "请选择锦旗");
			}
			break;
		case R.id.makeButton:
			if (AppConfig.isLoggedIn) {
				ViewNavigator.getInstance().navigateTo(MakeFlagView.class, extras,
						true, false);
			} else {
				ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
			}

			break;
		// Each option stores its own flag object, replacing any earlier choice, and moves the
		// check mark to its image.
		case R.id.optionLayout1:
			extras.putSerializable("flag", flag1);
			selectFlag(flagImage1);
			break;
		case R.id.optionLayout2:
			extras.putSerializable("flag", flag2);
			selectFlag(flagImage2);
			break;
		case R.id.optionLayout3:
			extras.putSerializable("flag", flag3);
			selectFlag(flagImage3);
			break;
		case R.id.flagWallLayout:
			ViewNavigator.getInstance().navigateTo(FlagWallView.class, this.extras,
					true, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all three flag images, then sets the checked drawable on the one passed in; the
	 * option cases pass the flag images.
	 */
	private void selectFlag(ImageView checkIcon) {
		resetCheckIcons();
		checkIcon.setImageResource(R.drawable.icon_checked);
	}

	private void resetCheckIcons() {
		flagImage1.setImageResource(R.drawable.icon_unchecked);
		flagImage2.setImageResource(R.drawable.icon_unchecked);
		flagImage3.setImageResource(R.drawable.icon_unchecked);

	}

	/**
	 * EventBus calls this on the main thread for each EmptyTypeTen posted while the page is
	 * registered, so FlagCountCallback gets fresh department data after a gift.
	 */
	public void onEventMainThread(EmptyTypeTen response) {
		loadDepartment();
	}

	/**
	 * Needs department, which is set in onSaveState; uses a local map, not the requestParams
	 * field.
	 */
	private void loadDepartment() {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("sessionId", AppConfig.sessionId);
		requestParams.put("departmentId", department.departmentId);
		RequestSender<String> sender = new RequestSender<String>();
		sender.send(context, "keshi/viewKeshi.do", requestParams,
				null, new FlagCountCallback(this, context, 1400,
						true));
	}

	/**
	 * Requests the flag list with isDIY set to "0"; FlagListCallback2 receives this page.
	 */
	private void loadFlagList() {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("isDIY", "0");
		RequestSender<String> sender = new RequestSender<String>();
		sender.send(context, "keshi/listJinqi.do",
				requestParams, null, new FlagListCallback2(this,
						context, 1700, true));
	}

	@Override
	protected void initData() {
		sendButton.setOnClickListener(this);
		makeButton.setOnClickListener(this);
		optionLayout1.setOnClickListener(this);
		optionLayout2.setOnClickListener(this);
		optionLayout3.setOnClickListener(this);
		flagWallLayout.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10017;
	}

	@Override
	public String getTitle2() {
		return "送锦旗";
	}

	/**
	 * The flag list request is sent last, after every view has been found.
	 */
	@Override
	protected void findViews() {
		this.makeButton = (Button) findView(R.id.makeButton);
		this.sendButton = (Button) findView(R.id.sendButton);
		this.flagWallLayout = (RelativeLayout) this.findView(R.id.flagWallLayout);

		this.flagLabel1 = (TextView) findView(R.id.flagLabel1);
		this.flagLabel2 = (TextView) findView(R.id.flagLabel2);
		this.flagLabel3 = (TextView) findView(R.id.flagLabel3);

		this.checkIcon1 = (ImageView) findView(R.id.checkIcon1);
		this.checkIcon2 = (ImageView) findView(R.id.checkIcon2);
		this.checkIcon3 = (ImageView) findView(R.id.checkIcon3);

		this.optionLayout1 = (RelativeLayout) findView(R.id.optionLayout1);
		this.optionLayout2 = (RelativeLayout) findView(R.id.optionLayout2);
		this.optionLayout3 = (RelativeLayout) findView(R.id.optionLayout3);

		this.flagImage1 = (ImageView) findView(R.id.flagImage1);
		this.flagImage2 = (ImageView) findView(R.id.flagImage2);
		this.flagImage3 = (ImageView) findView(R.id.flagImage3);
		
		this.hintView = (TextView) findView(R.id.hintView);
		requestParams = new HashMap<String, String>();
		loadFlagList();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.send_flag_view;
	}

	/**
	 * Paired with the unregister in onStop, so events arrive only while the page is started.
	 */
	@Override
	public void onStart() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reloads the department when extras exist, then drops any stored flag and unchecks the
	 * images, so the page opens with nothing selected.
	 */
	@Override
	public void onSaveState() {
		if (extras != null) {
			this.department = (DepartmentSortBean) extras.getSerializable("departmentSortBean");
			this.loadDepartment();
		}
		this.extras.remove("flag");
		this.resetCheckIcons();
	}

	/**
	 * Has no body, so this page takes no back action of its own.
	 */
	@Override
	public void onBackPressed() {
	}
}

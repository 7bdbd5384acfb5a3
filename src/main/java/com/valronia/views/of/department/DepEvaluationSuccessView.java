/*
 * Shows the result page after a department evaluation, reports the rating level to a reward URL,
 * and offers a popup for attaching a medical-record photo. onSaveState opens the popup and, when
 * extras exist, copies pjId and pjType from them and sends the level through submitLevel. The
 * popup's camera and gallery buttons both start an activity for result. onActivityResult resolves
 * the image into photoFile and saves a decoded, sampled copy, which uploadMedicalRecord posts with
 * pjId and pjType; those two are set only in onSaveState. The other controls only navigate to the
 * flag, cash or doctor-selection pages.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.views.of.center.GetCashView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepEvaluationSuccessView extends BasePage {
	private ImageView closePopupImage;
	// popup components.
	private Button
	// opt item composed popup window opt buttons.
			takePhotoButton, pickPhotoButton, cancelPopupButton;

	/**
	 * Static, so the last camera directory is shared by every instance; launchCamera reassigns it
	 * on each launch.
	 */
	private static File photoDir;
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Filled only from extras in onSaveState and read by uploadMedicalRecord.
	 */
	private String pjId, pjType;
	private TextView ruleLinkText, cashText;
	private Button flagButton;
	private Button sendFlagButton, selectDoctorButton;
	private LinearLayout contentLayout;
	TextView titleText, amountText, tipText;
	RelativeLayout statusLayout;
	RelativeLayout walletLayout;
	/**
	 * Set by launchCamera before the camera starts, because onActivityResult falls back to it when
	 * the result carries no data URI. A gallery pick overwrites it.
	 */
	private File photoFile;

	public DepEvaluationSuccessView(Context context, Bundle extras,
			Activity activity) {
		super(context, extras, activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_department_evaluation_success;
	}

	@Override
	protected void initData() {
		flagButton.setOnClickListener(this);
		sendFlagButton.setOnClickListener(this);
		selectDoctorButton.setOnClickListener(this);
		cashText.setOnClickListener(this);
		ruleLinkText.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		cancelPopupButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		closePopupImage.setOnClickListener(this);
	}

	@Override
	public int getPageType() {
		return 10022;
	}

	@Override
	public String getTitle2() {
		return "评价成功";
	}

	@Override
	protected void findViews() {
		contentLayout = (LinearLayout) findView(R.id.ll_department_evaluation_success_content);
		statusLayout = (RelativeLayout) findView(R.id.rl_department_evaluation_success_status);
		walletLayout = (RelativeLayout) findView(R.id.rl_department_evaluation_success_wallet);
		sendFlagButton = (Button) findView(R.id.btn_department_evaluation_success_sendflag);
		selectDoctorButton = (Button) findView(R.id.btn_department_evaluation_success_selectdoc);
		titleText = (TextView) findView(R.id.tv_department_evaluation_success_title);
		amountText = (TextView) findView(R.id.tv_department_evaluation_success_amount);
		tipText = (TextView) findView(R.id.tv_department_evaluation_success_tip);
		cashText = (TextView) findView(R.id.tv_department_evaluation_success_cash);
		flagButton = (Button) findView(R.id.btn_department_evaluation_success_flag);
		ruleLinkText = (TextView) findView(R.id.tv_department_evaluation_success_rulelink);
		ruleLinkText.getPaint().setFlags(8);
		ruleLinkText.getPaint().setAntiAlias(true);

		// The popup layout is inflated once here, so its buttons exist before initData registers
		// listeners on them.
		popupView = View.inflate(context, R.layout.activity_select_actionbar,
				null);

		pickPhotoButton = (Button) popupView.findViewById(R.id.gallery_select);
		takePhotoButton = (Button) popupView.findViewById(R.id.take_photo);
		cancelPopupButton = (Button) popupView.findViewById(R.id.cancel_popup);
		closePopupImage = (ImageView) popupView.findViewById(R.id.iv_close);
	}

	/**
	 * Empty and does not call the base implementation, so nothing runs when the page resumes.
	 */
	@Override
	public void onResume() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Three different controls lead to the same page, and extras are passed along unchanged.
		case R.id.btn_department_evaluation_success_sendflag:
		case R.id.btn_department_evaluation_success_flag:
		case R.id.tv_department_evaluation_success_rulelink:
			ViewNavigator.getInstance().navigateTo(SendFlagView.class, extras,
					true, false);
			break;
		case R.id.tv_department_evaluation_success_cash:
			ViewNavigator.getInstance().navigateTo(GetCashView.class, extras,
					true, false);
			break;
		case R.id.btn_department_evaluation_success_selectdoc:
			ViewNavigator.getInstance().getHistory().removeFirst();
			ViewNavigator.getInstance().navigateTo(SelectDoctorView.class,
					extras, true, false);
			break;
		case R.id.cancel_popup:
		case R.id.iv_close:
			dismissPopup();
			break;
		case R.id.take_photo:
			// The camera is used only when external storage is mounted, since launchCamera writes
			// the photo there. Otherwise a no-SD-card toast is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				launchCamera(400);
			} else {
				DialogUtils.showToast(context, "没有SD卡");
			}
			break;
		case R.id.gallery_select:
			// Both sources use the same request code, and onActivityResult checks for that code
			// before uploading.
			pickFromGallery(400);
			break;
		}
	}

	@Override
	public void onActivityResult(Intent data, int requestCode) {
		Bitmap imageBitmap = null;
		// The popup is dismissed first. Through dismissPopup this also navigates back if the popup
		// was showing.
		dismissPopup();
		if (data != null && data.getData() != null) {
			Uri uri = data.getData();

			// A URI pointing at the MIUI cloud gallery is rejected with a toast asking for a local
			// image, and nothing is uploaded.
			if (uri.toString().contains("MIUI/Gallery/cloud")) {
				DialogUtils.showToast(context, "请选择MIUI图库本地相册的图片");
				return;
			}

			// Without a DATA path nothing is uploaded.
			String picturePath = ImageUtils.queryImagePath(context, uri);
			if (picturePath == null) {
				return;
			}
			// A gallery pick replaces any file left by an earlier camera launch.
			photoFile = new File(picturePath);
		}
		// With no data URI, as after a camera capture, the file chosen in launchCamera is decoded
		// instead. If neither exists, nothing happens.
		if (photoFile != null) {
			imageBitmap = ImageUtils
					.decodeSampledBitmap(photoFile.getPath());
		}
		if (imageBitmap != null) {
			// The sampled bitmap is saved again through ImageUtils.saveToGallery, and the returned
			// file, not the original, is uploaded. A null at any step ends the flow without a
			// message.
			File compressedPhotoFile = ImageUtils.saveToGallery(
					imageBitmap, photoFile);
			if (compressedPhotoFile != null) {
				if (requestCode == 400) {
					uploadMedicalRecord(compressedPhotoFile);
				}
			}
		}
	}

	private void dismissPopup() {

		// Guarded so that a second call, or a call before showPopup, does nothing. Clearing the
		// field lets the next showPopup build a fresh window. Dismissing also moves the navigator
		// back with the current extras.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			ViewNavigator.getInstance().goBack(extras);
		}
	}

	private void showPopup() {
		// The popup fills the screen, is anchored to the top bar's header, and is shifted up by 50
		// dp converted through DensityUtils.dipToPx.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(TopBarController.getInstance()
				.getHeaderLayout(), 0,
				-DensityUtils.dipToPx(context, 50.0F));
	}

	private void launchCamera(int requestId) {
		try {
			// Creates the DCIM/Camera folder under external storage when it is missing. The target
			// file is named before the capture intent is built, so the camera writes the photo
			// there.
			photoDir = new File(
					Environment.getExternalStorageDirectory()
							+ "/DCIM/Camera");
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			photoFile = new File(photoDir,
					ImageUtils.createImageFileName());
			Intent intent = ImageUtils
					.buildCaptureIntent(photoFile);
			activity.startActivityForResult(intent, requestId);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * 从照片库中挑选图片
	 */
	private void pickFromGallery(int requestId) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestId);
	}

	private void submitLevel(final int level, final String url, final String pjId) {
		// Sends the level and pjId to the URL taken from extras instead of to a fixed endpoint.
		Map<String, String> args = new HashMap<String, String>();
		args.put("sessionId", AppConfig.sessionId);
		args.put("level", String.valueOf(level));
		args.put("pjId", pjId);

		RequestSender<Object> sender = new RequestSender<Object>();
		sender.send(context, url, args, null,
				new DepEvaluationRewardCallback(this, context, 1500,
						true));
	}

	private void uploadMedicalRecord(File photoFile) {
		// The single photo is sent as a one-element file list alongside the form fields.
		List<File> files = new ArrayList<File>();
		files.add(photoFile);

		Map<String, String> args = new HashMap<String, String>();
		args.put("sessionId", AppConfig.sessionId);
		args.put("pjId", pjId);
		args.put("pjType", pjType);
		RequestSender<Object> sender = new RequestSender<Object>();
		sender.send(context, "user/addMedicalRecord.do", args, files,
				new DepEvaluationUploadCallback(this, context, 0,
						false));
	}

	@Override
	public void onSaveState() {
		// The popup opens in every case, and the reward fields are read only when extras exist.
		// Without extras, pjId and pjType stay null.
		showPopup();
		if (extras != null) {
			int level = extras.getInt("level");
			String url = extras.getString("redWalletUrl");
			pjId = extras.getString("redWalletPjid");
			pjType = extras.getString("pjType");
			submitLevel(level, url, pjId);
		}
	}
}

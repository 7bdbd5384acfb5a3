/*
 * Lets the signed-in user edit nickname, sex and birthday and replace the avatar, reading from and
 * writing back to AppConfig.currentUser through server requests. onResume fills the form through
 * fillUserInfo and loads the avatar with Picasso. onClick routes taps to the sex toggles, the
 * birthday date-picker popup, the avatar popup and the save button. An image from the camera or
 * gallery arrives in onActivityResult, where it is decoded and saved, recorded in selectedFiles
 * and uploadFiles, then sent by uploadAvatar; onPause deletes those files again. findViews creates
 * the popup views and both file lists, so it must have run before any other method uses them.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.storage.UserInfoDao;
import com.valronia.utils.DatePickerHelper;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePersonalInfoView extends BasePage
{
	private LinearLayout maleOption;
	private LinearLayout femaleOption;
	
	/**
	 * isMale and isFemale are never both true, because every path that sets one to true clears the
	 * other; both false means no sex is chosen.
	 */
	private boolean isMale;
	
	private boolean isFemale;
	
	ImageView avatarView;
	
	private ImageView maleIcon;
	private ImageView femaleIcon;	
	
	/**
	 * Camera output folder on shared external storage; openCamera creates it when it is missing.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	
	/**
	 * Image currently being handled. It is set by openCamera before capture or by onActivityResult
	 * after a gallery pick, and cleared after a successful save or by clearTempFiles.
	 */
	private File photoFile;
	
	/**
	 * Holds only the most recently saved avatar and is the list that uploadAvatar sends.
	 */
	private List<File> selectedFiles;
	
	/**
	 * Collects every saved avatar image and is never cleared on upload, so clearTempFiles can
	 * delete them all later.
	 */
	private List<File> uploadFiles;
	
	private EditText nameEdit;
	
	/**
	 * A new window is built on each showAvatarPopup, and the field is set to null when the window
	 * is dismissed.
	 */
	private PopupWindow avatarPopup;
	
	private View avatarPopupView;
	
	private RelativeLayout avatarPopupRoot;
	
	private Button takePhotoButton;
	
	private Button pickGalleryButton;
	
	private Button cancelButton;
	
	private TextView avatarPopupTitle;
	
	private Button saveButton;
	
	private TextView phoneView;
	
	TextView nicknameView;
	
	private TextView inviteCodeView;
	
	private View placeholderView;
	
	private RelativeLayout datePickerView;
	
	PopupWindow datePickerPopup;
	
	private ListView yearList;
	
	private ListView monthList;
	
	private ListView dayList;
	
	TextView birthdayView;
	
	private RelativeLayout inviteLayout;
	
	public ChangePersonalInfoView(Context context, Bundle extras, Activity act)
	{
		super(context, extras, act);
	}
	
	/**
	 * A new DatePickerHelper links the three lists on every birthday tap and reports the choice to
	 * a PersonalInfoResultCallback built around this page.
	 */
	private void linkDatePickerLists()
	{
		new DatePickerHelper(yearList, monthList, dayList, context).setListener(new PersonalInfoResultCallback(this));
	}

	/**
	 * Sends the form only when name, sex or birthday differs from AppConfig.currentUser; with no
	 * signed-in user it returns without doing anything.
	 */
	private void submitPersonalInfo()
	{
		if (AppConfig.currentUser == null)
		{
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("sessionId", AppConfig.sessionId);
		
		// Every space is removed, not just the outer ones: " Li Ming " becomes "LiMing".
		String newName = nameEdit.getText().toString().trim().replace(" ", "");
		
		params.put("name", newName);
		
		// "0" means male, "1" female, and "3" is sent when neither flag is set.
		String sex = "3";
		
		if (isMale)
		{
			sex = "0";
		}
		else if (isFemale)
		{
			sex = "1";
		}
		
		params.put("sex", sex);
		
		String birthday = (String)birthdayView.getText();
		
		params.put("birthday", birthday);
		
		// A null or empty stored birthday compares as "", so an empty birthday field counts as
		// unchanged.
		String curBrithday = (StringUtils.isEmpty(AppConfig.currentUser.getBirthday()) ? "" : AppConfig.currentUser.getBirthday());
		
		// Example: stored nickname "Tom", sex "0", no birthday, and the form still shows "Tom",
		// male and an empty field, so the toast appears and nothing is sent.
		if ((newName.equals(AppConfig.currentUser.getNickname())) && (sex.equals(AppConfig.currentUser.getSex())) && (birthday.equals(curBrithday)))
		{
			DialogUtils.showToast(context, "请修改个人信息");
			
			return;
		}
		
		modifyDescription(params);
	}

	private void showAvatarPopup()
	{
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The background drawable is
		// what lets outside touches close a PopupWindow on older Android releases.
		avatarPopup = new PopupWindow(avatarPopupView, -1, -2);
		avatarPopup.setTouchable(true);
		avatarPopup.setFocusable(true);
		avatarPopup.setOutsideTouchable(true);
		avatarPopup.setBackgroundDrawable(new BitmapDrawable());
		avatarPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Does nothing when no popup is showing. Clearing the field makes the next showAvatarPopup
	 * build a fresh window.
	 */
	private void dismissAvatarPopup()
	{
		if ((avatarPopup != null) && (avatarPopup.isShowing()))
		{
			avatarPopup.dismiss();
			
			avatarPopup = null;
		}
	}

	/**
	 * photoFile is set before the capture starts so onActivityResult can find the shot. If no
	 * camera app exists, the exception is swallowed and nothing happens.
	 */
	protected void openCamera()
	{
		try
		{
			if (!cameraDir.exists())
			{
				cameraDir.mkdirs();
			}
			
			photoFile = new File(cameraDir, ImageUtils.createImageFileName());
			
			Intent localIntent = ImageUtils.buildCaptureIntent(photoFile);
			
			activity.startActivityForResult(localIntent, 350);
		}
		catch (ActivityNotFoundException localActivityNotFoundException)
		{
		}
	}
	
	/**
	 * Uses the same request code 350 as openCamera, so onActivityResult handles both sources on
	 * one path.
	 */
	protected void openGallery()
	{
		Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		
		activity.startActivityForResult(localIntent, 350);
	}
	
	/**
	 * A gallery result carries a content Uri, which is resolved to a file path. A result with no
	 * data falls back to the photoFile left by openCamera. The image is saved and uploaded only
	 * when decoding and saving succeed and resultCode is 350.
	 */
	@Override
	public void onActivityResult(Intent data, int resultCode)
	{
		if (data != null && data.getData() != null)
		{
			Uri uri = data.getData();
			
			// Images that live in the MIUI cloud gallery are refused with a toast.
			if (uri.toString().contains("MIUI/Gallery/cloud"))
			{
				DialogUtils.showToast(context, "请选择MIUI图库本地相册的图片");
				
				return;
			}
			
			// The "_data" column is taken as the file path of the chosen image.
			String str = ImageUtils.queryImagePath(context, uri);
			
			// If the path cannot be resolved, the method returns silently and photoFile is left
			// unchanged.
			if (str == null)
			{
				return;
			}
			
			photoFile = new File(str);
		}
		
		Bitmap bitmap = null;
		
		// With no pending file, nothing is decoded and nothing is uploaded.
		if (photoFile != null)
		{
			bitmap = ImageUtils.decodeSampledBitmap(photoFile.getPath());
		}
		
		if (bitmap != null)
		{
			File file = ImageUtils.saveToGallery(bitmap, photoFile);
			
			if ((file != null) && (resultCode == 350))
			{
				// Clearing first means only the new image is uploaded, while uploadFiles keeps it
				// so it can be deleted at onPause.
				selectedFiles.clear();
				
				selectedFiles.add(file);
				
				uploadFiles.add(file);
				
				// Cleared so that a later result with no data cannot upload the same file again.
				photoFile = null;
				
				uploadAvatar(selectedFiles);
			}
		}
	}
	
	/**
	 * Copies AppConfig.currentUser into the form and requires it to be non-null, which onResume
	 * checks. Missing values show as blank, and a missing invite code shows "无".
	 */
	private void fillUserInfo()
	{
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getNickname()))
		{
			nameEdit.setText(AppConfig.currentUser.getNickname());
		}
		else
		{
			nameEdit.getText().clear();
		}
		
		// For "0" or "1" the matching flag is set and the other flag is cleared.
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getSex()))
		{
			// A value other than "0", "1" or "3" matches no branch, so the flags and icons keep
			// their previous state.
			if (AppConfig.currentUser.getSex().equals("0"))
			{
				isMale = true;
				
				// icon_photo02 marks the selected option and icon_photo01 the unselected one
				// throughout this class.
				maleIcon.setImageResource(R.drawable.icon_photo02);
				
				isFemale = false;
				
				femaleIcon.setImageResource(R.drawable.icon_photo01);
			}
			else if (AppConfig.currentUser.getSex().equals("1"))
			{
				isFemale = true;
				
				femaleIcon.setImageResource(R.drawable.icon_photo02);
				
				isMale = false;
				
				maleIcon.setImageResource(R.drawable.icon_photo01);
			}
			else if (AppConfig.currentUser.getSex().equals("3"))
			{
				isMale = false;
				
				maleIcon.setImageResource(R.drawable.icon_photo01);
				
				isFemale = false;
				
				femaleIcon.setImageResource(R.drawable.icon_photo01);
			}
		}
		else
		{
			isMale = false;
			
			maleIcon.setImageResource(R.drawable.icon_photo01);
			
			isFemale = false;
			
			femaleIcon.setImageResource(R.drawable.icon_photo01);
		}
		
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getPhone()))
		{
			phoneView.setText(AppConfig.currentUser.getPhone());
		}
		else
		{
			phoneView.setText("");
		}
		
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getBirthday()))
		{
			birthdayView.setText(AppConfig.currentUser.getBirthday());
		}
		else
		{
			birthdayView.setText("");
		}
		
		if (StringUtils.isEmpty(AppConfig.currentUser.getNickname()))
		{
			// With no nickname the header shows AppConfig.username instead.
			nicknameView.setText(AppConfig.username);
		}
		else
		{
			nicknameView.setText(AppConfig.currentUser.getNickname());
		}
		
		if (StringUtils.isNotEmpty(AppConfig.currentUser.getInviteCode()))
		{
			inviteCodeView.setText(AppConfig.currentUser.getInviteCode());
		}
		else
		{
			inviteCodeView.setText("无");
		}
	}
	
	/**
	 * Deletes from disk each listed file that still exists, then empties both lists. A file held
	 * in both lists is deleted once and skipped the second time by exists().
	 */
	private void clearTempFiles()
	{
		photoFile = null;
		
		for (int i = 0; i < selectedFiles.size(); i++)
		{
			File file = selectedFiles.get(i);
			
			if ((file != null) && (file.exists()))
			{
				file.delete();
			}
		}
		
		for (int i = 0; i < uploadFiles.size(); i++)
		{
			File file = uploadFiles.get(i);
			
			if ((file != null) && (file.exists()))
			{
				file.delete();
			}
		}
		
		uploadFiles.clear();
		
		selectedFiles.clear();
	}
	
	/**
	 * 初始化操作
	 */
	@Override
	protected void findViews()
	{
		// The popup and date-picker layouts are inflated apart from the page, so their children
		// are found on those views rather than through findView.
		avatarPopupView = View.inflate(context, R.layout.popup_view, null);
		
		avatarPopupRoot = (RelativeLayout)avatarPopupView.findViewById(R.id.pop_parent);
		
		takePhotoButton = (Button)avatarPopupView.findViewById(R.id.take_photo_btn);
		
		pickGalleryButton = (Button)avatarPopupView.findViewById(R.id.pick_photo_btn);
		
		cancelButton = (Button)avatarPopupView.findViewById(R.id.cancel_photo_btn);
		
		avatarPopupTitle = (TextView)avatarPopupView.findViewById(R.id.photo_title_tv);
		
		avatarPopupTitle.setText("修改头像");
		
		nicknameView = (TextView) findView(R.id.acmcl_nickname_tv);
		
		nameEdit = (EditText) findView(R.id.acmcl_acet_name);
		
		maleOption = (LinearLayout) findView(R.id.acmcl_ll_male);
		
		femaleOption = (LinearLayout) findView(R.id.acmcl_ll_female);
		
		maleIcon = (ImageView) findView(R.id.acmcl_iv_male);
		
		femaleIcon = (ImageView) findView(R.id.acmcl_iv_female);
		
		saveButton = (Button) findView(R.id.btnFavorites);
		
		inviteCodeView = (TextView) findView(R.id.acmcl_tv_invatation);
		
		placeholderView = findView(R.id.placeholder);
		
		birthdayView = (TextView) findView(R.id.acmcl_tv_birthday);
		
		inviteLayout = (RelativeLayout) findView(R.id.acmcl_rl_invitation);
		
		phoneView = (TextView) findView(R.id.acmcl_tv_phonenum);
		
		avatarView = (ImageView) findView(R.id.avatarView);
		
		datePickerView = (RelativeLayout)View.inflate(context, R.layout.date_picker, null);
		
		yearList = (ListView)datePickerView.findViewById(R.id.datepicker_year_list);
		
		monthList = (ListView)datePickerView.findViewById(R.id.datepicker_month_list);
		
		dayList = (ListView)datePickerView.findViewById(R.id.datepicker_day_list);
		
		selectedFiles = new ArrayList<File>();
		
		uploadFiles = new ArrayList<File>();
	}
	
	@Override
	protected void initData()
	{
		// Tapping the popup's own background closes it, the same as Cancel.
		avatarPopupRoot.setOnClickListener(this);
		
		takePhotoButton.setOnClickListener(this);
		
		pickGalleryButton.setOnClickListener(this);
		
		cancelButton.setOnClickListener(this);
		
		birthdayView.setOnClickListener(this);

		avatarView.setOnClickListener(this);
		
		maleOption.setOnClickListener(this);
		
		femaleOption.setOnClickListener(this);
		
		saveButton.setOnClickListener(this);
	}

	/**
	 * 获取布局资源文件
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_account_center_modify_contact_layout;
	}

	
	/**
	 * Refreshes the form from currentUser each time the page resumes; the placeholder shows while
	 * Picasso loads the avatar.
	 */
	@Override
	public void onResume()
	{
		if (AppConfig.currentUser != null)
		{
			fillUserInfo();
			
			Picasso.with(context).load(AppConfig.currentUser.getImagePath()).placeholder(R.drawable.background_no).into(avatarView);
		}
	}
	
	@Override
	public void onRefresh()
	{
		
	}
	
	@Override
	public void onPause()
	{
		// Each pause deletes the saved avatar images and empties both file lists.
		clearTempFiles();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.avatarView:
			
			showAvatarPopup();
			
			break;
		// Tapping the selected option clears it. Tapping the other option selects it and clears
		// the first.
		case R.id.acmcl_ll_male:
			
			if (!isMale)
			{
				isMale = true;
				
				maleIcon.setImageResource(R.drawable.icon_photo02);
				
				isFemale = false;
				
				femaleIcon.setImageResource(R.drawable.icon_photo01);
			}
			else
			{
				isMale = false;
				
				maleIcon.setImageResource(R.drawable.icon_photo01);
			}
			
			break;
		case R.id.acmcl_ll_female:
			
			if (!isFemale)
			{
				isFemale = true;
				
				femaleIcon.setImageResource(R.drawable.icon_photo02);
				
				isMale = false;
				
				maleIcon.setImageResource(R.drawable.icon_photo01);
			}
			else
			{
				isFemale = false;
				
				femaleIcon.setImageResource(R.drawable.icon_photo01);
			}
			
			break;
		case R.id.acmcl_tv_birthday:
			
			// A new popup is built on each tap and dropped just below the birthday field.
			linkDatePickerLists();
			
			datePickerPopup = new PopupWindow(datePickerView, -1, -2);
			datePickerPopup.setTouchable(true);
			datePickerPopup.setFocusable(true);
			datePickerPopup.setOutsideTouchable(true);
			datePickerPopup.setBackgroundDrawable(new BitmapDrawable());
			datePickerPopup.showAsDropDown(birthdayView, 0, 0);
			
			break;
		case R.id.pick_photo_btn:
			
			dismissAvatarPopup();
			
			if (Environment.getExternalStorageState().equals("mounted"))
			{
				openCamera();
			}
			else
			{
				DialogUtils.showToast(context, "没有SD卡");
			}
			
			break;
		case R.id.take_photo_btn:
			
			dismissAvatarPopup();
			
			openGallery();
			
			break;
		case R.id.btnFavorites:
			
			submitPersonalInfo();
			
			break;
		// Both the popup background and Cancel only close the popup.
		case R.id.pop_parent:
		case R.id.cancel_photo_btn:
			
			dismissAvatarPopup();
			
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		// Drops the avatar bitmap before asking for garbage collection.
		avatarView.setImageBitmap(null);
		
		System.gc();
	}

	@Override
	public int getPageType()
	{
		return 10039;
	}

	@Override
	public String getTitle2()
	{
		return "个人信息";
	}

	
	@Override
	public void onSaveState()
	{
		checkLogin();
	}
	
	@Override
	public boolean isLoginRequired()
	{
		return false;
	}
	
	/**
	 * Sends the files with userId and sessionId to user/uploadHeadIcon.do; UploadHeadIconCallback
	 * receives the reply.
	 */
	private void uploadAvatar(List<File> files)
	{
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("userId", AppConfig.userId);
		
		params.put("sessionId",  AppConfig.sessionId);
		
		RequestSender<User> sender = new RequestSender<User>();
		
		sender.send(context, "user/uploadHeadIcon.do", params, files,new UploadHeadIconCallback(this, context, 0, true));
	}
	
	/**
	 * Writes each field to UserInfoDao as an upsert, updating when the key exists and inserting
	 * otherwise. Profile fields are written only for a non-null user, and imagePath only when
	 * non-empty, so either part can run without the other.
	 */
	void saveUserPrefs(User user, String imagePath)
	{
		UserInfoDao dao = new UserInfoDao(context);
		
		if (user != null)
		{
			if (dao.exists("nickName"))
			{
				dao.update("nickName", user.getNickname());
			}
			else
			{
				dao.insert("nickName", user.getNickname());
			}
			
			if (dao.exists("sex"))
			{
				dao.update("sex", user.getSex());
			}
			else
			{
				dao.insert("sex", user.getSex());
			}
			
			if (dao.exists("birthday"))
			{
				dao.update("birthday", user.getBirthday());
			}
			else
			{
				dao.insert("birthday", user.getBirthday());
			}
			
			if (dao.exists("phone"))
			{
				dao.update("phone", user.getPhone());
			}
			else
			{
				dao.insert("phone", user.getPhone());
			}
		}
		
		if (StringUtils.isNotEmpty(imagePath))
		{
			if (dao.exists("imagePath"))
			{
				dao.update("imagePath", imagePath);
			}
			else
			{
				dao.insert("imagePath", imagePath);
			}
		}
	}
	
	/**
	 * Posts the form map to user/modifyDes.do with no files; UpdateUserInfoCallback handles the
	 * reply.
	 */
	private void modifyDescription(Map<String, String> params)
	{
		RequestSender<User> sender = new RequestSender<User>();
		
		sender.send(context, "user/modifyDes.do", params, null,new UpdateUserInfoCallback(this, context, 100, true));
	}

}

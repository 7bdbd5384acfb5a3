/*
 * Builds the page for asking a question: up to 500 characters of text, one or two disease tags
 * picked on SelectMartView, an anonymous toggle and up to three photos from the gallery or camera,
 * all sent as one request with files to wenzhang/addWenzhang.do. Photos arrive through
 * onActivityResult into imageFiles, with imageCount kept equal to its size, and refreshImages
 * redraws the three slots from both. Tags come back in the shared extras Bundle under "marks",
 * which onResume shows and submitArticle sends. Below the form, a list of the ten newest unsolved
 * topics is loaded on the delayed refresh, and tapping one opens its comment page.
 */
package com.valronia.views.of.askandanswer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.config.AppConfig;
import com.valronia.filter.FilterDataCache;
import com.valronia.layout.view.StickyNavLayout;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.RemoteUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提问
 */
public class PublishTopicView extends BasePage implements OnItemClickListener {

	private EditText contentEditText;
	private RelativeLayout photoSlot1, photoSlot2, photoSlot3;
	private ImageView photoView1, photoView2, photoView3;
	private ImageView deleteIcon1, deleteIcon2, deleteIcon3;
	private TextView emptyHint;
	private Button submitButton;
	/**
	 * Picked photo files in slot order; imageCount must match its size, because refreshImages
	 * indexes it by position.
	 */
	private ArrayList<File> imageFiles;
	/**
	 * Target file for the camera, or the gallery file being added; refreshImages sets it back to
	 * null after each redraw.
	 */
	private File photoFile;
	private int imageCount;
	private RelativeLayout popupLayout;
	private Button galleryButton, cameraButton, cancelButton;
	private PopupWindow popupWindow;
	private View popupView;
	private static File cameraDir;
	private RelativeLayout marksLayout;
	private TextView marksText1, marksText2;
	/**
	 * Chosen tags as one comma-joined string, such as "A,B", as SelectMartView returns them under
	 * "marks".
	 */
	private String marks;
	private LinearLayout anonymousLayout;
	private ImageView anonymousIcon;
	private boolean anonymous;
	/**
	 * Set by any click and cleared after a submit attempt or by onSaveState; isLoginRequired reads
	 * it.
	 */
	private boolean userInteracted;
	/**
	 * Reused for every submit, so each key is overwritten rather than added again.
	 */
	private Map<String, String> postParams;
	ListView topicListView;
	TopicListBean topicResult;
	private StickyNavLayout stickyNavLayout;

	public PublishTopicView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	/** 重设参数 */
	private void resetState() {
		// Called from findViews after the slot views are found, since refreshImages needs them.
		photoFile = null;
		imageFiles = new ArrayList<File>();

		for (int i = 0; i < imageFiles.size(); i++) {
			File file = imageFiles.get(i);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		imageFiles.clear();
		imageCount = 0;
		// With a count of zero only the first slot is shown and clickable, and the empty hint is
		// visible.
		this.refreshImages();
	}

	/** 确认提交话题 */
	private void submitArticle() {
		// Checks run in order: text present, then tags present, then length; the first failure
		// shows a toast and nothing is sent.
		String articleContent = contentEditText.getText().toString().trim();

		if (StringUtils.isNotEmpty(articleContent)) {
			if (StringUtils.isNotEmpty(marks)) {
				postParams.put("tags", marks);

				if (anonymous) {
					postParams.put("anonymous", "1");
				} else {
					postParams.put("anonymous", "0");
				}

				// Length is counted after trimming, so 500 characters pass and 501 are refused.
				if (articleContent.length() <= 500) {
					postParams.put("articleContent", articleContent);
					postParams.put("sessionId", AppConfig.sessionId);
					this.uploadArticle();
				} else {
					DialogUtils.showToast(context, "文字内容最多500字");
				}
			} else {
				DialogUtils.showToast(context, "请选择病种");
			}
		} else {
			DialogUtils.showToast(context, "请输入文字内容");
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void uploadArticle() {
		RequestSender sender = new RequestSender();

		PublishTopicCallback callback = new PublishTopicCallback(this, context, 0, true);
		// Text fields and the current photo list go out together; PublishTopicCallback handles the
		// reply.
		sender.sendWithFile(context, "wenzhang/addWenzhang.do", postParams, imageFiles, AppConfig.cacheDir, callback);
	}

	/** 获取第一个标签 */
	final String getFirstMark() {
		// Splits marks at its first comma: "A,B" gives result "A" and result2 "B"; with no comma
		// result is the whole string and result2 stays null. Both names are looked up as disease
		// ids and added as user tags. Any exception from that is printed, and the first tag is
		// still returned.
		String result = marks;
		String result2 = null;

		if (result.contains(",")) {
			result = result.substring(0, result.indexOf(","));
			result2 = marks.substring(marks.indexOf(",") + 1);
		}

		try {
			RemoteUtils.addUserTag(context, FilterDataCache.diseaseList.getDiseaseId(result));

			if (result2 != null) {
				RemoteUtils.addUserTag(context, FilterDataCache.diseaseList.getDiseaseId(result2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private void showPopup() {
		// A new window is made on each call, but it wraps the same popupView inflated once in
		// findViews.
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Setting a background lets outside touches and the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	private void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Nulling the field makes a second hide call do nothing.
			popupWindow = null;
		}
	}

	private void refreshImages() {
		deleteIcon1.setVisibility(View.GONE);
		deleteIcon2.setVisibility(View.GONE);
		deleteIcon3.setVisibility(View.GONE);
		photoSlot1.setVisibility(View.VISIBLE);
		photoSlot2.setVisibility(View.VISIBLE);
		photoSlot3.setVisibility(View.VISIBLE);
		photoSlot1.setEnabled(false);
		photoSlot2.setEnabled(false);
		photoSlot3.setEnabled(false);

		// The slot after the last photo is the only enabled one. With 0 photos only slot 1 shows;
		// with 1, slots 1 and 2 show and slot 2 is enabled; with 2, all show and slot 3 is
		// enabled; with 3 no case matches, so all show, none take clicks, and the limit is three.
		switch (imageCount) {
			case 0:
				photoSlot1.setEnabled(true);
				photoSlot2.setVisibility(View.GONE);
				photoSlot3.setVisibility(View.GONE);
				break;
			case 1:
				photoSlot2.setEnabled(true);
				photoSlot3.setVisibility(View.GONE);
				break;
			case 2:
				photoSlot3.setEnabled(true);
				break;
		}

		photoView1.setVisibility(View.GONE);
		photoView2.setVisibility(View.GONE);
		photoView3.setVisibility(View.GONE);

		// Each photo is decoded from its file path, and the delete icons up to that photo are
		// shown.
		for (int i = 0; i < imageCount; i++) {
			switch (i) {
				case 0:
					photoView1.setVisibility(View.VISIBLE);
					Bitmap bitmap = BitmapFactory.decodeFile(imageFiles.get(0).getPath());

					photoView1.setImageBitmap(bitmap);
					deleteIcon1.setVisibility(View.VISIBLE);
					break;
				case 1:
					photoView2.setVisibility(View.VISIBLE);
					Bitmap bitmap2 = BitmapFactory.decodeFile(imageFiles.get(1).getPath());

					photoView2.setImageBitmap(bitmap2);
					deleteIcon1.setVisibility(View.VISIBLE);
					deleteIcon2.setVisibility(View.VISIBLE);
					break;
				case 2:
					photoView3.setVisibility(View.VISIBLE);
					Bitmap bitmap3 = BitmapFactory.decodeFile(imageFiles.get(2).getPath());

					photoView3.setImageBitmap(bitmap3);
					deleteIcon1.setVisibility(View.VISIBLE);
					deleteIcon2.setVisibility(View.VISIBLE);
					deleteIcon3.setVisibility(View.VISIBLE);
					break;
			}
		}

		if (imageCount == 0) {
			emptyHint.setVisibility(View.VISIBLE);
		} else {
			emptyHint.setVisibility(View.GONE);
		}

		// Cleared so a later result that has no data cannot add the same camera file twice.
		photoFile = null;
	}

	private void removePhoto(int index) {
		// index must be below imageCount. Removing from the list shifts later photos down:
		// deleting index 0 of three moves photos 2 and 3 into slots 1 and 2.
		File file = imageFiles.get(index);

		if (file.exists()) {
			file.delete();
		}

		imageFiles.remove(index);
		imageCount--;
		this.refreshImages();
	}

	/** 进入话题详情 */
	private void openTopicComment(TopicListBean.Topic topic) {
		// Reuses this page's extras Bundle to pass the topic and its collected flag to
		// TopicCommentView.
		if (extras == null) {
			extras = new Bundle();
		}

		extras.putString("isCollected", topic.isCollected);
		extras.putSerializable("topicComment", topic);
		ViewNavigator.getInstance().navigateTo(TopicCommentView.class, extras, true, false);
	}

	/** 加载最新的未解决话题 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadTopics(boolean force) {
		// Asks for page 1, ten items, solveState "0"; force is handed to the list callback.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", AppConfig.sessionId);
		params.put("limit", "10");
		params.put("solveState", "0");
		params.put("pageNumber", "1");
		RequestSender sender = new RequestSender();
		PublishTopicListCallback callback = new PublishTopicListCallback(this, context, 1200, force);
		sender.send(context, "wenzhang/listNewWenzhang.do", params, null, callback);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_publish_topic;
	}

	@Override
	protected void findViews() {
		emptyHint = (TextView) findView(R.id.text_no_pic);
		photoSlot1 = (RelativeLayout) findView(R.id.relative_1);
		photoSlot2 = (RelativeLayout) findView(R.id.relative_2);
		photoSlot3 = (RelativeLayout) findView(R.id.relative_3);
		photoView1 = (ImageView) findView(R.id.img_1);
		photoView2 = (ImageView) findView(R.id.img_2);
		photoView3 = (ImageView) findView(R.id.img_3);
		deleteIcon1 = (ImageView) findView(R.id.delete_1);
		deleteIcon2 = (ImageView) findView(R.id.delete_2);
		deleteIcon3 = (ImageView) findView(R.id.delete_3);
		popupView = View.inflate(context, R.layout.photo_choose_window, null);
		popupLayout = (RelativeLayout) popupView.findViewById(R.id.choosePhotoWindow);
		galleryButton = (Button) popupView.findViewById(R.id.gallery_button);
		cameraButton = (Button) popupView.findViewById(R.id.camera_button);
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);
		contentEditText = (EditText) findView(R.id.edit_topic_content);
		submitButton = (Button) findView(R.id.btn_select_pic);
		anonymousIcon = (ImageView) findView(R.id.check_icon);
		anonymousLayout = (LinearLayout) findView(R.id.anonymous_layout);
		marksLayout = (RelativeLayout) findView(R.id.relative_marks);
		marksText1 = (TextView) findView(R.id.text_tag_1);
		marksText2 = (TextView) findView(R.id.text_tag_2);
		topicListView = (ListView) findView(R.id.topic_comment_list);

		stickyNavLayout = (StickyNavLayout) findView(R.id.view_scroll_container);
		// Tells the sticky layout that the topic list is its inner scrolling view.
		stickyNavLayout.setmInnerScrollViewId(R.id.topic_comment_list);

		postParams = new HashMap<String, String>();
		// Asks for a delayed refresh; onDelayedRefresh below loads the topic list.
		this.refreshAfter(500);
		this.resetState();

		topicListView.measure(0, 0);
		ViewGroup.LayoutParams params = topicListView.getLayoutParams();
		// The list height is the screen height minus the top bar height plus 35 dp, converted to
		// pixels.
		params.height = DensityUtils.getScreenHeight(activity) - DensityUtils.dipToPx(context, AppConfig.topBarHeight + 35);
		topicListView.setLayoutParams(params);
	}

	@Override
	public void onActivityResult(Intent data, int requestCode) {
		// The gallery returns a Uri in data. The camera result falls through to the photoFile set
		// in openCamera.
		Bitmap bitmap = null;

		if (data != null && data.getData() != null) {
			Uri uri = data.getData();

			String uriString = uri.toString();

			// Cloud items from the MIUI gallery are refused with a toast.
			if (uriString.contains("MIUI/Gallery/cloud")) {
				DialogUtils.showToast(context, "请选择MIUI图库本地相册的图片");
				return;
			}

			String imgPath = ImageUtils.queryImagePath(context, uri);

			if (imgPath == null) {
				return;
			}

			photoFile = new File(imgPath);
		}

		if (photoFile != null) {
			bitmap = ImageUtils.decodeSampledBitmap(photoFile.getPath());
		}

		// A photo is added only when decoding and saving both succeed and the request code is
		// 1200, which both openCamera and openGallery use.
		if (bitmap != null) {
			File file = ImageUtils.saveToGallery(bitmap, photoFile);

			if (file != null) {
				if (requestCode == 1200) {
					imageFiles.add(file);
					imageCount++;
					this.refreshImages();
				}
			}
		}
	}

	protected void openCamera() {
		try {
			// photoFile is set before the intent starts, because onActivityResult reads it when
			// the camera returns.
			cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}

			photoFile = new File(cameraDir, ImageUtils.createImageFileName());

			Intent intent = ImageUtils.buildCaptureIntent(photoFile);
			activity.startActivityForResult(intent, 1200);
		} catch (ActivityNotFoundException e) {

		}
	}

	protected void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1200);
	}

	@Override
	protected void initData() {
		marksLayout.setOnClickListener(this);
		anonymousLayout.setOnClickListener(this);
		photoSlot1.setOnClickListener(this);
		photoSlot2.setOnClickListener(this);
		photoSlot3.setOnClickListener(this);
		deleteIcon1.setOnClickListener(this);
		deleteIcon2.setOnClickListener(this);
		deleteIcon3.setOnClickListener(this);
		popupLayout.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		topicListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every click counts as interaction, including cancel and delete.
		userInteracted = true;

		switch (view.getId()) {
			case R.id.anonymous_layout:
				if (anonymous) {
					anonymous = false;
					anonymousIcon.setImageResource(R.drawable.checkbox_notice_ch_normal);
				} else {
					anonymous = true;
					anonymousIcon.setImageResource(R.drawable.checkbox_notice_ch_selected);
				}
				break;
			case R.id.relative_marks:
				if (extras == null) {
					extras = new Bundle();
				}

				extras.putString("marks", marks);
				ViewNavigator.getInstance().navigateTo(SelectMartView.class, extras, true, false);
				break;
			case R.id.gallery_button:
				this.hidePopup();
				openGallery();
				break;
			case R.id.camera_button:
				this.hidePopup();

				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					this.openCamera();
				} else {
					DialogUtils.showToast(context, "没有SD卡");
				}
				break;
			case R.id.cancel_button:
			case R.id.choosePhotoWindow:
				this.hidePopup();
				break;
			case R.id.relative_1:
			case R.id.relative_2:
			// All three slots open the same popup; only the enabled slot receives clicks.
			case R.id.relative_3:
				this.showPopup();
				break;
			case R.id.delete_1:
				this.removePhoto(0);
				break;
			case R.id.delete_2:
				this.removePhoto(1);
				break;
			case R.id.delete_3:
				this.removePhoto(2);
				break;
			case R.id.btn_select_pic:
				this.submitArticle();
				// Reset after every submit attempt, whether or not it was sent.
				userInteracted = false;
				break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes topicResult.data, which must hold the same list the adapter shows.
		this.openTopicComment(topicResult.data.get(position));
	}

	@Override
	public int getPageType() {
		return 10033;
	}

	@Override
	public String getTitle2() {
		return "提问";
	}

	public void onEnter() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		// Releases the decoded bitmaps held by the three image views.
		photoView1.setImageBitmap(null);
		photoView2.setImageBitmap(null);
		photoView3.setImageBitmap(null);

		System.gc();
	}

	@Override
	public void onResume() {
		if (extras != null) {
			// The tag page returns its result here. A value with a comma fills both labels;
			// otherwise only the first label is shown, and an empty value hides both.
			marks = extras.getString("marks");

			if (StringUtils.isNotEmpty(marks)) {
				String tag2 = null;

				if (marks.contains(",")) {
					tag2 = marks.substring(0, marks.indexOf(","));
					String tag3 = marks.substring(marks.indexOf(",") + 1, marks.length());

					marksText1.setText(tag2);
					marksText2.setText(tag3);
					marksText1.setVisibility(View.VISIBLE);
					marksText2.setVisibility(View.VISIBLE);
				} else {
					marksText1.setText(marks);
					marksText2.setVisibility(View.GONE);
					marksText1.setVisibility(View.VISIBLE);
				}
			} else {
				marksText1.setVisibility(View.GONE);
				marksText2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveState() {
		// Clears text, tags, the anonymous flag and the interaction flag; photos and postParams
		// are left as they are.
		contentEditText.getText().clear();
		marks = null;
		anonymous = false;
		userInteracted = false;
		marksText1.setVisibility(View.GONE);
		marksText2.setVisibility(View.GONE);
	}

	@Override
	public boolean isLoginRequired() {
		// True once the user has clicked anything or typed non-blank text.
		return userInteracted || !TextUtils.isEmpty(contentEditText.getText().toString().trim());
	}

	@Override
	public void onDelayedRefresh() {
		this.loadTopics(true);
	}
}

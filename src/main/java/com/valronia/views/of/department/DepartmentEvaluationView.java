/*
 * Runs a two-tab form for rating a hospital department: one tab covers outpatient visits and the
 * other inpatient stays. Each tab is a page in a ViewPager, while the disease, symptom, comment
 * and photo-row views sit outside the pager and are shared by both tabs. findViews inflates both
 * pages, binds every widget and calls setupViews. initData then sends every click, seek bar move
 * and input touch back to this object. Switching tabs, by tapping or by swiping, records the
 * current evaluation type and reloads that tab's comment, symptom and photo list into the shared
 * views. Submit checks login, validates the current tab into its parameter map and sends a check
 * request; submitEvaluation posts a map with its photos, and camera or gallery results come back
 * through onActivityResult.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.DepartmentSortListBean.DepartmentSortBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.utils.RemoteUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价页面
 */
public class DepartmentEvaluationView extends BasePage implements ViewPager.OnPageChangeListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener{
	
	/**
	 * 拍照路径
	 */
	private  static File cameraDir;  
	/**
	 *服务时间
	 */
	private TextView treatTimeOption5, treatTimeOption10,
	treatTimeOption15,
	treatTimeOption30;
	/**
	 * 环境条件
	 */
	private SeekBar clinicEnvironmentSeekBar;
	/**
	 * Holds the score text that onProgressChanged writes. validateClinicEvaluation parses it back
	 * with Float.valueOf, so it must always hold a plain number such as "7.5".
	 */
	private TextView clinicEnvironmentScore;
	/**
	 * 整体评分
	 */
	private SeekBar clinicFeelingSeekBar;
	private TextView clinicFeelingScore;
	/**
	 * 药品费用
	 */
	private EditText  clinicDrugCostInput;
	/**
	 * 检查费用
	 */
	private EditText  clinicCheckCostInput;
	/**
	 * Inflated in findViews with no parent rather than found in the root layout. setupPages makes
	 * it pager page 1, after the clinic page at index 0.
	 */
	private LinearLayout inpatientPage;
//        	主治医师治疗水平
	private SeekBar inpatientMajorSkillSeekBar;
	private TextView inpatientMajorSkillScore;
//            护士的服务态度
	private SeekBar inpatientNurseServiceSeekBar;
	private TextView inpatientNurseServiceScore;
//            住院环境
	private SeekBar inpatientEnvironmentSeekBar;
	private TextView inpatientEnvironmentScore;
//            就诊感受评分
	private SeekBar inpatientFeelingSeekBar;
	private SeekBar inpatientTasteSeekBar;
	private TextView inpatientTasteScore;
	private TextView inpatientFeelingScore;
//            本次住院费用
	private EditText inpatientCostInput;
//            手术费用
	private TextView inpatientOperationCostText;
	/**
	 * Unlike the score bars, its raw progress is shown in inpatientOperationCostText. Validation
	 * sends that integer as operationCost only when it is above zero.
	 */
	private SeekBar inpatientOperationCostSeekBar;
//            住院天数选择
	private TextView hospitalDayOption1, hospitalDayOption2,
			hospitalDayOption3, hospitalDayOption4;

	/**
	 * Page 0 is the clinic form and page 1 the inpatient form. Its height is set by
	 * adjustPagerHeight to match the selected page.
	 */
	private ViewPager resultPager;

	Button submitButton;
	/**
	 * 评价图片布局
	 */
	private RelativeLayout photoSlot0, photoSlot1, photoSlot2, photoSlot3;
	/**
	 * 未添加图片时的提示
	 */
	private TextView noPhotoTipText;
	/**
	 * 评价图片
	 */
	private ImageView photoImage0, photoImage1, photoImage2, photoImage3;
	/**
	 * 删除图片
	 */
	private ImageView photoRemoveButton0, photoRemoveButton1,
			photoRemoveButton2, photoRemoveButton3;
	/**
	 * 选择图片提示框
	 */
	private View photoChoiceView;
	/**
	 * 选择图片提示框
	 */
	private PopupWindow photoChoicePopup;
	/**
	 * 选择图片提示框根布局
	 */
	private RelativeLayout photoChoiceRoot;
	/**
	 * 选择图库
	 */
	private Button pickGalleryButton;
	/**
	 * 选着拍照
	 */
	private Button takeCameraButton;
	/**
	 * 取消拍照
	 */
	private Button cancelPhotoChoiceButton;
	
	/**
	 * Option codes chosen by the button rows, null until a button is picked. hospitalDay is
	 * required for inpatient, guaWay is required for clinic, and recordWait is optional and is
	 * sent only when set.
	 */
	private String guaWay, recordWait, hospitalDay, examinationFlow;
	/**
	 * 预约挂号途境
	 */
	private final String visitTypeOne = "1", visitTypeTwo = "2", visitTypeThree = "3",visitTypeFour = "4";
	/**
	 * 门诊标识
	 */
	private final int clinicType = 140;
	/**
	 * 住院标识
	 */
	private final int inpatientType = 150;
	/**
	 * 当前评价类型
	 */
	int currentEvaluationType;

	/**
	 * 页面集合
	 */
	List<View> pageViews;
	
	/**
	 * Pager 适配器对象
	 */
	private PagerAdapter pagerAdapter;
	/**
	 * 页面宽度
	 */
	private int pageWidth;
	/**
	 * 当前页面
	 */
	private int currentPage;
	/**
	 * 住院照片数
	 */
	private int inpatientPhotoCount;
	/**
	 * 门诊照片数
	 */
	private int clinicPhotoCount;
	/**
	 * 门诊提交字段参数
	 */
	private Map<String, String> clinicParams = new HashMap<String, String>();
	/**
	 * 住院提交字段参数
	 */
	private Map<String, String> inpatientParams = new HashMap<String, String>();
	/**
	 * 科室信息
	 */
	private DepartmentSortBean departmentBean;
	/**
	 * 门诊拍照结果
	 */
	private ArrayList<File> clinicPhotos;
	/**
	 * 住院照片的结果
	 */
	private ArrayList<File> inpatientPhotos;
	/**
	 * 拍照临时路径
	 */
	private File pendingPhotoFile;
	
	boolean isLoaded = true;
	/**
	 *   病种名 
	 */
	private String diseaseName;
	/**
	 * 门诊接口地址
	 */
	private final String  addClinicUrl= "keshi/addPjmz.do";
	/**
	 * 住院接口地址
	 */
	private final String  addInpatientUrl= "keshi/addPjzy.do";
	/**
	 * 门诊普通模式发红包接口地址
	 */
	private final String  sendClinicRedPacketUrl= "keshi/sendHongbaoKeshiPjmz.do";
	/**
	 * 住院普通评价发红包接口地址
	 */
	private final String  sendInpatientRedPacketUrl= "keshi/sendHongbaoKeshiPjzy.do";
	/**
	 * 病种Id
	 */
	private String  diseaseId;
	/**
	 * 门诊是否需要检查
	 */
	boolean clinicCheckEnabled = true;
	/**
	 * 住院是否需要检查
	 */
	boolean inpatientCheckEnabled = true;
	/**
	 * 是否触发 
	 */
	private boolean userTouched = false;
	/**
	 * 是否输入
	 */
	private boolean hasChanges;
	/**
	 * 提交计数
	 */
	int submitCount;
	/**
	 * 输入的留言内容
	 */
	String clinicCommentDraft,inpatientCommentDraft ;
	/**
	 * 选取的症状描述
	 */
	private String clinicSymptomDraft,inpatientSymptomDraft;
	/**
	 * 记录挂号时间
	 */
	private TextView recordWaitOption1, recordWaitOption2,
	recordWaitOption3, recordWaitOption4;
	/**
	 * 用药名称
	 */
	private EditText drugNameInput;
	/**
	 * 检查项目
	 */
	private EditText  checkProjectInput;
	
	/**
	 * symptoms is taken from the extras in onResume. waitTime and treatTime are set by the option
	 * taps, and validateClinicEvaluation requires both of them.
	 */
	private String symptoms, waitTime, treatTime;
	/**
	 * 从图库选择病历照片
	 */
	private Button takePhotoButton;
	/**
	 * 拍摄病历照片
	 */
	private Button pickPhotoButton;
	/**
	 * 取消选项
	 */
	private Button cancelPhotoButton;
	/**
	 * 关闭弹出框
	 */
	private ImageView closePhotoDialogButton;
	/**
	 * 病历照片弹出框
	 */
	private PopupWindow photoDialog;
	/**
	 * 病历照片弹出框布局
	 */
	private View photoDialogView;
	/**
	 * 提交病历照片参数
	 */
	HashMap<String, String> medicalRecordParams;
	/**
	 * 门诊Tab页面
	 */
	private LinearLayout clinicTab;
	/**
	 * 住院Tab页面
	 */
	private LinearLayout inpatientTab;
	/**
	 * 门诊Tab页上的图片
	 */
	private ImageView clinicTabIcon;
	/**
	 * 住院Tab页面上的图片
	 */
	private ImageView inpatientTabIcon;
	/**
	 * 门诊Tab页面上的文字
	 */
	private TextView clinicTabText;
	/**
	 * 住院Tab页面上的文字
	 */
	private TextView inpatientTabText;
	/**
	 *横线
	 */
	private ImageView tabIndicator;
	/**
	 * 病名
	 */
	private TextView diseaseText;
	/**
	 * 症状描述
	 */
	private TextView symptomText;
	/**
	 * 填写评论
	 */
	private EditText commentInput;
	/**
	 * 门诊布局
	 */
	private LinearLayout clinicPage;
	/**
	 * 挂号途径选项一
	 */
	private TextView guaWayOption1, guaWayOption2,guaWayOption4, guaWayOption3;
	/**
	 * 就诊时间
	 */
	private TextView waitTimeOption15, waitTimeOption30,
	waitTimeOption60,waitTimeOption100;
	
	/**
	 * Both checkClinicAllowed and checkInpatientAllowed send this handler message 1 just before
	 * their server request.
	 */
	Handler messageHandler ;
	
	
	public DepartmentEvaluationView(Context context,Bundle extras,Activity activity) {
		super(context,extras,activity);
		// The handler is built in the constructor with a reference to this page, so it exists
		// before any submit can post to it.
		messageHandler = new DepartmentEvaluationHandler(this);
	}

	/**
	 * 清除服务时间选择项状态
	 */
	private void resetTreatTimeStyles() {
		// Puts all four doctor-time options back to the grey, unselected border so the caller can
		// highlight only the tapped one. The other reset helpers below use the same two styles.
		treatTimeOption5.setBackgroundResource(R.drawable.border_close_red_btn);
		treatTimeOption10.setBackgroundResource(R.drawable.border_close_red_btn);
		treatTimeOption15.setBackgroundResource(R.drawable.border_close_red_btn);
		treatTimeOption30.setBackgroundResource(R.drawable.border_close_red_btn);
		treatTimeOption5.setTextColor(Color.parseColor("#818181"));
		treatTimeOption10.setTextColor(Color.parseColor("#818181"));
		treatTimeOption15.setTextColor(Color.parseColor("#818181"));
		treatTimeOption30.setTextColor(Color.parseColor("#818181"));
	}
	

	/**
	 * 清除等待时分的选择项状态
	 */
	private void resetWaitTimeStyles() {
		// Puts all four waiting-time options back to the unselected look before selectWaitTime
		// highlights one.
		waitTimeOption15.setBackgroundResource(R.drawable.border_close_red_btn);
		waitTimeOption30.setBackgroundResource(R.drawable.border_close_red_btn);
		waitTimeOption60.setBackgroundResource(R.drawable.border_close_red_btn);
		waitTimeOption100.setBackgroundResource(R.drawable.border_close_red_btn);
		waitTimeOption15.setTextColor(Color.parseColor("#818181"));
		waitTimeOption30.setTextColor(Color.parseColor("#818181"));
		waitTimeOption60.setTextColor(Color.parseColor("#818181"));
		waitTimeOption100.setTextColor(Color.parseColor("#818181"));
	}

	
	/**
	 * 是否输入
	 * @return
	 */
	private boolean isInputEmpty(){
		// Concatenating the six inputs and trimming once yields an empty string only when every
		// field is empty or whitespace. For example, "  " in the comment and nothing elsewhere
		// gives true, while "12" in any cost field gives false.
		return TextUtils.isEmpty((drugNameInput.getText().toString()
				+checkProjectInput.getText().toString() 
				+commentInput.getText().toString()
				+ clinicCheckCostInput.getText().toString()
				+clinicDrugCostInput.getText().toString()
				+ inpatientCostInput.getText().toString()).trim());
	}

	/**
	 * 重置导航栏状态
	 */
	private void resetTabStyles() {
		// Returns both tab icons and labels to the unselected style. updateTabStyle then marks
		// exactly one tab.
		clinicTabIcon.setImageResource(R.drawable.rectangle_down);
		inpatientTabIcon.setImageResource(R.drawable.rectangle_up);
		clinicTabText.setTextColor(Color.parseColor("#0091E4"));
		inpatientTabText.setTextColor(Color.parseColor("#0091E4"));
	}

	

   
/**
 * 提交门诊评价
 */
	final void submitClinicEvaluation() {
		// The clinic and inpatient submits share submitEvaluation and differ only in the map, add
		// URL, red packet URL and photo list they pass.
		submitEvaluation(clinicParams, addClinicUrl,
				sendClinicRedPacketUrl, clinicPhotos);
	}

	/**
	 * 提交住院评价
	 */
	final void submitInpatientEvaluation() {

		submitEvaluation(this.inpatientParams, addInpatientUrl,
				sendInpatientRedPacketUrl,
				this.inpatientPhotos);
	}

	/**
	 * 关闭拍照弹出框
	 */
	private void dismissPhotoChoice() {
		// The popup reference is dropped after dismissal because showPhotoChoice builds a fresh
		// PopupWindow each time. The null check covers a tap before the popup was ever shown.
		if ((photoChoicePopup != null) && photoChoicePopup.isShowing()) {
			photoChoicePopup.dismiss(); 
			photoChoicePopup = null;
		}
	}
/**
 * 验证住院数居
 * @return
 */
	private boolean validateInpatientEvaluation() {

		// Clearing first means each validation starts from only userId and sessionId, so no field
		// from an earlier attempt can survive into this one.
		inpatientParams.clear();
		inpatientParams.put("userId", AppConfig.userId);
		inpatientParams.put("sessionId", AppConfig.sessionId);
		// With no disease id, the fixed sample values are accepted without any checks when
		// fillSampleInpatientData returns true. When it returns false, the sample keys stay in the
		// map, the normal checks run, and they overwrite those keys on success.
		if (StringUtils.isEmpty(diseaseId) && fillSampleInpatientData()) {
			return true;
		}
		// Each score TextView must hold a String that Float.valueOf can parse. Empty or
		// non-numeric text throws NumberFormatException before any toast can be shown.
		String majorSkill = (String) this.inpatientMajorSkillScore.getText();
		float majorscore = Float.valueOf(majorSkill).floatValue();
		String nurseService = (String) this.inpatientNurseServiceScore.getText();
		float nursescore = Float.valueOf(nurseService);
		String environment = (String) this.inpatientEnvironmentScore.getText();
		float environmentscore = Float.valueOf(environment);
		String feeling = (String) this.inpatientFeelingScore.getText();
		float feelingscore = Float.valueOf(feeling);
		String yuanTaste = (String) this.inpatientTasteScore.getText();
		float tastescore = Float.valueOf(yuanTaste);
		String yuanCost = this.inpatientCostInput.getText().toString().trim();
		String operationCost = this.inpatientOperationCostText.getText().toString().trim();
		// This text is the operation-cost seek bar's integer progress. A value of "0" keeps
		// operationCost out of the map further down.
		int operationScore = Integer.valueOf(operationCost).intValue();
		String yuanDescription = this.commentInput.getText().toString().trim();
		String symptomDescription = this.symptomText.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure with one toast. For example, a
		// missing hospital day is reported before a zero nurse score, even when both are wrong.
		if (StringUtils.isEmpty(this.diseaseName)) {
			DialogUtils.showToast(context, "请选择病种" );
			return false;
		} else if (StringUtils.isEmpty(this.hospitalDay)) {
			DialogUtils.showToast(context, "请选择住院天数" );
			return false;
		} else if (majorscore<=0) {
			DialogUtils.showToast(context, "请输入主治治疗评分" );
			return false;
		} else if (nursescore<=0) {
			DialogUtils.showToast(context, "请输入护士服务评分");
			return false;
		} else if (environmentscore<=0) {
			DialogUtils.showToast(context, "请输入病房环境评分");
			return false;
		} else if (tastescore<=0) {
			DialogUtils.showToast(context, "请输入饭菜可口评分");
			return false;
		} else if (feelingscore<=0) {
			DialogUtils.showToast(context, "请输入整体评分");
			return false;
		} else if (StringUtils.isEmpty(yuanCost)) {
			DialogUtils.showToast(context, "请输入住院总费用");
			return false;
		} else if (StringUtils.isEmpty(symptomDescription)) {
			DialogUtils.showToast(context, "请选择症状描述" );
			return false;
		} else if (StringUtils.isEmpty(yuanDescription)) {
			DialogUtils.showToast(context, "请输入您的评价");
			return false;
		}else if (yuanDescription.length()<30){
			DialogUtils.showToast(context, "评论内容不得少于30字");
			return false;
		}else{	
			// submitCount gains one for the form and one more when this tab has photos. An
			// inpatient submit with two photos therefore adds 2.
			this.submitCount += 1;
			// departmentBean must already have been set from the extras in onResume. Scores are
			// sent as the displayed text, for example "7.5", not as raw seek bar progress.
			this.inpatientParams.put("departmentId",this.departmentBean.departmentId);
			this.inpatientParams.put("diseaseId", this.diseaseId);
			this.inpatientParams.put("majorSkill", majorSkill);
			this.inpatientParams.put("nurseService", nurseService);
			this.inpatientParams.put("environment", environment);
			this.inpatientParams.put("yuanFeeling", feeling);
			this.inpatientParams.put("taste", yuanTaste);
			this.inpatientParams.put("yuanDay", this.hospitalDay);
			this.inpatientParams.put("yuanCost", yuanCost);
			this.inpatientParams.put("symptomDescription", symptomDescription);
			this.inpatientParams.put("yuanDescription", yuanDescription);
			ArrayList<File> urls = new ArrayList<File>();
			if(operationScore>0){
			this.inpatientParams.put("operationCost", operationCost);
			}
			if (urls.size() > 0) {
				this.submitCount += 1;
			}
			if (this.inpatientPhotos.size() > 0) {
				this.submitCount += 1;
			}
			return true;
		}
	}

	/**
	 * 是示拍照弹出框
	 */
	private void showPhotoChoice() {
		// FILL_PARENT width with WRAP_CONTENT height, shown at Gravity.BOTTOM, gives a sheet that
		// spans the bottom edge of the root view.
		photoChoicePopup = new PopupWindow(photoChoiceView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoChoicePopup.setTouchable(true);
		photoChoicePopup.setFocusable(true);
		photoChoicePopup.setOutsideTouchable(true);
		// A background drawable is set because, on older platform versions, a PopupWindow
		// dismisses on outside touch or Back only when it has one.
		photoChoicePopup.setBackgroundDrawable(new BitmapDrawable());
		photoChoicePopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 验证普通评价
	 * 
	 * @return
	 */
	private boolean validateClinicEvaluation() {
		// The map is rebuilt from scratch on every attempt, exactly as in
		// validateInpatientEvaluation.
		this.clinicParams.clear();
		this.clinicParams.put("userId", AppConfig.userId);
		this.clinicParams.put("sessionId", AppConfig.sessionId);
//        	环境评分
		String envirement = (String) this.clinicEnvironmentScore.getText();
		float environmentscore = Float.valueOf(envirement);
//            感觉评分
		String zhenFeeling = (String) this.clinicFeelingScore.getText();
		// The value parsed here is the one tested further down against the "请输入整体评分" toast, that
		// is, the overall score.
		float drugcostscore = Float.valueOf(zhenFeeling);
//        药品费用
		String drugcost = this.clinicDrugCostInput.getText().toString().trim();
//        检查费用
		String checkCost = this.clinicCheckCostInput.getText().toString().trim();
//            症状描述
		String symptomDescription = this.symptomText.getText().toString().trim();
//         描述
		String zhenDescription = this.commentInput.getText().toString().trim();
//            检查项目
		String itemInput = this.checkProjectInput.getText().toString().trim();
		String drugnameinput= this.drugNameInput.getText().toString().trim();
		// Required fields are checked in order: disease, environment, waiting time, doctor time,
		// check item, check cost, drug cost, overall score, symptom, and a comment of at least 30
		// characters. Drug name and record wait are optional.
		if (StringUtils.isEmpty(this.diseaseName)) {
			DialogUtils.showToast(this.context, "请选择病种");
			return false;
		} else if (environmentscore <= 0) {
			DialogUtils.showToast(this.context, "请输入环境条件评分");
			return false;
		} else if (StringUtils.isEmpty(this.waitTime)) {
			DialogUtils.showToast(this.context, "请选择候诊时间");
			return false;
		} else if (StringUtils.isEmpty(this.treatTime)) {
			DialogUtils.showToast(this.context, "请选择医生问诊时间");
			return false;
		} else if (StringUtils.isEmpty(itemInput)) {
			DialogUtils.showToast(this.context, "请输入门诊检查项目");
			return false;
		} else if (StringUtils.isEmpty(checkCost)) {
			DialogUtils.showToast(this.context, "请输入门诊检查费用");
			return false;
		}  else if (StringUtils.isEmpty(drugcost)) {
			DialogUtils.showToast(this.context, "请输入门诊药品费用");
			return false;
		} else if (drugcostscore <= 0) {
			DialogUtils.showToast(this.context, "请输入整体评分");
			return false;
		} else if (StringUtils.isEmpty(symptomDescription)) {
			DialogUtils.showToast(this.context, "请选择症状描述");
			return false;}
		else if (StringUtils.isEmpty(zhenDescription)) {
			DialogUtils.showToast(this.context, "请输入您的评价");
			return false;
		}else if (zhenDescription.length()<30){
			DialogUtils.showToast(this.context, "评论内容不得少于30字");
			return false;	
		}else if (StringUtils.isEmpty(this.guaWay)) {
			DialogUtils.showToast(this.context, "请选择挂号途径");
			return false;
		} else {
			this.submitCount += 1;
			this.clinicParams.put("departmentId",this.departmentBean.departmentId);
			this.clinicParams.put("diseaseId", this.diseaseId);
			// The keys are the server field names, such as envirement, zhenFeeling and
			// zhenCheckCost. Renaming any of them changes what the server receives.
			this.clinicParams.put("envirement", envirement);
			this.clinicParams.put("waitTime", this.waitTime);
			this.clinicParams.put("treatTime",this.treatTime);
			this.clinicParams.put("zhenFlow", this.examinationFlow);
			this.clinicParams.put("zhenCheckItem", itemInput);
			this.clinicParams.put("zhenFeeling", zhenFeeling);
			this.clinicParams.put("zhenCheckCost", checkCost);
			this.clinicParams.put("zhenDrugCost", drugcost);
			this.clinicParams.put("symptomDescription", symptomDescription);
			this.clinicParams.put("zhenDescription", zhenDescription);
			ArrayList<File>  urls =new ArrayList<File>();
			
			// Optional values are added only when set, so the server gets no empty recordWait or
			// zhenDrugName entries.
			if (StringUtils.isNotEmpty(this.recordWait)) {
				this.clinicParams.put("recordWait", this.recordWait);
			}
			if (StringUtils.isNotEmpty(this.guaWay)) {
				this.clinicParams.put("guaWay", this.guaWay);
			}
			if(StringUtils.isNotEmpty(drugnameinput)){
				this.clinicParams.put("zhenDrugName", drugnameinput);
			}
			if (urls.size() > 0) {
				this.submitCount += 1;
			}
			if (this.clinicPhotos.size() > 0) {
				this.submitCount += 1;
			}
			return true;
		}

	}

	/**
	 * 填充样例信息
	 * 
	 * @return
	 */
	private boolean fillSampleInpatientData() {
		// Puts a complete set of fixed inpatient values into inpatientParams, with the department
		// id as the only live value.
		this.inpatientParams.put("departmentId",
				this.departmentBean.departmentId);
		this.inpatientParams.put("diseaseId", "10021");
		this.inpatientParams.put("majorSkill", "8");
		this.inpatientParams.put("nurseService", "8");
		this.inpatientParams.put("environment", "9");
		this.inpatientParams.put("yuanFeeling", "8");
		this.inpatientParams.put("taste", "5");
		this.inpatientParams.put("yuanDay", "1");
		this.inpatientParams.put("yuanCost", "532");
		this.inpatientParams.put("symptomDescription", "头疼");
		this.inpatientParams
				.put("yuanDescription",
						"复旦大学附属中山医院是国家卫生和计划生育委员会预算管理单位，是复旦大学的附属综合性教学医院。医院开业于1937年，是当时中国人管理的第一所大型综合性医院，隶属于国立上海医学院，为纪念中国民主革命的先驱孙中山先生而命名为孙中山纪念医院，后更名为中山医院。");
		this.inpatientParams.put("operationCost", "80");
		// Returns AppConfig.isLogEnabled rather than a success flag, so
		// validateInpatientEvaluation uses the sample only when that flag is true.
		return AppConfig.isLogEnabled;
	}

	
	/**
	 * 清除记录挂号状态
	 */
	private void resetRecordWaitStyles() {
		// Returns all four record-wait options to the unselected look. toggleRecordWait calls it
		// both before selecting and when clearing.
		recordWaitOption1.setBackgroundResource(R.drawable.border_close_red_btn);
		recordWaitOption2.setBackgroundResource(R.drawable.border_close_red_btn);
		recordWaitOption3.setBackgroundResource(R.drawable.border_close_red_btn);
		recordWaitOption4.setBackgroundResource(R.drawable.border_close_red_btn);
		recordWaitOption1.setTextColor(Color.parseColor("#818181"));
		recordWaitOption2.setTextColor(Color.parseColor("#818181"));
		recordWaitOption3.setTextColor(Color.parseColor("#818181"));
		recordWaitOption4.setTextColor(Color.parseColor("#818181"));
	}

	
	
	/**
	 * 清除挂号途径状态
	 */
	private void resetGuaWayStyles() {
		// Returns all four registration-route options to the unselected look before toggleGuaWay
		// decides whether to highlight one.
		guaWayOption1.setBackgroundResource(R.drawable.border_close_red_btn);
		guaWayOption2.setBackgroundResource(R.drawable.border_close_red_btn);
		guaWayOption4.setBackgroundResource(R.drawable.border_close_red_btn);
		guaWayOption3.setBackgroundResource(R.drawable.border_close_red_btn);
		guaWayOption1.setTextColor(Color.parseColor("#818181"));
		guaWayOption2.setTextColor(Color.parseColor("#818181"));
		guaWayOption4.setTextColor(Color.parseColor("#818181"));
		guaWayOption3.setTextColor(Color.parseColor("#818181"));
	}
	

	/**
	 * 清除住院天数状态
	 */
	private void resetHospitalDayStyles() {
		// Returns all four hospital-day options to the unselected look.
		hospitalDayOption1.setBackgroundResource(R.drawable.border_close_red_btn);
		hospitalDayOption2.setBackgroundResource(R.drawable.border_close_red_btn);
		hospitalDayOption3.setBackgroundResource(R.drawable.border_close_red_btn);
		hospitalDayOption4.setBackgroundResource(R.drawable.border_close_red_btn);
		hospitalDayOption1.setTextColor(Color.parseColor("#818181"));
		hospitalDayOption2.setTextColor(Color.parseColor("#818181"));
		hospitalDayOption3.setTextColor(Color.parseColor("#818181"));
		hospitalDayOption4.setTextColor(Color.parseColor("#818181"));
	}

	private void setupViews() {
		// Order matters: the indicator width is set before paging begins. resetPhotoLists redraws
		// the photo row, which needs the photo views bound earlier in findViews.
		setupIndicatorWidth();
		setupPages();
		resetPhotoLists();
	}

	/**
	 * 设置页面，创建适配器
	 */
	private void setupPages(){
		// The add order fixes the tab-to-index mapping, 0 for clinic and 1 for inpatient, which
		// the tab clicks and onPageSelected rely on.
		pageViews = new ArrayList<View>();
		pageViews.add(clinicPage);
		pageViews.add(inpatientPage);
		this.pagerAdapter=new DepartmentEvaluationPagerAdapter(this);
		resultPager.setAdapter(pagerAdapter);
		getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new DepartmentEvaluationLayoutListener(this));
	}
	/**
	 * 设置指示条宽度
	 */
	private void setupIndicatorWidth(){
		// The indicator is half the screen width because there are two tabs. On a 1080-pixel-wide
		// screen it is 540 pixels, and onPageScrolled slides it by that width.
		Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		this.pageWidth = metrics.widthPixels / 2;
		ViewGroup.LayoutParams params = tabIndicator.getLayoutParams();
		params.width = this.pageWidth;
		tabIndicator.setLayoutParams(params);
	}

	/**
	 * 检查是否允许住院评价
	 */
	private void checkInpatientAllowed(){
		// Sends the department and session to keshi/checkKeshiPjzy.do without files.
		// HospitalizationEvaluationCallback receives the reply.
		this.messageHandler.sendEmptyMessage(1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("departmentId", this.departmentBean.departmentId);
		map.put("sessionId", AppConfig.sessionId);
		new RequestSender<>().send(context, "keshi/checkKeshiPjzy.do",map, null,
				new HospitalizationEvaluationCallback(this, this.context, 0, false));
	}

	/**
	 * 检查是否允许门诊评论
	 */
	private void checkClinicAllowed(){
		// Sends the same request shape to keshi/checkKeshiPjmz.do, handled by
		// DepartmentEvaluationCallback.
		messageHandler.sendEmptyMessage(1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("departmentId", this.departmentBean.departmentId);
		map.put("sessionId", AppConfig.sessionId);
		new RequestSender<>().send(context, "keshi/checkKeshiPjmz.do", map, null,
				new DepartmentEvaluationCallback(this, this.context, 0, false));
	}

	/**
	 * Redraws the shared photo row from the current tab's count and list. The slot at position
	 * photoCount stays visible and enabled as the add button, earlier slots show photos, and later
	 * slots are hidden. For example, a count of 2 shows images 0 and 1 with their remove buttons,
	 * enables slot 2 and hides slot 3. With a count of 4 no case matches, so all four slots show
	 * photos and none is enabled for adding.
	 */
	private void updatePhotoViews(int photoCount, ArrayList<File> photos) {
		photoRemoveButton0.setVisibility(View.GONE);
		photoRemoveButton1.setVisibility(View.GONE);
		photoRemoveButton2.setVisibility(View.GONE);
		photoRemoveButton3.setVisibility(View.GONE);
		photoSlot0.setVisibility(View.VISIBLE);
		photoSlot1.setVisibility(View.VISIBLE);
		photoSlot2.setVisibility(View.VISIBLE);
		photoSlot3.setVisibility(View.VISIBLE);
		photoSlot0.setEnabled(false);
		photoSlot1.setEnabled(false);
		photoSlot2.setEnabled(false);
		photoSlot3.setEnabled(false);
		switch (photoCount) {
		case 0:
			photoSlot0.setEnabled(true);
			photoSlot1.setVisibility(View.GONE);
			photoSlot2.setVisibility(View.GONE);
			photoSlot3.setVisibility(View.GONE);
			break;
		case 1:
			photoSlot1.setEnabled(true);
			photoSlot2.setVisibility(View.GONE);
			photoSlot3.setVisibility(View.GONE);
			break;
		case 2:
			photoSlot2.setEnabled(true);
			photoSlot3.setVisibility(View.GONE);
			break;
		case 3:
			photoSlot3.setEnabled(true);
			break;
		}
		photoImage0.setVisibility(View.GONE);
		photoImage1.setVisibility(View.GONE);
		photoImage2.setVisibility(View.GONE);
		photoImage3.setVisibility(View.GONE);
		// Each pass decodes one file from its path, and remove buttons are shown cumulatively up
		// to the current index. photos must hold at least photoCount entries, or get throws
		// IndexOutOfBoundsException.
		for(int i=0;i<photoCount;i++){
			switch(i){
				case 0:
					photoImage0.setVisibility(View.VISIBLE);
					Bitmap bitmap=BitmapFactory.decodeFile(photos.get(0).getPath());
					photoImage0.setImageBitmap(bitmap);
					photoRemoveButton0.setVisibility(View.VISIBLE);
					break;
				case 1:
					photoImage1.setVisibility(View.VISIBLE);
					Bitmap bitmap1=BitmapFactory.decodeFile(photos.get(1).getPath());
					photoImage1.setImageBitmap(bitmap1);
					photoRemoveButton0.setVisibility(View.VISIBLE);
					photoRemoveButton1.setVisibility(View.VISIBLE);
					break;
				case 2:
					photoImage2.setVisibility(View.VISIBLE);
					Bitmap bitmap2=BitmapFactory.decodeFile(photos.get(2).getPath());
					photoImage2.setImageBitmap(bitmap2);
					photoRemoveButton0.setVisibility(View.VISIBLE);
					photoRemoveButton1.setVisibility(View.VISIBLE);
					photoRemoveButton2.setVisibility(View.VISIBLE);
					break;
				case 3:
					photoImage3.setVisibility(View.VISIBLE);
					Bitmap bitmap3=BitmapFactory.decodeFile(photos.get(3).getPath());
					photoImage3.setImageBitmap(bitmap3);
					photoRemoveButton0.setVisibility(View.VISIBLE);
					photoRemoveButton1.setVisibility(View.VISIBLE);
					photoRemoveButton2.setVisibility(View.VISIBLE);
					photoRemoveButton3.setVisibility(View.VISIBLE);
					break;
			}
		}
		
		// The hint is shown only when the current tab has no photos.
		if (photoCount == 0) {
			noPhotoTipText.setVisibility(View.VISIBLE);
		} else {
			noPhotoTipText.setVisibility(View.GONE);
		}
		// Clearing pendingPhotoFile after every redraw keeps an already used camera or gallery
		// path from being added again by a later result.
		pendingPhotoFile = null;
		
	}

	
	/**
	 * 选择问诊时间
	 */
	private void selectTreatTime(TextView textView, String localData) {
		// Doctor time and waiting time can only move to another option, never be unselected. The
		// toggles below do allow clearing.
		resetTreatTimeStyles();
		this.treatTime = localData;
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setBackgroundResource(R.drawable.border_activity_red_btn);
	}

	/**
	 * 上传病例照片
	 */
	private void uploadMedicalRecordPhoto(File photo){
		// Wraps the single saved file in a list and posts it with medicalRecordParams to
		// user/addMedicalRecord.do. This is reached only for request code 400.
		List<File> photos = new ArrayList<File>();
		photos.add(photo);
		new RequestSender<>().send(context, "user/addMedicalRecord.do", medicalRecordParams,
				photos, new DepartmentEvaluationUploadCallback(this,this.context, 0, true));
	}

	/**
	 * 提交评价内容
	 * 
	 * @param parms
	 * @param url
	 * @param redPacketUrl
	 * @param photos
	 */
	private void submitEvaluation(Map<String, String> parms, String url,String redPacketUrl, ArrayList<File> photos) {
		// Tags the user with the map's diseaseId before the multipart upload. The callback
		// receives both the red packet URL and the add URL.
		RemoteUtils.addUserTag(this.context, (String) parms.get("diseaseId"));
		new RequestSender<>().sendWithFile(this.context, url, parms,
				photos, AppConfig.cacheDir,
				new DepartmentEvaluationSubmitCallback(this, this.context, 3700,
						true, redPacketUrl, url));
	}

	/**
	 * 重置照片集合
	 */
	private void resetPhotoLists() {
		this.pendingPhotoFile = null;
		// Returns the page to its starting state: clinic type current, two empty lists, zero
		// counts, and an empty clinic photo row.
		this.currentEvaluationType = clinicType;
		this.clinicPhotos = new ArrayList<File>();
		this.inpatientPhotos = new ArrayList<File>();
		
		for (int i = 0; i < this.clinicPhotos.size(); ++i) {
			File photo = this.clinicPhotos.get(i);
			if ((photo != null) && photo.exists()) {
				photo.delete();
			}
		}
		this.clinicPhotos.clear();
		this.clinicPhotoCount = 0;
		updatePhotoViews(this.clinicPhotoCount, this.clinicPhotos);
		for (int i = 0; i < this.inpatientPhotos.size(); ++i) {
			File photo = this.inpatientPhotos.get(i);
			if ((photo != null) && photo.exists()) {
				photo.delete();
			}
		}
		this.inpatientPhotos.clear();
		this.inpatientPhotoCount = 0;
	}

	final void showPhotoDialog() {

		// -1 for both sizes is MATCH_PARENT. Outside touches are disabled, so only the dialog's
		// own buttons close it.
		this.photoDialog = new PopupWindow(this.photoDialogView, -1, -1);
		this.photoDialog.setTouchable(true);
		this.photoDialog.setFocusable(true);
		this.photoDialog.setOutsideTouchable(false);
		this.photoDialog.setBackgroundDrawable(new BitmapDrawable());
//        显示在标题栏下方
		this.photoDialog.showAsDropDown(TopBarController.getInstance()
				.getHeaderLayout(), 0, -DensityUtils.dipToPx(this.context, 50.0F));
	}

	/**
	 * 关闭病历提示框
	 */
	private void dismissPhotoDialog() {
		// Acts only while the dialog is showing, so a second call does nothing. It dismisses the
		// dialog, navigates back with the extras, then requests a voucher using the "url" entry of
		// medicalRecordParams.
		if ((this.photoDialog != null) && this.photoDialog.isShowing()) {
			this.photoDialog.dismiss();
			this.photoDialog = null;
			ViewNavigator.getInstance().goBack(this.extras);
			new DialogUtils().requestVoucher(this.context,this.medicalRecordParams.get("url"), this.medicalRecordParams);
		}
	}

	/**
	 * 选择等待时间
	 **/
	private void selectWaitTime(TextView view, String waitTime) {
		resetWaitTimeStyles();
		this.waitTime = waitTime;
		view.setTextColor(Color.parseColor("#ffffff"));
		view.setBackgroundResource(R.drawable.border_activity_red_btn);
	}

	/**
	 * 是否记录门诊挂号
	 * 
	 * @param view
	 * @param waittime
	 */
	private void toggleRecordWait(TextView view, String waittime) {
		// Tapping the option that is already selected clears recordWait. For example, tapping "2"
		// twice leaves nothing selected, which validation allows because this field is optional.
		resetRecordWaitStyles();
		if (waittime.equals(this.recordWait)) {
			this.recordWait = null;
			resetRecordWaitStyles();
		} else {
			this.recordWait = waittime;
			view.setTextColor(Color.parseColor("#ffffff"));
			view.setBackgroundResource(R.drawable.border_activity_red_btn);
		}
	}

	/**
	 * 切换挂号途径
	 * 
	 * @param view
	 * @param way
	 */
	private void toggleGuaWay(TextView view, String way) {
		// Works as the same toggle. Clearing guaWay this way makes validateClinicEvaluation stop
		// at its registration-route toast.
		resetGuaWayStyles();
		if (way.equals(this.guaWay)) {
			this.guaWay = null;
			resetGuaWayStyles();
		} else {
			this.guaWay = way;
			view.setBackgroundResource(R.drawable.border_activity_red_btn);
			view.setTextColor(Color.parseColor("#ffffff"));

		}
	}

	/**
	 * 选定住院时间
	 * 
	 * @param view
	 * @param inpatientDay
	 */
	private void selectHospitalDay(TextView view, String inpatientDay) {
		// The value is stored before the styles reset. The reset only affects looks, so the order
		// does not change the result.
		this.hospitalDay = inpatientDay;
		resetHospitalDayStyles();
		view.setTextColor(Color.parseColor("#ffffff"));
		view.setBackgroundResource(R.drawable.border_activity_red_btn);
	}

	private void updateTabStyle(int id) {
		resetTabStyles();
		// Both checks run independently; an id matching neither tab leaves both tabs in the reset
		// style.
		if (id == R.id.department_header_clinic) {
			clinicTabIcon.setImageResource(R.drawable.rectangle_down_red);
			clinicTabText.setTextColor(Color.parseColor("#F05A7D"));
		}
		if (id == R.id.department_header_inpatient) {
			inpatientTabIcon.setImageResource(R.drawable.rectangle_up_red);
			inpatientTabText.setTextColor(Color.parseColor("#F05A7D"));
		}
	}

	/**
	 * 移除图片
	 * 
	 * @param index
	 */
	private void removePhoto(int index) {
		// currentEvaluationType decides which list is edited. The file is deleted from disk and
		// removed at index, which shifts later photos down one. The count drops by one and the row
		// is redrawn. index must be below the list size, and updatePhotoViews shows remove buttons
		// only for existing photos.
		if(currentEvaluationType==clinicType){
			 File clinicFile = clinicPhotos.get(index);
			 if (clinicFile.exists()) {
				 clinicFile.delete();
			 }
			 clinicPhotos.remove(index);
			 this.clinicPhotoCount=this.clinicPhotoCount-1;
			 updatePhotoViews(clinicPhotoCount, clinicPhotos);
		}
		if(currentEvaluationType==inpatientType){
			 File inpatientFile =inpatientPhotos.get(index);
			 if (inpatientFile.exists()) {
				 inpatientFile.delete();
			 }
			 inpatientPhotos.remove(index);
			 this.inpatientPhotoCount=this.inpatientPhotoCount-1;
			 updatePhotoViews(inpatientPhotoCount, inpatientPhotos);
		}
	}
	/**
	 * 调用相机拍照
	 * 
	 * @param requestCode
	 */
	protected void takePhoto(int requestCode) {
		try {
			// Photos go under external storage's DCIM/Camera, which is created if missing.
			// pendingPhotoFile is the path the capture intent writes to, and onActivityResult
			// reads it back from there.
			cameraDir = new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera");
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			 pendingPhotoFile = new File(cameraDir,
					ImageUtils.createImageFileName());
			Intent intent = ImageUtils.buildCaptureIntent(pendingPhotoFile);
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException ex) {
			return;
		}
	}
	/**
	 * 调用相册
	 * 
	 * @param requestCode
	 */
	protected void pickPhoto(int requestCode) {
		// ACTION_PICK on the external image store returns the chosen image as a content Uri in the
		// result Intent.
		Intent i = new Intent("android.intent.action.PICK",MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(i, requestCode);
	}
	
	/**
	 * 结果处理
	 * 
	 * @see com.valronia.view.base.BasePage#onActivityResult(android.content.Intent,
	 *      int)
	 */
	@Override
	public void onActivityResult(Intent data, int requestCode) {
//             拍照返回
		Bitmap bitmap = null;
		// For request code 400 the photo dialog is dismissed first, which navigates back and
		// requests the voucher, before the picture itself is processed.
		if (requestCode == 400) {
			this.dismissPhotoDialog();
		}
		// A gallery pick returns a content Uri. A camera capture returns no Uri, and the file path
		// set in takePhoto is used instead.
		if (data != null && data.getData() != null) {
			Uri contentUri = data.getData();
			// Uris whose text contains this cloud gallery path are refused with a toast, and
			// nothing is added.
			if ((data != null) && contentUri.toString().contains("MIUI/Gallery/cloud")) {
				DialogUtils.showToast(
						this.context, "请选择MIUI图库本地相册的图片");
				return;
			}
			// The path from its "_data" column replaces any pending camera file. Without a path the
			// pick is ignored.
			String picturePath = ImageUtils.queryImagePath(this.context, contentUri);
			if (picturePath == null) {
				return;
			}
			pendingPhotoFile = new File(picturePath);
		}
		// Camera and gallery results meet here. If there is no pending file, or the sampled decode
		// or saveToGallery returns null, the result ends with no change.
		if (pendingPhotoFile != null) {
			bitmap = ImageUtils.decodeSampledBitmap(pendingPhotoFile.getPath());
		}
		if (bitmap != null) {
			File file = ImageUtils.saveToGallery(bitmap, pendingPhotoFile);
			if (file != null) {
				// Code 300 appends to the current tab's list and count together. Together with
				// removePhoto, this keeps each count equal to its list's size.
				if (requestCode == 300) {//评价图片
					if(currentEvaluationType==clinicType){
						this.clinicPhotos.add(file);
						this.clinicPhotoCount=this.clinicPhotoCount+1;
						updatePhotoViews(clinicPhotoCount, clinicPhotos);
					}
					if(currentEvaluationType==inpatientType){
						this.inpatientPhotos.add(file);
						this.inpatientPhotoCount=this.inpatientPhotoCount+1;
						updatePhotoViews(this.inpatientPhotoCount, this.inpatientPhotos);
					}
				} else if (requestCode == 400) {
					uploadMedicalRecordPhoto(file);
				}
			}
		}

	}
	/**
	 * 初始化响应方法
	 */
	@Override
	protected void initData() {
			// Every widget reports to this page. The check-item input gets both touch and click
			// listeners so that scrolling inside it and tapping it are both handled. The comment
			// box gets a CommentTextWatcher.
			this.clinicTab.setOnClickListener(this);
		this.inpatientTab.setOnClickListener(this);
		this.diseaseText.setOnClickListener(this);
		this.guaWayOption3.setOnClickListener(this);
		this.guaWayOption1.setOnClickListener(this);
		this.guaWayOption2.setOnClickListener(this);
		this.guaWayOption4.setOnClickListener(this);
		this.waitTimeOption15.setOnClickListener(this);
		this.waitTimeOption30.setOnClickListener(this);
		this.waitTimeOption60.setOnClickListener(this);
		this.waitTimeOption100.setOnClickListener(this);
		this.treatTimeOption5.setOnClickListener(this);
		this.treatTimeOption10.setOnClickListener(this);
		this.treatTimeOption15.setOnClickListener(this);
		this.treatTimeOption30.setOnClickListener(this);
		this.recordWaitOption1.setOnClickListener(this);
		this.recordWaitOption2.setOnClickListener(this);
		this.recordWaitOption3.setOnClickListener(this);
		this.recordWaitOption4.setOnClickListener(this);
		this.symptomText.setOnClickListener(this);
		this.hospitalDayOption1.setOnClickListener(this);
		this.hospitalDayOption2.setOnClickListener(this);
		this.hospitalDayOption3.setOnClickListener(this);
		this.hospitalDayOption4.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.photoChoiceRoot.setOnClickListener(this);
		this.pickGalleryButton.setOnClickListener(this);
		this.takeCameraButton.setOnClickListener(this);
		this.cancelPhotoChoiceButton.setOnClickListener(this);
		this.pickPhotoButton.setOnClickListener(this);
		this.takePhotoButton.setOnClickListener(this);
		this.cancelPhotoButton.setOnClickListener(this);
		this.closePhotoDialogButton.setOnClickListener(this);
		this.photoSlot0.setOnClickListener(this);
		this.photoSlot1.setOnClickListener(this);
		this.photoSlot2.setOnClickListener(this);
		this.photoSlot3.setOnClickListener(this);
		this.photoRemoveButton0.setOnClickListener(this);
		this.photoRemoveButton1.setOnClickListener(this);
		this.photoRemoveButton2.setOnClickListener(this);
		this.photoRemoveButton3.setOnClickListener(this);
		this.clinicEnvironmentSeekBar.setOnSeekBarChangeListener(this);
		this.clinicFeelingSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientMajorSkillSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientNurseServiceSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientEnvironmentSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientOperationCostSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientFeelingSeekBar.setOnSeekBarChangeListener(this);
		this.inpatientTasteSeekBar.setOnSeekBarChangeListener(this);
		this.drugNameInput.setOnTouchListener(this);
		this.checkProjectInput.setOnTouchListener(this);
		this.checkProjectInput.setOnClickListener(this);
		this.commentInput.addTextChangedListener(new CommentTextWatcher(this));
		getRootView().setOnClickListener(this);
		this.resultPager.setOnPageChangeListener(this);

	}

	/**
	 * 页面类型
	 * 
	 * @see com.valronia.view.base.BasePage#getPageType()
	 */
	@Override
	public int getPageType() {
		return 10016;
	}

	@Override
	public String getTitle2() {
		return "";
	}

	/**
	 * 设置页面pager 高度
	 * 
	 * @param index
	 */
	public void adjustPagerHeight(int index) {
		// measure(0, 0) passes UNSPECIFIED for both dimensions, so the page reports its full
		// natural height. The pager is then resized to that height, because a ViewPager does not
		// size itself to its pages.
		View view = this.resultPager.getChildAt(index);
		if (view != null) {
			view.measure(0, 0);
			int height = view.getMeasuredHeight();
			ViewGroup.LayoutParams params = this.resultPager.getLayoutParams();
			params.height = height;
			this.resultPager.setLayoutParams(params);
		}
	}

	/**
	 * 查找控件
	 * 
	 * @see com.valronia.view.base.BasePage#findViews()
	 */
	@Override
	protected void findViews() {
//        门诊TAB
		this.clinicTab = (LinearLayout) this.findView(R.id.department_header_clinic);
//       住院TAB
		this.inpatientTab = (LinearLayout) this.findView(R.id.department_header_inpatient);
		this.clinicTabIcon = (ImageView) this.findView(R.id.department_header_clinic_icon);
		this.inpatientTabIcon = (ImageView) this.findView(R.id.department_header_inpatient_icon);
		this.clinicTabText = (TextView) this.findView(R.id.department_header_clinic_text);
		this.inpatientTabText = (TextView) this.findView(R.id.department_header_inpatient_text);
		this.tabIndicator = (ImageView) this.findView(R.id.tab_indicator);
//             病名
		this.diseaseText = (TextView) this.findView(R.id.selected_disease);
//             症状
		this.symptomText = (TextView) this.findView(R.id.selected_symptom);
		this.commentInput = (EditText) this.findView(R.id.comment_input);
//             评价门诊布局
		this.clinicPage = (LinearLayout) View.inflate(this.context, R.layout.department_clinic_page, null);
		this.guaWayOption1 = (TextView) this.clinicPage.findViewById(R.id.guaway_option1);
		this.guaWayOption2 = ((TextView) this.clinicPage.findViewById(R.id.guaway_option2));
		this.guaWayOption4 = (TextView) this.clinicPage.findViewById(R.id.guaway_option4);
		this.guaWayOption3 = ((TextView) this.clinicPage.findViewById(R.id.guaway_option3));
		this.waitTimeOption15= (TextView) this.clinicPage.findViewById(R.id.wait_time_option1);
		this.waitTimeOption30 = ((TextView) this.clinicPage.findViewById(R.id.wait_time_option2));
		this.waitTimeOption60 = (TextView)this.clinicPage.findViewById(R.id.wait_time_option3);
		this.waitTimeOption100= ((TextView) this.clinicPage.findViewById(R.id.wait_time_option4));
		this.treatTimeOption5 = (TextView) this.clinicPage.findViewById(R.id.resulttime1_option1);
		this.treatTimeOption10 = ((TextView) this.clinicPage.findViewById(R.id.resulttime1_option2));
		this.treatTimeOption15 = (TextView) this.clinicPage.findViewById(R.id.resulttime1_option3);
		this.treatTimeOption30 = ((TextView) this.clinicPage.findViewById(R.id.resulttime1_option4));
		this.clinicEnvironmentSeekBar = (SeekBar) this.clinicPage.findViewById(R.id.environment_score);
		this.clinicEnvironmentScore = (TextView)this.clinicPage.findViewById(R.id.environment_score_text);
		this.clinicFeelingSeekBar = ((SeekBar) this.clinicPage.findViewById(R.id.feeling_score));
		this.clinicFeelingScore = (TextView) this.clinicPage.findViewById(R.id.feeling_score_text);
		this.clinicDrugCostInput = (EditText) this.clinicPage.findViewById(R.id.zhendrugcost);
		this.clinicCheckCostInput= (EditText) this.clinicPage.findViewById(R.id.zhenCheckCost);
		this.recordWaitOption1 = (TextView) this.clinicPage.findViewById(R.id.record_wait_option1);
		this.recordWaitOption2 = (TextView)this.clinicPage.findViewById(R.id.record_wait_option2);
		this.recordWaitOption3 = ((TextView) this.clinicPage.findViewById(R.id.record_wait_option3));
		this.recordWaitOption4= (TextView)this.clinicPage.findViewById(R.id.record_wait_option4);
		this.drugNameInput= ((EditText) this.clinicPage.findViewById(R.id.drug_name_input));
		this.checkProjectInput =(EditText)this.clinicPage.findViewById(R.id.check_item_input);
//              住院布局
		this.inpatientPage = ((LinearLayout) View.inflate(this.context, R.layout.department_inpatient_page, null));
		this.inpatientMajorSkillSeekBar = (SeekBar) this.inpatientPage.findViewById(R.id.major_skill);
		this.inpatientMajorSkillScore = ((TextView) this.inpatientPage.findViewById(R.id.major_skill_text));
		this.inpatientNurseServiceSeekBar = ((SeekBar) this.inpatientPage.findViewById(R.id.nurse_service));
		this.inpatientNurseServiceScore = (TextView)this.inpatientPage.findViewById(R.id.nurse_service_text);
		this.inpatientEnvironmentSeekBar = ((SeekBar) this.inpatientPage.findViewById(R.id.environment));
		this.inpatientEnvironmentScore = ((TextView) this.inpatientPage.findViewById(R.id.environment_text));
		this.inpatientFeelingSeekBar = ((SeekBar) this.inpatientPage.findViewById(R.id.yuan_feeling));
		this.inpatientFeelingScore = ((TextView) this.inpatientPage.findViewById(R.id.yuan_feeling_text));
		
//             手术费用数值
		this.inpatientOperationCostText = ((TextView) this.inpatientPage.findViewById(R.id.operation_cost_text));
//             手术费用滑动条
		this.inpatientOperationCostSeekBar = ((SeekBar) this.inpatientPage.findViewById(R.id.operation_cost));
		this.inpatientCostInput = (EditText) this.inpatientPage.findViewById(R.id.yuan_cost);
		this.hospitalDayOption1 = ((TextView) this.inpatientPage.findViewById(R.id.hospital_day_option1));
		this.hospitalDayOption2= ((TextView) this.inpatientPage.findViewById(R.id.hospital_day_option2));
		this.hospitalDayOption3 = (TextView) this.inpatientPage.findViewById(R.id.hospital_day_option3);
		this.hospitalDayOption4 = (TextView) this.inpatientPage.findViewById(R.id.hospital_day_option4);
		this.inpatientTasteSeekBar = (SeekBar)this.inpatientPage.findViewById(R.id.taste);
		this.inpatientTasteScore = (TextView) this.inpatientPage.findViewById(R.id.taste_text);
//             图片显示栏
		this.photoSlot0 = (RelativeLayout) this.findView(R.id.photo_slot0);
		this.photoSlot1 = (RelativeLayout) this.findView(R.id.photo_slot1);
		this.photoSlot2 = (RelativeLayout) this.findView(R.id.photo_slot2);
		this.photoSlot3 = (RelativeLayout) this.findView(R.id.photo_slot3);
		this.noPhotoTipText = (TextView) this.findView(R.id.no_photo_tip);
		this.photoImage0 = (ImageView) this.findView(R.id.photo_image0);
		this.photoImage1 = (ImageView) this.findView(R.id.photo_image1);
		this.photoImage2 = (ImageView) this.findView(R.id.photo_image2);
		this.photoImage3 = (ImageView) this.findView(R.id.photo_image3);
		this.photoRemoveButton0 = ((ImageView) this.findView(R.id.remove_photo_button0));
		this.photoRemoveButton1 = ((ImageView) this.findView(R.id.remove_photo_button1));
		this.photoRemoveButton2 = (ImageView) this.findView(R.id.remove_photo_button2);
		this.photoRemoveButton3= ((ImageView) this.findView(R.id.remove_photo_button3));
//             提交按钮
		this.submitButton = (Button) this.findView(R.id.submit_btn);
		// The photo choice sheet and the photo dialog layouts are inflated once here. A new
		// PopupWindow wraps the same view each time one is shown.
		this.photoChoiceView = View.inflate(this.context,R.layout.department_evaluation_photo_choice_dialog, null);
		this.photoChoiceRoot = (RelativeLayout) this.photoChoiceView.findViewById(R.id.photo_choice_root);
		this.pickGalleryButton = (Button) this.photoChoiceView.findViewById(R.id.pick_gallery_btn);
		this.takeCameraButton = (Button) this.photoChoiceView.findViewById(R.id.take_camera_btn);
		this.cancelPhotoChoiceButton = (Button) this.photoChoiceView.findViewById(R.id.cancel_photo_choice_btn);
		this.resultPager = (ViewPager) this.findView(R.id.result_pager);

		this.photoDialogView = View.inflate(this.context, R.layout.photo_dialog, null);
		this.takePhotoButton = (Button) this.photoDialogView.findViewById(R.id.take_photo_btn);
		this.pickPhotoButton = (Button) this.photoDialogView.findViewById(R.id.pick_photo_btn);
		this.cancelPhotoButton = (Button) this.photoDialogView.findViewById(R.id.cancel_btn);
		this.closePhotoDialogButton = (ImageView) this.photoDialogView.findViewById(R.id.close_photo_dialog_btn);
		// setupViews must come last because it uses the indicator, both pages, the pager and the
		// photo views bound above.
		setupViews();

	}

	/**
	 * 获取布局对象
	 * 
	 * @see com.valronia.view.base.BasePage#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_department_evaluation;
	}

	/**
	 * 回调
	 * 
	 * @see com.valronia.view.base.BasePage#onResume()
	 */
	@Override
	public void onResume() {
		// The submit button is made clickable again on every resume.
		this.submitButton.setClickable(true);
		if (this.extras != null) {
			// departmentBean is reread on every resume. Validation and both check requests
			// dereference it.
			this.departmentBean = (DepartmentSortBean) this.extras.getSerializable("departmentSortBean");
			if (this.extras.containsKey("symptoms")) {
				this.symptoms = this.extras.getString("symptoms");
			}
			String project = null;
			if (this.extras.containsKey("projects")) {
				project = this.extras.getString("projects");
			}
			if (StringUtils.isNotEmpty(this.symptoms)) {
				// A symptom returned by the selection page is stored as the draft of the current
				// tab only, so switching tabs restores it. An empty value clears that tab's draft
				// and the shared text.
				if(currentEvaluationType == this.clinicType){
					this.clinicSymptomDraft = this.symptoms;}else if(currentEvaluationType == this.inpatientType){
						this.inpatientSymptomDraft=this.symptoms;
					}
				this.symptomText.setText(this.symptoms);
			} else {
				if(currentEvaluationType==clinicType){
					this.clinicSymptomDraft = null;}else if(currentEvaluationType == this.inpatientType){
						this.inpatientSymptomDraft=null;
					}
					this.symptomText.setText("");
				
			}
			if (StringUtils.isNotEmpty(project)) {
				this.checkProjectInput.setText(project);
			} else if (this.extras.containsKey("projects")) {
				this.checkProjectInput.setText("");
			}
			String diseaseName = this.extras.getString("selectDisease");
			// diseaseId is overwritten on every resume and becomes null when the key is missing.
			// The disease text changes only when a non-empty name arrives.
			this.diseaseId = this.extras.getString("selectDiseaseId");
			if (StringUtils.isNotEmpty(diseaseName)) {
				this.diseaseText.setText(diseaseName);
			}

			if (this.departmentBean != null) {
				TopBarController.getInstance().setSubtitle("评价"+ this.departmentBean.departmentTypeName);
			}
		}
	}

	@Override
	public void onStop() {
		// Removes the keys that onResume applies, so a later resume does not apply them again.
		// selectDiseaseId is kept.
		if (this.extras != null) {
			this.extras.remove("symptoms");
			this.extras.remove("projects");
			this.extras.remove("selectDisease");
		}
	}

	@Override
	public void onPause() {
		// Drops the four bitmaps while paused and asks for a collection. updatePhotoViews decodes
		// the images again on its next call.
		this.photoImage0.setImageBitmap(null);
		this.photoImage1.setImageBitmap(null);
		this.photoImage2.setImageBitmap(null);
		this.photoImage3.setImageBitmap(null);
		System.gc();
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
//      选择病名
		switch (view.getId()) {
		case R.id.selected_disease :
			// userTouched records that the user changed something. Tab switches, submit and
			// isLoginRequired copy it into hasChanges.
			this.userTouched = true;
			if (this.extras == null) {
				this.extras = new Bundle();
			}
			// Passes this layout id under "changeView" with the extras to the disease page. Its
			// choice comes back through onResume.
			extras.putInt("changeView", R.layout.activity_department_evaluation);
			ViewNavigator.getInstance().navigateTo(SelectDiseaseView.class, this.extras, true, false);
			break;
		case R.id.selected_symptom:
			this.userTouched = true;
			if (this.extras == null) {
				this.extras = new Bundle();
			}
			// The symptom page receives the current symptoms, except when they equal "无"; in that
			// case the key is removed instead.
			if ("无".equals(this.symptoms)) {
				this.extras.remove("symptoms");
			} else {
				this.extras.putString("symptoms", this.symptoms);
			}
			ViewNavigator.getInstance().navigateTo(SymptomDesView.class,this.extras, true, false);
			break;
			
		case R.id.remove_photo_button0:
			this.userTouched = true;
			this.removePhoto(0);
			break;
		case R.id.remove_photo_button1:
			this.userTouched = true;
			this.removePhoto(1);
			break;
		case R.id.remove_photo_button2:
			this.userTouched = true;
			this.removePhoto(2);
			break;
		case R.id.remove_photo_button3:
			this.userTouched = true;
			this.removePhoto(3);
			break;

		case R.id.cancel_photo_choice_btn:
		case R.id.photo_choice_root:
			this.dismissPhotoChoice();
			break;
			
		case R.id.photo_slot0:
		case R.id.photo_slot1:
		case R.id.photo_slot2:
		case R.id.photo_slot3:
			this.userTouched = true;
			this.showPhotoChoice();
			break;
			
//		  1 候诊时间
		case R.id.wait_time_option1:
			this.userTouched = true;
			selectWaitTime(this.waitTimeOption15, "15");
			break;
		case R.id.wait_time_option2:
			this.userTouched = true;
			selectWaitTime(this.waitTimeOption30, "30");
			break;
		case R.id.wait_time_option3:
			this.userTouched = true;
			selectWaitTime(this.waitTimeOption60, "60");
			break;
		case R.id.wait_time_option4:
			this.userTouched = true;
			selectWaitTime(this.waitTimeOption100, "100");
			break;
			
		case R.id.resulttime1_option1:
			this.userTouched = true;
			selectTreatTime(this.treatTimeOption5, "5");
			break;
		case R.id.resulttime1_option2:
			this.userTouched = true;
			selectTreatTime(this.treatTimeOption10, "10");
			break;
		case R.id.resulttime1_option3:
			this.userTouched = true;
			selectTreatTime(this.treatTimeOption15, "15");
			break;
		case R.id.resulttime1_option4:
			this.userTouched = true;
			selectTreatTime(this.treatTimeOption30, "30");
			break;

		case R.id.guaway_option1:
			this.userTouched = true;
			toggleGuaWay(this.guaWayOption1, "1");
			break;
	    case R.id.guaway_option2:
			this.userTouched = true;
			toggleGuaWay(this.guaWayOption2, "2");
			break;
		case R.id.guaway_option3:
			this.userTouched = true;
			toggleGuaWay(this.guaWayOption3, "3");
			break;
		case R.id.guaway_option4:
			this.userTouched = true;
			toggleGuaWay(this.guaWayOption4, "4");
			break;
			
		case R.id.record_wait_option1:
			this.userTouched = true;
			toggleRecordWait(this.recordWaitOption1, "1");
			break;
		case R.id.record_wait_option2:
			this.userTouched = true;
			toggleRecordWait(this.recordWaitOption2, "2");
			break;
		case R.id.record_wait_option3:
			this.userTouched = true;
			toggleRecordWait(this.recordWaitOption3, "3");
			break;
		case R.id.record_wait_option4:
			this.userTouched = true;
			toggleRecordWait(this.recordWaitOption4, "4");
			break;
			
		case R.id.check_item_input:
			this.userTouched = true;
			// The current text is passed under "project". onResume reads the returned value under
			// "projects".
			String project = this.checkProjectInput.getText().toString().trim();
			if (project != null) {
				if (this.extras == null) {
					this.extras = new Bundle();
				}
				this.extras.putString("project", project);
			} else {
				this.extras = null;
			}
			ViewNavigator.getInstance().navigateTo(CheckProjectView.class, this.extras, true, false);
			break;
			
		case R.id.hospital_day_option1:
			this.userTouched = true;
			selectHospitalDay(this.hospitalDayOption1, "1");
			break;
		case R.id.hospital_day_option2:
			this.userTouched = true;
			selectHospitalDay(this.hospitalDayOption2, "2");
			break;
		case R.id.hospital_day_option3:
			this.userTouched = true;
			selectHospitalDay(this.hospitalDayOption3, "3");
			break;
		case R.id.hospital_day_option4:
			this.userTouched = true;
			selectHospitalDay(this.hospitalDayOption4, "4");
			break;
			
		case R.id.take_camera_btn:
			this.dismissPhotoChoice();
			// The camera writes under external storage, so it is started only when the storage
			// state equals "mounted".
			if (Environment.getExternalStorageState().equals("mounted")) {
				takePhoto(300);
			} else {
				DialogUtils.showToast(this.context, "没有SD卡");
			}
			break;
		
		case R.id.pick_gallery_btn:
			this.dismissPhotoChoice();
			pickPhoto(300);
			break;
			
		// In this dialog, pick_photo_btn starts the camera and take_photo_btn starts the gallery.
		// Both use code 400, so the result is uploaded as a medical record photo.
		case R.id.pick_photo_btn:
			if (Environment.getExternalStorageState().equals("mounted")) {
				takePhoto(400);
			} else {
				DialogUtils.showToast(this.context, "没有SD卡");
			}
			break;
			
		case R.id.take_photo_btn:
			pickPhoto(400);
			break;
			
		case R.id.cancel_btn:
		case R.id.close_photo_dialog_btn:
			this.dismissPhotoDialog();
			break;
		}
		
//   	用户选择tab页面，重绘显示
		switch (view.getId()) {
		case R.id.department_header_clinic:
			// Switching to clinic loads the clinic drafts into the shared comment and symptom
			// views. It then redraws the clinic photo list, moves the pager to page 0 and marks
			// the tab.
			this.hasChanges = this.userTouched;
			// 门诊
			currentEvaluationType = this.clinicType;
			// 选填字段
			if (StringUtils.isNotEmpty(this.clinicCommentDraft)) {
				this.commentInput.setText(this.clinicCommentDraft);
			} else {
				this.commentInput.getText().clear();
			}
			if (StringUtils.isNotEmpty(this.clinicSymptomDraft)) {
				this.symptomText.setText(this.clinicSymptomDraft);
			} else {
				this.symptomText.setText("");
			}
//			 相机选择的照片
			updatePhotoViews(clinicPhotoCount, clinicPhotos);
			this.resultPager.setCurrentItem(0);
			updateTabStyle(R.id.department_header_clinic);
			break;

		case R.id.department_header_inpatient:
			// Mirrors the clinic case for inpatient: it loads the inpatient drafts, redraws the
			// inpatient photos and moves the pager to page 1.
			this.hasChanges = this.userTouched;
			this.currentEvaluationType = this.inpatientType;
			if (StringUtils.isNotEmpty(this.inpatientCommentDraft)) {
				this.commentInput.setText(this.inpatientCommentDraft);
			} else {
				this.commentInput.getText().clear();
			}
			if (StringUtils.isNotEmpty(this.inpatientSymptomDraft)) {
				this.symptomText.setText(this.inpatientSymptomDraft);
			} else {
				this.symptomText.setText("");
			}
			
			updatePhotoViews(this.inpatientPhotoCount, this.inpatientPhotos);
			this.resultPager.setCurrentItem(1);
			updateTabStyle(R.id.department_header_inpatient);
			break;
			
		case R.id.submit_btn:
			this.hasChanges = this.userTouched;
			AppConfig.hasUpdate = false;
			AppConfig.isPushEnabled = true;
			// Validation and the server checks run only when AppConfig.isLoggedIn is true.
			// Otherwise the tap goes straight to the login page with the current extras.
			if(AppConfig.isLoggedIn){
				// The disease name is whatever the TextView shows. An empty text makes either
				// validation stop at its disease toast.
				this.diseaseName= (String) this.diseaseText.getText();
				//classify evaluation type  
				if (currentEvaluationType == this.clinicType) {
					// The check request is sent only when validation passes and the matching check
					// flag is true. With the flag false, nothing is sent from here.
					boolean bool = validateClinicEvaluation();
					if ((this.clinicCheckEnabled) && bool) {
						this.checkClinicAllowed();
					}
					break;
				}
				if (this.currentEvaluationType == this.inpatientType) {
					boolean bool = validateInpatientEvaluation();
					if (this.inpatientCheckEnabled && bool) {
						this.checkInpatientAllowed();
					}
					break;
				}
				break;
			}
			// Reached only when AppConfig.isLoggedIn is false; the current extras are passed to
			// the login page.
			ViewNavigator.getInstance().navigateTo(LoginView.class,extras, true, false);
			break;
		}
		
	}

	@Override
		public void onPageScrollStateChanged(int param) {
			
	}

	
	/**
	 * 滑动时线移动，点击时线移动
	 */
	@Override
	public void onPageScrolled(int index, float offset, int arg2) {
		// The indicator's left margin follows the swipe. With currentPage 0, index 0, offset 0.5
		// and pageWidth 540, the margin is 270. With currentPage 1, index 0 and offset 0.25, it is
		// 540 + 540 × (−0.75) = 135, sliding back toward the clinic tab. Any other pair leaves the
		// margin as it was.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
		if ((this.currentPage == 0) && (index == 0)) {
			p.leftMargin = (int) (this.currentPage * this.pageWidth + this.pageWidth * offset);
		}
		else if ((this.currentPage == 1) && (index == 0)) {
			p.leftMargin = (int) (this.currentPage * this.pageWidth + this.pageWidth* (offset - 1.0F));
		}
		else if ((this.currentPage == 1) && (index == 1)) {
			p.leftMargin = (int) (this.currentPage * this.pageWidth + this.pageWidth * offset);
		}
		else if ((this.currentPage == 2) && (index == 1)) {
			p.leftMargin = (int) (this.currentPage * this.pageWidth + this.pageWidth* (offset - 1.0F));
		}
		tabIndicator.setLayoutParams(p);
		
	}

	/*
	 * pager 改变调用的方法
	 */
	@Override
	public void onPageSelected(int index) {
		// Resizes the pager to the new page, then syncs the tab. When the page differs from the
		// current type, a tab click is run so that drafts and photos swap.
		adjustPagerHeight(index);
		switch (resultPager.getCurrentItem()) {
		case 0:
			if (currentEvaluationType != this.clinicType) {
				onClick(clinicTab);
			}
			updateTabStyle(R.id.department_header_clinic);
			break;
		case 1:
			if (currentEvaluationType != this.inpatientType) {
				onClick(inpatientTab);
			}
			updateTabStyle(R.id.department_header_inpatient);
			break;
		}
		// currentPage is updated last, so later onPageScrolled calls measure from the page just
		// selected.
		this.currentPage = index;
		
	}
   /*
    * seekbar 改变调用方法，seekBar是编辑框下方的滚动条
    */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int max = seekBar.getMax();
		// Maps progress onto the range 5 to 10. With max 10, progress 4 gives 4 × 5 / 10 + 5 =
		// 7.0, shown as "7.0". Progress 5 gives 7.5, 0 gives 5.0, and full gives 10.0.
		float score = seekBar.getProgress() * 5.0F / max + 5.0F;
		switch (seekBar.getId()) {
		case R.id.environment_score:// 环境条件
			this.clinicEnvironmentScore.setText(score + "");
			break;
		case R.id.feeling_score:// 整体评分
			this.clinicFeelingScore.setText(score + "");
			break;
		case R.id.major_skill:
			this.inpatientMajorSkillScore.setText(score + "");
			break;
		case R.id.nurse_service:
			this.inpatientNurseServiceScore.setText(score + "");
			break;
		case R.id.environment:
			this.inpatientEnvironmentScore.setText(score + "");
			break;
		case R.id.yuan_feeling:
			this.inpatientFeelingScore.setText(score + "");
			break;
		case R.id.taste:
			this.inpatientTasteScore.setText(score + "");
			break;
		case R.id.operation_cost:
			// Only the operation-cost bar shows its raw integer progress, which validation later
			// parses with Integer.valueOf.
			this.inpatientOperationCostText.setText(seekBar.getProgress() + "");
			break;
		}
		// fromUser is not consulted, so any change of progress, whoever makes it, marks the form
		// as changed.
		this.userTouched = true;
		this.hasChanges = true;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * 输入框内滑动时阻止父布局拦截触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		switch (v.getId()) {
		case R.id.check_item_input:
		case R.id.drug_name_input:
			// Stops the parent from taking the gesture while the finger is in either input, and
			// releases it on ACTION_UP. Returning false lets the EditText still handle the touch.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		return false;
	}


	@Override
	public void onSaveState() {
		// Both parameter maps are emptied when state is saved. The next submit rebuilds them
		// through validation.
		this.clinicParams.clear();
		this.inpatientParams.clear();
	}

    @Override
	public boolean isLoginRequired() {
		// hasChanges becomes true when any control was touched or any of the six text inputs holds
		// non-blank text. The method returns that flag.
		this.hasChanges = this.userTouched || !isInputEmpty();
		return this.hasChanges;
	}

	
    
}

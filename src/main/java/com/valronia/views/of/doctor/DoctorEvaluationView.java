/*
 * Runs a two-tab page where the user rates a doctor for an outpatient (clinic) or inpatient
 * (hospital) visit. findViews inflates each tab's score controls into a ViewPager. The description
 * box, symptoms line, disease line and four photo slots are single views shared by both tabs, so
 * onClick loads the chosen tab's saved symptoms, description and photo list into them on every tab
 * change. On submit the current tab is validated into clinicParams or hospitalParams, a check
 * request is sent, and submitEvaluation posts those params with the tab's photos. Camera and
 * gallery results return through onActivityResult, where request code 300 adds an evaluation photo
 * and 400 uploads a medical record.
 */
package com.valronia.views.of.doctor;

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
import com.valronia.doctor.bean.DoctorSortListBean.DoctorSortBean;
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
import com.valronia.views.of.department.SelectDiseaseView;
import com.valronia.views.of.department.SymptomDesView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorEvaluationView extends BasePage implements ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Camera folder under external storage, rebuilt on each takePhoto call; being static, it is
     * shared by every instance of this page.
     */
    private static File photoDir;
    private SeekBar clinicTotalSeekBar;
    private TextView clinicGreetText;
    private TextView clinicReportText;
    private TextView clinicTotalText;
    private SeekBar clinicTeachSeekBar;
    private TextView clinicTeachText;
    private TextView hospitalOptionOne;
    private TextView hospitalOptionTwo;
    private SeekBar hospitalProfessionalSeekBar;
    private SeekBar hospitalTreatmentSeekBar;
    private SeekBar hospitalRoundSeekBar;
    private SeekBar hospitalTotalSeekBar;
    private TextView hospitalProfessionalText;
    private TextView hospitalRoundText;
    private TextView hospitalTotalText;
    private TextView hospitalTreatmentText;
    private ImageView cursorView;
    private LinearLayout clinicContent;
    private LinearLayout hospitalContent;
    private LinearLayout clinicTab;
    private LinearLayout hospitalTab;
    private ImageView clinicTabIcon;
    private ImageView hospitalTabIcon;
    private TextView clinicTabText;
    private TextView hospitalTabText;
    private TextView diseaseText;
    /**
     * Set by any user edit (seek bar, help option, photo add or remove, disease, symptoms, flower)
     * and never cleared in this class; isLoginRequired and the tab and submit clicks read it.
     */
    private boolean formChanged;
    /**
     * Saved photo files for each tab in slot order: entry i fills slot i+1 in updateImageViews, so
     * each list's size must stay equal to its matching photo count.
     */
    private ArrayList<File> clinicPhotos;
    private ArrayList<File> hospitalPhotos;
    /**
     * File the last camera capture writes to, or the gallery file chosen in onActivityResult;
     * updateImageViews sets it back to null after each refresh.
     */
    private File currentPhotoFile;
    int submitStep;
    /**
     * Per-tab description text that onClick restores into the shared descriptionEdit when that tab
     * is chosen; package-private, so other classes in this package can write it.
     */
    String clinicDescription;
    String hospitalDescription;
    private String clinicSymptoms;
    private String hospitalSymptoms;
    private View helpPopupView;
    private PopupWindow helpPopup;
    private RelativeLayout helpPopupLayout;
    private Button pickPhotoButton;
    private Button takePhotoButton;
    private Button cancelButton;
    /**
     * Kept beside hospitalPhotos and clinicPhotos; every add and remove changes the list and its
     * count together before updateImageViews runs.
     */
    private int hospitalPhotoCount;
    private int clinicPhotoCount;
    private Button pickRecordButton;
    private Button closeFlowerButton;
    private Button takeRecordButton;
    private ImageView closeFlowerIcon;
    /**
     * Sent with the medical record upload and with requestVoucher in dismissFlowerPopup, which
     * also reads its "url" entry.
     */
    HashMap<String, String> requestParams;
    private ViewPager viewPager;
    List<View> pageViews;
    private PagerAdapter pagerAdapter;
    private TextView flowerText;
    Button submitButton;
    int currentTab;
    /**
     * -1 means no follow-up help option has been chosen yet; the form checks refuse to submit
     * until selectClinicTab or selectHospitalTab stores 0 or 1.
     */
    private int clinicHelpOption = -1;
    private int hospitalHelpOption = -1;
    /**
     * Values of currentTab; they are separate from the pager positions, so code comparing against
     * viewPager items uses clinicPageIndex and hospitalPageIndex instead.
     */
    private final int TAB_CLINIC = 140;
    private final int TAB_HOSPITAL = 150;
    /**
     * Pager positions matching the order pageViews is filled in initViewPager; as final ints with
     * constant initializers they can serve as case labels in onPageSelected.
     */
    private final int clinicPageIndex = 0;
    private final int hospitalPageIndex = 1;
    /**
     * Values stored as hasHelp: option one of either tab stores 0 and option two stores 1,
     * whichever of these two constants is passed.
     */
    private final int clinicHelpDefault = 0;
    private final int hospitalHelpDefault = 1;
    /**
     * Rebuilt from empty on every form check and then handed unchanged to submitEvaluation by the
     * matching submit method.
     */
    private Map<String, String> clinicParams = new HashMap<String, String>();
    private Map<String, String> hospitalParams = new HashMap<String, String>();
    boolean canSubmit = true;
    /**
     * Relative endpoint paths; the red-packet paths are never requested here and only travel to
     * EvaluationSubmitCallback.
     */
    private final String clinicUrl = "doctor/addEvaluateClinicDoctor.do";
    private final String hospitalUrl = "doctor/addEvaluateHospitalDoctor.do";
    private final String clinicRedPacketUrl = "doctor/sendHongbaoYishengPjmz.do";
    private final String hospitalRedPacketUrl = "doctor/sendHongbaoYishengPjzy.do";
    /**
     * Checked before each tab's form on submit; false blocks that tab's submit without a message.
     * Package-private, so other classes in the package can change them.
     */
    boolean clinicCheckEnabled = true;
    boolean hospitalCheckEnabled = true;
    /**
     * Copied from formChanged on tab and submit clicks, forced to true by any seek bar change, and
     * recomputed in isLoginRequired.
     */
    private boolean loginRequired = false;
    /**
     * Receives message 1 just before each check request is sent.
     */
    Handler handler9 = new ClickableHandler(this);
    /**
     * Asks LayoutChangeListener to fit the pager to the current page's height once, after the
     * first layout.
     */
    boolean needsHeightAdjust = true;
    private RelativeLayout photoAddOne;
    private RelativeLayout photoAddTwo;
    private RelativeLayout photoAddThree;
    private RelativeLayout photoAddFour;
    private ImageView photoImageOne;
    private ImageView photoImageTwo;
    private ImageView photoImageThree;
    private ImageView photoImageFour;
    private ImageView photoRemoveOne;
    private ImageView photoRemoveTwo;
    private ImageView photoRemoveThree;
    private ImageView photoRemoveFour;
    private TextView photoHintText;
    private TextView symptomsView;
    private EditText descriptionEdit;
    private TextView clinicOptionOne;
    private TextView clinicOptionTwo;
    private SeekBar clinicGreetSeekBar;
    private SeekBar clinicReportSeekBar;
    /**
     * Pager position selected last, written at the end of onPageSelected; onPageScrolled reads it
     * to choose the cursor formula.
     */
    private int currentPage;
    /**
     * Half the display width in pixels: the cursor's width and the distance it moves between the
     * two tabs.
     */
    private int screenHalfWidth;
    /**
     * Read from extras in onResume; its doctorId goes into every request and its name into the
     * subtitle, so it must be set before submit or back.
     */
    private DoctorSortBean doctorSortBean;
    /**
     * Copied from diseaseText at submit time and only tested for emptiness by the form checks.
     */
    private String diseaseName;
    /**
     * Read from the "selectDiseaseId" extra on each resume and sent as dieaseId; it stays null
     * when that extra is absent.
     */
    private String diseaseId;
    /**
     * Last symptoms string taken from extras; the symptoms click passes it on to SymptomDesView.
     */
    private String symptomsText;
    private PopupWindow flowerPopup;
    private View flowerPopupView;

    public DoctorEvaluationView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    /**
     * Sizes the tab cursor to half the screen so it spans one of the two tabs; for example, a
     * 1080-pixel-wide display gives screenHalfWidth 540 and a 540-pixel cursor.
     */
    private void setPhotoWidth() {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenHalfWidth = (displayMetrics.widthPixels / 2);
        ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
        layoutParams.width = screenHalfWidth;
        cursorView.setLayoutParams(layoutParams);
    }

    /**
     * Builds a new bottom popup on each call. The empty BitmapDrawable background is set because
     * PopupWindow needs a background for outside touches to dismiss it together with
     * setOutsideTouchable.
     */
    private void showPopup() {
        helpPopup = new PopupWindow(helpPopupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helpPopup.setTouchable(true);
        helpPopup.setFocusable(true);
        helpPopup.setOutsideTouchable(true);
        helpPopup.setBackgroundDrawable(new BitmapDrawable());
        helpPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Nulling the popup after dismissal makes repeat calls do nothing until showPopup creates a
     * new one.
     */
    private void dismissPopup() {
        if (helpPopup != null && helpPopup.isShowing()) {
            helpPopup.dismiss();
            helpPopup = null;
        }
    }

    /**
     * Package-private wrappers that pass the tab's params, endpoint, red-packet endpoint and photo
     * list; the params must already be filled by the matching form check, or stale or empty values
     * are sent.
     */
    final void submitClinicEvaluation() {
        submitEvaluation(clinicParams, clinicUrl, clinicRedPacketUrl, clinicPhotos);
    }

    final void submitHospitalEvaluation() {
        submitEvaluation(hospitalParams, hospitalUrl, hospitalRedPacketUrl, hospitalPhotos);
    }

    /**
     * Puts both tabs back to the unselected icon and blue text so that updateTabSelection can
     * highlight just one.
     */
    private void resetTabIcons() {
        clinicTabIcon.setImageResource(R.drawable.d_pingjia_mz);
        hospitalTabIcon.setImageResource(R.drawable.d_pingjia_zy);
        clinicTabText.setTextColor(Color.parseColor("#0091E4"));
        hospitalTabText.setTextColor(Color.parseColor("#0091E4"));
    }

    /**
     * Clears clinicParams, reads the four score labels, and checks in order: disease, greet,
     * report, teach, total, help option, non-empty description, and description length. The first
     * failure shows a toast and returns false, leaving clinicParams empty. For example, a
     * 29-character trimmed description fails on the length check.
     */
    private boolean checkClinicForm() {
        clinicParams.clear();
        String greatMark = (String) clinicGreetText.getText();
        // Float.valueOf throws NumberFormatException for a non-numeric label; onProgressChanged
        // writes values such as "7.5" into these labels.
        float giveGreatMark = Float.valueOf(greatMark);
        String reportMark = (String) clinicReportText.getText();
        float giveReportMark = Float.valueOf(reportMark);
        String totalMark = (String) clinicTotalText.getText();
        float giveTotalMark = Float.valueOf(totalMark);
        String teachMark = (String) clinicTeachText.getText();
        float giveTeachMark = Float.valueOf(teachMark);
        // Both values come from the shared views, so they hold whatever the current tab last
        // loaded into them.
        String symptom = symptomsView.getText().toString().trim();
        String description = descriptionEdit.getText().toString().trim();
        if (StringUtils.isEmpty(diseaseName)) {
            DialogUtils.showToast(context, "请选择病种");
            return false;
        }
        if (giveGreatMark <= 0) {
            DialogUtils.showToast(context, "请输入问诊耐心评分");
            return false;
        }
        if (giveReportMark <= 0) {
            DialogUtils.showToast(context, "请输入报告讲解评分");
            return false;
        }
        if (giveTeachMark <= 0) {
            DialogUtils.showToast(context, "请输入服药指导评分");
            return false;
        }
        if (giveTotalMark <= 0) {
            DialogUtils.showToast(context, "请输入整体评分");
            return false;
        }
        if (clinicHelpOption == -1) {
            DialogUtils.showToast(context, "请选择后续就诊帮助");
            return false;
        }
        if (StringUtils.isEmpty(description)) {
            DialogUtils.showToast(context, "请输入您的评价");
            return false;
        }
        // length counts UTF-16 units after trimming, so 30 Chinese characters pass and surrounding
        // spaces do not count.
        if (description.length() < 30) {
            DialogUtils.showToast(context, "请输入30字以上评价");
            return false;
        }
        submitStep++;
        // The marks are sent as the label text, for example "7.5", not as the parsed floats;
        // symptom is added only when it is not blank.
        clinicParams.put("hasHelp", String.valueOf(clinicHelpOption));
        clinicParams.put("greetMark", greatMark);
        clinicParams.put("reportMark", reportMark);
        clinicParams.put("totalMark", totalMark);
        clinicParams.put("teachMark", teachMark);
        clinicParams.put("doctorId", doctorSortBean.doctorId);
        clinicParams.put("dieaseId", diseaseId);
        clinicParams.put("userId", AppConfig.userId);
        clinicParams.put("sessionId", AppConfig.sessionId);
        clinicParams.put("des", description);
        submitStep++;
        if (StringUtils.isNotEmpty(symptom)) {
            clinicParams.put("symptom", symptom);
        }
        return true;
    }

    /**
     * Unlike the clinic check, userId and sessionId go in before any validation, so they stay in
     * hospitalParams even when a check fails. The order is disease, round, treatment,
     * professional, total, help option, then the description rules.
     */
    private boolean checkHospitalForm() {
        hospitalParams.clear();
        hospitalParams.put("userId", AppConfig.userId);
        hospitalParams.put("sessionId", AppConfig.sessionId);
        // The && runs fillDefaultHospitalData only when diseaseId is empty; when it returns true
        // the fixed values are submitted as is. Otherwise its values stay in the map while the
        // normal checks run, and a successful check overwrites the keys it puts.
        if (StringUtils.isEmpty(diseaseId) && fillDefaultHospitalData()) {
            return true;
        }
        String professionalMark = (String) hospitalProfessionalText.getText();
        float giveProfessionMark = Float.valueOf(professionalMark);
        String roundMark = (String) hospitalRoundText.getText();
        float giveRoundMark = Float.valueOf(roundMark);
        String totalMark = (String) hospitalTotalText.getText();
        float giveTotalMark = Float.valueOf(totalMark);
        String treatmentMark = (String) hospitalTreatmentText.getText();
        float giveTreatmentMark = Float.valueOf(treatmentMark);
        String symptom = symptomsView.getText().toString().trim();
        String description = descriptionEdit.getText().toString().trim();
        if (StringUtils.isEmpty(diseaseName)) {
            DialogUtils.showToast(context, "请选择病种");
            return false;
        }
        if (giveRoundMark <= 0) {
            DialogUtils.showToast(context, "请输入医生查房评分");
            return false;
        }
        if (giveTreatmentMark <= 0) {
            DialogUtils.showToast(context, "请输入治疗指导评分");
            return false;
        }
        if (giveProfessionMark <= 0) {
            DialogUtils.showToast(context, "请输入自感效果评分");
            return false;
        }
        if (giveTotalMark <= 0) {
            DialogUtils.showToast(context, "请输入整体评分");
            return false;
        }
        if (hospitalHelpOption == -1) {
            DialogUtils.showToast(context, "请选择后续康复指导");
            return false;
        }
        if (StringUtils.isEmpty(description)) {
            DialogUtils.showToast(context, "请输入您的评价");
            return false;
        }
        if (description.length() < 30) {
            DialogUtils.showToast(context, "评论内容不得少于30字");
            return false;
        }
        submitStep++;
        hospitalParams.put("hasHelp", String.valueOf(hospitalHelpOption));
        hospitalParams.put("professionalSkill", professionalMark);
        hospitalParams.put("roundAttitude", roundMark);
        hospitalParams.put("totalMark", totalMark);
        hospitalParams.put("doctorId", doctorSortBean.doctorId);
        hospitalParams.put("treatment", treatmentMark);
        hospitalParams.put("dieaseId", diseaseId);
        if (StringUtils.isNotEmpty(symptom)) {
            hospitalParams.put("symptom", symptom);
        }
        hospitalParams.put("des", description);
        submitStep++;
        return true;
    }

    /**
     * Writes fixed sample scores, disease id, symptom and description next to the real doctorId,
     * then returns AppConfig.isLogEnabled, which decides whether checkHospitalForm accepts these
     * values.
     */
    private boolean fillDefaultHospitalData() {
        hospitalParams.put("hasHelp", "0");
        hospitalParams.put("professionalSkill", "8");
        hospitalParams.put("roundAttitude", "8.5");
        hospitalParams.put("totalMark", "8.9");
        hospitalParams.put("doctorId", doctorSortBean.doctorId);
        hospitalParams.put("treatment", "9");
        hospitalParams.put("dieaseId", "10024");
        hospitalParams.put("symptom", "头疼");
        hospitalParams.put("des", "复旦大学附属中山医院是国家卫生和计划生育委员会预算管理单位，是复旦大学的附属综合性教学医院。医院开业于1937年，是当时中国人管理的第一所大型综合性医院");
        if (AppConfig.isLogEnabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Greys both clinic help options so that selectClinicTab can highlight only the chosen one.
     */
    private void resetClinicTabs() {
        clinicOptionOne.setBackgroundResource(R.drawable.btn_gray_normal);
        clinicOptionOne.setTextColor(Color.parseColor("#818181"));
        clinicOptionTwo.setBackgroundResource(R.drawable.btn_gray_normal);
        clinicOptionTwo.setTextColor(Color.parseColor("#818181"));
    }

    /**
     * Hospital counterpart of resetClinicTabs, used by selectHospitalTab before it highlights the
     * chosen option.
     */
    private void resetHospitalTabs() {
        hospitalOptionOne.setBackgroundResource(R.drawable.btn_gray_normal);
        hospitalOptionTwo.setBackgroundResource(R.drawable.btn_gray_normal);
        hospitalOptionOne.setTextColor(Color.parseColor("#818181"));
        hospitalOptionTwo.setTextColor(Color.parseColor("#818181"));
    }

    /**
     * The order of pageViews fixes the page indexes: clinic is 0 and hospital is 1. The global
     * layout listener receives this page so it can fit the pager height after layout.
     */
    private void initViewPager() {
        pageViews = new ArrayList<View>();
        pageViews.add(clinicContent);
        pageViews.add(hospitalContent);
        pagerAdapter = new EvaluationPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    }

    /**
     * Posts message 1 to handler9, then sends only doctorId and sessionId to the inpatient check
     * endpoint with no files; InpatientEvaluationFullCallback handles the reply.
     */
    private void checkHospitalEvaluation() {
        handler9.sendEmptyMessage(1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorSortBean.doctorId);
        params.put("sessionId", AppConfig.sessionId);
        new RequestSender<String>().send(context, "doctor/checkYishengPjzy.do", params, null, new InpatientEvaluationFullCallback(this, context, 0, false));
    }

    /**
     * Outpatient counterpart of checkHospitalEvaluation, with the reply going to
     * OutpatientEvaluationFullCallback.
     */
    private void checkClinicEvaluation() {
        handler9.sendEmptyMessage(1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorSortBean.doctorId);
        params.put("sessionId", AppConfig.sessionId);
        new RequestSender<String>().send(context, "doctor/checkYishengPjmz.do", params, null, new OutpatientEvaluationFullCallback(this, context, 0, false));
    }

    /**
     * Trims first, so a description of only whitespace counts as empty.
     */
    private boolean isDescriptionEmpty() {
        return TextUtils.isEmpty(descriptionEdit.getText().toString().trim());
    }

    /**
     * Gives both tabs fresh empty photo lists and zero counts, selects the clinic tab and clears
     * the slots. It must run before any click touches the lists, which is why findViews calls it
     * last.
     */
    private void resetImages() {
        currentPhotoFile = null;
        currentTab = TAB_CLINIC;
        clinicPhotos = new ArrayList<File>();
        hospitalPhotos = new ArrayList<File>();
        for (int i = 0; i < clinicPhotos.size(); i++) {
            File photo = clinicPhotos.get(i);
            if (photo != null && photo.exists()) {
                photo.delete();
            }
        }
        clinicPhotos.clear();
        clinicPhotoCount = 0;
        updateImageViews(clinicPhotoCount, clinicPhotos);
        for (int i = 0; i < hospitalPhotos.size(); i++) {
            File photo = hospitalPhotos.get(i);
            if (photo != null && photo.exists()) {
                photo.delete();
            }
        }
        hospitalPhotos.clear();
        hospitalPhotoCount = 0;
    }

    /**
     * Package-private. Opens a full-screen popup anchored to the top bar header and shifted up by
     * 50 dp; with outside touches disabled, it closes only through its close controls or a record
     * result.
     */
    final void showFlowerPopup() {
        flowerPopup = new PopupWindow(flowerPopupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        flowerPopup.setTouchable(true);
        flowerPopup.setFocusable(true);
        flowerPopup.setOutsideTouchable(false);
        flowerPopup.setBackgroundDrawable(new BitmapDrawable());
        flowerPopup.showAsDropDown(TopBarController.getInstance().getHeaderLayout(), 0, -DensityUtils.dpToPx(context, 50.0F));
    }

    /**
     * Acts only while the flower popup is showing: it dismisses it, goes back one page through
     * ViewNavigator, then requests a voucher using requestParams and its "url" entry. A second
     * call does nothing because the field is then null.
     */
    private void dismissFlowerPopup() {
        if (flowerPopup != null && flowerPopup.isShowing()) {
            flowerPopup.dismiss();
            flowerPopup = null;
            ViewNavigator.getInstance().goBack(extras);
            DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.requestVoucher(context, requestParams.get("url"), requestParams);
        }
    }

    /**
     * Redraws the four shared photo slots for one tab: all remove buttons are hidden and all add
     * slots shown and disabled, then photoCount decides which add slot is live. For example, count
     * 2 hides slot four, enables slot three, and shows images one and two with their remove
     * buttons.
     */
    private void updateImageViews(int photoCount, ArrayList<File> photos) {
        photoRemoveOne.setVisibility(View.GONE);
        photoRemoveTwo.setVisibility(View.GONE);
        photoRemoveThree.setVisibility(View.GONE);
        photoRemoveFour.setVisibility(View.GONE);
        photoAddOne.setVisibility(View.VISIBLE);
        photoAddTwo.setVisibility(View.VISIBLE);
        photoAddThree.setVisibility(View.VISIBLE);
        photoAddFour.setVisibility(View.VISIBLE);
        photoAddOne.setEnabled(false);
        photoAddTwo.setEnabled(false);
        photoAddThree.setEnabled(false);
        photoAddFour.setEnabled(false);
        // Only the first empty slot is enabled and slots after it are hidden; count 4 matches no
        // case, so all four slots stay visible but disabled.
        switch (photoCount) {
            case 0:
                photoAddOne.setEnabled(true);
                photoAddTwo.setVisibility(View.GONE);
                photoAddThree.setVisibility(View.GONE);
                photoAddFour.setVisibility(View.GONE);
                break;
            case 1:
                photoAddTwo.setEnabled(true);
                photoAddThree.setVisibility(View.GONE);
                photoAddFour.setVisibility(View.GONE);
                break;
            case 2:
                photoAddThree.setEnabled(true);
                photoAddFour.setVisibility(View.GONE);
                break;
            case 3:
                photoAddFour.setEnabled(true);
                break;
        }
        photoImageOne.setVisibility(View.GONE);
        photoImageTwo.setVisibility(View.GONE);
        photoImageThree.setVisibility(View.GONE);
        photoImageFour.setVisibility(View.GONE);
        // Decodes each stored file at full size into its slot; photos must hold at least
        // photoCount entries or get throws. Each case also shows the remove buttons up to its own
        // slot.
        for (int i = 0; i < photoCount; i++) {
            Bitmap bitmap = null;
            switch (i) {
                case 0:
                    photoImageOne.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(photos.get(0).getPath());
                    photoImageOne.setImageBitmap(bitmap);
                    photoRemoveOne.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    photoImageTwo.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(photos.get(1).getPath());
                    photoImageTwo.setImageBitmap(bitmap);
                    photoRemoveOne.setVisibility(View.VISIBLE);
                    photoRemoveTwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    photoImageThree.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(photos.get(2).getPath());
                    photoImageThree.setImageBitmap(bitmap);
                    photoRemoveOne.setVisibility(View.VISIBLE);
                    photoRemoveTwo.setVisibility(View.VISIBLE);
                    photoRemoveThree.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    photoImageFour.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(photos.get(3).getPath());
                    photoImageFour.setImageBitmap(bitmap);
                    photoRemoveOne.setVisibility(View.VISIBLE);
                    photoRemoveTwo.setVisibility(View.VISIBLE);
                    photoRemoveThree.setVisibility(View.VISIBLE);
                    photoRemoveFour.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The hint text appears only when the tab has no photos.
        if (photoCount == 0) {
            photoHintText.setVisibility(View.VISIBLE);
        } else {
            photoHintText.setVisibility(View.GONE);
        }
        // Clearing the capture target means a later result that has no data URI finds no file and
        // adds nothing.
        currentPhotoFile = null;
    }

    /**
     * Stores the option value that becomes hasHelp, then greys both options and highlights the
     * tapped view.
     */
    private void selectClinicTab(TextView textView, int index) {
        clinicHelpOption = index;
        resetClinicTabs();
        textView.setBackgroundResource(R.drawable.btn_blue_normal);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Sends requestParams with the one saved file to the medical-record endpoint;
     * DoctorEvaluationImageUploadCallback handles the reply.
     */
    private void uploadMedicalRecord(File record) {
        List<File> files = new ArrayList<File>();
        files.add(record);
        new RequestSender<String>().send(context, "user/addMedicalRecord.do", requestParams, files, new DoctorEvaluationImageUploadCallback(this, context, 0, true));
    }

    /**
     * Tags the user with the disease id through RemoteUtils, then uploads the params and photo
     * files using AppConfig.cacheDir. The callback receives the red-packet path and the endpoint
     * used.
     */
    private void submitEvaluation(Map<String, String> evaluationParams, String interfaceUrl, String putRedPackUrl,
                                  ArrayList<File> photoFiles) {
        RemoteUtils.addUserTag(context, evaluationParams.get("dieaseId"));
        new RequestSender<String>().sendWithFile(context, interfaceUrl, evaluationParams, photoFiles, AppConfig.cacheDir,
                new EvaluationSubmitCallback(this, context, 3700, true, putRedPackUrl, interfaceUrl));
    }

    /**
     * Same as selectClinicTab but stores into hospitalHelpOption and resets the hospital options.
     */
    private void selectHospitalTab(TextView textView, int index) {
        hospitalHelpOption = index;
        resetHospitalTabs();
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.btn_blue_normal);
    }

    /**
     * index is the slot of the tapped remove button, 0 to 3, and a remove button shows only on a
     * filled slot. For example, removing index 1 of three clinic photos deletes that file, shifts
     * the third photo into slot two and leaves a count of 2.
     */
    private void removeImage(int index) {
        if (currentTab == TAB_CLINIC) {
            File photo = clinicPhotos.get(index);
            if (photo.exists()) {
                photo.delete();
            }
            clinicPhotos.remove(index);
            clinicPhotoCount--;
            updateImageViews(clinicPhotoCount, clinicPhotos);
        }
        if (currentTab == TAB_HOSPITAL) {
            File photo = hospitalPhotos.get(index);
            if (photo.exists()) {
                photo.delete();
            }
            hospitalPhotos.remove(index);
            hospitalPhotoCount--;
            updateImageViews(hospitalPhotoCount, hospitalPhotos);
        }
    }

    /**
     * Takes a tab view id, not a page index; any other id leaves both tabs unselected after
     * resetTabIcons.
     */
    private void updateTabSelection(int index) {
        resetTabIcons();
        if (index == R.id.clinic_tab) {
            clinicTabIcon.setImageResource(R.drawable.d_pingjia_mz_slt);
            clinicTabText.setTextColor(Color.parseColor("#F05A7D"));
        }
        if (index == R.id.hospital_tab) {
            hospitalTabIcon.setImageResource(R.drawable.d_pingjia_zy_slt);
            hospitalTabText.setTextColor(Color.parseColor("#F05A7D"));
        }
    }

    /**
     * Opens the system image picker; the chosen image returns to onActivityResult with the same
     * request code.
     */
    protected void pickImageFromGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(Intent data, int requestCode) {
        Bitmap bitmap = null;
        // A medical-record result first closes the flower popup, which also navigates back and
        // requests the voucher, before the image is processed.
        if (requestCode == 400) {
            dismissFlowerPopup();
        }
        // A gallery pick carries a content URI; a camera capture usually carries none and falls
        // through to the file set by takePhoto.
        if (data != null && data.getData() != null) {
            Uri originalUri = data.getData();
            // URIs that point into the cloud gallery path are rejected with a toast, because they
            // may have no local file to read.
            if (originalUri.toString().contains("MIUI/Gallery/cloud")) {
                DialogUtils.showToast(context, "请选择MIUI图库本地相册的图片");
                return;
            }
            // A missing path leaves the result unused.
            String photoPath = ImageUtils.queryImagePath(context, originalUri);
            if (photoPath == null) {
                return;
            }
            // The gallery file replaces any earlier camera target for the steps below.
            currentPhotoFile = new File(photoPath);
        }
        if (currentPhotoFile != null) {
            // Decodes a sampled bitmap and saves it through ImageUtils; a null bitmap or a null
            // saved file leaves everything unchanged.
            bitmap = ImageUtils.decodeSampledBitmap(currentPhotoFile.getPath());
        }
        if (bitmap != null) {
            File photoFile = ImageUtils.saveToGallery(bitmap, currentPhotoFile);
            if (photoFile != null) {
                // Code 300 attaches the saved file to the current tab's list and count and redraws
                // the slots; code 400 uploads it as a medical record instead.
                if (requestCode == 300) {
                    if (currentTab == TAB_CLINIC) {
                        clinicPhotos.add(photoFile);
                        clinicPhotoCount++;
                        updateImageViews(clinicPhotoCount, clinicPhotos);
                    }
                    if (currentTab == TAB_HOSPITAL) {
                        hospitalPhotos.add(photoFile);
                        hospitalPhotoCount++;
                        updateImageViews(hospitalPhotoCount, hospitalPhotos);
                    }
                } else if (requestCode == 400) {
                    uploadMedicalRecord(photoFile);
                }
            }
        }
    }

    @Override
    protected void initData() {
        pickRecordButton.setOnClickListener(this);
        takeRecordButton.setOnClickListener(this);
        closeFlowerButton.setOnClickListener(this);
        closeFlowerIcon.setOnClickListener(this);
        helpPopupLayout.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        photoAddOne.setOnClickListener(this);
        photoAddTwo.setOnClickListener(this);
        photoAddThree.setOnClickListener(this);
        photoAddFour.setOnClickListener(this);
        photoRemoveOne.setOnClickListener(this);
        photoRemoveTwo.setOnClickListener(this);
        photoRemoveThree.setOnClickListener(this);
        photoRemoveFour.setOnClickListener(this);
        flowerText.setOnClickListener(this);
        clinicOptionOne.setOnClickListener(this);
        clinicOptionTwo.setOnClickListener(this);
        hospitalOptionOne.setOnClickListener(this);
        hospitalOptionTwo.setOnClickListener(this);
        diseaseText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clinicTab.setOnClickListener(this);
        hospitalTab.setOnClickListener(this);
        clinicTotalSeekBar.setOnSeekBarChangeListener(this);
        clinicGreetSeekBar.setOnSeekBarChangeListener(this);
        clinicReportSeekBar.setOnSeekBarChangeListener(this);
        clinicTeachSeekBar.setOnSeekBarChangeListener(this);
        hospitalTotalSeekBar.setOnSeekBarChangeListener(this);
        hospitalProfessionalSeekBar.setOnSeekBarChangeListener(this);
        hospitalTreatmentSeekBar.setOnSeekBarChangeListener(this);
        hospitalRoundSeekBar.setOnSeekBarChangeListener(this);
        symptomsView.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        descriptionEdit.addTextChangedListener(new EvaluationTextWatcher(this));
    }

    @Override
    public int getPageType() {
        return 10020;
    }

    @Override
    public String getTitle2() {
        return "";
    }

    /**
     * Creates the Camera folder if needed and a new file named by ImageUtils, then starts a
     * capture intent that writes into it; onActivityResult reads currentPhotoFile when the result
     * has no URI. If no activity can take the intent, nothing starts and no message is shown.
     */
    protected void takePhoto(int requestCode) {
        try {
            photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            currentPhotoFile = new File(photoDir, ImageUtils.createImageFileName());
            Intent intent = ImageUtils.buildCaptureIntent(currentPhotoFile);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
        }
    }

    /**
     * Measures the pager child at the given position with unspecified size (measure spec 0) and
     * sets the pager's height to that measured height; a missing child leaves the height
     * unchanged.
     */
    public void adjustViewPagerHeight(int position) {
        View childView = viewPager.getChildAt(position);
        if (childView != null) {
            childView.measure(0, 0);
            int measuredHeight = childView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = measuredHeight;
            viewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void findViews() {
        flowerPopupView = View.inflate(context, R.layout.dialog_select_flower, null);
        pickRecordButton = (Button) flowerPopupView.findViewById(R.id.pick_record_button);
        takeRecordButton = (Button) flowerPopupView.findViewById(R.id.take_record_button);
        closeFlowerButton = (Button) flowerPopupView.findViewById(R.id.close_flower_button);
        closeFlowerIcon = (ImageView) flowerPopupView.findViewById(R.id.close_flower_icon);
        symptomsView = (TextView) findView(R.id.symptoms_view);
        flowerText = (TextView) findView(R.id.flower_text);
        descriptionEdit = (EditText) findView(R.id.description_edit);
        clinicContent = (LinearLayout) View.inflate(context, R.layout.of_doctor_evaluation_clinic, null);
        clinicOptionOne = (TextView) clinicContent.findViewById(R.id.clinic_option_one);
        clinicOptionTwo = (TextView) clinicContent.findViewById(R.id.clinic_option_two);
        clinicTeachSeekBar = (SeekBar) clinicContent.findViewById(R.id.clinic_teach_seek_bar);
        clinicTeachText = (TextView) clinicContent.findViewById(R.id.clinic_teach_text);
        clinicGreetSeekBar = (SeekBar) clinicContent.findViewById(R.id.clinic_greet_seek_bar);
        clinicReportSeekBar = (SeekBar) clinicContent.findViewById(R.id.clinic_report_seek_bar);
        clinicTotalSeekBar = (SeekBar) clinicContent.findViewById(R.id.clinic_total_seek_bar);
        clinicGreetText = (TextView) clinicContent.findViewById(R.id.clinic_greet_text);
        clinicReportText = (TextView) clinicContent.findViewById(R.id.clinic_report_text);
        clinicTotalText = (TextView) clinicContent.findViewById(R.id.clinic_total_text);
        hospitalContent = (LinearLayout) View.inflate(context, R.layout.of_doctor_evaluation_hospital, null);
        hospitalOptionOne = (TextView) hospitalContent.findViewById(R.id.hospital_option_one);
        hospitalOptionTwo = (TextView) hospitalContent.findViewById(R.id.hospital_option_two);
        hospitalProfessionalSeekBar = (SeekBar) hospitalContent.findViewById(R.id.hospital_professional_seek_bar);
        hospitalTreatmentSeekBar = (SeekBar) hospitalContent.findViewById(R.id.hospital_treatment_seek_bar);
        hospitalRoundSeekBar = (SeekBar) hospitalContent.findViewById(R.id.hospital_round_seek_bar);
        hospitalTotalSeekBar = (SeekBar) hospitalContent.findViewById(R.id.hospital_total_seek_bar);
        hospitalProfessionalText = (TextView) hospitalContent.findViewById(R.id.hospital_professional_text);
        hospitalRoundText = (TextView) hospitalContent.findViewById(R.id.hospital_round_text);
        hospitalTotalText = (TextView) hospitalContent.findViewById(R.id.hospital_total_text);
        hospitalTreatmentText = (TextView) hospitalContent.findViewById(R.id.hospital_treatment_text);
        clinicTab = (LinearLayout) findView(R.id.clinic_tab);
        hospitalTab = (LinearLayout) findView(R.id.hospital_tab);
        clinicTabIcon = (ImageView) findView(R.id.clinic_tab_icon);
        hospitalTabIcon = (ImageView) findView(R.id.hospital_tab_icon);
        clinicTabText = (TextView) findView(R.id.clinic_tab_text);
        hospitalTabText = (TextView) findView(R.id.hospital_tab_text);
        cursorView = (ImageView) findView(R.id.cursor_view);
        photoAddOne = (RelativeLayout) findView(R.id.photo_add_one);
        photoAddTwo = (RelativeLayout) findView(R.id.photo_add_two);
        photoAddThree = (RelativeLayout) findView(R.id.photo_add_three);
        photoAddFour = (RelativeLayout) findView(R.id.photo_add_four);
        photoHintText = (TextView) findView(R.id.photo_hint_text);
        photoImageOne = (ImageView) findView(R.id.photo_image_one);
        photoImageTwo = (ImageView) findView(R.id.photo_image_two);
        photoImageThree = (ImageView) findView(R.id.photo_image_three);
        photoImageFour = (ImageView) findView(R.id.photo_image_four);
        photoRemoveOne = (ImageView) findView(R.id.photo_remove_one);
        photoRemoveTwo = (ImageView) findView(R.id.photo_remove_two);
        photoRemoveThree = (ImageView) findView(R.id.photo_remove_three);
        photoRemoveFour = (ImageView) findView(R.id.photo_remove_four);
        helpPopupView = View.inflate(context, R.layout.popup_select_photo, null);
        helpPopupLayout = (RelativeLayout) helpPopupView.findViewById(R.id.help_popup_layout);
        pickPhotoButton = (Button) helpPopupView.findViewById(R.id.pick_photo_button);
        takePhotoButton = (Button) helpPopupView.findViewById(R.id.take_photo_button);
        cancelButton = (Button) helpPopupView.findViewById(R.id.cancel_button);
        diseaseText = (TextView) findView(R.id.disease_text);
        submitButton = (Button) findView(R.id.submit_button);
        viewPager = (ViewPager) findView(R.id.view_pager);
        currentTab = TAB_CLINIC;
        setPhotoWidth();
        initViewPager();
        resetImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.of_doctor_evaluation;
    }

    @Override
    public void onResume() {
        submitButton.setClickable(true);
        if (extras != null) {
            doctorSortBean = (DoctorSortBean) extras.getSerializable("doctorSortBean");
            if (extras.containsKey("symptoms")) {
                symptomsText = extras.getString("symptoms");
            }
            // Non-blank symptoms are stored for the current tab and shown; otherwise that tab's
            // saved symptoms and the shared line are cleared.
            if (StringUtils.isNotEmpty(symptomsText)) {
                if (currentTab == TAB_CLINIC) {
                    clinicSymptoms = symptomsText;
                } else if (currentTab == TAB_HOSPITAL) {
                    hospitalSymptoms = symptomsText;
                }
                symptomsView.setText(symptomsText);
            } else {
                if (currentTab == TAB_CLINIC) {
                    clinicSymptoms = null;
                } else if (currentTab == TAB_HOSPITAL) {
                    hospitalSymptoms = null;
                }
                symptomsView.setText("");
            }
            // diseaseId is replaced on every resume, while the disease label changes only when a
            // non-empty path is present.
            String diseasePath = extras.getString("selectDisease");
            diseaseId = extras.getString("selectDiseaseId");
            if (StringUtils.isNotEmpty(diseasePath)) {
                diseaseText.setText(diseasePath);
            }

        }
    }

    @Override
    public void onStop() {
        if (extras != null) {
            extras.remove("symptoms");
            extras.remove("projects");
            extras.remove("selectDisease");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBackPressed() {
        TopBarController.getInstance().setSubtitle(doctorSortBean.doctorName + "  " + doctorSortBean.position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clinic_tab:
                // Tab switch: loginRequired copies formChanged, the tab's saved description,
                // symptoms and photos are loaded into the shared views, then the pager moves and
                // the tab is highlighted.
                loginRequired = formChanged;
                currentTab = TAB_CLINIC;
                if (StringUtils.isNotEmpty(clinicDescription)) {
                    descriptionEdit.setText(clinicDescription);
                } else {
                    descriptionEdit.getText().clear();
                }
                if (StringUtils.isNotEmpty(clinicSymptoms)) {
                    symptomsView.setText(clinicSymptoms);
                } else {
                    symptomsView.setText("");
                }
                updateImageViews(clinicPhotoCount, clinicPhotos);
                viewPager.setCurrentItem(clinicPageIndex);
                updateTabSelection(R.id.clinic_tab);
                break;
            case R.id.hospital_tab:
                loginRequired = formChanged;
                currentTab = TAB_HOSPITAL;
                if (StringUtils.isNotEmpty(hospitalDescription)) {
                    descriptionEdit.setText(hospitalDescription);
                } else {
                    descriptionEdit.getText().clear();
                }
                if (StringUtils.isNotEmpty(hospitalSymptoms)) {
                    symptomsView.setText(hospitalSymptoms);
                } else {
                    symptomsView.setText("");
                }
                updateImageViews(hospitalPhotoCount, hospitalPhotos);
                viewPager.setCurrentItem(hospitalPageIndex);
                updateTabSelection(R.id.hospital_tab);
                break;
            // Only the enabled slot reacts to taps, and each opens the popup for choosing the
            // photo source.
            case R.id.photo_add_one:
            case R.id.photo_add_two:
            case R.id.photo_add_three:
            case R.id.photo_add_four:
                formChanged = true;
                showPopup();
                break;
            case R.id.photo_remove_one:
                formChanged = true;
                removeImage(0);
                break;
            case R.id.photo_remove_two:
                formChanged = true;
                removeImage(1);
                break;
            case R.id.photo_remove_three:
                formChanged = true;
                removeImage(2);
                break;
            case R.id.photo_remove_four:
                formChanged = true;
                removeImage(3);
                break;
            case R.id.take_photo_button:
                dismissPopup();
                // The camera needs mounted external storage for the Camera folder; otherwise only
                // a toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    takePhoto(300);
                } else {
                    DialogUtils.showToast(context, "没有SD卡");
                }
                break;
            case R.id.pick_photo_button:
                dismissPopup();
                pickImageFromGallery(300);
                break;
            case R.id.clinic_option_one:
                formChanged = true;
                // Option one stores 0 and option two stores 1 on both tabs, because the constant
                // values, not their names, are what get passed.
                selectClinicTab(clinicOptionOne, clinicHelpDefault);
                break;
            case R.id.clinic_option_two:
                formChanged = true;
                selectClinicTab(clinicOptionTwo, hospitalHelpDefault);
                break;
            case R.id.hospital_option_one:
                formChanged = true;
                selectHospitalTab(hospitalOptionOne, clinicHelpDefault);
                break;
            case R.id.hospital_option_two:
                formChanged = true;
                selectHospitalTab(hospitalOptionTwo, hospitalHelpDefault);
                break;
            case R.id.close_flower_icon:
            case R.id.close_flower_button:
                dismissFlowerPopup();
                break;
            case R.id.cancel_button:
            case R.id.help_popup_layout:
                dismissPopup();
                break;
            // Creates extras if missing, records this layout under "changeView", and opens
            // SelectDiseaseView; the chosen disease comes back through extras in onResume.
            case R.id.disease_text:
                formChanged = true;
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putInt("changeView", R.layout.of_doctor_evaluation);
                ViewNavigator.getInstance().navigateTo(SelectDiseaseView.class, extras, true, false);
                break;
            case R.id.symptoms_view:
                formChanged = true;
                if (extras == null) {
                    extras = new Bundle();
                }
                // When symptomsText is the literal 无 the key is dropped rather than passed on; any
                // other value, null included, is put into extras.
                if ("无".equals(symptomsText)) {
                    extras.remove("symptoms");
                } else {
                    extras.putString("symptoms", symptomsText);
                }
                ViewNavigator.getInstance().navigateTo(SymptomDesView.class, extras, true, false);
                break;
            case R.id.submit_button:
                // The form is validated and checked only when AppConfig.isLoggedIn is set;
                // otherwise the user is sent to the login page. clinicCheckEnabled and
                // hospitalCheckEnabled can block each tab on its own.
                loginRequired = formChanged;
                // These two AppConfig flags are set on every submit tap, before the login check.
                AppConfig.hasUpdate = false;
                AppConfig.isPushEnabled = true;
                if (AppConfig.isLoggedIn) {
                    // The check request goes out only after the tab's form check succeeds and
                    // fills its params.
                    diseaseName = (String) diseaseText.getText();
                    if (currentTab == TAB_CLINIC) {
                        if (clinicCheckEnabled && checkClinicForm()) {
                            checkClinicEvaluation();
                        }
                    } else if (currentTab == TAB_HOSPITAL) {
                        if (hospitalCheckEnabled && checkHospitalForm()) {
                            checkHospitalEvaluation();
                        }
                    }
                } else {
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
                }
                break;
            case R.id.flower_text:
                formChanged = true;
                // The flower page receives the same extras bundle this page uses.
                ViewNavigator.getInstance().navigateTo(SendFlowerView.class, extras, true, false);
                break;
            // The record buttons use code 400 and leave the flower popup open; onActivityResult
            // closes it when the result arrives.
            case R.id.take_record_button:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    takePhoto(400);
                } else {
                    DialogUtils.showToast(context, "没有SD卡");
                }
                break;
            case R.id.pick_record_button:
                pickImageFromGallery(400);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
        if (currentPage == 0 && position == 0) {
            layoutParams.leftMargin = (int) (currentPage * screenHalfWidth + positionOffset * screenHalfWidth);
        } else if (currentPage == 1 && position == 0) {
            layoutParams.leftMargin = (int) (currentPage * screenHalfWidth +
                    (positionOffset - 1) * screenHalfWidth);
        } else if (currentPage == 1 && position == 1) {
            layoutParams.leftMargin = (int) (currentPage * screenHalfWidth + positionOffset *
                    screenHalfWidth);
        } else if (currentPage == 2 && position == 1) {
            layoutParams.leftMargin = (int) (currentPage * screenHalfWidth +
                    (positionOffset - 1) * screenHalfWidth);
        }
        // Setting the params again is what applies the new margin, since only a field of the
        // existing params object was changed.
        cursorView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Refits the height to the new page, then, if the page differs from currentTab, runs the
        // tab's click path so the shared fields load for it. onClick's setCurrentItem targets the
        // page already shown.
        adjustViewPagerHeight(position);
        switch (viewPager.getCurrentItem()) {
            case clinicPageIndex:
                if (currentTab != TAB_CLINIC) {
                    onClick(clinicTab);
                }
                updateTabSelection(R.id.clinic_tab);
                break;
            case hospitalPageIndex:
                if (currentTab != TAB_HOSPITAL) {
                    onClick(hospitalTab);
                }
                updateTabSelection(R.id.hospital_tab);
                break;
        }
        // Saved last so that onPageScrolled uses the finished page as its base.
        currentPage = position;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        int i = bar.getMax();
        int progressValue = bar.getProgress();
        float score = progressValue * 5.0F / i;
        score = score + 5;

        switch (bar.getId()) {
            case R.id.clinic_greet_seek_bar:
                clinicGreetText.setText(String.valueOf(score));
                break;
            case R.id.clinic_report_seek_bar:
                clinicReportText.setText(String.valueOf(score));
                break;
            case R.id.clinic_teach_seek_bar:
                clinicTeachText.setText(String.valueOf(score));
                break;
            case R.id.clinic_total_seek_bar:
                clinicTotalText.setText(String.valueOf(score));
                break;
            case R.id.hospital_round_seek_bar:
                hospitalRoundText.setText(String.valueOf(score));
                break;
            case R.id.hospital_treatment_seek_bar:
                hospitalTreatmentText.setText(String.valueOf(score));
                break;
            case R.id.hospital_professional_seek_bar:
                hospitalProfessionalText.setText(String.valueOf(score));
                break;
            case R.id.hospital_total_seek_bar:
                hospitalTotalText.setText(String.valueOf(score));
                break;
        }
        // Runs for any progress change, whether or not it comes from the user.
        formChanged = true;
        loginRequired = true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onSaveState() {
        if (extras != null && doctorSortBean != null) {
            if ("SampleDoctorName".equals(doctorSortBean.doctorName)) {
                TopBarController.getInstance().setSubtitle(doctorSortBean.doctorName);
            } else {
                TopBarController.getInstance().setSubtitle(doctorSortBean.doctorName + "  " + doctorSortBean.position);
            }
        }
    }

    @Override
    public boolean isLoginRequired() {
        loginRequired = formChanged || !isDescriptionEmpty();
        return loginRequired;
    }
}

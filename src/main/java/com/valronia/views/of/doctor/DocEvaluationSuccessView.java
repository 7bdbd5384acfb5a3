/*
 * Page shown after a doctor evaluation. onSaveState opens a full-screen photo popup and submits
 * the evaluation level to the URL passed in extras, with a VoucherCallback handling the reply. The
 * popup's buttons start the camera or the gallery with request code 400. onActivityResult turns
 * the result into a file, decodes and saves it, and uploads it as a medical record tagged with the
 * stored pjId and pjType. Other buttons open the flower and cash pages, or fetch the doctor's
 * department detail for an appointment.
 */
package com.valronia.views.of.doctor;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DensityUtils;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.ImageUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.TopBarController;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.GetCashView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing opens this page: after a doctor evaluation is submitted, DoctorEvaluationView offers the
 * medical-record upload in its own popup and claims the red packet when that popup closes, so this
 * page (which claims the same red packet on entry) would claim it a second time.
 */
public class DocEvaluationSuccessView extends BasePage
{

    /**
     * Static, so the folder is shared by all instances; openCamera rebuilds it on each call.
     */
    private static File photoDir;
    private TextView getCashText;
    private TextView sendFlowerHelpText;
    private Button syncButton;
    private Button appointmentButton;
    private View popupView;
    private PopupWindow popupWindow;
    private Button selectPhotoButton;
    private Button takePhotoButton;
    private Button cancelButton;
    /**
     * pjId and pjType are set only in onSaveState, and uploadPhoto sends whatever they hold at
     * that moment.
     */
    private String pjId;
    private String pjType;
    private ImageView closeImage;
    private Button sendFlowerButton;
    private LinearLayout bottomLayout;
    /**
     * Holds the last camera target or gallery pick. onActivityResult falls back to it when the
     * result intent carries no data uri.
     */
    private File photoFile;
    RelativeLayout voucherLayout;
    RelativeLayout sendFlowerLayout;
    TextView voucherPriceText;
    TextView voucherTimeText;
    TextView luckyNumText;

    public DocEvaluationSuccessView(Context context, Bundle bundle, Activity activity)
    {
        super(context, bundle, activity);
    }

    /**
     * The field is nulled only when the popup was showing. A popup that was created but is hidden
     * keeps its reference, and the next showPopup replaces it anyway.
     */
    private void dismissPopup()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showPopup()
    {
        // -1 for both sizes is MATCH_PARENT, so the popup covers the screen. A new window is built
        // on each call.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored under the top bar header and shifted up by
        // DensityUtils.dip2px(context, 50), so it overlaps the header's lower part.
        popupWindow.showAsDropDown(TopBarController.getInstance().getHeaderLayout(), 0, -DensityUtils.dip2px(context, 50F));
        // The page's bottom layout is revealed together with the popup, and dismissPopup does not
        // hide it again.
        bottomLayout.setVisibility(0);
    }

    private void openCamera(int i1)
    {
        try
        {
            // Photos go under the external storage root in DCIM/Camera, and the folder is created
            // if it is absent.
            photoDir = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/DCIM/Camera").toString());
            if (!photoDir.exists())
            {
                photoDir.mkdirs();
            }
            // The target file is kept in photoFile before launch, because onActivityResult reads
            // this field when the result has no data uri.
            photoFile = new File(photoDir, ImageUtils.createImageFileName());
            Intent intent = ImageUtils.buildCaptureIntent(photoFile);
            // If no activity handles the capture intent, the ActivityNotFoundException ends the
            // attempt without any message.
            activity.startActivityForResult(intent, i1);
        }
        catch (ActivityNotFoundException activitynotfoundexception) { }
    }

    /**
     * s1 is the request path itself, taken from redWalletUrl in extras. The level goes as a
     * decimal string; for example, level 5 sends "5".
     */
    private void submitEvaluation(int i1, String s1, String s2)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", AppConfig.sessionId);
        map.put("level", String.valueOf(i1));
        map.put("pjId", s2);
        (new RequestSender()).send(context, s1, map, null, new VoucherCallback(this, context, 1500, true));
    }

    /**
     * Wraps the single file in the upload list and sends it with the session id, pjId and pjType
     * to user/addMedicalRecord.do.
     */
    private void uploadPhoto(File file)
    {
        List<File> list = new ArrayList<File>();
        list.add(file);
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", AppConfig.sessionId);
        map.put("pjId", pjId);
        map.put("pjType", pjType);
        (new RequestSender()).send(context, "user/addMedicalRecord.do", map, list, new EvaluationImageUploadCallback(this, context, 0, false));
    }

    /**
     * Requests the department's detail by id. DepartmentSortCallback is given this page so it can
     * act on the reply.
     */
    private void loadDepartmentDetail(String s1)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", AppConfig.sessionId);
        map.put("departmentId", s1);
        (new RequestSender()).send(context, "keshi/viewKeshiDetail.do", map, null, new DepartmentSortCallback(this, context, 400, true));
    }

    private void openGallery(int i1)
    {
        // Uses the system PICK action over external images; the chosen item comes back as the
        // result intent's data uri.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, i1);
    }

    /**
     * An intent carrying data means a gallery pick. Otherwise it is a camera result, and the
     * existing photoFile is used.
     */
    @Override
    public void onActivityResult(Intent intent, int i1)
    {
        Bitmap bitmap = null;
        // The popup is closed first on every result, including ones that return early below.
        dismissPopup();
        if (intent != null && intent.getData() != null)
        {
            // Picked from the gallery: resolve the content uri to a local file
            Uri uri = intent.getData();
            // Cloud-only MIUI gallery items are refused with a toast, and photoFile keeps its
            // earlier value.
            if (uri.toString().contains("MIUI/Gallery/cloud"))
            {
                DialogUtils.showToast(context, "\u8BF7\u9009\u62E9MIUI\u56FE\u5E93\u672C\u5730\u76F8\u518C\u7684\u56FE\u7247");
                return;
            }
            // Takes the _data column as the file path.
            String s1 = ImageUtils.queryImagePath(context, uri);
            // When no path can be resolved for the uri, the result is dropped without an upload.
            if (s1 == null)
            {
                return;
            }
            photoFile = new File(s1);
        }
        // For a camera result this is the file chosen in openCamera. If no camera was started and
        // no data came back, it stays null and nothing further happens.
        if (photoFile != null)
        {
            bitmap = ImageUtils.decodeSampledBitmap(photoFile.getPath());
        }
        if (bitmap != null)
        {
            File file = ImageUtils.saveToGallery(bitmap, photoFile);
            // Only request code 400, which both popup buttons use, leads to an upload. Tracing a
            // gallery pick: openGallery(400) leads to onActivityResult(intent, 400), then path
            // resolution, decode, save, and finally uploadPhoto. A file saved under any other code
            // is kept but not sent.
            if (file != null && i1 == 400)
            {
                uploadPhoto(file);
            }
        }
    }

    @Override
    protected void initData()
    {
        sendFlowerButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        appointmentButton.setOnClickListener(this);
        getCashText.setOnClickListener(this);
        sendFlowerHelpText.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectPhotoButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public int getPageType()
    {
        return 10022;
    }

    @Override
    public String getTitle2()
    {
        return "\u8BC4\u4EF7\u6210\u529F";
    }

    @Override
    protected void findViews()
    {
        bottomLayout = (LinearLayout)findView(R.id.docEvaluationSuccess_layout_bottom);
        syncButton = (Button)findView(R.id.docEvaluationSuccess_btn_sync);
        appointmentButton = (Button)findView(R.id.docEvaluationSuccess_btn_doctorAppointment);
        voucherLayout = (RelativeLayout)findView(R.id.docEvaluationSuccess_layout_voucher);
        sendFlowerLayout = (RelativeLayout)findView(R.id.docEvaluationSuccess_layout_sendFlower);
        voucherPriceText = (TextView)findView(R.id.docEvaluationSuccess_tv_voucherPrice);
        voucherTimeText = (TextView)findView(R.id.docEvaluationSuccess_tv_voucherTimeInterval);
        luckyNumText = (TextView)findView(R.id.docEvaluationSuccess_tv_luckyNum);
        getCashText = (TextView)findView(R.id.docEvaluationSuccess_tv_getCash);
        sendFlowerButton = (Button)findView(R.id.docEvaluationSuccess_btn_sendeFlower);
        sendFlowerHelpText = (TextView)findView(R.id.docEvaluationSuccess_tv_sendFlowerHelp);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces all the paint's flags, which is
        // why anti-aliasing is switched on again on the next line.
        sendFlowerHelpText.getPaint().setFlags(8);
        sendFlowerHelpText.getPaint().setAntiAlias(true);
        // The popup layout is inflated once here and its four controls are bound from it, so every
        // PopupWindow built later shows this same view.
        popupView = View.inflate(context, R.layout.popup_bottom_uph, null);
        selectPhotoButton = (Button)popupView.findViewById(R.id.popup_btn_selectPhoto);
        takePhotoButton = (Button)popupView.findViewById(R.id.popup_btn_takePhoto);
        cancelButton = (Button)popupView.findViewById(R.id.popup_btn_cancel);
        closeImage = (ImageView)popupView.findViewById(R.id.image_close);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.view_of_doctor_evaluation_success;
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onClick(View view)
    {
        // One handler serves both the page's controls and the popup's controls, because initData
        // registers all nine with this listener.
        switch (view.getId())
        {
        default:
            break;

        // Sync, send flower and the send-flower help link all open SendFlowerView with the same
        // extras.
        case R.id.docEvaluationSuccess_btn_sync:
        case R.id.docEvaluationSuccess_btn_sendeFlower:
        case R.id.docEvaluationSuccess_tv_sendFlowerHelp:
            ViewNavigator.getInstance().navigateTo(SendFlowerView.class, extras, true, false);
            break;

        case R.id.docEvaluationSuccess_btn_doctorAppointment:
            // Reads the doctorSortBean from extras and uses its departmentId to start the
            // department detail request.
            loadDepartmentDetail(((DoctorSortListBean.DoctorSortBean)extras.getSerializable("doctorSortBean")).departmentId);
            break;

        case R.id.docEvaluationSuccess_tv_getCash:
            ViewNavigator.getInstance().navigateTo(GetCashView.class, extras, true, false);
            break;

        case R.id.popup_btn_takePhoto:
            // "mounted" is Environment.MEDIA_MOUNTED; without mounted external storage a toast
            // shows instead of the camera.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                openCamera(400);
            } else
            {
                DialogUtils.showToast(context, "\u6CA1\u6709SD\u5361");
            }
            break;

        case R.id.popup_btn_selectPhoto:
            openGallery(400);
            break;

        case R.id.image_close:
        case R.id.popup_btn_cancel:
            dismissPopup();
            break;
        }
    }

    @Override
    public void onSaveState()
    {
        // The popup opens before the request is sent, and it opens even when extras is null.
        showPopup();
        if (extras != null)
        {
            // A missing level reads as 0 from getInt. pjId and pjType are stored in fields because
            // the later photo upload needs them.
            int i1 = extras.getInt("level");
            String s1 = extras.getString("redWalletUrl");
            pjId = extras.getString("redWalletPjid");
            pjType = extras.getString("pjType");
            submitEvaluation(i1, s1, pjId);
        }
    }
}

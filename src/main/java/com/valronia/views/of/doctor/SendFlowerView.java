/*
 * First step of sending flowers to a doctor. The user picks 1, 3 or 9 flowers or types a count,
 * adds an optional thank-you note, and submits. Submit checks the input, writes flowerNumber and
 * thanks into the shared extras, and opens SelectedFlowerView, or LoginView when not logged in.
 * onSaveState reads the doctor from the extras and loads it from the server. It is loaded again
 * whenever an EmptyTypeTen event arrives while the page is started. Choosing a preset clears the
 * typed field, and submit always prefers the preset.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.event.EmptyTypeTen;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class SendFlowerView extends BasePage {
    private DoctorSortListBean.DoctorSortBean doctorBean;
    TextView basketCountView, balanceView;
    private RelativeLayout basketLayout;

    private Button submitButton;
    private TextView flowerOneView, flowerThreeView, flowerNineView;
    private EditText thanksEditText;
    EditText countEditText;
    /**
     * Count of the chosen preset button, 0 when none is chosen; at 0, submit falls back to the
     * typed count.
     */
    int selectedCount;
    private Map<String, String> paramsMap;

    public SendFlowerView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    @Override
    protected void initData() {
        // 提交
        submitButton.setOnClickListener(this);
        flowerOneView.setOnClickListener(this);
        flowerThreeView.setOnClickListener(this);
        flowerNineView.setOnClickListener(this);
        basketLayout.setOnClickListener(this);
        countEditText.addTextChangedListener(new FlowerCountTextWatcher(this));
    }

    @Override
    public int getPageType() {
        return 10023;
    }

    @Override
    public String getTitle2() {
        return "送鲜花";
    }

    @Override
    protected void findViews() {
        basketLayout = (RelativeLayout) findView(R.id.rl_of_basket_send_flower);
        submitButton = (Button) findView(R.id.btn_of_submit_send_flower);
        flowerOneView = (TextView) findView(R.id.tv_of_flower_1_send_flower);
        flowerThreeView = (TextView) findView(R.id.tv_of_flower_3_send_flower);
        flowerNineView = (TextView) findView(R.id.tv_of_flower_9_send_flower);
        balanceView = (TextView) findView(R.id.tv_of_balance_send_flower);
        countEditText = (EditText) findView(R.id.et_of_flower_count_send_flower);
        thanksEditText = (EditText) findView(R.id.et_of_thanks_send_flower);
        basketCountView = (TextView) findView(R.id.tv_of_basket_flower_count);
        paramsMap = new HashMap<String, String>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_of_send_flower;
    }

    @Override
    public void onResume() {
        // Each resume reloads the flower price, so the balance label follows changes made on other
        // pages.
        super.onResume();
        loadFlowerBalance();




    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so EmptyTypeTen events posted while the page
        // is stopped never reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty override keeps the base class's back handling from running on this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_of_submit_send_flower:

                String flowerCountStr = countEditText.getText().toString().trim();

                // Submission needs either a preset or a non-empty typed count.
                if (selectedCount == 0 && StringUtils.isEmpty(flowerCountStr)) {
                    DialogUtils.showToast(context, "请选择花朵");
                    break;
                }

                //通过获取的数量>0，确定最终数量
                if (selectedCount != 0) {
                    extras.putInt("flowerNumber", selectedCount);
                } else {
                    // A typed count is checked only when no preset is chosen: 120 is refused with
                    // 上限99, 0 asks for a number, and 5 is stored as flowerNumber.
                    if (Integer.valueOf(flowerCountStr) > 99) {
                        DialogUtils.showToast(context, "上限99");
                        break;
                    } else if (Integer.valueOf(flowerCountStr) == 0) {
                        DialogUtils.showToast(context, "请输入花朵数目");
                        break;
                    } else if (Integer.valueOf(flowerCountStr) > 0) {
                        extras.putInt("flowerNumber", Integer.valueOf(flowerCountStr));
                    }
                }

                // The note is trimmed and capped at 30 characters. An empty note removes thanks
                // from extras, so an earlier note never reaches SelectedFlowerView, which shows
                // thanks only when present.
                if (StringUtils.isNotEmpty(thanksEditText.getText().toString().trim())) {
                    if (thanksEditText.getText().toString().trim().length() > 30) {
                        DialogUtils.showToast(context, "感谢字数最多30");
                        break;
                    }
                    extras.putString("thanks", thanksEditText.getText().toString().trim());
                } else {
                    extras.remove("thanks");
                }

                // When logged in the flow goes straight to confirmation; otherwise it goes to
                // login, with the same extras.
                if (AppConfig.isLoggedIn) {
                    ViewNavigator.getInstance().navigateTo(SelectedFlowerView.class,
                            extras, true, false);
                } else {
                    ViewNavigator.getInstance().navigateTo(LoginView.class,
                            extras, true, false);
                }
                break;
            case R.id.rl_of_basket_send_flower:
                // The basket page gets the same shared extras, holding whatever values were stored
                // there before.
                ViewNavigator.getInstance().navigateTo(FlowerBasketView.class,
                        extras, true, false);
                break;

            case R.id.tv_of_flower_1_send_flower:
                // Choosing a preset empties the typed count, so only one source holds a value;
                // e.g. tapping 3 after typing 12 submits 3.
                countEditText.getText().clear();
                selectedCount = 1;

                highlightOption(flowerOneView);
                break;
            case R.id.tv_of_flower_3_send_flower:
                countEditText.getText().clear();
                selectedCount = 3;

                highlightOption(flowerThreeView);

                break;
            case R.id.tv_of_flower_9_send_flower:
                countEditText.getText().clear();
                selectedCount = 9;
                highlightOption(flowerNineView);
                break;

        }
    }

    void highlightOption(TextView flowerView) {
        // Greys every option and the count field first, then marks the given view white on its
        // active background, so only one choice looks selected.
        resetOptionStyles();
        flowerView.setBackgroundResource(R.drawable.flowers_menu_on);
        flowerView.setTextColor(Color.parseColor("#ffffff"));
    }

    private void resetOptionStyles() {
        // The count field is styled along with the presets, so onSaveState and every preset click
        // leave it grey too.
        flowerOneView.setBackgroundResource(R.drawable.flowers_menu);
        flowerOneView.setTextColor(Color.parseColor("#818181"));
        flowerThreeView.setBackgroundResource(R.drawable.flowers_menu);
        flowerThreeView.setTextColor(Color.parseColor("#818181"));
        flowerNineView.setBackgroundResource(R.drawable.flowers_menu);
        flowerNineView.setTextColor(Color.parseColor("#818181"));
        countEditText.setBackgroundResource(R.drawable.flowers_menu);
        countEditText.setTextColor(Color.parseColor("#818181"));
    }

    //获取送鲜花对象
    private void loadDoctor() {


        // doctorBean must already have been read from extras in onSaveState, or reading doctorId
        // throws a NullPointerException. DoctorSortCallback2 handles the reply, with 200 passed as
        // its retry code.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sessionId", AppConfig.sessionId);
        paramsMap.put("userId", AppConfig.userId);
        paramsMap.put("doctorId", doctorBean.doctorId);


        RequestSender rs = new RequestSender<>();
        rs.send(context, "doctor/getDoctorById.do", paramsMap, null,
                new DoctorSortCallback2(this, context, 200, true));
    }

    private void loadFlowerBalance() {
        final int retryTransactionCode = 4000;

        // The same price request as on the confirmation page, but with no offline handler;
        // SendFlowerPriceCallback handles the reply.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sessionId", AppConfig.sessionId);

        RequestSender rs = new RequestSender<>();
        rs.send(context, "doctor/getFlowerMoney.do", paramsMap, null,
                new SendFlowerPriceCallback(this, context, retryTransactionCode, true));
    }

    public void onEventMainThread(EmptyTypeTen event) {
        // EventBus calls this on the main thread for each EmptyTypeTen posted while registered,
        // and SelectedFlowerView posts one in finishAndNotify, so the doctor is fetched again.
        loadDoctor();
    }


    @Override
    public void onSaveState() {
        // Clears the note and the preset choice, but not the typed count. When extras exist it
        // reads the doctor and loads it. selectedCount returns to 0, so submit uses the typed
        // count unless a preset is tapped again.
        thanksEditText.getText().clear();
        if (extras != null) {
            doctorBean = (DoctorSortListBean.DoctorSortBean) extras
                    .getSerializable("doctorSortBean");

            loadDoctor();
        }
        resetOptionStyles();
        selectedCount = 0;
    }


}

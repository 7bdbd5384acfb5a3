/*
 * Confirmation page for sending flowers. It shows the count, thank-you note and sender nickname
 * taken from the extras of the previous page, reloads the flower price and checks login. Submit
 * requests fresh balance and voucher amounts, then opens a popup of payment options. The popup's
 * three option flags are kept mutually exclusive by clearSelection and selectOption. Paying posts
 * the flower order, and BalancePayCallback handles the reply. openPayUrl starts an Alipay task
 * from a URL in a reply. finishAndNotify closes the flow and returns to the flower basket.
 */
package com.valronia.views.of.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.doctor.bean.DoctorSortListBean;
import com.valronia.event.EmptyTypeTen;
import com.valronia.net.http.RequestSender;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class SelectedFlowerView extends BasePage {
    private TextView flowerCountView, thanksView, pointsOptionView;
    TextView flowerTypeView, nicknameView;
    private Button submitButton, payButton;
    private EditText realNameEdit;
    /**
     * After selectOption at most one of these is true; onResume and clearSelection set all three
     * to false.
     */
    boolean walletSelected, balanceSelected, pointsSelected;
    /**
     * Built anew each time the popup opens and set back to null when dismissed, so dismissPopup
     * checks it for null.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in findViews and handed to every new PopupWindow, so its option views and
     * their listeners survive from one showing to the next.
     */
    private RelativeLayout popupLayout;
    /**
     * Read from the edit text only when the pay button is pressed, then sent as realName by
     * payByVoucher.
     */
    private String realName;
    private LinearLayout walletOptionLayout;
    private TextView balanceOptionView;

    Handler handler10 = new PayResultHandler(this);

    public SelectedFlowerView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    @Override
    protected void initData() {
        // Relies on findViews having run, because these views, the popup's included, are looked up
        // there.
        submitButton.setOnClickListener(this);
        walletOptionLayout.setOnClickListener(this);
        balanceOptionView.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        pointsOptionView.setOnClickListener(this);
        realNameEdit.addTextChangedListener(new VoucherTextWatcher(this));

    }

    @Override
    public int getPageType() {
        return 10024;
    }

    @Override
    public String getTitle2() {
        return "送鲜花";
    }

    @Override
    protected void findViews() {
        flowerCountView = (TextView) findView(R.id.tv_of_flower_count_selected_flower);
        flowerTypeView = (TextView) findView(R.id.tv_of_flower_type_selected_flower);
        thanksView = (TextView) findView(R.id.tv_of_thanks_selected_flower);
        nicknameView = (TextView) findView(R.id.tv_of_nickname_selected_flower);
        realNameEdit = (EditText) findView(R.id.et_of_real_name_selected_flower);
        submitButton = (Button) findView(R.id.btn_of_submit_selected_flower);
        // The popup layout is inflated on its own with no parent, so its children are found on
        // popupLayout rather than through findView.
        popupLayout = (RelativeLayout) View.inflate(context, R.layout.popup_balance_layout, null);
        walletOptionLayout = (LinearLayout) popupLayout.findViewById(R.id.ll_of_popup_wallet_balance);
        balanceOptionView = (TextView) popupLayout.findViewById(R.id.tv_of_popup_balance_balance);
        payButton = (Button) popupLayout.findViewById(R.id.btn_of_popup_balance_pay);
        pointsOptionView = (TextView) popupLayout.findViewById(R.id.tv_of_popup_points_pay);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_of_selected_flower;
    }

    @Override
    public void onResume() {
        // Each return to the page drops any earlier payment choice and greys all three options,
        // the same reset that clearSelection does.
        balanceSelected = false;
        walletSelected = false;
        pointsSelected = false;
        walletOptionLayout.setBackgroundResource(R.drawable.recharge_off);
        balanceOptionView.setBackgroundResource(R.drawable.recharge_off);
        pointsOptionView.setBackgroundResource(R.drawable.recharge_off);
    }

    @Override
    public void onPause() {
        // The thanks label is hidden on pause; onSaveState shows it again only when the extras
        // carry a non-empty thanks.
        thanksView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_of_submit_selected_flower:

                // Balance and voucher amounts are requested again each time before the popup
                // opens, so the labels in the reused popup layout can be refreshed.
                loadBalance();//更新余额
                loadVoucherMoney();
                showPopup();
                break;
            case R.id.ll_of_popup_wallet_balance:
                selectOption(R.id.ll_of_popup_wallet_balance);
                break;
            case R.id.tv_of_popup_balance_balance:
                selectOption(R.id.tv_of_popup_balance_balance);
                break;
            case R.id.tv_of_popup_points_pay:
                selectOption(R.id.tv_of_popup_points_pay);
                break;
            // This button always pays by points: it selects the points option alone, whatever
            // option was picked, and reads the real name at the moment of paying.
            case R.id.btn_of_popup_balance_pay:


                realName = realNameEdit.getText().toString().trim();
                selectOption(R.id.tv_of_popup_points_pay);
                payByVoucher("alipay/payFlowerByVoucher.do");
                break;
            case R.id.popup_mode_select_platform:
                // dismissPopup does nothing when no window is showing, so extra taps here are
                // harmless.
                dismissPopup();
                break;
        }
    }


    @Override
    public void onSaveState() {
        // Reloads the price and checks login, then clears the real name and fills the labels from
        // extras; for example, a flowerNumber of 3 shows 3朵.
        loadFlowerBalance();
        checkLogin();
        realNameEdit.getText().clear();
        if (extras != null) {
            flowerCountView.setText(extras.getInt("flowerNumber") + "朵");

            // An empty or missing thanks only clears the text and leaves the visibility as it was,
            // which onPause sets to hidden.
            if (StringUtils.isNotEmpty(extras.getString("thanks"))) {
                thanksView.setText(extras.getString("thanks"));
                thanksView.setVisibility(View.VISIBLE);
            } else {
                thanksView.setText(null);
            }


        }
        refreshNickname();
    }


    /**
     * Resets all three flags and backgrounds; selectOption calls this first so that at most one
     * option is ever marked.
     */
    private void clearSelection() {
        pointsSelected = false;
        walletSelected = false;
        balanceSelected = false;
        walletOptionLayout.setBackgroundResource(R.drawable.recharge_off);
        balanceOptionView.setBackgroundResource(R.drawable.recharge_off);
        pointsOptionView.setBackgroundResource(R.drawable.recharge_off);

    }

    /**
     * Closes the popup and removes the first two history entries. It then posts EmptyTypeTen and
     * opens FlowerBasketView with the same extras. SendFlowerView, registered on EventBus while
     * started, reloads its doctor when that event arrives.
     */
    final void finishAndNotify() {
        dismissPopup();
        // Remove last two history entries
        ViewNavigator.getInstance().getHistory().removeFirst();
        ViewNavigator.getInstance().getHistory().removeFirst();
        EventBus.getDefault().post(new EmptyTypeTen());
        ViewNavigator.getInstance().navigateTo(FlowerBasketView.class, extras, true, false);
    }


    /**
     * 展示pop窗口
     */
    private void showPopup() {
        // The window fills the screen width and wraps its content height, and a new one is built
        // on each call around the same popupLayout.
        popupWindow = new PopupWindow(popupLayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, with setOutsideTouchable, a touch outside the
        // window closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }



    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference lets the next showPopup build a fresh window and turns a
            // second dismiss call into a no-op.
            popupWindow = null;
        }
    }

    /**
     * Falls back to the username value when the user has no nickname; if both are empty the
     * label keeps its old text.
     */
    final void refreshNickname() {
        if (StringUtils.isNotEmpty(AppConfig.currentUser.getNickname()))
            nicknameView.setText(AppConfig.currentUser.getNickname());
        else if (StringUtils.isNotEmpty(AppConfig.username)) {
            nicknameView.setText(AppConfig.username);
        }
    }

    private void loadFlowerBalance() {
        // Fetches the flower price with the session id. FlowerPriceCallback handles the reply and
        // NetworkDisconnectListener handles the offline case. 4000 is the same retry code
        // SendFlowerView passes for this request.
        final int retryTransactionCode = 4000;

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sessionId", AppConfig.sessionId);

        RequestSender rs = new RequestSender<>();
        rs.setOfflineHandler(new NetworkDisconnectListener(this));
        rs.send(context, "doctor/getFlowerMoney.do", paramsMap, null,
                new FlowerPriceCallback(this, context, retryTransactionCode, true));
    }


    private void selectOption(int optionId) {
        // Clears every option first, then marks only the matching one, and an unknown id leaves
        // all three cleared; choosing the wallet after points turns pointsSelected off and
        // walletSelected on.
        clearSelection();

        if (optionId == R.id.ll_of_popup_wallet_balance) {
            walletSelected = true;
            walletOptionLayout.setBackgroundResource(R.drawable.recharge_on);
        } else if (optionId == R.id.tv_of_popup_balance_balance) {
            balanceSelected = true;
            balanceOptionView.setBackgroundResource(R.drawable.recharge_on);
        } else if (optionId == R.id.tv_of_popup_points_pay) {
            pointsSelected = true;
            pointsOptionView.setBackgroundResource(R.drawable.recharge_on);
        }
    }

    void openPayUrl(MyMessage msg) {

        try {
            // getString throws JSONException when the url field is missing, and that exception is
            // only printed. The AlipayTask runs on a new thread, so the payment work stays off the
            // calling thread.
            JSONObject item = new JSONObject(msg.getBody().getResponse());
            String orderInfo = item.getString("url");
            if (orderInfo != null) {
                AlipayTask task = new AlipayTask(this, orderInfo);
                new Thread(task).start();
            } else {
                DialogUtils.showToast(context, "系统错误，请稍后再试...");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void payByVoucher(String url) {
        // Needs extras holding a doctorSortBean, or the cast and field read throw a
        // NullPointerException; a missing flowerNumber reads as 0 and is sent as "0". des comes
        // from the thanks label, and realName is the value captured on pay.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("flowerNum", String.valueOf(extras.getInt("flowerNumber")));
        paramsMap.put("doctorId", ((DoctorSortListBean.DoctorSortBean) extras.get("doctorSortBean")).doctorId);
        paramsMap.put("userId", AppConfig.userId);
        paramsMap.put("title", "赠送鲜花");
        paramsMap.put("des", (String) thanksView.getText());
        paramsMap.put("realName", realName);
        paramsMap.put("content", "一朵鲜花1块钱");
        paramsMap.put("sessionId", AppConfig.sessionId);

        submitPayment(url, paramsMap);
    }

    private void submitPayment(String url, Map<String, String> paramsMap) {

        // Uses retry code 0 and BalancePayCallback, and sets no offline handler, unlike
        // loadFlowerBalance.
        RequestSender rs = new RequestSender<>();
        rs.send(context, url, paramsMap, null,
                new BalancePayCallback(this, context, 0, true));

    }

    @Override
    protected void onBalanceChanged(String balance) {
        // For example, a balance of 12.5 shows as 余额(12.5)元 on the popup option.
        balanceOptionView.setText("余额(" + balance + ")元");
    }

    @Override
    protected void onVoucherChanged(String vouchar) {
        // For example, a voucher amount of 300 shows as 积分支付(余额:300).
        pointsOptionView.setText("积分支付(余额:" + vouchar + ")");
    }


}

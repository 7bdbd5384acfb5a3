/*
 * Lets the user pick one of three flag designs and enter a short text, then passes both on to a
 * sending page or to login. findViews also requests the DIY flag list, and FlagListCallback is
 * given this page. A tap on a flag row stores that row's Flag in the extras under "make_flag" and
 * moves the single check mark to it. Submit validates the text, stores it with a send type and
 * navigates on. onSaveState checks login and then clears the text, the selection and the check
 * marks.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.department.bean.FlagListBean;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

import java.util.HashMap;
import java.util.Map;

// 自制锦旗


public class MakeFlagView extends BasePage {
    ImageView flagImageOne;
    ImageView flagImageTwo;
    ImageView flagImageThree;
    private LinearLayout flagOneLayout;
    private LinearLayout flagTwoLayout;
    private LinearLayout flagThreeLayout;
    private ImageView flagOneCheck;
    private ImageView flagTwoCheck;
    private ImageView flagThreeCheck;
    private EditText contentInput;
    /**
     * These are not assigned anywhere in this class; a flag tap stores whatever value the field
     * holds at that moment, and if it is still null, submit treats the choice as not made.
     */
    FlagListBean.Flag flagOne;
    FlagListBean.Flag flagTwo;
    FlagListBean.Flag flagThree;
    private Button submitButton;

    public MakeFlagView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    /**
     * Unchecks all three; selectFlag calls this first, so at most one check mark shows.
     */
    private void resetFlagChecks() {
        flagOneCheck.setImageResource(R.drawable.icon_unchecked);
        flagTwoCheck.setImageResource(R.drawable.icon_unchecked);
        flagThreeCheck.setImageResource(R.drawable.icon_unchecked);
    }

    /**
     * 加载可自制的锦旗列表
     */
    private void loadFlagList() {
        // isDIY=1 is the only parameter; no session id is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("isDIY", "1");
        RequestSender<Void> sender = new RequestSender<Void>();
        sender.send(this.context, "keshi/listJinqi.do", params, null, new FlagListCallback(this, MakeFlagView.this.context, 1700, true));
    }

    private void selectFlag(ImageView v) {
        resetFlagChecks();
        v.setImageResource(R.drawable.icon_checked);
    }

    @Override
    protected void initData() {
        flagOneLayout.setOnClickListener(this);
        flagTwoLayout.setOnClickListener(this);
        flagThreeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public int getPageType() {
        return 10027;
    }

    @Override
    public String getTitle2() {
        return "自制锦旗";
    }

    @Override
    protected void findViews() {
        flagImageOne = (ImageView) findView(R.id.flag_img_one);
        flagImageTwo = (ImageView) findView(R.id.flag_img_two);
        flagImageThree = (ImageView) findView(R.id.flag_img_three);
        flagOneLayout = (LinearLayout) findView(R.id.flag_one);
        flagTwoLayout = (LinearLayout) findView(R.id.flag_two);
        flagThreeLayout = (LinearLayout) findView(R.id.flag_three);
        flagOneCheck = (ImageView) findView(R.id.flag_one_check);
        flagTwoCheck = (ImageView) findView(R.id.flag_two_check);
        flagThreeCheck = (ImageView) findView(R.id.flag_three_check);
        contentInput = (EditText) findView(R.id.flag_content);
        submitButton = (Button) findView(R.id.send_flag);
        // The flag list is requested as soon as the views are found, so each run of findViews
        // sends a new request.
        loadFlagList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.make_flag_view;
    }

    @Override
    public void onResume() {

    }

    /**
     * The body is empty and does not call super, so BasePage's own back handling is not invoked on
     * this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择第1张锦旗
            case R.id.flag_one:
                // All three taps use the same key, so each one replaces any earlier choice.
                extras.putSerializable("make_flag", flagOne);
                selectFlag(flagOneCheck);
                break;

            // 选择第2张锦旗
            case R.id.flag_two:
                extras.putSerializable("make_flag", flagTwo);
                selectFlag(flagTwoCheck);
                break;

            // 选择第3张锦旗
            case R.id.flag_three:
                extras.putSerializable("make_flag", flagThree);
                selectFlag(flagThreeCheck);
                break;

            case R.id.send_flag:
                // 获取文本框内容
                String flagContent = contentInput.getText()
                        .toString().trim();

                // 判断是否为汉字
                if (!StringUtils.isAllCjk(String.valueOf(flagContent))) {
                    // StringUtils.isAllCjk judges the trimmed text before punctuation and
                    // whitespace are stripped.
                    DialogUtils.showToast(context, "只能输入汉字!");
                    return;
                }

                // 去除标点和空白符
                String noSpaceString = flagContent.replaceAll(
                        "[\\p{Punct}\\p{Space}]+", "");

                // 判断是否是双数
                boolean isDoubleNum = noSpaceString.length() % 2 == 0;

                // 判断字数
                if (noSpaceString.length() > 10
                        || noSpaceString.length() < 6 || !isDoubleNum) {
                    // Length is counted after stripping, and only 6, 8 or 10 characters pass: 7
                    // fails as odd, 12 as too long and 4 as too short.
                    DialogUtils.showLongToast(context,
                            "请输入6到10个字的锦旗内容，字数为双数");
                    return;
                }

                if (extras == null) {
                    extras = new Bundle();
                }
                // The selection is read back from the extras rather than from a field, so a choice
                // removed by onSaveState must be made again.
                FlagListBean.Flag flag = (FlagListBean.Flag) extras.getSerializable("make_flag");
                if (flag == null) {
                    DialogUtils.showToast(context, "请选择锦旗");
                    return;
                }
                // The stripped text is stored, so punctuation and spaces the user typed do not
                // reach the next page.
                extras.putString("flagContent", noSpaceString);
                extras.putInt("send_type", 2);
                // When logged in, login is skipped and the page goes straight to sending. Otherwise
                // the login page gets "beforeLoginView" so it can return here.
                if (AppConfig.isLoggedIn) {
                    ViewNavigator.getInstance().navigateTo(SendMakedFlagView.class, extras, true, false);
                } else {
                    // 跳转到登录页面
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("beforeLoginView", "makeFlagView");
                    ViewNavigator.getInstance().navigateTo(LoginView.class, extras, true, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveState() {
        // After checkLogin, the form is reset: the text is emptied, "make_flag" is removed and all
        // checks are cleared, so a return to this page starts with no selection.
        checkLogin();
        // 清空文本框内容
        contentInput.getText().clear();
        extras.remove("make_flag");
        resetFlagChecks();
    }
}

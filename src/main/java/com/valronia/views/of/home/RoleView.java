/*
 * Static page opened by HomeView's role button. Its content comes only from the role_view layout,
 * findViews and initData do nothing, getTitle2 returns 活动规则 and getPageType returns 10072.
 */
package com.valronia.views.of.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.valronia.R;

import com.valronia.view.base.BasePage;

/**
 * 角色
 */
public class RoleView extends BasePage {

    public RoleView(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getPageType() {
        return 10072;
    }

    @Override
    public String getTitle2() {
        return "活动规则";
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.role_view;
    }
}

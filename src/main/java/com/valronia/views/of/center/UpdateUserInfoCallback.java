/*
 * Applies the server's copy of the user after a profile edit. It copies nickname, sex, phone and
 * birthday onto AppConfig.currentUser, persists them through the view's saveUserPrefs and
 * refreshes the displayed name. Failures only toast.
 */
package com.valronia.views.of.center;

import android.content.Context;
import com.valronia.R;

import com.valronia.center.bean.User;
import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;

/**
 * 修改用户信息后调用的接口的请求回调
 */
class UpdateUserInfoCallback extends LoginAwareResponseHandler<User> {
    final ChangePersonalInfoView view;
    UpdateUserInfoCallback(ChangePersonalInfoView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(this.view.context,this.view. context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, User user) {
        // A null user changes nothing and shows no toast, not even the success message.
        if (user != null) {
            AppConfig.currentUser.setNickname(user.getNickname());
            AppConfig.currentUser.setSex(user.getSex());
            AppConfig.currentUser.setPhone(user.getPhone());
            AppConfig.currentUser.setBirthday(user.getBirthday());
            // The user is passed with a null second argument. UploadHeadIconCallback calls the
            // same method the other way round, with a null user and the icon path.
            this.view.saveUserPrefs(user, null);

            // When the nickname is empty the username is shown instead, so an account without a
            // nickname still displays a name.
            if (StringUtils.isNotEmpty((CharSequence) user.getNickname())) {
                this.view.nicknameView.setText(user.getNickname());
            } else {
                this.view.nicknameView.setText(user.getUsername());
            }
            DialogUtils.showToast(this.view.context, "修改成功");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(this.view.context, message.getDescription());
        return super.onMessageError(message);
    }

}

/*
 * Handles the server reply after an avatar upload. On success it toasts the server's description
 * and reads the "headIcon" path from the raw response JSON. It then stores the path on
 * AppConfig.currentUser and in the view's prefs, and loads it into avatarView with Picasso, using
 * the default portrait as a placeholder.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.squareup.picasso.Picasso;
import com.valronia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像后服务器响应后的处理
 */
class UploadHeadIconCallback extends LoginAwareResponseHandler<Void> {
    final ChangePersonalInfoView view;
    UploadHeadIconCallback(ChangePersonalInfoView view, Context context, int requestCode, boolean requestInBackground) {
        super(context, requestCode, requestInBackground);
        this.view = view;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(this.view.context, this.view.context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onSuccess(MyMessage message, Void responseData) {
        // The toast is the upload word followed by the server's description, so most of its
        // wording comes from the server.
        DialogUtils.showToast(this.view.context, "上传" + message.getDescription());
        try {
            // The typed response here is Void, so the icon path is taken by parsing the raw
            // response string again.
            JSONObject jsonObject = new JSONObject(message.getBody().getResponse());
            String headIcon = jsonObject.getString("headIcon");

            // If "headIcon" is missing, getString throws before this line. The user, the prefs and
            // the avatar then stay unchanged, although the upload toast has already been shown.
            AppConfig.currentUser.setImagePath(headIcon);
            this.view.saveUserPrefs(null, headIcon);
            //加载头像
            Picasso
                    .with(this.view.context)
                    .load(headIcon)
                    .placeholder(R.drawable.pic_default_user_portrait)
                    .into(this.view.avatarView);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(this.view.context, message.getDescription());
        return super.onMessageError(message);
    }
}

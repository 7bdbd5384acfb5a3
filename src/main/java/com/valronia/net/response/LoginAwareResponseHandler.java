/*
 * Turns the response text into a MyMessage and routes it by state: 0 or -119 go to the typed
 * onSuccess, -106 runs the login steps, and any other state goes to onMessageError. Transport
 * failures call onError. A loading dialog is shown in onStart only when showDialog is set, while
 * onFinish always dismisses it and then runs onCleanup once per request.
 */
package com.valronia.net.response;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.valronia.config.AppConfig;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

public abstract class LoginAwareResponseHandler<T> extends TextHttpResponseHandler {

    private final int startCode = 0;
    private final int loginRequiredCode = -106;
    private Context context;
    private int bodyType;
    private boolean showDialog;

    public LoginAwareResponseHandler(Context context, int type,
            boolean showDialog) {
        this.context = context;
        this.bodyType = type;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        LogUtils.logInfo("result:" + content);
        MyMessage message = new MyMessage(content, bodyType);

        if (message.getState() == startCode
                || message.getState() == -119) {
            // The cast to T is unchecked, so a body type that does not match T fails only when the
            // subclass override receives the value.
            onSuccess(message, (T) message.getBody().parseResponse());
        } else if (message.getState() == loginRequiredCode) {
            // When isPushEnabled is set, LoginView is opened with an empty Bundle.
            if (AppConfig.isPushEnabled)
                ViewNavigator.getInstance().navigateTo(
                        LoginView.class, new Bundle(), true,
                        false);
            // When hasUpdate is set, the first history entry is taken off and its cached view is
            // removed.
            if (AppConfig.hasUpdate) {
                String uid = ViewNavigator.getInstance().getHistory()
                        .getFirst();
                ViewNavigator.getInstance().getHistory()
                        .removeFirst();
                ViewNavigator.getInstance()
                        .removeCachedView(uid);
            }
            // Both flags are reset after every -106 reply, so the next one opens LoginView and
            // removes no history unless hasUpdate is set again in between.
            AppConfig.hasUpdate = false;
            AppConfig.isPushEnabled = true;
        } else {
            onMessageError(message);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        onError();
    }

    @Override
    public void onStart() {
        if (showDialog) {
            DialogUtils.showLoading(context);
            // Subclasses that do not override getLoadingText pass null here.
            DialogUtils.updateLoadingText(getLoadingText());
        }
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Runs even when no dialog was shown for this request, and before onCleanup.
        DialogUtils.dismissLoading();
        onCleanup();
        super.onFinish();
    }

    public abstract void onError();

    /**
     * Default does nothing and returns false.
     */
    public boolean onMessageError(MyMessage message) {
        return false;
    }

    public String getLoadingText() {
        return null;
    }

    public abstract void onSuccess(MyMessage message, T response);

    public void onCleanup() {
    }
}

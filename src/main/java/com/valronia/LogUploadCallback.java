/*
 * Response handler for the crash log upload: on success it deletes the local file named error.log,
 * the name CrashHandler writes to, and logs that the upload succeeded. Errors leave the file in
 * place.
 */
package com.valronia;

import android.content.Context;

import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.FileUtils;
import com.valronia.utils.LogUtils;

class LogUploadCallback extends LoginAwareResponseHandler<Void> {

    final HomeActivity activity;

    LogUploadCallback(HomeActivity activity, Context context, int loadingTextResId, boolean loginAware) {
        super(context, loadingTextResId, loginAware);
        this.activity = activity;
    }

    @Override
    public void onError() {
        // do nothing
    }

    @Override
    public void onSuccess(MyMessage myMessage, Void data) {
        FileUtils.deleteFile("error.log");
        LogUtils.logInfo("日志上传成功,并删除");
    }

    @Override
    public boolean onMessageError(MyMessage myMessage) {
        // Server message errors get only the inherited handling.
        return super.onMessageError(myMessage);
    }
}

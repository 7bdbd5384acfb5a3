/*
 * Fills the red wallet view's total line from a key-value reply. On success it writes the
 * "totalRedPaper" entry followed by the yuan unit. A request failure or a server error puts a dash
 * placeholder in the same text view and toasts either the load-error string or the server's
 * description.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

/**
 * @desc 获取用户总红包明细网络请求回调
 */
class RedWalletTotalResponseHandler extends LoginAwareResponseHandler<Map<String, String>> {

    final MyRedWalletView redWalletView;

    RedWalletTotalResponseHandler(MyRedWalletView redWalletView, Context context, int requestCode,
                                  boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.redWalletView = redWalletView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        redWalletView.totalText.setText("—— 元");
        DialogUtils.showToast(redWalletView.context, redWalletView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, Map<String, String> bodyInfo) {
        // 数据加载成功
        if (bodyInfo != null) {
            // A null map leaves the text untouched. For example, a map with totalRedPaper =
            // "12.50" shows "12.50元".
            redWalletView.totalText.setText(bodyInfo.get("totalRedPaper")+"元");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        redWalletView.totalText.setText("—— 元");
        DialogUtils.showToast(redWalletView.context, message.getDescription());
        return super.onMessageError(message);
    }
}

/*
 * Parses the response text into a MyMessage, using messageType for the body and then bodyType to
 * choose the body parser's inner type. Only state 0 reaches the typed onSuccess; any other state
 * shows the server's description as a toast and then calls onMessageError. Transport failures
 * print the error and call onError.
 */
package com.valronia.net.response;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.valronia.utils.DialogUtils;

/**
 * 通用请求处理响应
 */
public abstract class ResponseHandler<T> extends TextHttpResponseHandler {

    /**
     * 成功状态码
     */
    private final int defaultState = 0;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 信息类型，BODY指针指向的类型
     */
    private int messageType;

    /**
     * body内部类型
     */
    private int bodyType;

    public ResponseHandler(Context context, int type, int bodyType) {
        this.context = context;
        this.messageType = type;
        this.bodyType = bodyType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        MyMessage message = new MyMessage(content, messageType);
        // 返回内容无法解析时 body 为空
        if (message.getBody() != null)
            message.getBody().setSelectType(bodyType);
        if (message.getState() == defaultState) {
            // The cast to T is unchecked; a body that does not match T fails only when the
            // subclass override receives it.
            onSuccess(message, (T) message.getBody()
                    .parseResponse());
        } else {
            // For a reply that cannot be parsed, state stays -10000 and the toast shows the
            // default server-error text.
            DialogUtils.showToast(context,
                    message.getDescription());
            onMessageError(message);
        }
    }

    /**
     * 返回的信息码状态不为0时运行此方法
     * 
     * @param message
     */
    public void onMessageError(MyMessage message) {
    };

    /**
     * 服务器有响应但异常、无响应等会运行此方法，不代表信息码状态非0
     */
    public abstract void onError();

    public abstract void onSuccess(MyMessage message, T response);

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // The throwable is printed to standard output before onError runs.
        System.out.println(error.toString());
        onError();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Builds request parameters from the session id, upload files and a map of values, then posts them
 * through HttpClient to AppConfig.apiBaseUrl followed by the given path. Without a network no
 * request is made: offlineHandler is called if set, and otherwise a no-network toast is shown. Any
 * exception thrown while building or sending is caught and printed, so responseHandler may get no
 * callback at all.
 */
package com.valronia.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;
import com.valronia.utils.NetworkUtils;
import com.valronia.utils.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * http请求客户端
 * 
 * @see HttpClient
 */
public class RequestSender<T> {

    /**
     * Optional; when set, it replaces the no-network toast in both send methods.
     */
    public OfflineListener offlineHandler;

    /**
     * 远程发送请求，访问指定地址
     * 
     * @param actionUrl
     *            远程URL
     * @param params
     *            请求参数
     * @param fileList
     *            上传文件列表
     * @param responseHandler
     *            响应处理对象
     */
    public void send(Context context, String actionUrl,
            Map<String, ?> params, List<File> fileList,
            AsyncHttpResponseHandler responseHandler) {
        try {
            RequestParams param = new RequestParams();
            // sessionId is added only when AppConfig.sessionId holds non-blank text.
            if (StringUtils.isNotBlank(AppConfig.sessionId))
                param.put("sessionId", AppConfig.sessionId);
            if (fileList != null) {
                for (int i = 0; i < fileList.size(); i++) {
                    // Each file is keyed by its own name, so two files with the same name share
                    // one key.
                    param.put(fileList.get(i).getName(),
                            fileList.get(i));
                }
            }
            if (params != null) {
                for (Map.Entry<String, ?> entry : params
                        .entrySet()) {
                    // Null values are skipped; every other value is sent as its toString text, so
                    // an Integer 5 is sent as "5".
                    if (entry.getValue() != null) {
                        param.put(entry.getKey(), entry.getValue()
                                .toString());
                    }
                }
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                String url;
                // Only for this path is every "/inter" removed from the joined URL: base/inter/
                // plus the path becomes base/h5/testquestions/sendTestHongbao.do.
                if ("h5/testquestions/sendTestHongbao.do"
                        .equals(actionUrl)) {
                    url = AppConfig.apiBaseUrl + actionUrl;
                    url = url.replace("/inter", "");
                } else {
                    url = AppConfig.apiBaseUrl + actionUrl;
                }
                // 参数中含有 sessionId，不写入日志
                LogUtils.logWarn("++++++++++++网络链接+++++++++++++\n"
                        + url);
                // HttpClient.send sets a 10 second timeout and posts asynchronously, so the result
                // arrives later through responseHandler.
                HttpClient.send(context, url, param,
                        responseHandler);
            } else if (offlineHandler != null) {
                offlineHandler.onOffline();
            } else {
                DialogUtils.showToast(
                        context,
                        context.getResources().getString(
                                R.string.no_net));
            }
        } catch (Exception e) {
            // An exception thrown before the post leaves responseHandler without any callback, and
            // its loading UI without any start or finish.
            e.printStackTrace();
        }
    }

    /**
     * 远程发送请求，访问指定地址
     * 
     * @param actionUrl
     *            远程URL
     * @param params
     *            请求参数
     * @param fileList
     *            上传文件列表
     * @param file
     *            上传文件
     * @param fileHandler
     *            响应处理对象
     */
    public void sendWithFile(Context context, String actionUrl,
            Map<String, ?> params, List<File> fileList,
            File file, AsyncHttpResponseHandler fileHandler) {
        // Unlike send, this path adds no sessionId and rewrites no URL.
        try {
            RequestParams param = new RequestParams();
            if (fileList != null) {
                for (int i = 0; i < fileList.size(); i++) {
                    param.put(fileList.get(i).getName(),
                            fileList.get(i));
                }
            }
            // The single file is added after the list and keyed by its name in the same way.
            if (file != null)
                param.put(file.getName(), file);
            if (params != null) {
                for (Map.Entry<String, ?> entry : params
                        .entrySet()) {
                    if (entry.getValue() != null) {
                        param.put(entry.getKey(), entry.getValue()
                                .toString());
                    }
                }
            }
            // Same offline rule as send: offlineHandler if set, else the toast.
            if (NetworkUtils.isNetworkAvailable(context)) {
                HttpClient.send(context,
                        AppConfig.apiBaseUrl + actionUrl, param,
                        fileHandler);
            } else if (offlineHandler != null) {
                offlineHandler.onOffline();
            } else {
                DialogUtils.showToast(
                        context,
                        context.getResources().getString(
                                R.string.no_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOfflineHandler(OfflineListener offlineHandler) {
        this.offlineHandler = offlineHandler;
    }
}

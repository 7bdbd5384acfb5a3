/*
 * Network helpers. downloadFile streams a file from the API base URL to local storage and updates
 * a progress dialog in kilobytes. addUserTag and addHealthyHot each post one id, together with the
 * session id, to a server endpoint. Both posts need a non-blank session id in AppConfig, and both
 * send through RequestSender with callbacks whose handlers are empty.
 */
package com.valronia.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RemoteUtils {

    /**
     * Adds 1 after integer division, so 1000 bytes gives 1, 3000 gives 3 and 2048 gives 3. Zero or
     * negative input gives 0, which covers the -1 that getContentLength returns when the length is
     * unknown.
     */
    private static int bytesToKb(int Byte) {
        if (Byte <= 0) {
            return 0;
        }
        return Byte / 1024 + 1;
    }

    /**
     * Returns the saved file, or null when the response code is not 200 or any step fails. The
     * progress dialog must be non-null. Its max and its progress use the same KB units, so the bar
     * fills as bytes arrive. filePath is appended directly to AppConfig.apiBaseUrl.
     */
    public static File downloadFile(final String filePath, String savePath, final ProgressDialog progressDialog) {

        File file = null;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppConfig.apiBaseUrl + filePath).openConnection();
            // Five-second limits apply to connecting and to each read; a timeout throws, and the
            // result becomes null.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.connect();

            if (conn.getResponseCode() == 200) {
                int progress = 0;
                file = new File(savePath);

                fos = new FileOutputStream(file);
                is = conn.getInputStream();
                int maxLength = conn.getContentLength();
                LogUtils.logInfo("最大值 :  " + maxLength);
                progressDialog.setMax(bytesToKb(maxLength));

                byte[] buffer = new byte[1024];
                int len;

                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    progress += len;
                    progressDialog.setProgress(bytesToKb(progress));
                    fos.flush();
                }
                fos.flush();
                fos.close();
                is.close();
            }

        } catch (Exception e) {
            file = null;
        } finally {
            // The finally block closes the streams again so they are released even when an
            // exception skips the closes above; a failure while closing also makes the result
            // null.
            conn.disconnect();

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    file = null;
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    file = null;
                }
            }
        }

        return file;
    }

    /**
     * Does nothing when there is no session id or the disease id is blank. Otherwise it sends both
     * values as request parameters, and the reply goes to AddUserTagCallback, whose handlers are
     * empty.
     */
    public static void addUserTag(Context context, String diseaseId) {
        LogUtils.logError("上传的病种id是: " + diseaseId);
        if (StringUtils.isBlank(AppConfig.sessionId))
            return;

        if (StringUtils.isBlank(diseaseId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sessionId", AppConfig.sessionId);
        params.put("diseaseId", diseaseId);

        new RequestSender<Void>().send(context, "user/addUserTag.do", params,
                null,  new AddUserTagCallback(context, 0, false));

    }

    /**
     * Same guards and request shape as addUserTag, but the healthy id is sent to
     * "healthy/addHealthyHot.do".
     */
    public static void addHealthyHot(Context context, String healthyId) {
        if (StringUtils.isBlank(AppConfig.sessionId))
            return;

        if (StringUtils.isBlank(healthyId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sessionId", AppConfig.sessionId);
        params.put("healthyId", healthyId);

        new RequestSender<Void>().send(context, "healthy/addHealthyHot.do", params,
                null, new AddHealthyHotCallback(context, 0, false));

    }
}

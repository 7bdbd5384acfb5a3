/*
 * Writes tagged messages to the Android log when the static debugEnabled flag is on. Each message
 * gets the current time and the caller's file, line and method as a prefix. The static entry
 * points forward to one shared instance, whose print methods check the flag and that the message
 * is non-empty. formatMessage then finds the caller by walking the current thread's stack.
 * logBundle and logMap turn a collection into one multi-line message before logging it.
 */
package com.valronia.utils;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LogUtils {
    /**
     * Off by default. Every print method returns silently until it is set; the only output that
     * ignores it is the extra Log.i in logBundle.
     */
    public static boolean debugEnabled = false;
    private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "LogUtils";
    private static final String logFile = logDir + "Log.txt";
    private final boolean disabled = false;
    private static LogUtils instance = new LogUtils();

    // 定义时间格式化对象
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);

    /**
     * 获取调用者的时间、文件名、行号和方法名
     */
    private String getCallerInfo() {
        String callerInfo = null;

        // 获取当前栈中最底层栈信息对象
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null) {
            // 遍历栈信息对象，过滤出本类以外最靠前的栈信息对象
            for (StackTraceElement element : stackTrace) {
                // Skipping native frames, Thread frames (getStackTrace itself) and LogUtils frames
                // leaves the first outside frame, which is the code that called logInfo, logWarn
                // or logError.
                if (element.isNativeMethod()) {
                    continue;
                }

                // 过滤掉本类信息
                if (element.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (element.getClassName().equals(this.getClass().getName())) {
                    continue;
                }

                // 获取当前时间
                Calendar cal = Calendar.getInstance();
                // Builds "<time>[File.java:line][method]" plus a newline; formatMessage then joins
                // it to the message with " - ".
                callerInfo = dateFormat.format(cal.getTime()) + "[" + element.getFileName() + ":"
                        + element.getLineNumber() + "]" + "[" + element.getMethodName() + "]" + "\n";
                break;
            }
        }
        // Null when every frame was filtered out; formatMessage then logs the message without a
        // prefix.
        return callerInfo;
    }

    public static void logBundle(Bundle bundle) {
        logInfo("--------------------打印  bundle---------------------");
        if (bundle == null) {
            logInfo("bundle为空!!");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("bundle: ");
            Set<String> setKey = bundle.keySet();
            for (String key : setKey) {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
            logInfo(sb.toString());
            // This second copy goes to Log.i under its own tag, whatever debugEnabled is.
            Log.i("bug", sb.toString());
        }
    }

    public static void logMap(Map map) {
        try {
            Iterator iterator = map.keySet().iterator();
            StringBuilder sb = new StringBuilder();
            sb.append("\n+++++++++++++++开始打印Map集合++++++++++++++");
            // Entries are numbered from 0 in iteration order. Keys are cast to String and values
            // read with toString, so a null map, a non-String key or a null value throws. The
            // catch below then logs an error line instead of the contents.
            for (int i = 0; iterator.hasNext(); i++) {
                String key = (String) iterator.next();
                sb.append("\n");
                sb.append("第" + i + "个key:" + key + ", value:" + (map.get(key).toString()));
            }

            logInfo(sb.toString());
        } catch (Exception e) {
            logInfo("Map打印出错了!!");
            e.printStackTrace();
        }
    }

    public static void logInfo(String message) {
        // A null message is replaced by a fixed placeholder so the call still shows in the log.
        // logWarn and logError pass null on, and their print methods drop it.
        if (message == null) {
            instance.printInfo("参数为空!!");
        } else {
            instance.printInfo(message);
        }
    }

    public static void logWarn(String msg) {
        instance.printWarn(msg);
    }

    public static void logError(String msg) {
        instance.printError(msg);
    }

    private String formatMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            // 空消息返回 null
            msg = null;
        } else {
            String callerInfo = getCallerInfo();
            if (callerInfo != null) {
                msg = callerInfo + " - " + msg;
            }
        }
        return msg;
    }

    public void printInfo(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.i("app.example", formatMessage(msg) + "\n");
        }
    }

    public void printWarn(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.w("app.example", formatMessage(msg));
        }
    }

    public void printError(String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.e("app.example", formatMessage(msg));
        }
    }
}

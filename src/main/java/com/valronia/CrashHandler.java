/*
 * Handles any uncaught exception by writing a crash report to error.log in the external storage
 * root and then killing the process. The report holds the current minute, then every declared
 * field of android.os.Build as name:value lines, then the exception's stack trace, which is also
 * logged. Opening the file without append mode replaces the previous report on each crash.
 */
package com.valronia;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.logError("发生了异常,但是被我捕获了....");
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/error.log");
            FileOutputStream output = new FileOutputStream(file);
            Long timeStamp = System.currentTimeMillis();
            String time = DateTimeUtils.getCurrentMinute();
            output.write(("time:" + time).getBytes());
            output.write("------".getBytes());
            output.write("\n".getBytes());
            // Build fields are static, so get(null) reads them; setAccessible lets non-public ones
            // be read too.
            Field fields[] = Build.class.getDeclaredFields();
            Field fieldArray[];
            int j = (fieldArray = fields).length;
            for (int i = 0; i < j; i++) {
                Field field = fieldArray[i];
                field.setAccessible(true);
                String s = field.getName() + ":" + field.get(null);
                System.out.println(s);
                output.write(s.getBytes());
                output.write("------".getBytes());
                output.write("\n".getBytes());
                output.flush();
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            LogUtils.logInfo("-----" + sw.toString());
            output.write(sw.toString().getBytes());
            output.flush();
            output.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // The exception is never passed on to another handler; killing the process ends the app
        // right after the report.
        Process.killProcess(Process.myPid());
    }
}

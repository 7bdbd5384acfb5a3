package com.valronia.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.valronia.utils.NetworkUtils;

/**
 * Helpers for the push alias and tag calls: input checks, the network check before a retry, and
 * showing the result text of a call.
 */
public class JPushHelper {

    /** Letters, digits, underscore and Chinese characters. */
    private static final String ALIAS_PATTERN = "^[0-9a-zA-Z_\\u4e00-\\u9fa5]+$";

    public static boolean isEmpty(String s) {
        // Null, "" and whitespace-only text all count as empty.
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public static boolean isValidTagAndAlias(String s) {
        // isEmpty runs first, so matches never sees null. The pattern must cover the whole string
        // with at least one allowed character.
        return !isEmpty(s) && s.matches(ALIAS_PATTERN);
    }

    /**
     * Aliases and tags follow the same rule.
     */
    public static boolean isValidAlias(String alias) {
        return isValidTagAndAlias(alias);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void showResult(String text, Context context) {
        show(text, context);
    }

    public static void showTagAliasResult(String text, Context context) {
        show(text, context);
    }

    public static void showMessage(String text, Context context) {
        show(text, context);
    }

    /** Results may arrive on the push SDK's thread, so the toast is posted to the main thread. */
    private static void show(final String text, final Context context) {
        // A null context or blank text shows nothing and posts nothing.
        if (context == null || isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

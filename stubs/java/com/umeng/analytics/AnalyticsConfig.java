// Stand-in for the Umeng analytics SDK's AnalyticsConfig: keeps the setting it is given.
package com.umeng.analytics;

public class AnalyticsConfig {
    static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}

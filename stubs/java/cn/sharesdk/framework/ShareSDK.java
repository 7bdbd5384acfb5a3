// Stand-in for ShareSDK's ShareSDK entry class: no social platform is reached; it only keeps
// whether the SDK is started.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static boolean started;

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK() {
        started = false;
    }
}

// Stand-in for ShareSDK's ShareSDK entry class: no social platform is reached, so starting and
// stopping it do nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}

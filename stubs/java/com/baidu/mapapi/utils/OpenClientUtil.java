// Stand-in for the Baidu map SDK's OpenClientUtil: it would send the user to get the Baidu map
// app; there is nothing to get here, so it does nothing.
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}

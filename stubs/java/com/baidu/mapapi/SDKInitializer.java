// Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to start; it keeps
// the application context the map classes would use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context appContext;

    public static void initialize(Context context) {
        appContext = context;
    }
}

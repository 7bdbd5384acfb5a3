// Stand-in for the Baidu map SDK's BaiduMapRoutePlan: it would hand the route to the Baidu map
// app; no such app is installed here, so it always reports that.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        if (option == null || option.endPoint == null) {
            throw new IllegalArgumentException("route end point missing");
        }
        throw new IllegalStateException("Baidu map app is not installed");
    }
}

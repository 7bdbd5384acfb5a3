// Stand-in for the Baidu map SDK's MapView: a plain view that draws no map. It holds the
// BaiduMap state and shows the map's info window view as its child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private BaiduMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        if (map == null) {
            map = new BaiduMap(this);
        }
        return map;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
        map = null;
    }
}

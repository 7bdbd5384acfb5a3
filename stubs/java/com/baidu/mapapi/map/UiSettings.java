// Stand-in for the Baidu map SDK's UiSettings: keeps the gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean scrollGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}

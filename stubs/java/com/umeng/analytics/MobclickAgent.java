// Stand-in for the Umeng analytics SDK's MobclickAgent: nothing is sent anywhere; the calls
// are kept in memory (events, current page, signed-in user) so the app runs without the SDK.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    static final List<String> events = new ArrayList<String>();
    static boolean debugMode;
    static boolean activityDurationTrack = true;
    static long sessionContinueMillis;
    static String currentPage;
    static String profileId;
    static boolean resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }

    /**
     * Clears the kept events, where the Umeng SDK saves its pending data before the process ends.
     */
    public static synchronized void onKillProcess(Context context) {
        events.clear();
        currentPage = null;
        resumed = false;
    }
}

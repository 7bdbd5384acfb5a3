package com.valronia.config;

import com.valronia.askandanswer.bean.AskHomeListBean;
import com.valronia.center.bean.User;

import java.io.File;

/**
 * 应用配置
 */

public class AppConfig {

    /**
     * Mutable global state shared across the app; every field here is read and written without
     * synchronization.
     */
    public static boolean isLoggedIn = false;
    public static User currentUser = null;
    public static boolean isPushEnabled = true;
    public static long lastSyncTime = 0;
    public static boolean isHospitalTab = false;
    /**
     * Base address that request paths are appended to, so it keeps its trailing slash.
     */
    public static String apiBaseUrl = "http://203.0.113.10:8888/inter/";
    public static boolean isLogEnabled = false;

    public static String username;
    public static boolean hasUpdate;

    public static String locationAddress;

    public static String unreadCount;
    public static double latitude;
    public static double longitude;

    public static AskHomeListBean askHomeCache;
    public static String balance;

    public static File cacheDir;
    public static String flowerPrice;
    public static String loginKey;
    public static String websiteUrl="http://www.portal.example/";
    public static boolean isSplashShown;
    /**
     * Height in dp above the pages' content (the top bar, and from Android 4.4 on the status bar);
     * pages take it off the screen height to size their lists.
     */
    public static int topBarHeight=70;
    public static String userId;
    public static String sessionId;
}

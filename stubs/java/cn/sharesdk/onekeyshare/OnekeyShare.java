// Stand-in for ShareSDK's OnekeyShare share panel: shows no panel and shares nothing. show()
// builds the share parameters (customised by the app's callback; only the link is kept), keeps
// them as the last share and reports the share cancelled on the main thread; after a test calls
// completeNextShare() the next share reports completion instead.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    static final int ACTION_SHARE = 1;
    private static boolean completeNext;
    private static Platform.ShareParams lastShare;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Makes the next show() report completion instead of cancellation. */
    public static synchronized void completeNextShare() {
        completeNext = true;
    }

    /** The parameters of the latest show(), or null. */
    public static synchronized Platform.ShareParams getLastShare() {
        return lastShare;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = new Platform();
        if (customizeCallback != null) {
            // The callback gets a bare Platform here, while ShareSDK passes the target the user
            // chose.
            customizeCallback.onShare(platform, params);
        }
        final boolean complete;
        synchronized (OnekeyShare.class) {
            lastShare = params;
            complete = completeNext;
            completeNext = false;
        }
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onCancel(platform, ACTION_SHARE);
                }
            }
        });
    }
}

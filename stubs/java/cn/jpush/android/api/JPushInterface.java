// Stand-in for the JPush push SDK's JPushInterface: no push service is reached. It keeps the
// alias and tags it is given and answers setAliasAndTags with code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    static boolean initialized;
    static boolean resumed;
    static String alias;
    static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    /**
     * A null alias or null tags leave that value as it is; "" or an empty set clears it.
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        // Any alias or tags are accepted here; JPush answers invalid ones with a nonzero code.
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }
}

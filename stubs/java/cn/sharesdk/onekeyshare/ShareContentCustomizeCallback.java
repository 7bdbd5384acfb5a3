// Stand-in for ShareSDK OnekeyShare's ShareContentCustomizeCallback: lets the app change the
// parameters of a share for its target platform before it is sent.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * The app's share text for the app share (type 0, no text) and the article share (type 1, the
 * article's text).
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {
	private final String text;

	public ShareContentCustomize(int type) {
		this(type, null);
	}

	/**
	 * type is not stored; only text decides what onShare does.
	 */
	public ShareContentCustomize(int type, String text) {
		this.text = text;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// With null text the params are left as they came, so the type 0 share sets no text.
		if (text != null) {
			paramsToShare.setText(text);
		}
	}
}

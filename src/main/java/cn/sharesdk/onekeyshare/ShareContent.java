package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * The app's share text for an evaluation share: the text it is built with (the evaluation's
 * disease name).
 */
public class ShareContent implements ShareContentCustomizeCallback {
	private final String text;

	/**
	 * Every platform gets this same text, set on its params without change.
	 */
	public ShareContent(String text) {
		this.text = text;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		paramsToShare.setText(text);
	}
}

/*
 * Forwards an offline signal to FlagWallView as a load error carrying a fixed not-connected
 * message.
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class FlagWallOfflineHandler implements OfflineListener {
	final FlagWallView flagWallView;

	FlagWallOfflineHandler(FlagWallView flagWallView) {
		this.flagWallView = flagWallView;
	}

	@Override
	public void onOffline() {
		this.flagWallView.onLoadError("网络未连接...");
	}
}

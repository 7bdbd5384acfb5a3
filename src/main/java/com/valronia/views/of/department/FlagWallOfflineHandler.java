package com.valronia.views.of.department;

import com.valronia.net.http.OfflineHandler;

class FlagWallOfflineHandler implements OfflineHandler {
	final FlagWallView flagWallView;

	FlagWallOfflineHandler(FlagWallView flagWallView) {
		this.flagWallView = flagWallView;
	}

	@Override
	public void onOffline() {
		this.flagWallView.onLoadError("网络未连接...");
	}
}

/*
 * Handler created with each BasePage. It turns message 0 into a call to onDelayedRefresh on the
 * thread that built the page and ignores other messages.
 */
package com.valronia.view.base;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {

	final BasePage page;

	PageHandler(BasePage page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			page.onDelayedRefresh();
			break;
		default:
			break;
		}
	}
}

/*
 * Offline listener set by BasePage.checkLogin; onOffline is empty, so going offline during that
 * request does nothing here.
 */
package com.valronia.view.base;

import com.valronia.net.http.OfflineListener;

class LoginCheckCallback implements OfflineListener {

	final BasePage page;

	LoginCheckCallback(BasePage page) {
		super();
		this.page = page;
	}

	@Override
	public void onOffline() {
	}
}

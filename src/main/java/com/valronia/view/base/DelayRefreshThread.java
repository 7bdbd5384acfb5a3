/*
 * Background thread behind BasePage.refreshAfter: it sleeps for delay milliseconds and then posts
 * message 0 to the page's handler.
 */
package com.valronia.view.base;

import android.os.Message;

class DelayRefreshThread extends Thread {

	final BasePage page;

	final int delay;

	DelayRefreshThread(BasePage page, int delay) {
		super();
		this.page = page;
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			sleep(delay);
		} catch (InterruptedException e) {
			// An interrupt only ends the wait early; the refresh message is still sent.
			e.printStackTrace();
		}
		Message msg = Message.obtain();
		page.handler.sendEmptyMessage(0);
	}

}

/*
 * When started, writes value as text under key through FileUtils.writeTextFile, off the calling
 * thread.
 */
package com.valronia.net.response;

import com.valronia.utils.FileUtils;

class BackgroundTaskThread extends Thread {

	final ResponseParser owner;
	final String key;
	final String value;

	BackgroundTaskThread(ResponseParser owner, String key, String value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		FileUtils.writeTextFile(key, value);
	}
}

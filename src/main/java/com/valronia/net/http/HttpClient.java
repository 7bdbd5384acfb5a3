package com.valronia.net.http;

import android.content.Context;

import com.a.a.a.f;
import com.a.a.a.i;

/**
 * 网络访问客户端
 */
public class HttpClient {

	/**
	 * One client shared by all requests.
	 */
	public static com.a.a.a.a_2 client = new com.a.a.a.a_2();

	public static void send(Context context, String url, i params,
			f responseHandler) {
		// Sets the timeout to 10000 before every send, because the client is shared and another
		// caller may have changed it.
		client.a(10000);
		client.a(context, url, params, responseHandler);
	}
}

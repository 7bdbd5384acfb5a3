package com.valronia.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络访问客户端
 */
public class HttpClient {

	/**
	 * One client shared by all requests.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();

	public static void send(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Sets the timeout to 10000 before every send, because the client is shared and another
		// caller may have changed it.
		client.setTimeout(10000);
		client.post(context, url, params, responseHandler);
	}
}

package com.valronia.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络访问客户端
 */
public class HttpClient {

	/**
	 * One client shared by all requests. Each request runs in its own HttpContext over the client's
	 * shared one: the HTTP library keeps a request's connection there, so two requests running at
	 * once in the same context can release each other's connection.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext shared,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(shared), request, contentType, handler, context);
		}
	};

	public static void send(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Sets the timeout to 10000 before every send, because the client is shared and another
		// caller may have changed it.
		client.setTimeout(10000);
		client.post(context, url, params, responseHandler);
	}
}

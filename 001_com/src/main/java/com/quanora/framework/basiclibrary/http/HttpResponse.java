/*
 * Result of executing an HttpRequest: a state code from the constants below, the request it
 * answers, and an optional follow-up request exposed through getHttpContinueRequest.
 * HttpThread.updateHttpFinish hands this object to the original request's listener. It calls
 * createSameResponse to build a separate copy for each merged duplicate request.
 */
package com.quanora.framework.basiclibrary.http;

/**
 * @类描述：请求响应返回内容
 */

public abstract class HttpResponse {
	/**
	 * Codes 0 to 6 and 101 to 103 form two separate ranges; they are stored only as the int passed
	 * to a constructor.
	 */
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_HTTP_FALSE = 2;
	public static final int STATE_READ_FALSE = 3;
	public static final int STATE_MEMORY_NOT_ENOUGH = 4;
	public static final int STATE_CREATE_REQUEST_ERROR = 5;
	public static final int STATE_DOWNLOAD_TIME_OUT = 6;
	public static final int STATE_NETWORK_ENABLE = 101;
	public static final int STATE_NETWORK_TIMEOUT = 102;
	public static final int STATE_REQUEST_URL_NOT_FOUND = 103;

	private int mStateCode;
	private HttpRequest mHttpTask;
	private HttpRequest mHttpContinueTask;

	public HttpResponse(int state, HttpRequest httpTask) {
		this.mStateCode = state;
		this.mHttpTask = httpTask;
	}

	public HttpResponse(int state, HttpRequest httpTask, HttpRequest continueTask) {
		this.mStateCode = state;
		this.mHttpTask = httpTask;
		this.mHttpContinueTask = continueTask;
	}

	public HttpRequest getHttpContinueRequest() {
		return mHttpContinueTask;
	}

	/**
	 * Called once per merged duplicate, with that duplicate as the argument, so each duplicate's
	 * listener sees a response tied to its own request.
	 */
	public abstract HttpResponse createSameResponse(HttpRequest httpTask);

	@Override
	public String toString() {
		// Reads the request's URL, so toString needs a non-null request; HttpThread calls it for
		// every finish log line.
		return "mStateCode:" + mStateCode + "  url:" + mHttpTask.getUrl();
	}

	public int getStateCode() {
		return mStateCode;
	}

	public HttpRequest getHttpRequest() {
		return mHttpTask;
	}
}

/*
 * Holds everything one HTTP call needs: URL, GET or POST method, headers, URL parameters, payload,
 * callback Handler and listener, timeouts, a priority level and a request type. Subclasses supply
 * the connection hooks and the error-response factory. Requests merged into this one are kept in
 * its same-request list. HttpThread walks that list so each merged request's listener gets the
 * begin, progress and finish callbacks of the single executed call. The response and execute flags
 * are plain fields with no locking.
 */
package com.quanora.framework.basiclibrary.http;

import android.os.Handler;

import com.quanora.framework.basiclibrary.http.listener.HttpSimpleListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HttpRequest {
	public static final String REQUEST_METHOD_GET = "GET";
	public static final String REQUEST_METHOD_POST = "POST";

	public static final int REQUEST_TYPE_ACTION = 1;
	public static final int REQUEST_TYPE_DOWNLOAD = 2;
	public static final int REQUEST_TYPE_UPLOAD = 3;

	public static final int FIRST_LEVEL_TOP = 1;
	public static final int FIRST_LEVEL_BOTTOM = 2;
	public static final int FIRST_LEVEL_SOON = 3;
	public static final int FIRST_LEVEL_CLEAR_TOP = 4;

	private HashMap<String, Object> mHeaderMap;
	private Object[] mObArrary;
	/**
	 * Defaults to FIRST_LEVEL_TOP and is only set by the five-argument constructor; getFirstLevel
	 * is abstract, so each subclass decides whether to report it.
	 */
	protected int mFirstLevel = FIRST_LEVEL_TOP;
	private boolean isResponse = false;
	private boolean isExecute = false;
	protected HttpSimpleListener mHttpListener = null;
	/**
	 * Filled by addSameRequest; HttpThread repeats every begin, progress and finish callback for
	 * each entry in this list.
	 */
	private List<HttpRequest> mSameRequestList = new ArrayList<HttpRequest>();
	private int mRepeatCount = 0;

	/**
	 * Both timeouts start at 10000, and only the setters below change them.
	 */
	private long mReadTimeOut = 10000;
	private long mConnectTimeOut = 10000;

	protected String mUrl;
	protected String mRequestMethod;
	/**
	 * Holds either a String or a HashMap, depending on which setParamData overload was called
	 * last; getParamData returns it untyped.
	 */
	private Object mURLParam;
	private Handler mHandler;

	public HttpRequest(String url, String requestMethod) {
		mUrl = url;
		mHandler = null;
		this.mRequestMethod = requestMethod;
		mHeaderMap = null;
	}

	public HttpRequest(String url, Handler handler, String requestMethod) {
		mUrl = url;
		mHandler = handler;
		this.mRequestMethod = requestMethod;
		mHeaderMap = null;
	}

	public HttpRequest(String url, Handler handler, String requestMethod, HashMap<String, Object> headerMap) {
		mUrl = url;
		mHandler = handler;
		this.mRequestMethod = requestMethod;
		this.mHeaderMap = headerMap;
	}

	public HttpRequest(String url, int firstLevel, Handler handler, String requestMethod, HashMap<String, Object> headerMap) {
		mUrl = url;
		mFirstLevel = firstLevel;
		mHandler = handler;
		this.mRequestMethod = requestMethod;
		this.mHeaderMap = headerMap;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setHeaderMap(HashMap<String, Object> headerMap) {
		mHeaderMap = headerMap;
	}

	public HashMap<String, Object> getHeaderMap() {
		return mHeaderMap;
	}

	public void setData(Object... obArrary) {
		mObArrary = obArrary;
	}

	/**
	 * A single stored value comes back unwrapped, so setData("a") gives "a", while setData("a",
	 * "b") gives the whole Object array. A call with no arguments stores an empty array, which is
	 * returned as is because its length is not 1. Null is returned only when setData was never
	 * called.
	 */
	public Object getData() {
		if (mObArrary != null) {
			if (mObArrary.length == 1) {
				return mObArrary[0];
			} else {
				return mObArrary;
			}
		}

		return null;
	}

	public boolean isResponse() {
		return isResponse;
	}

	public void setResponse(boolean isResponse) {
		this.isResponse = isResponse;
	}

	/**
	 * The base implementation reports no request as a repeat; a subclass must override this before
	 * any request can count as a duplicate of this one.
	 */
	public boolean isRepeatRequest(HttpRequest request) {
		return false;
	}

	public boolean isExecute() {
		return isExecute;
	}

	public void setExecute(boolean isExecute) {
		this.isExecute = isExecute;
	}

	public String getUrl() {
		return mUrl;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public HttpSimpleListener getHttpListener() {
		return mHttpListener;
	}

	public void setParamData(String params) {
		mURLParam = params;
	}

	public void setParamData(HashMap<String, String> params) {
		mURLParam = params;
	}

	public Object getParamData() throws Exception {
		return mURLParam;
	}

	public boolean isComplete() {
		// The URL must carry a protocol, as judged by HttpHelper.hasProtocol. The method must also
		// be one of the two constant instances, because it is compared with ==. So
		// setRequestMethod(HttpRequest.REQUEST_METHOD_POST) passes.
		return HttpHelper.hasProtocol(mUrl) && (mRequestMethod == REQUEST_METHOD_GET || mRequestMethod == REQUEST_METHOD_POST);
	}

	public void setHttpListener(HttpSimpleListener linstener) {
		mHttpListener = linstener;
	}

	public String getRequestMethod() {
		return mRequestMethod;
	}

	public void setRequestMethod(String mRequestMethod) {
		this.mRequestMethod = mRequestMethod;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	protected void addSameRequest(HttpRequest request) {
		mSameRequestList.add(request);
	}

	protected List<HttpRequest> getSameRequestList() {
		return mSameRequestList;
	}

	public void setRepeatCount(int mRepeatCount) {
		this.mRepeatCount = mRepeatCount;
	}

	public int getRepeatCount() {
		return mRepeatCount;
	}

	public long getReadTimeout() {
		return mReadTimeOut;
	}

	public void setReadTimeOut(long mReadTimeOut) {
		this.mReadTimeOut = mReadTimeOut;
	}

	public long getConnectTimeout() {
		return mConnectTimeOut;
	}

	public void setConnectTimeOut(long mConnectTimeOut) {
		this.mConnectTimeOut = mConnectTimeOut;
	}

	/**
	 * Used by HttpThread.postHttpError, which passes STATE_FAILED and this request.
	 */
	public abstract HttpResponse createErrorResponse(int state, HttpRequest httpRequest);

	public abstract void onPostExecute(boolean isCancel);

	public abstract void onPreExecute(HttpURLConnection urlConnection) throws Exception;

	public abstract HttpResponse onDoingExecute(HttpURLConnection urlConnection) throws Exception;

	public abstract HttpResponse onPreExecute() throws Exception;

	public abstract int getRequestType();

	public abstract int getFirstLevel();
}

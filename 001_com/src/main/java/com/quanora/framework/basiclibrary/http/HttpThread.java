/*
 * A worker thread that loops forever. It takes queued requests from its HttpThreadListener, runs
 * each through HttpCore.excuteHttp, and reports each back with finishHttpRequest. Static helpers
 * deliver begin, finish and upload-progress callbacks to a request's listener and to every request
 * in its same-request list. Begin and finish first pass through the HttpConnector filter when one
 * is set. Callbacks go through the request's Handler when it has one and otherwise run on the
 * calling thread. Finish callbacks raised on the main looper run on a new thread instead.
 */
package com.quanora.framework.basiclibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanora.framework.basiclibrary.http.listener.HttpFilterListener;
import com.quanora.framework.basiclibrary.http.listener.HttpListener;
import com.quanora.framework.basiclibrary.http.listener.HttpProgressListener;
import com.quanora.framework.basiclibrary.http.listener.HttpSimpleListener;
import com.quanora.framework.basiclibrary.log.PALog;

import java.util.List;

public class HttpThread extends Thread {
	private static final String TAG = HttpThread.class.getSimpleName();
	private HttpThreadListener mHttpThreadListener;
	private HttpRequest mHttpRequest;
	private boolean isVerifyHttps;
	private Context context;

	/**
	 * Set true just before requestWait and false once a request is taken, so outside code can read
	 * whether this worker is idle.
	 */
	private boolean isWaitForWorking = false;

	public HttpThread(HttpThreadListener httpThreadListener) {
		mHttpThreadListener = httpThreadListener;
	}

	@Override
	public void run() {
		PALog.i(TAG, "httpFrame  " + "threadName:" + Thread.currentThread().getName() + "  开始运行!! ");
		while (true) {
			// Taking a request and deciding to wait happen under one lock on the listener object.
			// After requestWait returns, continue polls the queue again instead of running a null
			// request.
			synchronized (mHttpThreadListener) {
				mHttpRequest = mHttpThreadListener.getHttpRequest();
				if (mHttpRequest == null) {
					isWaitForWorking = true;
					mHttpThreadListener.requestWait(this);
					continue;
				} else {
					isWaitForWorking = false;
				}
			}
			// Runs outside the lock, so other workers sharing the listener can take requests while
			// this one is executing.
			HttpCore.excuteHttp(mHttpRequest);
			mHttpThreadListener.finishHttpRequest(mHttpRequest);
			mHttpRequest = null;
		}
	}

	public boolean isWaitForWorking() {
		return isWaitForWorking;
	}

	/**
	 * Builds a STATE_FAILED response and sends it to every listener involved, then calls
	 * onPostExecute(false). A failed notification turns into a RuntimeException, so onPostExecute
	 * is skipped in that case.
	 */
	public static HttpResponse postHttpError(HttpRequest request) {
		HttpResponse response = request.createErrorResponse(HttpResponse.STATE_FAILED, request);
		try {
			postHttpFinish(request, response);
		} catch (HttpOperateException e) {
			e.printStackTrace();
			throw new RuntimeException("崩溃了");
		}
		request.onPostExecute(false);
		return response;
	}

	/**
	 * The filter runs first, then the request's own listener, then each merged request's listener,
	 * so all of them see the same begin event.
	 */
	protected static void postHttpBegin(final HttpRequest httpRequest) throws HttpOperateException {
		HttpFilterListener httpFilterListener = HttpConnector.getHttpFilterListener();
		if(httpFilterListener != null){
			httpFilterListener.onBeginFilter(httpRequest);
		}
		updateHttpBegin(httpRequest);
		List<HttpRequest> httpRequestList = httpRequest.getSameRequestList();
		for (int i = 0; i < httpRequestList.size(); i++) {
			PALog.w(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " postHttpBegin 累加监听回调");
			updateHttpBegin(httpRequestList.get(i));
		}

	}

	protected static void updateHttpBegin(final HttpRequest httpRequest) throws HttpOperateException {
		PALog.i(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  开始监听回调  URL:" + httpRequest.getUrl());
		// Only listeners that are HttpListener get begin callbacks. Any other listener type, or a
		// null listener, is skipped silently.
		if (httpRequest.getHttpListener() instanceof HttpListener) {
			Handler handler = httpRequest.getHandler();
			final HttpListener httpLinstener = (HttpListener) httpRequest.getHttpListener();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						httpLinstener.onHttpBegin(httpRequest);
					}
				});
			} else {
				try {

					httpLinstener.onHttpBegin(httpRequest);
				} catch (Exception e) {
					// Only the direct-call path wraps listener exceptions; a posted Runnable
					// throws on the Handler's thread instead.
					throw new HttpOperateException(e);
				}
			}
		}
	}

	public static void postHttpFinish(HttpRequest request, HttpResponse response) throws HttpOperateException {
		HttpFilterListener httpFilterListener = HttpConnector.getHttpFilterListener();
		if(httpFilterListener != null){
			httpFilterListener.onFinishFilter(request);
		}
		// The executed request gets the response unchanged, while merged requests pass true so
		// each one gets its own copy from createSameResponse.
		updateHttpFinish(request, response, false);
		List<HttpRequest> httpRequestList = request.getSameRequestList();
		for (int i = 0; i < httpRequestList.size(); i++) {
			PALog.w(TAG, "httpFrame  " + request.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  postHttpFinish 累加监听回调");
			updateHttpFinish(httpRequestList.get(i), response, true);
		}
	}

	public static void updateHttpFinish(final HttpRequest httpRequest, final HttpResponse httpResponse, final boolean isSameRequest) throws HttpOperateException {
		PALog.d(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  结束监听回调  httpResponse:" + httpResponse.toString());
		// A null listener fails this instanceof check, so nothing is delivered for it.
		if (httpRequest.getHttpListener() instanceof HttpSimpleListener) {
			Handler handler = httpRequest.getHandler();
			final HttpSimpleListener httpLinstener = (HttpSimpleListener) httpRequest.getHttpListener();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (isSameRequest)
							httpLinstener.onHttpFinish(httpResponse.createSameResponse(httpRequest));
						else
							httpLinstener.onHttpFinish(httpResponse);
					}
				});
			} else {
				try {
					Looper mainLooper = Looper.getMainLooper();
					Looper currentLooper = Looper.myLooper();
					// With no Handler and the call coming from the main looper, the listener runs
					// on a fresh thread so onHttpFinish never runs on the main thread. From any
					// other thread it is called inline.
					if (mainLooper == currentLooper) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (isSameRequest)
									httpLinstener.onHttpFinish(httpResponse.createSameResponse(httpRequest));
								else
									httpLinstener.onHttpFinish(httpResponse);
							}
						}).start();
					} else {
						if (isSameRequest)
							httpLinstener.onHttpFinish(httpResponse.createSameResponse(httpRequest));
						else
							httpLinstener.onHttpFinish(httpResponse);
					}

				} catch (Exception e) {
					throw new HttpOperateException(e);
				}
			}
		}
	}

	public static void postUploadProgress(HttpRequest request, long length, long sumLength) throws HttpOperateException {
		// A total of zero or less skips every callback, which also avoids dividing by zero. For
		// example, 512 of 2048 gives 512 / 2048 * 100 = 25.0. The value is computed once and
		// shared by the request and all its merged requests.
		if (sumLength > 0) {
			final float progress = (float) length / (float) sumLength * 100f;
			updateUploadProgress(request, progress, length, sumLength);
			List<HttpRequest> httpRequestList = request.getSameRequestList();
			for (int i = 0; i < httpRequestList.size(); i++) {
				PALog.w(TAG, "httpFrame  " + request.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  postUploadProgress 累加监听回调");
				updateUploadProgress(httpRequestList.get(i), progress, length, sumLength);
			}
		}
	}

	public static void updateUploadProgress(final HttpRequest httpRequest, final float progress, final long length, final long sumLength) throws HttpOperateException {
		PALog.d(TAG, "httpFrame  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " 进度监听回调  Length:" + length + "  sumLength:" + sumLength);
		// Only HttpProgressListener listeners receive progress. Begin, finish and progress each
		// check a different listener type, so one listener may get some of these events and not
		// others.
		if (httpRequest.getHttpListener() instanceof HttpProgressListener) {
			Handler handler = httpRequest.getHandler();
			final HttpProgressListener httpLinstener = (HttpProgressListener) httpRequest.getHttpListener();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {

						httpLinstener.onProgress(httpRequest, progress, length, sumLength);
					}
				});
			} else {
				try {
					httpLinstener.onProgress(httpRequest, progress, length, sumLength);
				} catch (Exception e) {
					throw new HttpOperateException(e);
				}
			}
		}
	}

	public HttpThreadListener getHttpThreadListener() {
		return mHttpThreadListener;
	}
}

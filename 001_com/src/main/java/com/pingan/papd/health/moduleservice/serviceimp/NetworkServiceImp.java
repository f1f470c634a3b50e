/*
 * Implements the bridge network service. The two fire-and-forget overloads hand the URL to a
 * background POST helper. The two listener overloads both go through sendRequestInternal and
 * differ only in which thread delivers the result. That method builds a request from the URL and
 * map, runs it through the shared API response handling, switches schedulers, and reports success
 * or failure to the listener. For failures, the error code decides whether onInernError or
 * onComplete is called.
 */
package com.pingan.papd.health.moduleservice.serviceimp;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.request.Request;
import com.pingan.papd.utils.HttpUrlUtil;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class NetworkServiceImp implements NetworkService {

    @Override
    public void sendRequest(String url) {
        HttpUrlUtil.postSerializedInBackground(url);
    }

    @Override
    public void sendRequest(String url, Map<String, String> headers) {
        // A null header map falls back to the header-less overload instead of reaching the
        // header-aware helper.
        if (headers == null) {
            sendRequest(url);
        } else {
            HttpUrlUtil.postSerializedWithHeadersInBackground(url, headers);
        }

    }

    @Override
    public <T> void sendRequest(Context context, String url, Map<String, String> headers, int method, Class<T> clz, final OnResponseListener listener) {
        sendRequestInternal(context, url, headers, method, clz, false, listener);
    }

    @Override
    public <T> void sendRequestReturnInIO(Context context, String url, Map<String, String> headers, int method, Class<T> clz, final OnResponseListener listener) {
        sendRequestInternal(context, url, headers, method, clz, true, listener);
    }

    /**
     * With returnInIO true the callbacks stay on the IO schedulers; with false they are delivered
     * through the main-thread schedulers. The headers map is passed to the request builder as
     * params.
     */
    public <T> void sendRequestInternal(Context context, String url, Map<String, String> headers, int method, Class<T> clz, final boolean returnInIO, final OnResponseListener listener) {
        PajkLogger.log("loza StartupAdsResquest real api send");
        Request request = new Request.Builder()
            .url(url)
            .params(headers)
            .build();
        PajkLogger.log("loza StartupAdsResquest real api send 1");
        Observable observable = JKSyncRequest.requestApiObservable(request, clz);
        // handleResponse is composed before the scheduler switch, so failures it raises take the
        // same error path below as transport failures.
        observable.compose(RxApiResponseHelper.handleResponse(context))
            .compose(returnInIO ? RxSchedulersHelper.ioSchedulers() : RxSchedulersHelper.mainThreadSchedulers())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    // A success always reports code 0 and a null message; with no listener the
                    // result is dropped.
                    if (null != listener) {
                        PajkLogger.log("loza StartupAdsResquest real api send finish");
                        listener.onComplete(true, obj, 0, null);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    PajkLogger.log("loza StartupAdsResquest real api send finish by error");
                    if (listener == null) {
                        return;
                    }
                    // -100 marks errors that carry no API error code
                    int netCode = -100;
                    // Only a ResponseException carries an API code; any other Throwable keeps
                    // -100.
                    if (e instanceof ResponseException) {
                        ResponseException ex = (ResponseException) e;
                        netCode = ex.getErrorCode();
                    }
                    // Code -1 alone goes to onInernError. Every other code, -100 included, goes to
                    // onComplete with success false and null data, so a ResponseException with
                    // code 1001 produces onComplete(false, null, 1001, message).
                    if (netCode == -1) {
                        listener.onInernError(netCode, e.getMessage());
                    } else {
                        listener.onComplete(false, null, netCode, e.getMessage());
                    }
                }
            });
    }
}

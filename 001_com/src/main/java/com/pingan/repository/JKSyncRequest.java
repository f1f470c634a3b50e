/*
 * Sends mobile API requests and parses the JSON replies into ApiResponse objects whose content has
 * a caller-given class. Synchronous calls go through sendSyncRequest and return null on failure.
 * Observable calls wrap ASyncApiRequest in createRequestObservable, which emits the raw
 * JkResponse; requestObservable then runs parseResponse and parseApiResponse on it. Request
 * objects are turned into JkRequest with the same api name and params before either path.
 */
package com.pingan.repository;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class JKSyncRequest {

    /**
     * 同步请求
     */
    public static <T> ApiResponse<T> sendSyncRequest(JkRequest request, final Class<T> tCls) {
        // Any nonzero transport error code, or an empty JSON body, returns null, so callers cannot
        // tell these failures from an unparseable reply.
        JkResponse jkResponse = SyncApiRequest.sendRequest(request);
        if (jkResponse.getErrorCode() != 0) {
            return null;
        }
        String jsbRet = jkResponse.getJsonString();
        if (TextUtils.isEmpty(jsbRet)) {
            return null;
        }
        return parseApiResponse(jsbRet, tCls, request);
    }

    /**
     * 同步请求
     */
    public static <T> ApiResponse<T> sendSyncApiRequest(Request request, final Class<T> tCls) {
        // Copies only apiName and params from the Request into a JkRequest before the synchronous
        // send.
        JkRequest jkRequest = new JkRequest.Builder()
                .setApiName(request.apiName).setParams(request.params).build();
        return sendSyncRequest(jkRequest, tCls);
    }

    /**
     * 做一个订阅观察者通用的封装
     */
    public static <T> Observable<ApiResponse<T>> requestObservable(final JkRequest request, final Class<T> tCls) {
        // A nonzero error code makes toApiResponse throw ResponseException inside flatMap, which
        // reaches the subscriber as onError instead of an item.
        return createRequestObservable(request).flatMap(new Function<Object, ObservableSource<ApiResponse<T>>>() {
            @Override
            public ObservableSource<ApiResponse<T>> apply(Object resp) throws Exception {
                ApiResponse<T> apiResponse = toApiResponse(resp, tCls, request);
                if(apiResponse != null) {
                    PajkLogger.debug("sendRequest--1");
                } else {
                    PajkLogger.debug("sendRequest--2--");
                }
                // When the parsed content is a JKModel, its funcId is set to the request's api
                // name.
                if(apiResponse.content instanceof JKModel) {
                    ((JKModel) apiResponse.content).funcId = request.getApiName();
                }
                return Observable.just(apiResponse);
            }
        });
    }

    /**
     * 将 Request 转为 JkRequest 后发起异步请求
     */
    public static <T> Observable<ApiResponse<T>> requestApiObservable(final Request request, final Class<T> tCls) {
        JkRequest jkRequest = new JkRequest.Builder().setApiName(request.apiName).setParams(request.params).build();
        return requestObservable(jkRequest, tCls);
    }

    /**
     * send and forget
     */
    public static void sendAndForget(Request request) {
        JkRequest jkRequest = new JkRequest.Builder().setApiName(request.apiName).setParams(request.params).build();
        // The reply is discarded and the request runs on the io scheduler. Any error, such as an
        // exception thrown while sending, only has its stack trace printed.
        createRequestObservable(jkRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    /**
     * 异步请求
     */
    private static Observable<Object> createRequestObservable(final JkRequest request) {
        // Each subscription sends a new request; nothing is sent until something subscribes.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                ASyncApiRequest.sendRequest(request, new JkCallback() {
                    @Override
                    public void onComplete(int requestIndex, Object data) {
                        onJsonComplete(requestIndex, (JSONObject) data);
                    }

                    @Override
                    public boolean onRawResponse(JkResponse resp) {
                        emitter.onNext(resp);
                        emitter.onComplete();
                        return true;
                    }

                    // Empty: the JSON delivered to onComplete is not used.
                    public void onJsonComplete(int requestIndex, JSONObject data) {
                    }
                });
            }
        });
    }

    private static String parseResponse(Object object) throws ResponseException {
        Log.d("JKSyncReques", "parserResponse--1--" + object.toString());
        if(object instanceof JkResponse) {
            JkResponse response = (JkResponse)object;
            Log.d("JKSyncReques", "parserResponse--2--" + response.toString());
            int errCode = response.getErrorCode();
            if(errCode == 0) {
                String json = response.getJsonString();
                Log.d("JKSyncReques", "parserResponse--3--" + json);
                return json;
            } else {
                // Error codes -8, -7 and -4 are all reported as -1, and others are unchanged; for
                // example -7 becomes -1 and -3 stays -3. The message comes from ApiErrorCode for
                // the mapped code.
                errCode = errCode == -8 || errCode == -7 ? -1 :
                        (errCode == -4 ? -1 : errCode);
                throw new ResponseException(ApiErrorCode.getErrorString(errCode), errCode);
            }
        } else {
            Log.d("JKSyncRequest", "parserResponse:未找到合适的解析类型,object=" + object);
        }

        // Any object that is not a JkResponse gives null, which parseApiResponse then treats as an
        // empty reply and turns into a null result.
        return null;
    }

    private static <T> ApiResponse<T> toApiResponse(Object object, Class<T> tCls, JkRequest request) throws ResponseException {
        String json = parseResponse(object);
        return parseApiResponse(json, tCls, request);
    }

    private static <T> ApiResponse<T> parseApiResponse(String json, Class<T> tCls, JkRequest request) {
        PajkLogger.debug("JKSyncRequest", "object2ApiResponseString-cls name-" + tCls.getSimpleName());
        // Empty JSON, or JSON for which GsonUtil returns no object, gives null rather than an
        // exception.
        if(TextUtils.isEmpty(json)) {
            PajkLogger.error("JKSyncRequest", "object2ApiResponseString: respJson maybe not empty!");
            return null;
        }
        JsonObject jsonObject = GsonUtil.parseGsonObject(json);
        if(jsonObject == null) {
            return null;
        }
        // 将数组形式的 content 替换为其第一个元素
        JsonElement contentElm = jsonObject.get("content");
        // An empty array becomes an empty object. For example {"content":[{"a":1},{"a":2}]}
        // becomes {"content":{"a":1}} and {"content":[]} becomes {"content":{}}; content that is
        // not an array is left as it is.
        if(contentElm != null && contentElm.isJsonArray()) {
            JsonArray array = contentElm.getAsJsonArray();
            int size = array == null ? 0 : array.size();
            jsonObject.remove("content");
            if(size > 0) {
                jsonObject.add("content", array.get(0));
            } else {
                jsonObject.add("content", new JsonObject());
            }
        }
        PajkLogger.debug("JKSyncRequest", "object2ApiResponse: apiName=" + (request == null ? null : request.getApiName()));
        PajkLogger.debug("JKSyncRequest", "object2ApiResponse: API Response Json=" + (jsonObject == null ? null : jsonObject.toString()));
        // The object is serialised again and parsed as ApiResponse parameterised with tCls, so
        // content is built as an instance of tCls.
        ApiResponse<T> apiResponse = (ApiResponse<T>) GsonUtil.fromJsonParameterized(jsonObject.toString(), ApiResponse.class, tCls);
        return apiResponse;
    }

    /**
     * Consumer that drops every item it receives.
     */
    static final class IgnoringConsumer implements Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
        }
    }

    /**
     * Consumer whose accept prints the throwable's stack trace through handleError.
     */
    static final class StackTracePrinter implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
        }

        public void handleError(Throwable throwable) throws Exception {
            throwable.printStackTrace();
        }
    }
}

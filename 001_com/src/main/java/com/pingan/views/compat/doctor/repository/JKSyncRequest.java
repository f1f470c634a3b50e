/*
 * Turns mobile API client calls into typed ApiResponse objects, either synchronously (request) or
 * as RxJava Observables (sendRequest, sendRequestOnly). Each Request overload copies apiName and
 * params into a JkRequest and then delegates. On the asynchronous path, the client's callback is
 * wrapped in an Observable that emits the raw JkResponse. parserResponse then turns a nonzero
 * error code into a ResponseException, and response2Object normalizes the "content" field and
 * deserializes the JSON with Gson into ApiResponse of cls. Calls share no state apart from the log
 * tag.
 */
package com.pingan.views.compat.doctor.repository;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.views.compat.doctor.api.exception.ResponseException;
import com.pingan.views.compat.doctor.api.request.Request;
import com.pingan.views.compat.doctor.api.response.ApiResponse;
import com.pingan.views.compat.doctor.entity.JKModel;
import com.pingan.views.compat.doctor.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public class JKSyncRequest {

    private static final String TAG = "JKSyncRequest";

    //同步
    public static <T> ApiResponse<T> request(JkRequest req, Class<T> cls) {
        JkResponse result = SyncApiRequest.sendRequest(req);
        // A nonzero error code or an empty body returns null rather than throwing, so null covers both
        // cases.
        if (result.getErrorCode() != 0) {
            return null;
        }

        String json = result.getJsonString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return response2Object(json, cls, req);
    }

    public static <T> ApiResponse<T> request(Request request, Class<T> cls) {
        JkRequest req = new JkRequest.Builder()
                .setApiName(request.apiName)
                .setParams(request.params)
                .build();
        return request(req, cls);
    }

    /**
     * @param request 打包好的产品request参数
     * @param cls     返回的泛型的class
     * @return 后台返回的数据，封装成请求的数据实例类
     */
    public static <T> Observable<ApiResponse<T>> sendRequest(JkRequest request, final Class<T> cls) {
        // Each raw response is parsed and re-emitted as one ApiResponse. A ResponseException
        // thrown while parsing becomes onError on the returned Observable.
        return request(request).flatMap(new Function<Object, ObservableSource<ApiResponse<T>>>() {
            @Override
            public ObservableSource<ApiResponse<T>> apply(Object o) throws Exception {
                //后台返回的数据，封装成请求的数据实例类
                ApiResponse<T> result = object2ApiResponse(o, cls, request);
                if (result != null) {
                    Logger.e("sendRequest--1");
                } else {
                    Logger.e("sendRequest--2--");
                }
                //将请求的funcId 传递回去
                if (result.content instanceof JKModel) {
                    ((JKModel) result.content).funcId = request.getApiName();
                } else {
                    Logger.e("sendRequest--3" + result.toString());
                }

                // Observable.just wraps the parsed response, so flatMap emits exactly one item for
                // each raw response.
                return Observable.just(result);
            }
        });
    }


    public static <T> Observable<ApiResponse<T>> sendRequest(Request request, final Class<T> cls) {
        JkRequest req = new JkRequest.Builder()
                .setApiName(request.apiName)
                .setParams(request.params)
                .build();
        return sendRequest(req, cls);
    }


    /**
     * Fire-and-forget: the call is subscribed on the io scheduler, the response is discarded and
     * any error is only printed. No Disposable is kept, so the caller cannot cancel the call.
     */
    public static void sendRequestOnly(JkRequest request) {
        request(request).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Behaves the same as the JkRequest overload, but builds the JkRequest inline instead of
     * delegating.
     */
    public static void sendRequestOnly(Request request) {
        JkRequest req = new JkRequest.Builder()
                .setApiName(request.apiName)
                .setParams(request.params)
                .build();
        request(req).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Nothing is sent until something subscribes. Observable.create runs its subscribe body for
     * each subscriber, so each subscription triggers its own network call.
     */
    private static Observable<Object> request(final JkRequest request) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                //基础网络层的请求-->JkResponse后台数据拿回来
                ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
                    @Override
                    public void onComplete(int i, JSONObject jsonObject) {
                    }

                    @Override
                    public boolean onRawResponse(JkResponse result) {
                        //这里仅仅发射数据
                        emitter.onNext(result);
                        emitter.onComplete();
                        return true;
                    }
                });
            }
        });
    }


    /**
     * Returns the JSON body for a JkResponse whose error code is 0 and throws ResponseException
     * for any other code. Any object of another type gives null.
     */
    private static String parserResponse(Object object) throws ResponseException {
        Log.e("JKSyncReques", "parserResponse--1--" + object.toString());
        if (object instanceof JkResponse) {
            JkResponse result = (JkResponse) object;
            Log.e("JKSyncReques", "parserResponse--2--" + result.toString());

            int errorCode = result.getErrorCode();
            if (errorCode == 0) {
                String body = result.getJsonString();
                Log.e("JKSyncReques", "parserResponse--3--" + body);

                return body;
            }

            // Codes -4, -7 and -8 are folded into -1 before the message lookup. For example, -7
            // throws a ResponseException carrying -1 and -1's message. All other codes pass
            // through unchanged.
            switch (errorCode) {
                case -4:
                case -7:
                case -8:
                    errorCode = -1;
                    break;

                default:
            }

            throw new ResponseException(ApiErrorCode.getErrorString(errorCode), errorCode);
        } else {
            Log.e(TAG, "parserResponse:未找到合适的解析类型,object=" + object);
            return null;
        }
    }

    private static <T> ApiResponse<T> object2ApiResponse(Object object, Class<T> cls, JkRequest request)
            throws ResponseException {
        // A null or empty body from parserResponse makes response2Object return null rather than
        // throw.
        String respJson = parserResponse(object);
        return response2Object(respJson, cls, request);
    }

    /**
     * Returns null for empty JSON or when GsonUtil yields no object. Otherwise it normalizes the
     * content field and lets Gson fill an ApiResponse typed by cls.
     */
    private static <T> ApiResponse<T> response2Object(String respJson, Class<T> cls, JkRequest request) {
        Logger.e(TAG, "object2ApiResponseString-cls name-" + cls.getSimpleName());
        if (TextUtils.isEmpty(respJson)) {
            Logger.e(TAG, "object2ApiResponseString: respJson maybe not empty!");
            return null;
        }

        JsonObject jsonObject = GsonUtil.string2JsonObject(respJson);
        if (jsonObject == null) {
            return null;
        }

        JsonArray jsonArray;
        String key = "content";
        JsonElement contentElement = jsonObject.get(key);
        // content为数组时只取第一个元素，空数组换成空对象
        if (contentElement != null && contentElement.isJsonArray()) {
            jsonArray = contentElement.getAsJsonArray();
            // Example: content [{"a":1},{"a":2}] becomes {"a":1}, and [] becomes {}. Non-array
            // content is left untouched.
            int contentSize = jsonArray == null ? 0 : jsonArray.size();
            jsonObject.remove(key);
            if (contentSize > 0) {
                jsonObject.add(key, jsonArray.get(0));
            } else {
                jsonObject.add(key, new JsonObject());
            }
        }

        Logger.d(TAG, "object2ApiResponse: apiName=" + (request == null ? null : request.getApiName()));
        Logger.d(TAG, "object2ApiResponse: API Response Json=" + (jsonObject == null ? null : jsonObject.toString()));
        // A ParameterizedType is passed instead of ApiResponse.class so that Gson sees cls as the
        // type argument, since T is erased at runtime.
        ParameterizedType type = GsonUtil.type(ApiResponse.class, cls);
        ApiResponse<T> apiResponse = null;

        // A new Gson instance is built for each call. JSON that does not fit cls makes Gson throw
        // here instead of returning null.
        apiResponse = new Gson().fromJson(jsonObject, type);

        return apiResponse;
    }
}

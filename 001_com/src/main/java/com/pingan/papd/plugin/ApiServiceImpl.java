/*
 * Adapts the plugin's ApiService to the app's request layer: the apiName and params of each plugin
 * Request are copied into the app's Request.Builder and sent through JKSyncRequest. execute blocks
 * and converts the ApiResponse into a plugin Response, while enqueue subscribes to an observable
 * and reports through the listener. Successful results are returned as the string form of the JSON
 * content.
 */
package com.pingan.papd.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.ixrovo.consultation.connectionplug.ApiService;
import com.ixrovo.consultation.connectionplug.Request;
import com.ixrovo.consultation.connectionplug.Response;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.api.response.ApiStatus;
import com.pingan.repository.APICodeHandler;
import com.pingan.repository.JKSyncRequest;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.JsonUtil;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class ApiServiceImpl implements ApiService {

    private static ApiServiceImpl instance;
    private Context context;

    private ApiServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Created lazily under the class lock; the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static synchronized ApiServiceImpl getInstance(Context context) {
        if (instance == null) {
            instance = new ApiServiceImpl(context);
        }
        return instance;
    }

    @Override
    public Response execute(Request request) {
        ApiResponse<JsonObject> response;
        response = JKSyncRequest.sendSyncApiRequest(new com.pingan.api.request.Request.Builder()
                .apiName(request.apiName)
                .params(request.params)
                .build(), JsonObject.class);

        return toResponse(request, response);
    }

    @Override
    public void enqueue(Request request, final OnResponseListener listener) {

        JKSyncRequest.requestApiObservable(new com.pingan.api.request.Request.Builder()
                .apiName(request.apiName)
                .params(request.params)
                .build(), JsonObject.class)
                .compose(RxApiResponseHelper.<JsonObject>handleResponse())
                .compose(RxSchedulersHelper.<JsonObject>applySchedulers())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        handleResult(jsonObject);
                    }

                    // Reports success with code 0 and an empty message; a null JsonObject gives a
                    // null result string, and nothing happens without a listener.
                    public void handleResult(JsonObject jsonObject) throws Exception {
                        if (listener != null) {
                            Response<String> response = new Response<>();
                            response.result = jsonObject == null ? null : jsonObject.toString();
                            listener.onComplete(true, response, 0, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Tries to read an error code and message from the throwable's message; when
                    // that fails the listener gets -1 with the raw message, which may be null.
                    public void handleError(Throwable throwable) throws Exception {
                        if (listener == null) {
                            return;
                        }
                        ResponseException exception = toResponseException(throwable);
                        if (exception != null) {
                            Pair<Integer, String> pair = exception.getCodeAndMessage();
                            listener.onError(pair.first, pair.second);
                        } else {
                            // some common error
                            listener.onError(-1, throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Returns null when there is no response, no status, or an error that APICodeHandler cannot
     * describe. Status code 0 means success and fills only result; any other code fills code and
     * message and leaves result unset.
     */
    private Response<String> toResponse(Request request, ApiResponse<JsonObject> apiResponse) {
        if (apiResponse == null) {
            return null;
        }

        ApiStatus status = apiResponse.status;
        if (status == null) {
            return null;
        }

        if (status.code == 0) {
            Response<String> response = new Response<>();
            response.result = apiResponse.content == null ? null : apiResponse.content.toString();
            return response;
        } else {

            // For a non-zero status the error code and text come from APICodeHandler, using the
            // context kept by the singleton.
            Pair<Integer, String> pair = APICodeHandler.getErrorInfo(context, apiResponse);
            if (pair == null) {
                return null;
            }

            Response<String> response = new Response<>();
            response.code = pair.first;
            response.message = pair.second;
            return response;
        }
    }

    /**
     * Expects the message to be a JSON object: for example
     * {"errorCode":401,"errorMessage":"expired"} gives a ResponseException with message "expired"
     * and code 401. An empty message, or one JsonUtil cannot turn into an object, gives null, so
     * the caller falls back to -1.
     */
    private ResponseException toResponseException(Throwable t) {
        if (t == null) {
            return null;
        }
        String message = t.getMessage();
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        JSONObject json = JsonUtil.toJsonObject(message);

        if (json == null) {
            return null;
        }

        int errorCode = JsonUtil.getIntValue(json,"errorCode");
        String errorMessage = JsonUtil.getStringValue(json,"errorMessage");
        ResponseException e = new ResponseException(errorMessage, errorCode);
        return e;
    }

}

package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

/**
 * Sends a request and hands the caller's callback the answer's content read into a model class
 * (null on an error code or an unreadable answer).
 */
class TypedRequest {

    interface Reader<T> {
        T read(JSONObject content);
    }

    static <T> void send(JkRequest request, final Class<T> cls, final JkCallback callback) {
        send(request, new Reader<T>() {
            @Override
            public T read(JSONObject content) {
                return BLGsonUtil.convert2JsonObject(content, cls);
            }
        }, callback);
    }

    @SuppressWarnings("unchecked")
    static <T> void send(JkRequest request, final Reader<T> reader, final JkCallback callback) {
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                if (callback == null) {
                    return;
                }
                T model = errorCode == 0 && data != null ? reader.read(data) : null;
                callback.onComplete(errorCode, model);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return callback != null && callback.onRawResponse(response);
            }
        });
    }
}

package com.ixrovo.hm.sdk.doctor.api;

import android.content.Context;

import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.hm.sdk.doctor.model.JKModelFactory;
import com.ixrovo.hm.sdk.doctor.model.JKUserModel;
import com.ixrovo.usercenter.sdk.android.doctor.network.SessionManager;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Sends the gateway calls that the doctor models build (JKUserModel & co.) for a screen and posts
 * each answer on the EventBus, where the screen's onEvent methods take it: the answer's model
 * (JKModelFactory's type for the method, kept with saveModel; a request the model names comes
 * next), a LoginError with the code for a failed sign-in, or the method's name for any other
 * failure.
 */
public class ApiRequester {

    /** Flag of a sign-in call: the account and password come from the SessionManager. */
    static final int FLAG_LOGIN = 4096;

    private final Context mContext;
    private final Object mCaller;

    public ApiRequester(Context context, Object caller) {
        mContext = context.getApplicationContext();
        mCaller = caller;
    }

    public void request(ApiRequest.Params params, String mt) {
        send(new ApiRequest(mCaller, String.valueOf(System.currentTimeMillis()), mt, params));
    }

    private void send(final ApiRequest request) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(request.mt);
        for (java.util.Map.Entry<String, String> entry : request.params.values.entrySet()) {
            if (!"_mt".equals(entry.getKey())) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
        if ((request.params.flags & FLAG_LOGIN) != 0) {
            builder.addParam("mobile", SessionManager.getInstance().getAccount());
            builder.addParam("smsPassword", SessionManager.getInstance().getPassword());
        }
        ASyncApiRequest.send(builder.build(), new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                deliver(request, errorCode, data);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    final void deliver(ApiRequest request, int errorCode, JSONObject data) {
        EventBus bus = EventBus.getDefault();
        if (errorCode != 0) {
            if (request.mt.endsWith("Login")) {
                JKUserModel.LoginError error = new JKUserModel.LoginError();
                error.apiCode = errorCode;
                bus.post(error);
            } else {
                bus.post(request.mt);
            }
            return;
        }
        Object model = JKModelFactory.getModel(request.mt);
        if (model instanceof JKModel) {
            model = data == null ? model : BLGsonUtil.convert2JsonObject(data, model.getClass());
            JKModel answer = (JKModel) model;
            answer.saveModel(mContext);
            ApiRequest next = answer.getNextRequest(request.caller, request.mt, request.invokeId);
            if (next != null) {
                send(next);
            }
        } else if (data != null) {
            model = data;
        }
        bus.post(model);
    }
}

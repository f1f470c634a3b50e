package com.pingan.consultation;

import android.content.Context;

import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.hm.sdk.doctor.model.JKModelFactory;
import com.ixrovo.usercenter.sdk.android.doctor.network.response.JKResponseBuilder;
import com.ixrovo.usercenter.util.ErrorMessageUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Sends a presenter's gateway calls (the request parameters a doctor model builds) and hands each
 * answer to the presenter's onEvent methods: the model JKModelFactory names for the call's funcId,
 * or a JKResponseBuilder.JKError with the funcId, code and the code's message. Each delegate has a bus of
 * its own, so a presenter only sees the answers to its own calls; after unregister none arrive.
 */
public class PresenterDelegate {
    private final EventBus bus = new EventBus();
    private Context context;
    private Object owner;

    public void init(Context context, Object owner) {
        this.context = context == null ? null : context.getApplicationContext();
        this.owner = owner;
    }

    public void register() {
        if (owner != null && !bus.isRegistered(owner)) {
            bus.register(owner);
        }
    }

    public void unregister() {
        if (owner != null && bus.isRegistered(owner)) {
            bus.unregister(owner);
        }
    }

    public void sendRequest(ApiRequest.Params params, final String funcId) {
        final ApiRequest request = new ApiRequest(owner, funcId, null, params);
        ASyncApiRequest.send(request.toJkRequest(), new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                if (errorCode != 0) {
                    bus.post(new JKResponseBuilder.JKError(funcId, errorCode,
                            ErrorMessageUtil.getErrorMessage(context, errorCode)));
                    return;
                }
                Object model = JKModelFactory.getModel(funcId);
                if (model instanceof JKModel) {
                    model = data == null ? model : BLGsonUtil.convert2JsonObject(data, model.getClass());
                    ((JKModel) model).saveModel(context);
                } else if (data != null) {
                    model = data;
                }
                bus.post(model);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }
}

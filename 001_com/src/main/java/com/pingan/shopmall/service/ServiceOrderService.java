package com.pingan.shopmall.service;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.ServiceOrder;

import org.json.JSONObject;

/**
 * A service order of the signed-in user at the gateway (a bought service and the uses of it).
 * Results go to the screen's handler: 100 loaded (the ServiceOrder), 101 failed (message).
 */
public class ServiceOrderService {

    public static final String API_GET_SERVICE_ORDER = "shopmall.getServiceOrder";

    public static final int MSG_ORDER_OK = 100;
    public static final int MSG_ORDER_FAILED = 101;

    private final Context context;
    private final Handler handler;

    public ServiceOrderService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadServiceOrder(long serviceOrderId) {
        JkRequest request = new JkRequest.Builder().setApiName(API_GET_SERVICE_ORDER)
                .addParam("serviceOrderId", String.valueOf(serviceOrderId)).build();
        ASyncApiRequest.sendRequest(request, new OrderCallback(this));
    }

    void onResult(JkResponse response) {
        JSONObject content = response.getContent();
        if (response.getErrorCode() == 0 && content != null) {
            try {
                post(MSG_ORDER_OK, ServiceOrder.deserialize(content.toString()));
                return;
            } catch (Exception e) {
                // an unreadable order is a failed load
            }
        }
        post(MSG_ORDER_FAILED, context.getString(com.pingan.jktcard.R.string.shop_request_failed)
                + "(" + response.getErrorCode() + ")");
    }

    private void post(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private static class OrderCallback implements JkCallback<JSONObject> {
        private final ServiceOrderService service;

        OrderCallback(ServiceOrderService service) {
            this.service = service;
        }

        @Override
        public void onComplete(int errorCode, JSONObject data) {
        }

        @Override
        public boolean onRawResponse(JkResponse response) {
            service.onResult(response);
            return true;
        }
    }
}

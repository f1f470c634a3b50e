package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;

import org.json.JSONObject;

/**
 * device.registerKey: registers the device with the gateway, which answers the device token
 * ("deviceToken") and seed key ("seedKey") that later requests carry. One registration at a time.
 */
public class TTDeviceRegisterKey {
    private static volatile boolean registering = false;

    public static boolean isRegistering() {
        return registering;
    }

    public static void register() {
        synchronized (TTDeviceRegisterKey.class) {
            if (registering) {
                return;
            }
            registering = true;
        }
        JkRequest request = new JkRequest.Builder()
                .setApiName(GateWayMethod.DEVICE_REGISTER_KEY)
                .addParam("deviceId", ConfigReader.getDeviceId())
                .setSecurityType(JkRequest.SECURITY_NONE)
                .build();
        ASyncApiRequest.sendRequest(request, new DeviceKeyCallback() {
            @Override
            void done() {
                registering = false;
            }
        });
    }

    /**
     * Keeps the device token and seed key of an answer.
     */
    abstract static class DeviceKeyCallback implements JkCallback<JSONObject> {
        abstract void done();

        @Override
        public void onComplete(int errorCode, JSONObject data) {
            if (errorCode == 0 && data != null) {
                String token = data.optString("deviceToken", null);
                if (token != null) {
                    MobileApiConfig.GetInstant().saveDeviceToken(token, data.optString("seedKey", null));
                }
            }
            done();
        }

        @Override
        public boolean onRawResponse(JkResponse response) {
            return false;
        }
    }
}

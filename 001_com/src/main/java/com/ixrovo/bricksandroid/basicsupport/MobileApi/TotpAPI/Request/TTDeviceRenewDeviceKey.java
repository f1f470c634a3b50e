package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

/**
 * device.renewDeviceKey: asks the gateway for a new device token and seed key for this device.
 */
public class TTDeviceRenewDeviceKey {

    public static void renewDeviceKey() {
        JkRequest request = new JkRequest.Builder()
                .setApiName(GateWayMethod.DEVICE_RENEW_DEVICE_KEY)
                .setSecurityType(JkRequest.SECURITY_NONE)
                .build();
        ASyncApiRequest.sendRequest(request, new TTDeviceRegisterKey.DeviceKeyCallback() {
            @Override
            void done() {
            }
        });
    }
}

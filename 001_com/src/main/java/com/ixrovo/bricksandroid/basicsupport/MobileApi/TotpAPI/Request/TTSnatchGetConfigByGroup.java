package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

import org.json.JSONObject;

/**
 * snatch.getConfigInfoByGroup: the network config of the app; the callback gets its JSON text
 * (the answer's "value").
 */
public class TTSnatchGetConfigByGroup {
    public static final String METHOD = "snatch.getConfigInfoByGroup";
    public static final String GROUP = "network";

    public static void request(JkCallback callback) {
        JkRequest request = new JkRequest.Builder().setApiName(METHOD).addParam("group", GROUP).build();
        TypedRequest.send(request, new TypedRequest.Reader<String>() {
            @Override
            public String read(JSONObject content) {
                return content.optString("value", null);
            }
        }, callback);
    }
}

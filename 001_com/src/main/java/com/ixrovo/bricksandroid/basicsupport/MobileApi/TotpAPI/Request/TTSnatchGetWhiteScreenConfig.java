package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;

import org.json.JSONObject;

/**
 * Asks the gateway for the white-screen check config; the callback gets an Api_StringResp.
 */
public class TTSnatchGetWhiteScreenConfig {

    public static void request(JkCallback callback) {
        final JkRequest request = new JkRequest.Builder().setApiName("snatch.getWhiteScreenConfig").build();
        TypedRequest.send(request, new TypedRequest.Reader<Api_StringResp>() {
            @Override
            public Api_StringResp read(JSONObject content) {
                Api_StringResp resp = Api_StringResp.deserialize(content);
                resp.methodname = request.getMethodName();
                return resp;
            }
        }, callback);
    }
}

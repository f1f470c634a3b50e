package com.ixrovo.bricksandroid.basicsupport.Login;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UpstreamSmsInfo;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

/**
 * Sign-in by mobile number: the number an SMS is sent to (upstream SMS), and sign-in with the
 * dynamic code the user got.
 */
public class JKLogin {

    /**
     * user.getUpstreamSmsInfo; the callback gets an Api_USER_UpstreamSmsInfo.
     */
    public static void requestUpstreamSmsInfo(String mobile, JkCallback callback) {
        JkRequest request = new JkRequest.Builder()
                .setApiName("user.getUpstreamSmsInfo")
                .addParam("mobile", mobile)
                .setSecurityType(JkRequest.SECURITY_NONE)
                .build();
        send(request, Api_USER_UpstreamSmsInfo.class, callback);
    }

    /**
     * user.smsPasswordLogin; the callback gets an Api_USER_LoginResp whose m_iCode is the code. A
     * user who signed in is kept (MobileApiConfig.saveLoginModel) before the callback.
     */
    public static void loginByDynamicCode(String mobile, String dynamicCode, String fingerTrace, JkCallback callback) {
        JkRequest request = new JkRequest.Builder()
                .setApiName("user.smsPasswordLogin")
                .addParam("mobile", mobile)
                .addParam("smsPassword", dynamicCode)
                .addParam("fingerTrace", fingerTrace)
                .setSecurityType(JkRequest.SECURITY_NONE)
                .build();
        send(request, Api_USER_LoginResp.class, callback);
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(JkRequest request, final Class<T> cls, final JkCallback callback) {
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                if (callback == null) {
                    return;
                }
                T model = errorCode == 0 ? BLGsonUtil.convert2JsonObject(data, cls) : null;
                if (model instanceof Api_USER_LoginResp) {
                    ((Api_USER_LoginResp) model).m_iCode = errorCode;
                    MobileApiConfig.GetInstant().saveLoginModel((Api_USER_LoginResp) model);
                }
                callback.onComplete(errorCode, model);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return callback != null && callback.onRawResponse(response);
            }
        });
    }
}

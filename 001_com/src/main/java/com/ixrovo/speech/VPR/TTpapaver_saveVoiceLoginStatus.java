/*
 * Saves the voice login status on the server and reports the server's boolean reply. DoWork
 * encodes the enum as a string parameter and sends the request with a new instance that holds the
 * listener. onComplete converts the reply into an Api_BoolResp.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

public class TTpapaver_saveVoiceLoginStatus implements JkCallback<JSONObject> {

    private IVprSaveVoiceLoginStatusListener m_cbResp = null;

    /**
     * @param status 0;未绑定用户信息 , 1;已绑定，但未开通声纹登陆 , 2;已开通声纹登陆
     */
    public static void DoWork(VoiceLoginStatus status, IVprSaveVoiceLoginStatusListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(GateWayMethod.VOICE_LOGIN_SAVE_STATUS);

        // Each known status becomes the string 0, 1 or 2; for example, BindOpened sends status
        // "2". A null status throws NullPointerException at this switch.
        switch (status) {
            case UnBind:
                builder.addParam("status", "0");
                break;
            case BindUnOpen:
                builder.addParam("status", "1");
                break;
            case BindOpened:
                builder.addParam("status", "2");
                break;
            default:
                // Any other value, such as UnKown, returns without sending a request and without
                // ever calling the listener.
                return;
        }

        TTpapaver_saveVoiceLoginStatus task = new TTpapaver_saveVoiceLoginStatus();
        task.m_cbResp = cb;
        ASyncApiRequest.sendRequest(builder.build(), task);
    }

    @Override
    public boolean onRawResponse(JkResponse jkResponse) {
        return false;
    }

    @Override
    public void onComplete(int i, JSONObject jsonObject) {
        if(m_cbResp == null)
            return;

        // A network failure or a null body gives false with the network error code.
        if(i != 0 || jsonObject == null) {
            m_cbResp.OnResponse(false,i);
            return;
        }

        Api_BoolResp model = BLGsonUtil.convert2JsonObject(jsonObject, Api_BoolResp.class);
        if(model == null) {
            // A body that cannot be converted gives false with the local code -100.
            m_cbResp.OnResponse(false,-100);
            return;
        }

        // Otherwise the server's boolean is passed on with code 0.
        m_cbResp.OnResponse(model.value,0);
    }
}

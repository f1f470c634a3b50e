/*
 * Asks the gateway whether voice login is open for a given mobile number, and passes the boolean
 * to a listener. DoWork sends the request asynchronously, with a new instance that holds the
 * listener; onComplete converts the reply into an Api_BoolResp.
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

public class TTpapaver_isVoiceLoginOpen implements JkCallback<JSONObject> {
    private IVprIsVoiceLoginOpenListener  m_cbResp = null;

    /**
     * @param phoneNum 电话号码
     */
    public static void DoWork(String phoneNum, IVprIsVoiceLoginOpenListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(GateWayMethod.VOICE_LOGIN_IS_OPEN);
        builder.addParam("mobile", phoneNum);
        // Requests security type 1, which the status getter and the status saver do not set.
        builder.setSecurityType(1);

        TTpapaver_isVoiceLoginOpen task = new TTpapaver_isVoiceLoginOpen();
        task.m_cbResp = cb;
        ASyncApiRequest.sendRequest(builder.build(), task);
    }


    @Override
    public void onComplete(int iNetWorkErrCode, JSONObject jsonObject) {
        if(m_cbResp == null)
            return;

        // A network error or a null body reports false with the network error code.
        if(iNetWorkErrCode != 0 || jsonObject == null) {
            m_cbResp.OnResponse(false,iNetWorkErrCode);
            return;
        }

        Api_BoolResp model = BLGsonUtil.convert2JsonObject(jsonObject, Api_BoolResp.class);
        if(model == null) {
            // A conversion failure reports false with the local code -100, which keeps it apart
            // from a network code of 0.
            m_cbResp.OnResponse(false,-100);
            return;
        }

        // On success the server's boolean is passed on with error code 0.
        m_cbResp.OnResponse(model.value,0);
    }

    @Override
    public boolean onRawResponse(JkResponse jkResponse) {
        return false;
    }
}

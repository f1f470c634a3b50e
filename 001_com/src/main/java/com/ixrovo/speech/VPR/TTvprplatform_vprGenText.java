/*
 * Requests a voiceprint prompt text from the gateway and reports it through a listener. DoWork
 * builds a random-number request, serializes it to a JSON string and sends it asynchronously. It
 * passes a new instance holding the listener as the callback, and onComplete later turns the reply
 * into one listener call.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

public class TTvprplatform_vprGenText implements JkCallback<JSONObject> {

    /**
     * Set only by DoWork before sending; while it is null, onComplete drops the reply.
     */
    private IVprRandTextResponseListener m_cbRandText = null;

    @Override
    public boolean onRawResponse(JkResponse response) {
        return false;
    }

    private static class vprTextReq {
        public int type = 0;
        public int bizType = 0;
        public String phoneNum = "";

        private vprTextReq() {

        }

        public vprTextReq(int type, int biztype, String phoneNum) {
            this.type = type;
            this.bizType = biztype;
            this.phoneNum = phoneNum;
        }
    }

    @Override
    public void onComplete(int errorCode, JSONObject data) {
        if (m_cbRandText == null) return;
        // An errorCode of 0 with null data still reports failure, and passes 0 as the code.
        if (errorCode != 0 || data == null) {
            m_cbRandText.OnVprRandTextResponse(false, "", errorCode);
            return;
        }
        VprRandText.ModelVprRandTextResp resp = BLGsonUtil.convert2JsonObject(data, VprRandText.ModelVprRandTextResp.class);
        if (resp == null) {
            // -100 marks a reply that arrived without a gateway error but could not be parsed into
            // the response model.
            m_cbRandText.OnVprRandTextResponse(false, "", -100);
            return;
        }

        // Success and text come from the reply; the code passed is 0 even when success is false.
        m_cbRandText.OnVprRandTextResponse(resp.success, resp.text, 0);
    }

    public static void DoWork(String phoneNum, int bizType, IVprRandTextResponseListener cb) {
        vprTextReq req = new vprTextReq(VprRandText.Type.RandNumber,bizType,phoneNum);
        String strUserInfo = BLGsonUtil.covert2JsonString(req);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethodName(GateWayMethod.VPR_GEN_TEXT);
        builder.addParam("vprTextReq", strUserInfo);

        TTvprplatform_vprGenText temp = new TTvprplatform_vprGenText();
        temp.m_cbRandText = cb;
        ASyncApiRequest.sendRequest(builder.build(), temp);
    }
}

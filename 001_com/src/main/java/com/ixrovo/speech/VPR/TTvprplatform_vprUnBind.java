/*
 * Asks the gateway to unbind the voiceprint registered for a phone number and reports the outcome
 * as a single boolean. DoWork serializes the request, sends it asynchronously under the parameter
 * vprUnBindReq, and registers a fresh instance carrying the listener. onComplete parses the reply
 * and calls the listener once.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

public class TTvprplatform_vprUnBind implements JkCallback<JSONObject> {


    private IVprUnBindResponseListener m_cbResp = null;

    @Override
    public boolean onRawResponse(JkResponse response) {
        return false;
    }

    private static class vprTextReq {
        public String phoneNum = "";
        private vprTextReq() {

        }

        public vprTextReq(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }

    /**
     * Reply model; only success is forwarded, so errorCode, errMsg and cid never reach the
     * listener.
     */
    private static class VprUnBindResp {
        public boolean success = false;
        public int errorCode;
        public String errMsg;
        public String cid;
    }


    @Override
    public void onComplete(int errorCode, JSONObject data) {
        if (m_cbResp == null) return;
        // Gateway errors, null data and unparsable replies all collapse to false, so the listener
        // cannot tell them apart.
        if (errorCode != 0 || data == null) {
            m_cbResp.OnVprUnBindResponse(false );
            return;
        }

        VprUnBindResp resp = BLGsonUtil.convert2JsonObject(data, VprUnBindResp.class);
        if (resp == null) {
            m_cbResp.OnVprUnBindResponse(false );
            return;
        }

        m_cbResp.OnVprUnBindResponse(resp.success);
    }

    /**
     * Returns at once; the listener is called later from onComplete, and not at all if cb is null.
     */
    public static void DoWork(String phoneNum, IVprUnBindResponseListener cb) {
        vprTextReq req = new vprTextReq(phoneNum);
        String strUserInfo = BLGsonUtil.covert2JsonString(req);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setMethodName(GateWayMethod.VPR_UNBIND);
        builder.addParam("vprUnBindReq", strUserInfo);

        TTvprplatform_vprUnBind temp = new TTvprplatform_vprUnBind();
        temp.m_cbResp = cb;
        ASyncApiRequest.sendRequest(builder.build(), temp);
    }
}

/*
 * Sends ASR recognition text for a phone number to a single gateway method and routes the reply by
 * business type. Each public entry creates a new instance, stores one listener on it and calls
 * innerDoWork with a bizType: DoRegiste 1, DoLogin 2, DoVerify 3, DoReset 4, DoAsrLivingDetect 5.
 * innerDoWork packs an asrVprValidReq (type 1, the last session id from YzsUtil) into one JSON
 * parameter and sends it asynchronously. onComplete dispatches on the bizType in the reply. If the
 * reply is missing, cannot be parsed or has an unknown type, it goes to the error callbacks
 * instead.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;
import com.ixrovo.speech.AltemexSpeech.ASR.IAsrVerifyListener;
import com.ixrovo.speech.tools.YzsUtil;

import org.json.JSONObject;

public class TTvprplatform_asrVprValid implements JkCallback<JSONObject> {

    /**
     * Each entry method sets one of these four listeners and leaves the rest null, so the null
     * checks in onComplete skip them. DoRegiste and DoReset both use m_cbRegisterResp.
     */
    private IVprLoginResponseListener m_cbLoginResp = null;
    private IVprRegisterResponseListener m_cbRegisterResp = null;
    private IVprVerifyResponseListener m_cbVerifyResp = null;
    private IAsrVerifyListener mAsrVerifyListener = null;

    /**
     * 声纹预注册
     * @param phoneNum 电话号码
     */
    public static void DoRegiste(String phoneNum, IVprRegisterResponseListener cb) {
        TTvprplatform_asrVprValid task = new TTvprplatform_asrVprValid();
        task.m_cbRegisterResp = cb;

        // The recognition text comes from the last result stored in YzsUtil, not from the caller.
        innerDoWork(phoneNum, 1, YzsUtil.getLastAsrRecongize(), task);
    }

    public static void DoLogin(String phoneNum, IVprLoginResponseListener cb) {
        TTvprplatform_asrVprValid task = new TTvprplatform_asrVprValid();
        task.m_cbLoginResp = cb;

        innerDoWork(phoneNum, 2, YzsUtil.getLastAsrRecongize(), task);
    }

    /**
     * Verify
     */
    public static void DoVerify(String phoneNum, IVprVerifyResponseListener cb) {
        TTvprplatform_asrVprValid task = new TTvprplatform_asrVprValid();
        task.m_cbVerifyResp = cb;

        innerDoWork(phoneNum, 3, YzsUtil.getLastAsrRecongize(), task);
    }

    /**
     * 短信通过返回预注册
     */
    public static void DoReset(String phoneNum, IVprRegisterResponseListener cb) {
        TTvprplatform_asrVprValid task = new TTvprplatform_asrVprValid();
        task.m_cbRegisterResp = cb;

        // Reset uses the register listener with bizType 4, so onComplete always passes an empty
        // display string for it.
        innerDoWork(phoneNum, 4, YzsUtil.getLastAsrRecongize(), task);
    }

    /**
     * ASR录音校验
     *
     * @param strAsrRecongize asr语义
     */
    public static void DoAsrLivingDetect(String phoneNum, String strAsrRecongize, String strValidText, IAsrVerifyListener cb) {
        TTvprplatform_asrVprValid task = new TTvprplatform_asrVprValid();
        task.mAsrVerifyListener = cb;

        // Unlike the other entries, the caller supplies both the recognition text and a validation
        // text, and the six-argument overload is used.
        innerDoWork(phoneNum, 5, strAsrRecongize, strValidText, task);
    }


    /**
     * Request body that is turned into JSON; with the five-argument constructor, validateText
     * stays null.
     */
    private static class asrVprValidReq {
        public int type;           // 类型 1:vpr验证
        public int bizType;
        public String phoneNum;    //手机号
        public String asrText;
        public String sessionId;   // 惟一键, 用作本次用户会话标识,多个asr文档对应同一个
        public asrVprValidReq(int type, int bizType, String phoneNum, String asrText, String sessionId) {
            this.type = type;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
            this.asrText = asrText;
            this.sessionId = sessionId;
        }
        public String validateText;
        public asrVprValidReq(int type, int bizType, String phoneNum, String asrText, String sessionId, String validateText) {
            this.type = type;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
            this.asrText = asrText;
            this.sessionId = sessionId;
            this.validateText = validateText;
        }
    }

    /**
     * 私有的
     */
    private static void innerDoWork(String phoneNum, int bizType, String strAsrRecongize, TTvprplatform_asrVprValid task) {
        // The type field is always 1; the caller's bizType picks the flow, and onComplete expects
        // that same value back in the reply.
        String strAsrValidData = BLGsonUtil.covert2JsonString(
                new asrVprValidReq(1, bizType, phoneNum, strAsrRecongize, YzsUtil.getLastSessionId()));

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(GateWayMethod.VPR_ASR_VPR_VALID);
        builder.addParam("asrVprValidReq", strAsrValidData);

        ASyncApiRequest.sendRequest(builder.build(), task);

    }

    /**
     * Same as the overload above, except that validateText is filled in as well.
     */
    private static void innerDoWork(String phoneNum, int bizType, String strAsrRecongize, String strValidText, TTvprplatform_asrVprValid task) {
        String strAsrValidData = BLGsonUtil.covert2JsonString(
                new asrVprValidReq(1, bizType, phoneNum, strAsrRecongize, YzsUtil.getLastSessionId(), strValidText));

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(GateWayMethod.VPR_ASR_VPR_VALID);
        builder.addParam("asrVprValidReq", strAsrValidData);

        ASyncApiRequest.sendRequest(builder.build(), task);

    }

    /**
     * Reply shape. A bizType of 0, or any value outside 1 to 5, goes to the error path.
     */
    private static class ModelAsrVprVaildResp {
        public boolean sinSuccess = false;
        public boolean finalSuccess = false;
        public int errorCode = 0;
        public String errMsg = "";
        public String cid = "";
        public String text = "";
        public int bizType = 0;
        public String ticket = "";
        public int remainOps= 0;
        public String display = "";
    }

    @Override
    public void onComplete(int iNetWorkErrCode, JSONObject jsonObject) {
        // The body is parsed only when the network code is 0 and a body is present; anything else
        // drops straight to the error callbacks below.
        if(iNetWorkErrCode == 0 && jsonObject != null) {
            ModelAsrVprVaildResp resp = BLGsonUtil.convert2JsonObject(jsonObject, ModelAsrVprVaildResp.class);
            if(resp != null) {
                // Dispatch uses the bizType from the reply, not the one sent. If they differ, the
                // matching listener is null and the method returns without any callback.
                switch (resp.bizType) {
                    case 1:  //预注册
                        if(m_cbRegisterResp != null) {
                            // A failed single attempt reports all false, zero remaining, code 0
                            // and an empty display. For example, sinSuccess false with remainOps 2
                            // still reports remainOps 0.
                            if(resp.sinSuccess)
                                m_cbRegisterResp.OnVprRegisterResponse(resp.finalSuccess, resp.sinSuccess, resp.remainOps, 0, resp.display);
                            else
                                m_cbRegisterResp.OnVprRegisterResponse(false, false, 0,0, "");
                        }
                        // Returns even when the register listener is null, so a reply of this type
                        // never reaches the error path.
                        return;
                    case 2:  //登陆
                        // The server ticket goes in the second argument, and the error code is 0
                        // because a reply arrived.
                        if(m_cbLoginResp != null)
                            m_cbLoginResp.OnVprLoginResponse(resp.finalSuccess, resp.ticket, 0);
                        return;
                    case 3:  //校验
                        // Only finalSuccess is forwarded for verify.
                        if(m_cbVerifyResp != null)
                            m_cbVerifyResp.OnVprVerifyResponse(resp.finalSuccess, 0);
                        return;
                    case 4:  //重注册
                        if(m_cbRegisterResp != null) {
                            // Same mapping as type 1, except that the display text is always
                            // empty.
                            if(resp.sinSuccess)
                                m_cbRegisterResp.OnVprRegisterResponse(resp.finalSuccess, resp.sinSuccess, resp.remainOps, 0, "");
                            else
                                m_cbRegisterResp.OnVprRegisterResponse(false, false, 0,0, "");
                        }
                        return;
                    case 5:  //ASR录音校验

                        // Forwards both flags and the remaining count with code 0. Unlike the
                        // register path, sinSuccess and remainOps pass through even when they
                        // signal failure.
                        if(mAsrVerifyListener != null)
                            mAsrVerifyListener.OnAsrVerifyResponse(resp.finalSuccess, resp.sinSuccess, resp.remainOps, 0);
                        return;
                    // Unknown types leave the switch and fall through to the error callbacks.
                    default:
                        break;
                }
            }
        }

        //下的为错误
        if(m_cbLoginResp != null)
            m_cbLoginResp.OnVprLoginResponse(false, "", iNetWorkErrCode);

        // Each non-null listener gets the failure, and since an entry sets only one, at most one
        // callback runs. The code is the network code, which is 0 when the body could not be
        // parsed or had an unknown bizType.
        if(m_cbRegisterResp != null)
            m_cbRegisterResp.OnVprRegisterResponse(false, false, 0,iNetWorkErrCode, "");

        if(m_cbVerifyResp != null)
            m_cbVerifyResp.OnVprVerifyResponse(false, iNetWorkErrCode);

        if(mAsrVerifyListener != null)
            mAsrVerifyListener.OnAsrVerifyResponse(false, false, 0, iNetWorkErrCode);
    }

    @Override
    public boolean onRawResponse(JkResponse jkResponse) {
        return false;
    }
}

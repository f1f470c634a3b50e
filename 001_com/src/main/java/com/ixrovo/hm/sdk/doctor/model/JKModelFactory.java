/*
 * Maps an API method name to a new, empty response object for that response to be read into. Names
 * it does not list get a plain fastjson JSONObject. The branches are checked in order, and the
 * first match wins.
 */
package com.ixrovo.hm.sdk.doctor.model;

import com.alibaba.fastjson.JSONObject;
import com.ixrovo.hm.sdk.doctor.model.consult.CheckConsultServiceModel;
import com.ixrovo.hm.sdk.doctor.model.consult.ChooseAndGetConsultingContextV2Model;
import com.ixrovo.hm.sdk.doctor.model.consult.ConsultOperationInfo;
import com.ixrovo.hm.sdk.doctor.model.consult.SendUserConsultCardModel;
import com.ixrovo.hm.sdk.doctor.model.liveshow.QueryAcctBalanceModel;

public class JKModelFactory {

    /**
     * mt must not be null, since every test calls a method on it. Most keys compare without regard
     * to case, but the last three use equals, so "USER.ISEXISTOPENID" yields Api_BoolResp while
     * "USER.CHANGEMOBILE" falls through to a JSONObject.
     */
    public static Object getModel(String mt){
        if(mt.equalsIgnoreCase("user.requestSmsPassword")) {
            return new JKUserModel.Api_USER_UpstreamSmsInfo();
        } else if(mt.equalsIgnoreCase("user.smsPasswordLogin")) {
            return new JKUserModel.Api_USER_LoginResp();
        } else if(mt.equalsIgnoreCase("user.getWebUserToken")) {
            return new JKUserModel.Api_StringResp();
        } else if(mt.equalsIgnoreCase("actcenter.getChatGroupsBySnsCircleId")){
            return new JKChatGroupModel.Api_ChatGroupRsp_SnsCircleId();
        } else if(mt.equalsIgnoreCase("queryEPrescriptionWithPage")) {
            return new EPPrescriptionQueryModel.Api_EP_EPrescriptionPageResult();
        } else if(mt.equalsIgnoreCase("chooseAndGetConsultingContext")) {
            return new ChooseAndGetConsultingContextV2Model.Api_CONSULT_ConsultingContextV2();
        } else if(mt.equalsIgnoreCase("checkConsultService")) {
            return new CheckConsultServiceModel.Api_CONSULT_ServiceCheck();
        } else if(mt.equalsIgnoreCase("sendUserConsultCard")) {
            return new SendUserConsultCardModel.Api_CONSULT_ConsultResultInfo();
        } else if(mt.equalsIgnoreCase("serveConsultWithPrescribeId")) {
            return new ConsultOperationInfo();
        } else if(mt.equalsIgnoreCase("webcast.queryAcctBalance")) {
            return new QueryAcctBalanceModel.Api_WEBCAST_AcctBalanceVO();
        } else if(mt.equalsIgnoreCase("user.isExistOpenId")) {
            return new JKUserModel.Api_BoolResp();
        } else if(mt.equals("user.getSmsPasswordWithBindMobile")) {
            return new JKUserModel.Api_USER_SmsBindMobileResp();
        } else if(mt.equals("user.registerChannelAndBindMobile")) {
            // Shares the login response type with user.smsPasswordLogin, so the same saveModel
            // applies to a channel registration.
            return new JKUserModel.Api_USER_LoginResp();
        } else if(mt.equals("user.changeMobile")) {
            return new JKUserModel.Api_BoolResp();
        } else {
            // Fallback for every unlisted name; a new endpoint needs its own branch above to get a
            // typed result.
            return new JSONObject();
        }
    }
}

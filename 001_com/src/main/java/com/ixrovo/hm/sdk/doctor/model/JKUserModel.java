/*
 * Builds the user-account requests for the SMS code, SMS login, channel registration and binding,
 * mobile change, open-id check and web token, and declares their response types. The two
 * login-style calls put the account and SMS password into the shared SessionManager instead of
 * into the parameters. After an SMS login, Api_USER_LoginResp chains a web-token request. Its
 * saveModel stores the token expiry that Api_StringResp later reuses for the web token, so the
 * login response has to be saved before the web-token response.
 */
package com.ixrovo.hm.sdk.doctor.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.usercenter.sdk.android.UserCenter;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;
import com.ixrovo.usercenter.sdk.android.doctor.network.SessionManager;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

public class JKUserModel {

    /**
     * An instance field, so the instance builders need a JKUserModel; getWebUserToken reads
     * ConfigManager on its own instead.
     */
    private ConfigManager configManager = ConfigManager.getInstance();

    /**
     * Scenario and template are fixed, so this call serves only the login flow;
     * getSmsPasswordWithBindMobile lets the caller pick the scenario.
     */
    public ApiRequest.Params requestSmsPassword(String mobile){
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.requestSmsPassword")
                .param("mobile", mobile)
                .param("scenario", "LOGIN")
                .param("templateId", "1")
                .flags(256)
                .params;
    }

    public ApiRequest.Params getSmsPasswordWithBindMobile(String mobile, String scenario , String channelType) {
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.getSmsPasswordWithBindMobile")
                .param("mobile", mobile)
                .param("scenario", scenario)
                .param("channelType", channelType)
                .flags(256)
                .params;
    }

    public ApiRequest.Params changeMobile(String mobile, String smsPass) {
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.changeMobile")
                .param("mobile", mobile)
                .param("smsPass", smsPass)
                .flags(8192)
                .params;
    }

    /**
     * openId and smsPassword go to SessionManager as credentials, not into the parameters; only
     * code and channelType are sent.
     */
    public ApiRequest.Params registerChannelAndBindMobile(String openId, String smsPassword, String channelType, String code) {
        SessionManager.getInstance().setCredentials(openId, smsPassword);
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.registerChannelAndBindMobile")
                .param("code", code)
                .param("channelType", channelType)
                .flags(2048)
                .params;
    }

    /**
     * mobile and smsPassword reach the server only through the SessionManager credentials set
     * first; the request itself carries just _mt.
     */
    public ApiRequest.Params smsPasswordLogin(String mobile, String smsPassword){
        SessionManager.getInstance().setCredentials(mobile, smsPassword);
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.smsPasswordLogin")
                .flags(4096)
                .params;
    }

    /**
     * Static so that Api_USER_LoginResp.getNextRequest can build it without a JKUserModel
     * instance.
     */
    public static ApiRequest.Params getWebUserToken(){
        ConfigManager configManager = ConfigManager.getInstance();

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.getWebUserToken")
                .flags(8192)
                .params;
    }

    public ApiRequest.Params isExistOpenId(String channelType, String code) {
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "user.isExistOpenId")
                .param("channelType", channelType)
                .param("code", code)
                .flags(256)
                .params;
    }

    /**
     * Generic boolean result, which the factory returns for both user.isExistOpenId and
     * user.changeMobile.
     */
    public static class Api_BoolResp extends JKModel {
        public boolean value;
        @Override
        public void saveModel(Context context) {
        }
    }

    public static class Api_USER_IsExistOpenIdResp extends JKModel {
        public boolean isExistOpenId;
        @Override
        public void saveModel(Context context) {
        }
    }

    public static class Api_USER_SmsBindMobileResp extends JKModel {
        public long userId;
        public Api_USER_UpstreamSmsInfo upstreamSmsInfo;
        public boolean isRegistered;
        public boolean isBinded;
        @Override
        public void saveModel(Context context) {
        }
    }

    public static class Api_USER_UpstreamSmsInfo extends JKModel {
        public String upstreamSmsPhoneNumber;
        public String smsContent;
        @Override
        public void saveModel(Context context) {
        }
    }

    public static class Api_USER_LoginResp extends JKModel {
        public long uid;
        public String token;
        /**
         * With no arguments, the annotation keeps the default field name, channelName.
         */
        @JSONField
        public String channelName;
        public int channelId;
        public long expire;
        public boolean newlyReg;
        @Override
        public void saveModel(Context context) {
            // The token and its expiry are saved before the user switch, so a later
            // getTokenExpire, as in Api_StringResp, returns this login's expiry.
            UserInfoUtil.saveToken(context, token, expire);
            UserInfoUtil.saveUid(context, uid);
            UserInfoUtil.saveChannelName(context, channelName);
            UserInfoUtil.saveChannelId(context, channelId);
            // Stores NORMAL by its ordinal, so reordering UserStatus would change what already
            // saved values mean.
            UserInfoUtil.saveUserStatus(context, UserInfoUtil.UserStatus.NORMAL.ordinal());
            //切换用户，存储token和uid
            UserCenter.getInstance(context).switchUser(token, uid);
        }
        @Override
        public ApiRequest getNextRequest(Object caller,String mt, String invokeId) {
            ApiRequest request = null;
            if(mt.equalsIgnoreCase("user.smsPasswordLogin")){
                ApiRequest.Params userTokenRequest = JKUserModel.getWebUserToken();
                request = new ApiRequest(caller,invokeId,"user.getWebUserToken",userTokenRequest);
            }else {
                request = null;
            }
            return request;
        }
    }
    public static class Api_StringResp extends JKModel {
        public String value;

        @Override
        public void saveModel(Context context) {
            // The web token gets the expiry of the session token already saved, not one taken from
            // this response.
            UserInfoUtil.saveWebUserToken(context, value, UserInfoUtil.getTokenExpire(context));
        }
    }

    public static class LoginError extends JKModel {
        public String lockTime;
        public int apiCode;
        @Override
        public void saveModel(Context context) {
        }
    }
}

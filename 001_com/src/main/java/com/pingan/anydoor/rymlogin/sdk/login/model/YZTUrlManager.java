/*
 * Builds full request URLs for the login SDK by adding relative web API paths to a base prefix
 * chosen for production or staging. One lazily created instance holds two prefixes: `host`, which
 * getUrl uses for core calls, and `hostOpt`, which getUrlOpt uses for one-time-password calls.
 * initEvn must run before either getter; until then both prefixes are null and Java string
 * concatenation yields a URL that starts with the text null. The verification-code URLs are
 * absolute and skip the prefix, and the staging one is resolved against the chosen environment.
 */
package com.pingan.anydoor.rymlogin.sdk.login.model;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;

public class YZTUrlManager {

    public static final String EVN_PRD = "prd";
    public static final String EVN_STG = "stg";

    /**
     * Relative paths below are joined to a prefix; the two vcode entries are absolute and are
     * matched by value in the getters.
     */
    public static final String PATH_AUTH_UPGRADE_SERVICE = "webapi/authUpgradeService.do";

    public static final String PATH_CHANGE_VCODE_PRD = "https://vcode.example/vcode-web/webapi/vcode.do";
    public static final String PATH_COMMON_AUTH = "webapi/commonAuth.do";
    public static final String PATH_CHANGE_VCODE_STG = "https://vcode-stg1.example:12043/vcode-web/webapi/vcode.do";
    public static final String PATH_FORGET_PWD = "webapi/resetPwdH5View.do";
    public static final String PATH_GET_APPLIST = "webapi/getLoginAppList.do";
    public static final String PATH_GET_TOKEN = "webapi/getToken.do";
    public static final String PATH_IS_SHOW_IMAGE_VCODE = "webapi/isShowImageVcode.do";
    public static final String PATH_OTP_AUTH = "webapi/otpAuth.do";
    public static final String PATH_REGISTER = "webapi/mergeRegister.do";
    public static final String PATH_SEND_OTP = "webapi/sendOTP.do";

    /**
     * Each prefix ends with a slash, so a path such as webapi/getToken.do can be appended with no
     * separator.
     */
    private static final String PRD_HOST = "https://core.example/core-web/";
    private static final String PRD_OTP_HOST = "https://mfa.example/mfa-web/";
    private static final String STG_HSOT = "https://core-stg1.example:30243/core-web/";
    private static final String STG_OTP_HSOT = "https://mfa-stg1.example:11043/mfa-web/";
    private String host;
    private String hostOpt;

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, which creates
     * the single instance lazily and without explicit locking.
     */
    private static class SingletonHolder{
        private static final YZTUrlManager INSTANCE = new YZTUrlManager();
    }

    public static YZTUrlManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both prefixes switch together, so core and OTP calls target the same environment;
     * initEvn(true) selects PRD_HOST and PRD_OTP_HOST.
     */
    public void initEvn(boolean isPrd){
        if (isPrd){
            host=PRD_HOST;
            hostOpt=PRD_OTP_HOST;
        }else {
            host=STG_HSOT;
            hostOpt=STG_OTP_HSOT;
        }
    }

    public String getUrl(String url){
        // The staging vcode URL acts as a key: it becomes the production URL only when host is
        // PRD_HOST, so before initEvn it stays staging.
        if (PATH_CHANGE_VCODE_STG.equals(url)){
            if (PRD_HOST.equals(host)){
                return PATH_CHANGE_VCODE_PRD;
            }else {
                return PATH_CHANGE_VCODE_STG;
            }
        }else if (PATH_CHANGE_VCODE_PRD.equals(url)){
            return PATH_CHANGE_VCODE_PRD;
        }else {
            try
            {
                // Example: after initEvn(false), getUrl(PATH_GET_TOKEN) returns STG_HSOT followed
                // by webapi/getToken.do.
                return host + url;
            }catch (Exception e){
                YLog.e(e.toString());
                return  null;
            }
        }
    }

    public String getUrlOpt(String url){
        // The vcode check still compares `host`, not `hostOpt`; initEvn always sets both from the
        // same flag, so the result matches getUrl.
        if (PATH_CHANGE_VCODE_STG.equals(url)){
            if (PRD_HOST.equals(host)){
                return PATH_CHANGE_VCODE_PRD;
            }else {
                return PATH_CHANGE_VCODE_STG;
            }
        }else if (PATH_CHANGE_VCODE_PRD.equals(url)){
            return PATH_CHANGE_VCODE_PRD;
        }else {
            try
            {
                return hostOpt + url;
            }catch (Exception e){
                YLog.e(e.toString());
                return  null;
            }
        }
    }

}

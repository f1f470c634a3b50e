package com.ixrovo.bricksandroid.basicsupport.Config;

/**
 * Names of the gateway methods ("group.method") that the client's own code sends.
 */
public class GateWayMethod {
    public static final String DEVICE_REGISTER_KEY = "device.registerKey";
    public static final String DEVICE_RENEW_DEVICE_KEY = "device.renewDeviceKey";
    public static final String DEVICE_REPORT = "device.report";
    public static final String DEVICE_GET_REPORT_SWITCH = "device.getReportSwitch";
    public static final String REGISTER = "user.register";
    public static final String USER_ACQUIRE_YIZHANG_REGISTER_URL = "user.acquireYizhangRegisterUrl";
    public static final String HOTFIX_CHECK_PATCH = "hotfix.checkPatch";
    public static final String CONSULT_CHECK_CONSULT_RECENTLY = "consult.checkConsultRecently";
    public static final String VPR_GEN_TEXT = "vprplatform.vprGenText";
    public static final String VPR_UNBIND = "vprplatform.vprUnBind";
    public static final String VPR_ASR_VPR_VALID = "vprplatform.asrVprValid";
    public static final String VOICE_LOGIN_IS_OPEN = "papaver.isVoiceLoginOpen";
    public static final String VOICE_LOGIN_GET_STATUS = "papaver.getVoiceLoginStatus";
    public static final String VOICE_LOGIN_SAVE_STATUS = "papaver.saveVoiceLoginStatus";
    public static final String VOICE_LOGIN_BY_MOBILE_TICKET = "papaver.loginByMobileTicket";
}

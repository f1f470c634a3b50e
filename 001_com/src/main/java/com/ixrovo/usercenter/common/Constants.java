package com.ixrovo.usercenter.common;

/**
 * Extras and actions of the user-center screens. An action names the step a screen is opened
 * for (and, as a redirect action, the intent action of the screen to go on to), in the form of
 * the module's other actions ("com.ixrovo.usercenter.action.black").
 */
public class Constants {

    public static final String KEY_ACTION = "key_action";
    public static final String KEY_REDIRECT_ACTION = "key_redirect_action";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    public static final String KEY_VERIFY_CODE = "key_verify_code";
    public static final String KEY_QUESTION = "key_question";
    public static final String KEY_ANSWER = "key_answer";
    public static final String KEY_QUESTIONNAIRE_ID = "key_questionnaire_id";
    public static final String KEY_SESSION_ID = "key_session_id";
    public static final String KEY_SOURCE_ID = "key_source_id";
    public static final String KEY_RELOGIN = "key_relogin";
    public static final String KEY_FROM_USER_CENTER = "key_from_user_center";

    public static final String ACTION_LOGIN = "com.ixrovo.usercenter.action.login";
    public static final String ACTION_LOGIN_BY_PASSWORD = "com.ixrovo.usercenter.action.login_by_password";
    public static final String ACTION_DYNAMIC_LOGIN = "com.ixrovo.usercenter.action.dynamic_login";
    public static final String ACTION_LOGIN_FINISHED = "com.ixrovo.usercenter.action.login_finished";
    public static final String ACTION_REGISTER = "com.ixrovo.usercenter.action.register";
    public static final String ACTION_RESET_PASSWORD = "com.ixrovo.usercenter.action.reset_password";
    public static final String ACTION_SET_PASSWORD = "com.ixrovo.usercenter.action.set_password";
    public static final String ACTION_CHECK_SAFE_QUESTION = "com.ixrovo.usercenter.action.check_safe_question";
}

package com.ixrovo.usercenter.data.api;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.usercenter.sdk.android.UserCenter;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.ixrovo.usercenter.util.ErrorMessageUtil;

import org.json.JSONObject;

/**
 * The user center's gateway calls: verify codes, sign-in by code, registration and passwords. A
 * call that signs a user in keeps the user (token, id, expiry) before its callback runs.
 * Callbacks run on the main thread.
 */
public class UserCenterApi {

    /** Answer of a call: the answer's content, or the gateway's code and its text. */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onError(int code, String message);
    }

    private static UserCenterApi instance;

    protected final Context context;

    protected UserCenterApi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UserCenterApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCenterApi(context);
        }
        return instance;
    }

    /** Sends an SMS code to the number (type: LOGIN, REGISTER, ...); the answer says isRegistered. */
    public void requestDynamicCode(String phoneNumber, String type, Callback callback) {
        send(request("user.getSmsPasswordWithBindMobile", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "type", type), false, callback);
    }

    public void loginByVerifyCode(String phoneNumber, String verifyCode, Callback callback) {
        send(request("user.smsPasswordLogin", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "smsPassword", verifyCode), true, callback);
    }

    /** force: register the number even where it has an account already. */
    public void register(String phoneNumber, String verifyCode, boolean force, Callback callback) {
        send(request("user.register", JkRequest.SECURITY_NONE, "_pn", phoneNumber, "_dyn", verifyCode, "force", String.valueOf(force)), true, callback);
    }

    public void setPassword(String password, Callback callback) {
        send(request("user.setPassword", JkRequest.SECURITY_USER, "password", password), false, callback);
    }

    public void resetPassword(String phoneNumber, String verifyCode, String password, Callback callback) {
        send(request("user.resetPassword", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "smsPassword", verifyCode, "password", password), false, callback);
    }

    /** The safe questions of a questionnaire (the answer is a QuestionSet). */
    public void requestSafeQuestionsById(long questionnaireId, Callback callback) {
        send(request("user.getSafeQuestionsById", JkRequest.SECURITY_NONE, "questionnaireId", String.valueOf(questionnaireId)), false, callback);
    }

    /** The safe questions of the account of the number (the answer is a QuestionSet). */
    public void requestSafeQuestions(String phoneNumber, String verifyCode, Callback callback) {
        send(request("user.getSafeQuestions", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "smsPassword", verifyCode), false, callback);
    }

    /** Sends the signed-in user's answers ({"questionUID", "answers"}). */
    public void commitAnswersByUserId(long userId, String answers, Callback callback) {
        send(request("user.checkSafeAnswers", JkRequest.SECURITY_USER, "userId", String.valueOf(userId), "answers", answers), false, callback);
    }

    /** Sends the answers for the account of the number. */
    public void commitAnswers(String phoneNumber, String verifyCode, String answers, Callback callback) {
        send(request("user.checkSafeAnswers", JkRequest.SECURITY_NONE, "mobile", phoneNumber, "smsPassword", verifyCode, "answers", answers), false, callback);
    }

    protected static JkRequest request(String method, int security, String... params) {
        JkRequest.Builder builder = new JkRequest.Builder().setApiName(method).setSecurityType(security);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.addParam(params[i], params[i + 1]);
            }
        }
        return builder.build();
    }

    protected void send(JkRequest request, final boolean signsIn, final Callback callback) {
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public void onComplete(int errorCode, JSONObject data) {
                if (errorCode != 0) {
                    if (callback != null) {
                        callback.onError(errorCode, ErrorMessageUtil.getErrorMessage(context, errorCode));
                    }
                    return;
                }
                if (signsIn && data != null) {
                    keepUser(data);
                }
                if (callback != null) {
                    callback.onSuccess(data != null ? data : new JSONObject());
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    /** Keeps the user of a sign-in answer (uid, token, webToken, expire). */
    void keepUser(JSONObject data) {
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = data.optLong("uid");
        login.token = data.optString("token");
        login.webToken = data.optString("webToken");
        login.expire = data.optLong("expire");
        login.newlyReg = data.optBoolean("newlyReg");
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserInfoUtil.saveToken(context, login.token, login.expire);
        UserInfoUtil.saveUid(context, login.uid);
        UserInfoUtil.saveWebUserToken(context, login.webToken, login.expire);
        UserCenter.getInstance(context).switchUser(login.token, login.uid);
    }
}

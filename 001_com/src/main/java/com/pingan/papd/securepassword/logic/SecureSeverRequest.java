package com.pingan.papd.securepassword.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;

import org.json.JSONObject;

/**
 * Gateway requests of the account-security screens.
 */
public class SecureSeverRequest {

    private static final String TAG = "SecureSeverRequest";
    public static final int MSG_USER_PHONE = 1;
    static final String API_USER_PHONE = "user.getUserMobile";
    public static final int MSG_VERIFY_CODE = 4;
    static final String API_VERIFY_SMS = "user.verifySmsPassword";

    /**
     * Asks the gateway for the signed-in user's phone number and area code and keeps them as the
     * last user's phone (LastUserInfoManager). handler (may be null) gets MSG_USER_PHONE with
     * arg1 1 on success, 0 on failure, and the number as obj.
     */
    public static void fetchUserPhone(final Context context, final Handler handler) {
        JkRequest request = new JkRequest.Builder().setApiName(API_USER_PHONE).build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int errorCode, Object resultObject) {
                String phone = null;
                if (errorCode == 0 && resultObject instanceof JSONObject) {
                    JSONObject json = (JSONObject) resultObject;
                    phone = json.optString("mobile", null);
                    String area = json.optString("areaCode", "+86");
                    if (!TextUtils.isEmpty(phone)) {
                        LastUserInfoManager.saveUserPhone(context, phone, area);
                    }
                } else {
                    Log.w(TAG, "fetchUserPhone failed: " + errorCode);
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage(MSG_USER_PHONE, TextUtils.isEmpty(phone) ? 0 : 1, errorCode, phone);
                    msg.sendToTarget();
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    /**
     * Checks the code the user got by SMS for mobile. handler gets MSG_VERIFY_CODE with data
     * isOK (the gateway answered) / errorMessage and, as obj, whether the code is right.
     */
    public static void verifySmsCode(Context context, String mobile, String code, final Handler handler) {
        JkRequest request = new JkRequest.Builder().setApiName(API_VERIFY_SMS)
                .addParam("mobile", mobile).addParam("smsPassword", code).build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int errorCode, Object resultObject) {
                boolean passed = errorCode == 0 && resultObject instanceof JSONObject
                        && ((JSONObject) resultObject).optBoolean("value", false);
                Message msg = handler.obtainMessage(MSG_VERIFY_CODE, passed);
                Bundle data = new Bundle();
                data.putBoolean("isOK", errorCode == 0);
                data.putString("errorMessage", errorCode == 0 ? "" : String.valueOf(errorCode));
                msg.setData(data);
                msg.sendToTarget();
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }
}

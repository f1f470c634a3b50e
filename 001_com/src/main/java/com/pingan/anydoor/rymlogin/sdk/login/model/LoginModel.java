/*
 * Sends the login-related requests: image verification code checks and refreshes, password login,
 * OTP send and verify, the app list, token retrieval and service upgrade. Each request method
 * starts from the map built by getYZTCommonParam (device id, device type, timestamp, app id,
 * device fingerprint), adds its own fields, sends the request through NetAPI using the service
 * proxy created in init, and reports to a BaseCallback. The typed methods unwrap a container bean:
 * success on return code "0", resultFaild with the server code and message otherwise, and faild
 * for transport failures. The ex-prefixed variants hand the raw response string to success without
 * looking at it. init must run before any request, because every request method calls through
 * mService.
 */
package com.pingan.anydoor.rymlogin.sdk.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.sdk.crypto.PasswordEncryptor;
import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.sdk.jni.JNIConfig;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.sdk.login.bean.AppListResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.GetTokenResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.ImageVCodeResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.YZTAuthResultContainerBean;
import com.pingan.anydoor.rymlogin.sdk.login.bean.YZTImageResultContainerBean;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implements the model side of the login contract; one instance holds the service proxy that all
 * request methods share.
 */
public class LoginModel implements LoginContract.IYZTLoginModel {
    private Context mContext;
    /**
     * Proxy for the request interface, created in init and cleared in release; each request method
     * builds its call through it, so it must be set first.
     */
    private IYZTLoginService mService;

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // NetAPI builds the implementation of IYZTLoginService; its methods take a complete URL
        // and the form parameter map.
        mService = NetAPI.getInstance().create(IYZTLoginService.class);
    }

    @Override
    public void release() {
        // After this the model cannot send requests until init runs again.
        mService = null;
    }

    @Override
    public void isShowImageVcode(Context context, String loginName, final BaseCallback<ImageVCodeResult> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // getYZTCommonParam already returns a new map on each call, so copying it gives the same
        // content that methods such as commonAuth get by writing into the returned map directly.
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("loginName", loginName);
        // The path is resolved through getUrl; isOtpShowImageVcode sends the same path through
        // getUrlOpt, the base that sendOtp and otpAuth also use.
        NetAPI.getInstance().sendRequest(mService.isShowImageVcode(YZTUrlManager.getInstance().getUrl("webapi/isShowImageVcode.do"), paramMap), new INetCallback<YZTImageResultContainerBean>() {
            @Override
            public void onSuccess(YZTImageResultContainerBean result) {
                // "0" is the only success code; putting the constant first means a null return
                // code goes to resultFaild instead of throwing.
                if ("0".equals(result.getReturnCode())) {
                    callback.success(result.getData());
                } else {
                    // A server-side rejection keeps its code and message, so callers can tell it
                    // apart from transport errors, which arrive through faild.
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // The numeric errorCode is only logged; the callback receives just the message.
                YLog.d("hh-tag", "errorCode = " + errorCode + ", msg = " + msg);
                callback.faild(msg);
            }
        });
    }

    @Override
    public void isOtpShowImageVcode(Context context, String loginName, final BaseCallback<ImageVCodeResult> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("loginName", loginName);
        // Same request and result handling as isShowImageVcode; only the URL base differs.
        NetAPI.getInstance().sendRequest(mService.isShowImageVcode(YZTUrlManager.getInstance().getUrlOpt("webapi/isShowImageVcode.do"), paramMap), new INetCallback<YZTImageResultContainerBean>() {
            @Override
            public void onSuccess(YZTImageResultContainerBean result) {
                if ("0".equals(result.getReturnCode())) {
                    callback.success(result.getData());
                } else {
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                YLog.d("hh-tag", "errorCode = " + errorCode + ", msg = " + msg);
                callback.faild(msg);
            }
        });
    }

    @Override
    public void commonAuth(Context context, String loginName, String loginPwd, String vcodeuuid, String imageValue, String token, final BaseCallback<CommonAuthResult> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("loginName", loginName);
        // The secret passed to the encryptor is looked up through JNIConfig for the environment in
        // the SDK bean, so the key follows the configured environment.
        paramMap.put("loginPwd", PasswordEncryptor.encrypt(loginPwd, JNIConfig.getYZTSecret(Constants.getYztLoginSdkBean().getEnv())));
        paramMap.put("token", token);
        paramMap.put("mamcAppId", Constants.getYztLoginSdkBean().mamcAppId);
        // longLoginFlag is "Y" when ADLoginManager reports an existing login and "N" otherwise.
        if (ADLoginManager.getInstance().isLogin()) {
            paramMap.put("longLoginFlag", "Y");
        } else {
            paramMap.put("longLoginFlag", "N");
        }
        // Always "Y" here; exCommonAuth sends neither this flag nor longLoginFlag.
        paramMap.put("rymLoginFlag", "Y");
        // The verification code pair is sent only when vcodeuuid is non-null; imageValue then goes
        // in even if it is null, and is left out entirely when vcodeuuid is null.
        if (vcodeuuid != null) {
            paramMap.put("vcodeuuid", vcodeuuid);
            paramMap.put("imageValue", imageValue);
        }
        NetAPI.getInstance().sendRequest(mService.commonAuth(YZTUrlManager.getInstance().getUrl("webapi/commonAuth.do"), paramMap), new INetCallback<YZTAuthResultContainerBean>() {
            @Override
            public void onSuccess(YZTAuthResultContainerBean result) {
                // A null callback drops the response before any parsing.
                if (callback == null)
                    return;
                // commonAuth and otpAuth share this parsing and three-way dispatch.
                loginSuccess(result, callback);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callback.faild(msg);
            }
        });
    }

    /**
     * Parses the data string into CommonAuthResult and picks the callback path from the return
     * code and from whether the result carries an image.
     */
    private void loginSuccess(YZTAuthResultContainerBean result, BaseCallback<CommonAuthResult> callback) {
        try {
            // parseJson can throw on bad JSON, and if it returns null the getImage call on the
            // next line throws; both end in the catch block and reach the caller as faild.
            CommonAuthResult authResult = parseJson(result.getData());
            YLog.d("loginmodel:" + result.getData() + "/" + result.getReturnCode() + "=====" + TextUtils.isEmpty(authResult.getImage()));
            // Code "0" means success regardless of the image field.
            if ("0".equals(result.getReturnCode())) {
                callback.success(authResult);
            } else if (!TextUtils.isEmpty(authResult.getImage())) {
                callback.success(authResult);
                callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
            } else {
                // A non-zero code without an image gives only resultFaild.
                callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
            }
        } catch (Exception e) {
            YLog.e(e.toString());
            // getMessage can be null, for example for a NullPointerException, so faild may receive
            // null.
            callback.faild(e.getMessage());
        }
    }

    @Override
    public void changeVcode(Context context, final String vcodeuuid, final BaseCallback<ImageVCodeResult> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        // vcodeuuid is put as given; a HashMap accepts a null value.
        paramMap.put("vcodeuuid", vcodeuuid);
        NetAPI.getInstance().sendRequest(mService.changeVcode(YZTUrlManager.getInstance().getUrl("https://vcode-stg.example:12043/vcode-web/webapi/vcode.do"), paramMap), new INetCallback<YZTImageResultContainerBean>() {
            @Override
            public void onSuccess(YZTImageResultContainerBean result) {
                // Both a null callback and a null result end the call without notifying anyone.
                if (null == callback || null == result) {
                    return;
                }

                if ("0".equals(result.getReturnCode())) {
                    callback.success(result.getData());
                } else {
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (callback == null)
                    return;
                YLog.d("hh-tag", "errorCode = " + errorCode + ", msg = " + msg);
                callback.faild(msg);
            }
        });
    }

    @Override
    public void sendOtp(Context context, String mobileNo, String vcodeuuid, String token, String signFactor, String imageValue, final BaseCallback<ImageVCodeResult> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("mobileNo", mobileNo);
        // A null vcodeuuid is sent as an empty string so the key is always present, whereas
        // imageValue is added only when it is non-null.
        paramMap.put("vcodeuuid", vcodeuuid == null ? "" : vcodeuuid);
        // The caller supplies signFactor here; exSendOtp generates a random one instead.
        paramMap.put("signFactor", signFactor);
        paramMap.put("token", token);
        if (imageValue != null)
            paramMap.put("imageValue", imageValue);
        NetAPI.getInstance().sendRequest(mService.sendOtp(YZTUrlManager.getInstance().getUrlOpt("webapi/sendOTP.do"), paramMap), new INetCallback<YZTImageResultContainerBean>() {
            @Override
            public void onSuccess(YZTImageResultContainerBean result) {
                YLog.d("hh-tag", "result = " + result);
                if ("0".equals(result.getReturnCode())) {
                    callback.success(result.getData());
                } else if ("OTP_ERROR_020".equals(result.getReturnCode())) {
                    callback.success(result.getData());
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                } else {
                    // Any other non-zero code reaches the caller only through resultFaild.
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                YLog.d("hh-tag", "errorCode = " + errorCode + ", msg = " + msg);
                callback.faild(msg);
            }
        });
    }

    @Override
    public void otpAuth(Context context, String mobileNo, String token, String otp, String signFactor, final BaseCallback<CommonAuthResult> callback) {
        // The common map is used directly; it is new on each call, so nothing is shared between
        // requests.
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("mobileNo", mobileNo);
        paramMap.put("mamcAppId", Constants.getYztLoginSdkBean().mamcAppId);
        paramMap.put("otp", otp);
        paramMap.put("token", token);
        // The caller's signFactor is sent with the otp and token; exOtpAuth instead generates a
        // new one on every call.
        paramMap.put("signFactor", signFactor);
        NetAPI.getInstance().sendRequest(mService.otpAuth(YZTUrlManager.getInstance().getUrlOpt("webapi/otpAuth.do"), paramMap), new INetCallback<YZTAuthResultContainerBean>() {
            @Override
            public void onSuccess(YZTAuthResultContainerBean result) {
                if (callback == null)
                    return;
                // Same parsing and dispatch as commonAuth, including the dual success and
                // resultFaild case when the result carries an image.
                loginSuccess(result, callback);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callback.faild(msg);
            }
        });
    }

    @Override
    public void getLoginAppList(Context context, String appId, final BaseCallback<AppListResult> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        // The argument is sent under the key "appList"; the "appId" key keeps the SDK bean's value
        // from the common map.
        paramMap.put("appList", appId);
        NetAPI.getInstance().sendRequest(mService.getAppList(YZTUrlManager.getInstance().getUrl("webapi/getLoginAppList.do"), paramMap), new INetCallback<YZTAuthResultContainerBean>() {
            @Override
            public void onSuccess(YZTAuthResultContainerBean result) {
                YLog.d("LoginModel", "getLoginAppList:" + result.getData());
                if (null == callback || null == result) {
                    return;
                }
                // Success needs both code "0" and non-empty data; code "0" with empty data goes to
                // resultFaild with "0" as the code.
                if ("0".equals(result.getReturnCode()) && !TextUtils.isEmpty(result.getData())) {
                    // parseCommonJson returns null when parsing fails, which is reported as
                    // faild("NO_DATA").
                    AppListResult appListResult = parseCommonJson(result.getData(), AppListResult.class);
                    if (null != appListResult) {
                        callback.success(appListResult);
                    } else {
                        callback.faild("NO_DATA");
                    }
                } else {
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null != callback) {
                    callback.faild(msg);
                }
            }
        });
    }

    @Override
    public void getAuthToken(Context context, String authorizedAppId, String appId, String mamcAppId, final BaseCallback<GetTokenResult> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("authorizedAppId", authorizedAppId);
        // This replaces the common "appId" from the SDK bean: with a bean appId of A and an
        // argument of B, the request carries B.
        paramMap.put("appId", appId);
        // mamcAppId is sent only when non-empty, whereas commonAuth always takes it from the SDK
        // bean.
        if (!TextUtils.isEmpty(mamcAppId)) {
            paramMap.put("mamcAppId", mamcAppId);
        }
        NetAPI.getInstance().sendRequest(mService.getToken(YZTUrlManager.getInstance().getUrl("webapi/getToken.do"), paramMap), new INetCallback<YZTAuthResultContainerBean>() {
            @Override
            public void onSuccess(YZTAuthResultContainerBean result) {
                YLog.d("getAuthToken:" + (null == result ? null : result.getData()));
                if (null == callback || null == result) {
                    return;
                }
                // Unlike getLoginAppList, data is not checked for emptiness here; if parsing fails
                // or yields null, the caller gets faild("NO_DATA").
                if ("0".equals(result.getReturnCode())) {
                    GetTokenResult codeResult = parseCommonJson(result.getData(), GetTokenResult.class);
                    if (null != codeResult) {
                        callback.success(codeResult);
                    } else {
                        callback.faild("NO_DATA");
                    }
                } else {
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null != callback) {
                    // The error code is logged only in this method; the callback receives just the
                    // message.
                    YLog.e(errorCode + ":" + msg);
                    callback.faild(msg);
                }
            }
        });
    }

    @Override
    public void authUpgradeService(Context context, String loginName, String token, final BaseCallback callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("loginName", loginName);
        // Logs only whether a token is present, not its value.
        YLog.d("ddddtoken:" + !TextUtils.isEmpty(token));
        paramMap.put("token", token);
        NetAPI.getInstance().sendRequest(mService.authUpgradeService(YZTUrlManager.getInstance().getUrl("webapi/authUpgradeService.do"), paramMap), new INetCallback<YZTAuthResultContainerBean>() {
            @Override
            public void onSuccess(YZTAuthResultContainerBean result) {
                // A null result returns without calling the callback, so the caller hears nothing.
                if (null == result) {
                    return;
                }

                if ("0".equals(result.getReturnCode())) {
                    YLog.d("服务升级成功");
                    // Any "0" response counts as success; the response data is not read.
                    callback.success("success");
                } else {
                    callback.resultFaild(result.getReturnCode(), result.getReturnMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callback.faild(msg);
            }
        });
    }

    /**
     * Returns a new mutable map on each call, so callers add their own fields without affecting
     * other requests.
     */
    private Map<String, String> getYZTCommonParam(Context context) {
        long now = System.currentTimeMillis();
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe; it
        // uses the device's default time zone, and HH gives a 24-hour clock, so an hour of 14
        // prints as 14, not 2.
        String dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        Map<String, String> commonParam = new HashMap<>();
        commonParam.put("deviceId", Constants.getYztLoginSdkBean().deviceId);
        commonParam.put("deviceType", "android");
        commonParam.put("timestamp", dataTime);
        commonParam.put("appId", Constants.getYztLoginSdkBean().appId);
        // The device fingerprint is computed again for every request; it is an empty string when
        // it cannot be obtained.
        commonParam.put("jtSafeKey", getDeviceFingerprint(context));
        return commonParam;
    }

    /**
     * Maps the data JSON onto CommonAuthResult and then copies the "assert" key into it through
     * setAsserts; optString yields an empty string when that key is absent. Exceptions go to the
     * caller, which is loginSuccess.
     */
    public CommonAuthResult parseJson(String body) throws Exception {
        JSONObject jsonObject = JsonUtil.getJson(body);
        CommonAuthResult result = JsonUtil.jsonToObjectByClass(jsonObject, CommonAuthResult.class);
        if (result != null) {
            result.setAsserts(jsonObject.optString("assert"));
        }
        return result;
    }

    /**
     * Generic parser that catches any exception, logs it and returns null; getLoginAppList and
     * getAuthToken treat null as NO_DATA.
     */
    public <T> T parseCommonJson(String json, Class<T> clazz) {
        try {
            JSONObject jsonObject = JsonUtil.getJson(json);
            return JsonUtil.jsonToObjectByClass(jsonObject, clazz);
        } catch (Exception e) {
            YLog.e(e.toString());
            return null;
        }
    }

    // Loaded reflectively; returns "" when the fingerprint SDK is not available
    private String getDeviceFingerprint(Context content) {
        // Each call looks up the class by name, builds a new instance from the context and calls
        // its no-argument getResponsed method; the toString of that result becomes the
        // fingerprint.
        String deviceFingerprint = "";
        try {
            Class<?> splass = Class.forName("com.pingan.spartasdk.SpartaHandler");
            Constructor<?> cs = splass.getConstructor(Context.class);
            Object object = cs.newInstance(content);
            Method method = splass.getMethod("getResponsed");
            String deviceInfo = method.invoke(object).toString();
            deviceFingerprint = deviceInfo;
        } catch (SecurityException e) {
        } catch (Exception e) {
            // Any other failure, such as a missing class or method, or a null return from
            // getResponsed making toString throw, is logged and keeps the empty default;
            // SecurityException is caught above without logging.
            YLog.e("LoginModel", e.toString());
        }
        return deviceFingerprint;
    }

    /**
     * Sends the same parameters as isShowImageVcode but passes the raw response string to success
     * without checking the return code; both paths ignore a null callback.
     */
    @Override
    public void exIsShowImageVcode(Context context, String loginName, final BaseCallback<String> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("loginName", loginName);
        // exRequest yields the body as a String, so parsing and return code handling are left to
        // the caller.
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("webapi/isShowImageVcode.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw-string counterpart of isOtpShowImageVcode, using the getUrlOpt base.
     */
    @Override
    public void exIsOtpShowImageVcode(Context context, String loginName, final BaseCallback<String> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("loginName", loginName);
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrlOpt("webapi/isShowImageVcode.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Differs from commonAuth in its parameters: neither longLoginFlag nor rymLoginFlag is sent.
     */
    @Override
    public void exCommonAuth(Context context, String loginName, String loginPwd, String vcodeuuid, String imageValue, String token, final BaseCallback<String> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("loginName", loginName);
        // Encrypted with the same environment-selected secret as commonAuth.
        paramMap.put("loginPwd", PasswordEncryptor.encrypt(loginPwd, JNIConfig.getYZTSecret(Constants.getYztLoginSdkBean().getEnv())));
        paramMap.put("token", token);
        paramMap.put("mamcAppId", Constants.getYztLoginSdkBean().mamcAppId);
        // Same rule as commonAuth: the code pair is sent only with a non-null vcodeuuid.
        if (vcodeuuid != null) {
            paramMap.put("vcodeuuid", vcodeuuid);
            paramMap.put("imageValue", imageValue);
        }
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("webapi/commonAuth.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw-string counterpart of changeVcode, built with the same address and parameters.
     */
    @Override
    public void exChangeVcode(Context context, String vcodeuuid, final BaseCallback<String> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("vcodeuuid", vcodeuuid);
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("https://vcode-stg.example:12043/vcode-web/webapi/vcode.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Unlike sendOtp, this takes no signFactor and builds its own.
     */
    @Override
    public void exSendOtp(Context context, String mobileNo, String vcodeuuid, String token, String imageValue, final BaseCallback<String> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(getYZTCommonParam(context));
        paramMap.put("mobileNo", mobileNo);
        // Null vcodeuuid again becomes an empty string so the key is always sent.
        paramMap.put("vcodeuuid", vcodeuuid == null ? "" : vcodeuuid);
        // A random UUID has 36 characters including 4 hyphens; removing them leaves 32 hexadecimal
        // characters, and a new value is drawn for each call.
        paramMap.put("signFactor", UUID.randomUUID().toString().replaceAll("-", ""));
        paramMap.put("token", token);
        if (imageValue != null) {
            paramMap.put("imageValue", imageValue);
        }
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrlOpt("webapi/sendOTP.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw-string counterpart of otpAuth; the caller cannot pass a signFactor.
     */
    @Override
    public void exOtpAuth(Context context, String mobileNo, String token, String otp, final BaseCallback<String> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("mobileNo", mobileNo);
        paramMap.put("mamcAppId", Constants.getYztLoginSdkBean().mamcAppId);
        paramMap.put("otp", otp);
        paramMap.put("token", token);
        // This value is drawn fresh and is unrelated to the one exSendOtp generated.
        paramMap.put("signFactor", UUID.randomUUID().toString().replaceAll("-", ""));
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrlOpt("webapi/otpAuth.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw-string counterpart of getLoginAppList; the argument is again sent under "appList".
     */
    @Override
    public void exGetLoginAppList(Context context, String appId, final BaseCallback<String> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("appList", appId);
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("webapi/getLoginAppList.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw-string counterpart of getAuthToken without the optional mamcAppId; appId still replaces
     * the common value.
     */
    @Override
    public void exGetAuthToken(Context context, String authorizedAppId, String appId, final BaseCallback<String> callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("authorizedAppId", authorizedAppId);
        paramMap.put("appId", appId);
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("webapi/getToken.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

    /**
     * Raw callback; success receives the raw response string here, not the fixed "success" used by
     * authUpgradeService.
     */
    @Override
    public void exAuthUpgradeService(Context context, String loginName, String token, final BaseCallback callback) {
        Map<String, String> paramMap = getYZTCommonParam(context);
        paramMap.put("loginName", loginName);
        // As in authUpgradeService, only the presence of the token is logged.
        YLog.d("ddddtoken:" + !TextUtils.isEmpty(token));
        paramMap.put("token", token);
        NetAPI.getInstance().sendRequest(mService.exRequest(YZTUrlManager.getInstance().getUrl("webapi/authUpgradeService.do"), paramMap), new INetCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null == callback) {
                    return;
                }
                callback.success(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (null == callback) {
                    return;
                }
                callback.faild(msg);
            }
        });
    }

}

/*
 * Fetches the logged-in user's personal-center profile from a remote service, keeps it in memory
 * and in an AES-encrypted local file, and clears that state when login is missing or the server
 * rejects the user. A request first checks the SDK login and an optional host login-status
 * listener, then runs the network call on a pooled thread. The request body is AES-encrypted with
 * a random per-request key, and that key is RSA-encrypted and signed so it can travel in headers.
 * The reply is decrypted with the same key, parsed, persisted and announced on the event bus
 * before the caller's callback runs. One shared instance holds the cached profile and the
 * in-flight and startup flags, while a stored timestamp limits the startup request to once per ten
 * days.
 */
package com.pingan.anydoor.sdk.module.pcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.pingan.anydoor.common.configure.HFConfigJNI;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hfendecrypt.RSACoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.utils.RandomUtil;
import com.pingan.anydoor.sdk.common.utils.SaveObjUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.model.EncryptPersonalCenterData;
import com.pingan.anydoor.sdk.module.pcenter.model.PersonalCenter;
import com.pingan.anydoor.sdk.module.pcenter.model.PersonalData;
import com.pingan.anydoor.sdk.module.plugin.utils.NativePluginOpenUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ADPersonalCenterManager {
    private static final String TAG = ADPersonalCenterManager.class.getSimpleName();
    /**
     * Set by each request entry point: the public overload sets it to false and the ten-day path
     * sets it to true. Only when it is true does a server reply update the stored request time, so
     * manual refreshes do not move the ten-day window.
     */
    private boolean isInitRequest = false;
    /**
     * Set just before the network call and cleared in both network callbacks and in the catch.
     * While it is true, a new request is only logged and its callback is never invoked.
     */
    private boolean isRequesting = false;//是否正在请求
    private static final String PUBLICKEY = "pcenterrsapublickey";
    private static final String PRIVATEKEY = "pcenterrsaprivatekey";

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization runs that creation once.
     */
    private static class SingletonHolder {
        static final ADPersonalCenterManager instance = new ADPersonalCenterManager();
    }

    private ADPersonalCenterManager() {
    }

    public static ADPersonalCenterManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Null means not loaded yet. getPersonalCenterInfo fills it lazily from the file, parseJson
     * sets it from the server, and clearInfo resets it.
     */
    private PersonalData mPersonalData;

    public void requestPCenterInfo(final IModuleCallback callback) {
        requestPCenterInfo(callback, false);
    }

    private void requestPCenterInfo(final IModuleCallback callback, boolean initRequest) {
        isInitRequest = initRequest;
        //没有登陆
        if (ADLoginManager.getInstance().getLoginInfo() == null) {
            Logger.i(TAG, "没有登陆态未登陆，无法请求个人中心数据");
            callbackFailed(callback);
            return;
        }

        //如果宿主需要验证登录APP登陆状态
        if (ADLoginManager.getInstance().hostAPPLoginSatusListener != null) {
            // Status -1 drops the SDK login itself, status 0 drops only the profile data, and any
            // other value lets the request proceed. Both refusals give the caller the same "not
            // logged in" failure.
            int status = ADLoginManager.getInstance().hostAPPLoginSatusListener.getHostAPPLoginStatus();

            // 宿主没有登录
            if (-1 == status) {
                Logger.i(TAG, "宿主未登陆，无法请求个人中心数据");
                ADLoginManager.getInstance().clearLoginInfo();
                callbackFailed(callback);
                return;
            } else if (0 == status) {
                Logger.i(TAG, "宿主验证登陆状态，无法请求个人中心数据");
                ADPersonalCenterManager.getInstance().clearInfo();
                callbackFailed(callback);
                return;
            }
        }

        // The ticket is not read here; the worker reads login info again when it actually runs.
        if (!isRequesting) {
            RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    getPCenterInfoFromSever(ADLoginManager.getInstance().getLoginInfo().mamcSsoTicket, callback);
                }
            });
        } else {
            Logger.i(TAG, "getPCenterInfoFromSever isRequesting");
        }
    }


    /**
     * 初始化时调用，距上次请求满10天才请求个人中心
     */
    public void requestPCenterInfoForDay() {
        isInitRequest = true;
        long lastTime = getRequestTime();
        int days = 10;
        long currentTime = System.currentTimeMillis();
        // Integer division floors the elapsed time to whole days. A last request 9.9 days ago
        // gives 9 and is skipped, while 10.0 days gives 10 and fires. A stored time of 0, meaning
        // never requested or no context, gives a very large count, so the request always fires
        // then.
        int result = (int) ((currentTime - lastTime) / (1000 * 60 * 60 * 24));
        if (result >= days) {
            Logger.i(TAG, "初始化时，满足10天间隔请求个人中心－－－－－－－");
            requestPCenterInfo(null, true);
        }
    }

    private void callbackFailed(IModuleCallback callback) {
        if (callback != null) {
            callback.callback(false, "没有登陆");
        }
    }


    public void clearInfo() {
        try {
            Logger.i(TAG, "清除个人中心用户信息");
            mPersonalData = null;
            // The same path that parseJson writes and getPersonalCenterInfo reads. The boolean
            // result of delete is ignored, so a missing file is not an error.
            File personalFile = new File(PAAnydoorInternal.getInstance().getContext().getFilesDir() + File.separator + "PersonalCenterInfoFile");
            personalFile.delete();
            // Event 7 is also posted after a successful parse, so listeners see it both when the
            // profile appears and when it is cleared.
            EventBus.getDefault().post(new PluginBusEvent(7, null));
            ADCommonBusinessManager.getInstance().clearBizData();
            // 清空push中的状态
            EventBus.getDefault().post(new PluginBusEvent(1, "ALL"));
            //关闭需要登陆态的原生插件
            NativePluginOpenUtil.closeIloan();
        } catch (Throwable e) {
            Logger.i(TAG, "清除个人中心数据失败:" + e.toString());
        }
    }

    /**
     * Returns the cached profile when present. Otherwise it reads the file, AES-decrypts it with
     * the JNI-provided key and rebuilds only the five stored fields, so fields such as isTOAUser
     * stay at their defaults. Any read, decrypt or JSON failure is swallowed and null is returned.
     */
    public PersonalData getPersonalCenterInfo() {
        if (null == mPersonalData) {
            // 从文件读取个人中心信息
            if (PAAnydoorInternal.getInstance().getContext() != null) {
                try {
                    String data = (String) SaveObjUtil.restoreFromFile(PAAnydoorInternal.getInstance().getContext().getFilesDir() + File.separator + "PersonalCenterInfoFile");
                    if (!TextUtils.isEmpty(data)) {
                        String srcData = AESCoder.decrypt(data, HFConfigJNI.getYZTKey());
                        JSONObject jsonObject = new JSONObject(srcData);
                        mPersonalData = new PersonalData();
                        mPersonalData.accessTicket = jsonObject.optString("accessTicket");
                        mPersonalData.clientNo = jsonObject.optString("clientNo");
                        mPersonalData.headurl = jsonObject.optString("headurl");
                        mPersonalData.name = jsonObject.optString("name");
                        mPersonalData.dealMobileNo = jsonObject.optString("dealMobileNo");
                        Logger.d(TAG, "－－－－");
                    }
                } catch (Exception e) {
                }
            }
        } else {
            return mPersonalData;
        }
        return mPersonalData;
    }


    /**
     * Success needs code "0" and isTOAUser equal to "Y", in any case. Any other code or a non-"Y"
     * value clears all profile state. An exception, such as a null parse result from an empty
     * decrypted string, skips the clearing and falls through to the failure callback.
     */
    private void parseJson(String src, IModuleCallback callback) {
        try {
            PersonalCenter personal = (PersonalCenter) JsonUtil.jsonToObjectByClass(src, PersonalCenter.class);
            if ("0".equals(personal.code)) {
                if ("Y".equalsIgnoreCase(personal.data.isTOAUser)) {
                    mPersonalData = personal.data;

                    if (mPersonalData != null) {
                        JSONObject ob = new JSONObject();
                        try {
                            ob.put("accessTicket", mPersonalData.accessTicket);
                            ob.put("clientNo", mPersonalData.clientNo);
                            ob.put("headurl", mPersonalData.headurl);
                            ob.put("name", mPersonalData.name);
                            ob.put("dealMobileNo", mPersonalData.dealMobileNo);

                            String orgData = ob.toString();
                            // Encrypted with the same key getPersonalCenterInfo uses to decrypt,
                            // so the five fields round-trip through the file. A write failure is
                            // ignored, and the in-memory profile is still kept.
                            String mi = AESCoder.encrypt(orgData, HFConfigJNI.getYZTKey());
                            SaveObjUtil.saveObjectToFile(mi, PAAnydoorInternal.getInstance().getContext().getFilesDir() + File.separator + "PersonalCenterInfoFile");
                            Logger.i(TAG, "解析出个人中心数据，发送广播:");

                        } catch (Exception e) {
                        }
                    }

                    EventBus.getDefault().post(new PluginBusEvent(7, null));
                    // The callback gets the raw "data" object of the server JSON as text, not the
                    // parsed PersonalData.
                    JSONObject ob = new JSONObject(src);
                    String personalData = ob.optString("data");
                    if (callback != null) {
                        callback.callback(true, personalData);
                    }
                    return;
                } else {
                    Logger.i(TAG, "非一帐通");
                    getInstance().clearInfo();
                }

            } else {
                getInstance().clearInfo();
            }


        } catch (Throwable e) {
            Logger.i(TAG, "parseJson error : " + e.toString());
        }

        if (callback != null) {
            callback.callback(false, "获取失败");
        }
    }

    /**
     * Runs on a pool thread and repeats the login check because login state can change between
     * queueing and running. It then requires network access and stored login data before marking
     * the request as in flight.
     */
    private void getPCenterInfoFromSever(final String ticket, final IModuleCallback callback) {
        final LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
        if (loginInfo == null) {
            Logger.i(TAG, "没有登陆");
            callbackFailed(callback);
            return;
        }
        boolean net = HFDeviceUtils.isNetworkAvailable(PAAnydoorInternal.getInstance().getContext());
        if (!net) {
            Logger.i(TAG, "没有网络");
            if (callback != null) {
                callback.callback(false, "没有网络");
            }
            return;
        }

        if (!ADLoginManager.getInstance().isHasLoginData()) {
            Logger.i(TAG, "没有登录态");
            callbackFailed(callback);
            return;
        }

        try {
            // If an exception is thrown after this line and before the callback is registered,
            // the catch below resets isRequesting and reports failure.
            isRequesting = true;
            String path = getURL();
            AnydoorInfoInternal info = AnydoorInfoInternal.getInstance();
            // The returned map supplies "timestamp", used for both _t and timestamp, and
            // "SHA1Value", sent as the signature field.
            HashMap<String, String> SHA1 = PAAnydoorLogin.getInstance().getSSOSHA1(loginInfo.mamcSsoTicket, loginInfo.key);

            final String environment = AnydoorInfoInternal.getInstance().environment;
            // Both keys are chosen by the current environment string, so the key pair must match
            // the host picked by getURL.
            String pubKeyAes = HFConfigJNI.getPcenterSRAPubKey(environment);
            String myPriKeyAes = HFConfigJNI.getPcenterSRAPrikey(environment);
            // 随机生成的aes密钥
            final String aesKey = RandomUtil.getStringRandom();

            // 待加密数据
            String jsonData = "{\"_t\":" + "\"" + SHA1.get("timestamp") + "\"," +
                    "\"deviceId\":\"" + info.deviceId + "\"," +
                    "\"deviceType\":\"" + info.deviceType + "\"," +
                    "\"osVersion\":\"" + info.osVersion + "\"," +
                    "\"appVersion\":\"" + info.appVersion + "\"," +
                    "\"appId\":\"" + "YOUR_APP_ID" + "\"," +
                    "\"appName\":\"" + "YOUR_APP_ID" + "\"," +
                    "\"ssoTicket\":\"" + ticket + "\"," +
                    "\"newAccessTicket\":\"" + loginInfo.accessTicket + "\"," +
                    "\"jtSafeKey\":\"" + Tools.getSpart() + "\"," +
                    "\"toaAppId\":\"" + ADLoginManager.getInstance().toaAppId + "\"," +
                    "\"longLogin\":\"" + ADLoginManager.getInstance().isLogin() + "\"," +
                    "\"signature\":\"" + SHA1.get("SHA1Value") + "\"," +
                    "\"timestamp\":\"" + SHA1.get("timestamp") + "\"}";

            // Hybrid scheme: the payload is AES-encrypted with the random key. That key is
            // RSA-encrypted with the server public key using PKCS1 padding, and it is signed with
            // SHA1withRSA using the client private key through the "BC" provider. The receiver
            // recovers the key, checks the signature, then decrypts the payload.
            String encodeData = AESCoder.encrypt(jsonData, aesKey);
            byte[] pubKeyData = Base64.decode(pubKeyAes, Base64.NO_WRAP);
            byte[] encodedData = RSACoder.encodeByPublicKey(aesKey.getBytes("UTF-8"), pubKeyData, "RSA/None/PKCS1Padding");
            String signature = RSACoder.sign(aesKey, myPriKeyAes, "UTF-8", "BC", "SHA1withRSA");
            String encodedEncrypDataStr = Base64.encodeToString(encodedData, Base64.NO_WRAP);

            // Carriage returns, newlines and spaces are stripped from all three encoded values
            // before they become header values, because HTTP header values cannot hold line
            // breaks.
            String formatAccessT = encodeData.replaceAll("\\r", "");
            formatAccessT = formatAccessT.replaceAll("\\n", "");
            formatAccessT = formatAccessT.replaceAll(" ", "");

            String formatAccessK = encodedEncrypDataStr.replaceAll("\\r", "");
            formatAccessK = formatAccessK.replaceAll("\\n", "");
            formatAccessK = formatAccessK.replaceAll(" ", "");

            String formatSign = signature.replaceAll("\\r", "");
            formatSign = formatSign.replaceAll("\\n", "");
            formatSign = formatSign.replaceAll(" ", "");

            // access_type "3" goes with the three access_* headers on top of the common request
            // parameters.
            Map<String, String> privatHeads = HttpConstants.getAnydoorInfoRequestParams();
            privatHeads.put("access_type", "3");
            privatHeads.put("access_t", formatAccessT);
            privatHeads.put("access_k", formatAccessK);
            privatHeads.put("access_sign", formatSign);
            privatHeads.put("appName", "YOUR_APP_ID");
            privatHeads.put("appId", "YOUR_APP_ID");


            NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(IAnydoorNetApi.class).getPersonalInfo(path, privatHeads), new INetCallback<String>() {
                @Override
                public void onSuccess(String resData) {
                    Logger.i(TAG, "获取个人中心加密信息成功：" + resData);

                    // aesKey is captured from this call, so each reply is decrypted with the key
                    // generated for its own request.
                    String srcData = decryptStr(resData, aesKey);

                    Logger.i(TAG, "获取个人中心解密信息成功：");
                    parseJson(srcData, callback);
                    // The request time is stored after any server reply, whether or not parseJson
                    // accepted it.
                    setRequestTime();
                    isRequesting = false;
                }

                @Override
                public void onFailed(int code, String msg) {
                    Logger.i(TAG, "个人中心信息失败：" + msg);
                    // A transport failure wipes the cached and persisted profile, not just this
                    // result.
                    getInstance().clearInfo();
                    if (callback != null) {
                        callback.callback(false, "获取失败");
                    }
                    isRequesting = false;
                }
            });
        } catch (Throwable e) {
            Logger.e(TAG, "getPCenterInfoFromSever error : " + e.toString());
            isRequesting = false;
            if (callback != null) {
                callback.callback(false, "获取失败");
            }
        }
    }

    /**
     * The reply is a JSON wrapper whose data field holds the AES ciphertext. An unparsable wrapper
     * returns "", which makes parseJson fail and report failure.
     */
    private String decryptStr(String src, String aesKey) {
        EncryptPersonalCenterData personalCenterData = null;
        try {
            personalCenterData = (EncryptPersonalCenterData) JsonUtil.jsonToObjectByClass(src, EncryptPersonalCenterData.class);
        } catch (Exception e) {
            Logger.e(e);
        }
        if (null == personalCenterData) {
            Logger.i(TAG, "null == encryptPersonalCenterData");
            return "";
        }
        return AESCoder.decrypt(personalCenterData.data, aesKey);
    }


    private void setRequestTime() {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            return;
        }
        // A manual request that finishes while this flag is false leaves the stored time
        // unchanged.
        if (isInitRequest) {
            SharedPreferences spf = PAAnydoorInternal.getInstance().getContext().getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putLong("requestPersinalInfoTime", System.currentTimeMillis());
            editor.apply();
        }
    }

    private long getRequestTime() {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            // Returning 0 with no context makes requestPCenterInfoForDay treat the request as due.
            return 0;
        }
        SharedPreferences spf = PAAnydoorInternal.getInstance().getContext().getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
        return spf.getLong("requestPersinalInfoTime", 0);
    }

    /**
     * 按TextView的字号测量文本，超过给定宽度时截断，isAdd为true时追加省略号
     *
     * @param isAdd    是否追加"..."
     * @param str      原文本
     * @param txtView  用于获取字号的TextView
     * @param textSize 允许的最大宽度
     * @return 截断后的文本
     */
    public String processLength(boolean isAdd, String str, TextView txtView, float textSize) {
        try {
            String maohao = isAdd ? "..." : "";
            if (str == null) {
                return "";
            }
            if (txtView == null) {
                return str;
            }
            float txtSize = txtView.getTextSize();
            Paint paint = new Paint();
            paint.setTextSize(txtSize);
            float calsize = paint.measureText(str);
            // An empty string measures 0 and returns "".
            if (calsize <= 0) {
                return "";
            }
            if (calsize <= textSize) {
                return str;
            }
            // 截取比率评估
            float s = textSize / calsize;
            int subNum = (int) (s * (str.length()));
            float calsize2 = paint.measureText(str.substring(0, subNum));
            if (calsize2 > textSize) {
                return str.substring(0, subNum - 1) + maohao;
            } else if ((subNum + 1 <= str.length()) && paint.measureText(str.substring(0, subNum + 1)) <= textSize) {
                return str.substring(0, subNum + 1) + maohao;
            } else {
                return str.substring(0, subNum) + maohao;
            }
        } catch (Exception e) {
            // On any exception, the original string is returned untruncated.
            Logger.e(TAG, e);
        }
        return str;
    }


    /**
     * Only the exact environment "prd" selects the production host. Any other value, including
     * null, selects the staging host on port 56443.
     */
    private String getURL() {
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            return "https://pcenter-prd.example/pcenter/getuserInfo_center.do";
        }
        return "https://pcenter-stg.example:56443/pcenter/getuserInfo_center.do";
    }


}

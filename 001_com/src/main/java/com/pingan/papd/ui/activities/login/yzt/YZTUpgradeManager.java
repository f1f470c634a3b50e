/*
 * Wraps the server calls and local state for the YZT account upgrade flow. checkUpgradeAvailable
 * puts requestUpgradeInfo behind three values kept in the "log_status" preference file.
 * requestUpgradeInfo writes the server's isUpgrade back to that file, where isUpgradeDone reads
 * it. The three password calls first encrypt the password with encryptPassword, a hand-built RSA
 * PKCS#1 v1.5 scheme using a parsed modulus and the exponent 65537; if that yields nothing, the
 * callback gets -1 and no request is sent. Server error codes become user strings through
 * getErrorMessage, and a successful set or verify call is followed by a recordLoginInfo request
 * whose result is ignored.
 */
package com.pingan.papd.ui.activities.login.yzt;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.common.ResultCallback;
import com.ixrovo.support.common.ResultCallback2;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DateUtil;
import com.ixrovo.support.util.EncodeUtil;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.sparta.Sparta;
import com.pingan.papd.ui.activities.login.yzt.model.YZTLoginResult;
import com.pingan.papd.ui.activities.login.yzt.model.YZTUpgradeResult;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易掌通升级
 */
public class YZTUpgradeManager {

    private static final String TAG = "YZTUpgradeManager";

    /**
     * Base64 X.509 public key whose modulus is the only part used; it is parsed again on every
     * encryptPassword call, while the exponent is fixed in encryptPassword.
     */
    private static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSdYB9Lq0hFgTVpexCuetPm9euBiSo0cuvV3zJZWzlvsLDGrxCccE2hEfrx5ti+EEXzofdAHZ9+KP1BsNpOEMAOsVdpHRcSMcPMEWgDN9vRKGH/9pVJ7T2XOJRmuEeKtKQfniuK1yLT18P5oDZPUAUiJOCmpGI5LH1p0uW36/V9QIDAQAB";

    /**
     * Index at which the random padding loop in buildPkcs1Block stops, leaving block[0] and
     * block[1] for the 00 02 header.
     */
    private static final int PADDING_START = 2;
    /**
     * These codes are matched in getErrorMessage; any other status maps to the generic server
     * error string.
     */
    public static final int ERROR_ALREADY_UPGRADE = 1003270; // 已经升级
    public static final int ERROR_INVALID_INFO = 1003280; // 无效升级信息
    public static final int ERROR_USER_LOCK = -380; // 用户被锁

    // 检测是否升级
    public static void requestUpgradeInfo(final Context context, final ResultCallback<YZTUpgradeResult> callback) {
        // Sends user.yztUpgrade with no parameters and reports the parsed YZTUpgradeResult.
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztUpgrade");
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int statusCode, JSONObject response) {
                // With no callback the response is dropped, and the upgrade flag is not stored
                // either.
                if (callback == null) {
                    return;
                }
                // A nonzero status or missing body reports false with a null result, and the
                // stored flag keeps its previous value.
                if (statusCode != 0 || response == null) {
                    PajkLogger.info(TAG, "isYZTUpgrade error: " + statusCode);
                    callback.a(false, null);
                    return;
                }
                YZTUpgradeResult yztUpgradeResult = GsonUtil.fromJsonObject(response, YZTUpgradeResult.class);
                // Caches isUpgrade so later checkUpgradeAvailable calls can stop at isUpgradeDone
                // without a request; a null parse skips the write but still reports true with
                // null.
                if (yztUpgradeResult != null) {
                    setUpgradeFlag(context, yztUpgradeResult.isUpgrade);
                }
                PajkLogger.info(TAG, "isYZTUpgrade YZTUpgradeResult: " + (yztUpgradeResult == null ? "" : yztUpgradeResult.toString()));
                callback.a(true, yztUpgradeResult);
            }
        });
    }

    /**
     * Encrypts the password and sends it to user.yztSetPasswordUpgrade; on a parsed success it
     * also calls recordLoginInfo before passing the success flag on.
     */
    public static void setYZTPassword(final Context context, String password, final ResultCallback2<Boolean> callback) {
        String pwd = encryptPassword(password);
        // pwd is empty here only when buildPkcs1Block returned null because the password length
        // plus 11 exceeds the block size; the callback then gets -1 and no request is sent.
        if (TextUtils.isEmpty(pwd)) {
            if (callback != null) {
                callback.a(-1, context.getString(R.string.yzt_error_pwd_empty));
            }
            return;
        }

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztSetPasswordUpgrade");
        builder.addParam("yztPassword", pwd);
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int statusCode, JSONObject response) {
                if (callback == null) {
                    return;
                }
                if (statusCode != 0 || response == null) {
                    PajkLogger.info(TAG, "setYZTPassword error: " + statusCode);
                    // The server status is passed through unchanged, so callers can compare it
                    // with the ERROR_ constants.
                    callback.a(statusCode, getErrorMessage(context, statusCode));
                    return;
                }
                YZTLoginResult yztLoginResult = GsonUtil.fromJsonObject(response, YZTLoginResult.class);
                PajkLogger.info(TAG, "setYZTPassword result: " + (yztLoginResult == null ? "" : Boolean.toString(yztLoginResult.success)));
                if (yztLoginResult != null) {
                    // 做记录
                    if (yztLoginResult.success) {
                        // The string from Sparta goes out as jtSafeKey in a separate request whose
                        // outcome is ignored, so it cannot change what this callback receives.
                        recordLoginInfo(context, Sparta.getSpartFringerForLogin(context.getApplicationContext()));
                    }
                    callback.a(yztLoginResult.success);
                } else {
                    // statusCode is 0 here; passing -1 selects the default server error text in
                    // getErrorMessage.
                    callback.a(statusCode, getErrorMessage(context, -1));
                }
            }
        });
    }

    /**
     * Same flow as setYZTPassword but against user.yztCheckPasswordUpgrade, with optional identity
     * fields added.
     */
    public static void verifyPasswordUpgrade(final Context context, String password, String idCardNo, String idCardName, final ResultCallback2<Boolean> callback) {
        String pwd = encryptPassword(password);
        if (TextUtils.isEmpty(pwd)) {
            if (callback != null) {
                callback.a(-1, context.getString(R.string.yzt_error_pwd_empty));
            }
            return;
        }

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztCheckPasswordUpgrade");
        builder.addParam("yztPassword", pwd);
        // Null or empty id values are left out of the request entirely; idCardName is sent under
        // the idType key.
        if (!TextUtils.isEmpty(idCardNo)) {
            builder.addParam("idNo", idCardNo);
        }
        if (!TextUtils.isEmpty(idCardName)) {
            builder.addParam("idType", idCardName);
        }
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int statusCode, JSONObject response) {
                if (callback == null) {
                    return;
                }
                if (statusCode != 0 || response == null) {
                    PajkLogger.info(TAG, "checkYZTUpgrade error: " + statusCode);
                    callback.a(statusCode, getErrorMessage(context, statusCode));
                    return;
                }

                YZTLoginResult yztLoginResult = GsonUtil.fromJsonObject(response, YZTLoginResult.class);
                PajkLogger.info(TAG, "checkYZTUpgrade result: " + (yztLoginResult == null ? "" : Boolean.toString(yztLoginResult.success)));

                if (yztLoginResult != null) {
                    // 做记录
                    if (yztLoginResult.success) {
                        recordLoginInfo(context, Sparta.getSpartFringerForLogin(context.getApplicationContext()));
                    }
                    callback.a(yztLoginResult.success);
                } else {
                    callback.a(statusCode, getErrorMessage(context, -1));
                }
            }
        });
    }

    /**
     * Same request shape as setYZTPassword but against user.yztUpdatePassword, and a success here
     * does not trigger recordLoginInfo.
     */
    public static void resetYZTPassword(final Context context, String password, final ResultCallback2<Boolean> callback) {
        String pwd = encryptPassword(password);
        if (TextUtils.isEmpty(pwd)) {
            if (callback != null) {
                callback.a(-1, context.getString(R.string.yzt_error_pwd_empty));
            }
            return;
        }

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztUpdatePassword");
        builder.addParam("yztPassword", pwd);
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            @Override
            public void onComplete(int statusCode, JSONObject response) {
                if (callback == null) {
                    return;
                }
                if (statusCode != 0 || response == null) {
                    callback.a(statusCode, getErrorMessage(context, statusCode));
                    PajkLogger.info(TAG, "resetYZTPassword error: " + statusCode);
                    return;
                }

                YZTLoginResult yztLoginResult = GsonUtil.fromJsonObject(response, YZTLoginResult.class);
                PajkLogger.info(TAG, "resetYZTPassword result: " + (yztLoginResult == null ? "" : Boolean.toString(yztLoginResult.success)));

                if (yztLoginResult != null) {
                    callback.a(yztLoginResult.success);
                } else {
                    callback.a(statusCode, getErrorMessage(context, -1));
                }
            }
        });
    }

    /**
     * Sends user.yztRecordLoginInfo with the key wrapped as {"jtSafeKey": ...} and serialized into
     * the yztloginInfo parameter.
     */
    public static void recordLoginInfo(Context context, String jkSafeKey) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("user.yztRecordLoginInfo");
        JSONObject object = new JSONObject();
        try {
            object.put("jtSafeKey", jkSafeKey);
            // If building the JSON throws, the request is still sent, just without yztloginInfo.
            builder.addParam("yztloginInfo", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JkRequest request = builder.build();
        ASyncApiRequest.sendRequest(request, new JkCallback<JSONObject>() {
            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }

            // The outcome is discarded, so callers get no signal of success or failure.
            @Override
            public void onComplete(int statusCode, JSONObject response) {
            }
        });
    }

    public static void sendUpgradeDoneBroadcast(Context context) {
        PajkLogger.info(TAG, "notifyCheckUpgradeStatus");

        // Only receivers registered with LocalBroadcastManager in this process for this action
        // string get the intent.
        Intent intent = new Intent("action_yzt_upgrade_done");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void openServiceAgreement(Context context) {
        // The link target is read from environment config under this key and opened as is.
        String url = EnvWrapper.getConfigContent("YiZhangTongServiceAgreeUrl");
        ExecuteSchemeUtil.openLink(context, url);
    }

    public static void openSupportApp(Context context) {
        String url = EnvWrapper.getConfigContent("YiZhangTongSupportApp");
        // This value is used only if URL encoding throws.
        String jkSafeKey = "qweas1231#";
        try {
            jkSafeKey = URLEncoder.encode(Sparta.getSpartFringerForLogin(context.getApplicationContext()), "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: a config URL u and an encoded key k give "u?appId=1&jtSafeKey=k".
        String realUrl = String.format("%s?appId=%d&jtSafeKey=%s", url, 1, jkSafeKey);
        ExecuteSchemeUtil.openLink(context, realUrl);
    }

    /**
     * Computes b^65537 mod n for the padded block and returns it as uppercase hex, left-padded
     * with zeros to 256 digits (128 bytes). Returns null when the block cannot be built.
     */
    private static String encryptPassword(String password) {
        BigInteger n = parsePublicKeyModulus(RSA_PUBLIC);
        // Hex 10001 is 65537, the usual RSA public exponent.
        BigInteger e = new BigInteger("10001", 16);
        // Rounds the modulus bit length up to whole bytes: a 1024-bit modulus gives (1024+7)>>3 =
        // 128.
        BigInteger b = buildPkcs1Block(password, (n.bitLength() + 7) >> 3);
        if (b == null) {
            return null;
        }
        BigInteger r = b.modPow(e, n);
        if (r == null) {
            return null;
        }
        String result = r.toString(16).toUpperCase();
        // Restores the leading zeros that toString(16) drops; for example, a 254-digit result
        // gains two zeros.
        int start = 256 - result.length();
        for (int i = 0; i < start; i++) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * 构造PKCS1格式的RSA块
     *
     * @param data    数据
     * @param rsaSize 块大小
     * @return PKCS1格式的RSA块
     */
    private static BigInteger buildPkcs1Block(String data, int rsaSize) {
        // Reserves 11 bytes for the 00 02 header, at least 8 random padding bytes and the 00
        // separator; the check counts chars, not encoded bytes.
        if (rsaSize < data.length() + 11) {
            return null;
        }

        byte[] block = new byte[rsaSize];
        // Fills the block from the end backwards, writing each char as 1, 2 or 3 UTF-8 style
        // bytes, so the data ends flush with the last byte; rsaSize doubles as the write cursor.
        for (int i = data.length() - 1; i >= 0 && rsaSize > 0; ) {
            char ch;
            ch = data.charAt(i--);
            // Example: 'é' (0xE9) takes the middle branch and gives the bytes 0xC3 0xA9 in forward
            // order.
            if (ch < 128) {
                block[--rsaSize] = (byte) ch;
            } else if ((ch > 127) && (ch < 2048)) {
                block[--rsaSize] = (byte) (128 | (ch & 63));
                block[--rsaSize] = (byte) ((ch >> 6) | 192);
            } else {
                block[--rsaSize] = (byte) (128 | (ch & 63));
                block[--rsaSize] = (byte) (128 | ((ch >> 6) & 63));
                block[--rsaSize] = (byte) ((ch >> 12) | 224);
            }
        }
        // Zero separator between the padding and the data.
        block[--rsaSize] = 0;
        //随机非零填充字节
        SecureRandom random = new SecureRandom();
        // nextBytes fills the whole array but only the first byte is used; the inner loop retries
        // until that byte is nonzero, because a zero in the padding would be read as the
        // separator.
        byte rndByte[] = new byte[rsaSize];
        while (rsaSize > PADDING_START) {
            rndByte[0] = 0;
            while (rndByte[0] == 0) {
                random.nextBytes(rndByte);
            }
            block[--rsaSize] = rndByte[0];
        }
        // The 00 02 header marks block type 2; the leading zero also keeps the BigInteger positive
        // and below the modulus.
        block[--rsaSize] = 2;
        block[--rsaSize] = 0;

        // Example for "abc" with 128 bytes: indices 125 to 127 hold the letters, 124 is 0, 2 to
        // 123 are 122 random nonzero bytes, 1 is 2 and 0 is 0.
        return (new BigInteger(block));
    }

    /**
     * 解析RSA公钥中的Modulus
     *
     * @param publicKeyName Base64编码的公钥
     * @return Modulus
     */
    private static BigInteger parsePublicKeyModulus(String publicKeyName) {
        // Any decode or key-spec failure is printed and null is returned.
        BigInteger n = null;
        try {
            // Decodes the Base64 text, then lets the platform KeyFactory parse the X.509
            // SubjectPublicKeyInfo structure.
            byte[] keyBytes = EncodeUtil.decodeBase64ToBytes(publicKeyName);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            n = publicKey.getModulus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return n;
    }

    /**
     * Maps -380, 1003270 and 1003280 to their own messages; every other code, including -1 and
     * transport failures, gets the server error string.
     */
    private static String getErrorMessage(Context context, int statusCode) {
        switch (statusCode) {
            case ERROR_USER_LOCK:
                return context.getString(R.string.yzt_error_user_lock);
            case ERROR_ALREADY_UPGRADE:
                return context.getString(R.string.yzt_error_already_upgrade);
            case ERROR_INVALID_INFO:
                return context.getString(R.string.yzt_error_info_invalid);
            default:
                return context.getString(R.string.yzt_error_server);
        }
    }

    /**
     * Each failing check reports false with null, and a null callback means nothing happens at
     * all. The cached upgrade flag, the notify switch and the banner time must all allow it before
     * any network request is made.
     */
    public static void checkUpgradeAvailable(Context context, ResultCallback<YZTUpgradeResult> callback) {
        if (callback == null) {
            return;
        }

        if (isUpgradeDone(context)) {
            callback.a(false, null);
            return;
        }

        // The default is false, so this check fails unless something has stored true under this
        // key.
        if (!isUpgradeNotifyEnabled(context)) {
            callback.a(false, null);
            return;
        }

        if (!isUpgradeBannerDue(context)) {
            callback.a(false, null);
            return;
        }

        requestUpgradeInfo(context, callback);
    }

    private static void setUpgradeFlag(Context context, boolean flag) {
        // Shared with isUpgradeDone; the value comes from the server's isUpgrade field.
        SharedPreferenceUtil.putBoolean(context, "log_status", "key_yzt_is_upgrade", flag);
    }

    public static boolean isUpgradeDone(Context context) {
        return SharedPreferenceUtil.getBoolean(context, "log_status", "key_yzt_is_upgrade", false);
    }

    public static void postponeBannerByDay(Context context) {
        // Stores what DateUtil.a returns for the current time with arguments 4 and 1;
        // isUpgradeBannerDue compares the clock against this value.
        SharedPreferenceUtil.putLong(context, "log_status", "key_yzt_upgrade_banner_time", DateUtil.a(System.currentTimeMillis(), 4, 1));
    }

    public static void postponeBannerByMonth(Context context) {
        // Uses the same key as postponeBannerByDay, so whichever ran last sets the due time.
        SharedPreferenceUtil.putLong(context, "log_status", "key_yzt_upgrade_banner_time", DateUtil.a(System.currentTimeMillis(), 5, 1));
    }

    public static boolean isUpgradeBannerDue(Context context) {
        // The default of 0 means a banner that was never postponed is always due.
        long banerDueTime = SharedPreferenceUtil.getLong(context, "log_status", "key_yzt_upgrade_banner_time", 0L);
        return System.currentTimeMillis() >= banerDueTime;
    }

    public static boolean isUpgradeNotifyEnabled(Context context) {
        return SharedPreferenceUtil.getBoolean(context, "log_status", "enable-yzt-upgrade-notify", false);
    }

    public static boolean hasUpgradeMoney(Context context) {
        // Example: "0" or "-2" give false and "5.5" gives true; an empty or unparsable value also
        // gives false.
        String valueStr = EnvWrapper.getConfigContent("YZTUpgradeMoney");
        if (TextUtils.isEmpty(valueStr)) {
            return false;
        }
        try {
            float value = Float.parseFloat(valueStr);
            return value > 0.0F;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

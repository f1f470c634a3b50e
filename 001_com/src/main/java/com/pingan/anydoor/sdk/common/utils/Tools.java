package com.pingan.anydoor.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLocationManager;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Calendar;

/**
 * The SDK's small helpers: network, host app, time, layout, string and local encryption.
 */
public class Tools {
    private static final String SPART_KEY = "rym_spart";
    private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.hasNetWork(context);
    }

    /**
     * Wifi and 4G count as fast.
     */
    public static boolean isFastNetwork(Context context) {
        String type = NetworkUtil.getNetWorkStr(context);
        return "WIFI".equals(type) || "4G".equals(type);
    }

    /**
     * The host app's target SDK; 0 before the SDK is initialised.
     */
    public static int getTargetSdkVersion() {
        Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? 0 : info.targetSdkVersion;
    }

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScrenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isToday(long time) {
        if (time <= 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when at least seven days have passed since time; a time never set (-1) counts as passed.
     */
    public static boolean isUpTo7days(long time) {
        return time < 0 || System.currentTimeMillis() - time >= SEVEN_DAYS;
    }

    /**
     * The url ready for more parameters: ends with '?' or '&'.
     */
    public static String fixAppendUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url;
        }
        return url.contains("?") ? url + "&" : url + "?";
    }

    public static String base64Encode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * This install's safe key: made once at random and kept in the SDK's preferences; plugins get it
     * as jtSafeKey and the SDK encrypts its stored tickets with it.
     */
    public static synchronized String getSpart() {
        Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String key = PreferencesUtils.getString(context, SPART_KEY, "");
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[12];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            PreferencesUtils.putString(context, SPART_KEY, key);
        }
        return key;
    }

    public static String encryptAES(String data) {
        return AESCoder.encrypt(data, getSpart());
    }

    public static String decryptAES(String data) {
        return AESCoder.decrypt(data, getSpart());
    }

    /**
     * Asks the host app for the location and answers with it as JSON; fails when the host gives
     * none.
     */
    public static void getCurrentPosition(final INetCallback<String> callback) {
        final PAAnydoorLocationManager manager = PAAnydoorLocationManager.getInstance();
        manager.setUpdateLocationListener(new PAAnydoorLocationManager.UpdateLocationListener() {
            @Override
            public void updateLocation(double longitude, double latitude, String type, String cityName, String cityCode) {
                manager.setUpdateLocationListener(null);
                try {
                    JSONObject json = new JSONObject();
                    json.put("longitude", longitude);
                    json.put("latitude", latitude);
                    json.put("type", type);
                    json.put("cityName", cityName);
                    json.put("cityCode", cityCode);
                    callback.onSuccess(json.toString());
                } catch (JSONException e) {
                    callback.onFailed(-1, e.toString());
                }
            }
        });
        if (!manager.requestLocation()) {
            manager.setUpdateLocationListener(null);
            callback.onFailed(-1, "host app gives no location");
        }
    }
}

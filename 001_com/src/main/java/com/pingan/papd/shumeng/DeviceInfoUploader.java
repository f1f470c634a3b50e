package com.pingan.papd.shumeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's description (maker, model, system, screen) to the gateway's device
 * report, once for each app version; a failed report is tried again on the next start.
 */
public class DeviceInfoUploader {

    private static final String TAG = "DeviceInfoUploader";
    /** the report mode of this uploader (the fingerprint report of Sparta uses "android") */
    static final String MODE = "shumeng";
    private static final String SP_NAME = "shumeng_device";
    private static final String KEY_UPLOADED_VERSION = "uploaded_version";

    public void startDeviceInfoUpload(final Context context) {
        final Context app = context.getApplicationContext();
        final SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final int version = getVersionCode(app);
        if (sp.getInt(KEY_UPLOADED_VERSION, -1) == version) {
            Log.d(TAG, "device info of this version already reported");
            return;
        }
        String info;
        try {
            info = buildDeviceInfo(app).toString();
        } catch (JSONException e) {
            Log.w(TAG, "buildDeviceInfo: " + e.getMessage());
            return;
        }
        ASyncApiRequest.sendRequest(
                new JkRequest.Builder()
                        .setApiName(GateWayMethod.DEVICE_REPORT)
                        .addParam("mode", MODE)
                        .addParam("blackbox", info)
                        .build(),
                new JkCallback() {
                    @Override
                    public void onComplete(int errorCode, Object resultObject) {
                        if (errorCode == 0) {
                            sp.edit().putInt(KEY_UPLOADED_VERSION, version).apply();
                        } else {
                            Log.w(TAG, "device report failed: " + errorCode);
                        }
                    }

                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        return false;
                    }
                });
    }

    static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
        json.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
        json.put("appVersion", getVersionCode(context));
        return json;
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}

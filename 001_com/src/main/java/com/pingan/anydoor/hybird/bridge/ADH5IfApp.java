/*
 * Lets H5 pages check whether an Android app is installed and open another app or a system
 * settings screen. Both methods take the page's JSON arguments plus a second JSON string whose
 * returnType field sets the reply format passed to ADH5IfManager.postEvent. Exceptions are
 * answered in the "Object" format. For a normal launch, openApp resolves the plugin that owns the
 * calling WebView, records the attempt through OpenAppUtil.jumpAppTD and launches through
 * OpenAppUtil.startLaunch. The settings case is handled here with an Intent whose action comes
 * from getSystemSettingUri.
 */
package com.pingan.anydoor.hybird.bridge;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFAppUtils;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get应用是否安装
 */
public class ADH5IfApp {
    private static final String TAG = "ADH5IfApp";

    /**
     * 检查应用是否安装
     *
     * @param hfJsCallbackParam
     * @param jsonString
     * @param returnTypeString
     */
    public static boolean getAppInstalled(HFJsCallbackParam hfJsCallbackParam, String jsonString,
                                          String returnTypeString) {
        // Empty arguments reply error "1" in the Object format and return false without parsing.
        if (TextUtils.isEmpty(jsonString)) {
            ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                    "{\"error\":\"1\"}", "Object");
            return false;
        }
        try {
            JSONObject jsObject = new JSONObject(jsonString);
            String deviceType = jsObject.optString("deviceType");
            String packageName = jsObject.optString("package");
            // returnTypeString is parsed inside the try, so malformed format JSON is reported
            // through the catch with the parser's message.
            JSONObject returnJson = new JSONObject(returnTypeString);
            String returnType = returnJson.optString("returnType");
            if (returnType != null) {
                // Only deviceType ANDROID, in any letter case, gets an install check; any other
                // value gets error "0" in the requested format.
                if (!TextUtils.isEmpty(deviceType) && deviceType.equalsIgnoreCase("ANDROID")) {
                    if (!TextUtils.isEmpty(packageName)) {
                        // Returns true only on this path; every other outcome returns false. An
                        // Android request with an empty package is answered as result false, e.g.
                        // {"deviceType":"android","package":""} replies 1001 with result false.
                        if (HFAppUtils.isAppInstalled(PAAnydoorInternal.getInstance().getContext(), packageName)) {
                            ADH5IfManager.postEvent(hfJsCallbackParam, 1001,
                                    "{\"result\":\"true\"}", returnType);
                            return true;
                        }
                    }
                    ADH5IfManager.postEvent(hfJsCallbackParam, 1001,
                            "{\"result\":\"false\"}", returnType);
                } else {
                    ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                            "{\"error\":\"0\"}", returnType);
                }
            } else {

                ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                        "{\"error\":\"2\"}", returnType);
            }

        } catch (JSONException e) {
            // Parse errors are logged and returned as error text in the Object format, and the
            // method then returns false.
            Logger.e(e);
            ADH5IfManager.postEvent(hfJsCallbackParam, 1002, "{\"error\":\"" + e.getMessage() + "\"}",
                    "Object");
        }

        return false;

    }

    /**
     * 打开第三方应用或者系统设置
     *
     * @param hfJsCallbackParam
     * @param jsonString
     * @param returnTypeString
     *        {"package" : "","uri" : "ACTION_SETTINGS","className":"","bundlePars","","androidVersion":""}
     */
    public static void openApp(HFJsCallbackParam hfJsCallbackParam, String jsonString, String returnTypeString) {
        try {
            // Both strings must be non-empty; this reply uses the lowercase format name "object".
            if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(returnTypeString)) {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1002, "{\"code 4\" : \"参数个数不对\"}",
                        "object");
                return;
            }

            Logger.i(TAG, "openApp jsonString :" + jsonString);

            JSONObject jsObject = new JSONObject(jsonString);
            String mOpenAppPackage = "";
            // has() guards each getString, so missing keys stay "" rather than throwing, and
            // non-string values are coerced to text by getString.
            if (jsObject.has("package")) {
                mOpenAppPackage = jsObject.getString("package");
            }

            String mOpenAppUri = "";
            if (jsObject.has("uri")) {
                mOpenAppUri = jsObject.getString("uri");

                // package 为 "setting" 时打开系统设置页面
                if (!TextUtils.isEmpty(mOpenAppPackage) && "setting".equals(mOpenAppPackage) && !TextUtils.isEmpty(
                        mOpenAppUri)) {
                    Intent intent = new Intent(getSystemSettingUri(mOpenAppUri));
                    // NEW_TASK lets startActivity work when this context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PAAnydoorInternal.getInstance().getContext().startActivity(intent);
                    ADH5IfManager.postEvent(hfJsCallbackParam, 1001,
                            "{\"code 0 \": \"打开app成功\"}", new JSONObject(returnTypeString).getString("returnType"));
                    return;
                }
            }

            String mOpenAppClassName = "";
            if (jsObject.has("className")) {
                mOpenAppClassName = jsObject.getString("className");
            }

            String mOpenAppBundlePars = "";
            if (jsObject.has("bundlePars")) {
                mOpenAppBundlePars = jsObject.getString("bundlePars");
            }

            String mOpenAppAndroidVersion = "";
            if (jsObject.has("androidVersion")) {
                mOpenAppAndroidVersion = jsObject.getString("androidVersion");
            }

            // Maps the calling WebView to its PluginInfo. A null result is allowed, and the jump
            // records then get null for the plugin uid, idea id and category.
            PluginInfo currentPlugin = WebViewPluginLookup.findPluginInfoByWebview(
                    hfJsCallbackParam.getmWebview());
            String returnTypeStr = new JSONObject(returnTypeString).getString("returnType");
            Logger.i(TAG, "returnTypeStr:" + returnTypeStr);
            // At least one of package and uri must be given; e.g. {"className":"x"} alone is
            // refused with code 2.
            if (TextUtils.isEmpty(mOpenAppPackage) && TextUtils.isEmpty(mOpenAppUri)) {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                        "{\"code 2\" : \"[package]和[uri] 不能都为空\"}", returnTypeStr);
                return;
            } else {
                boolean isUriEmpty = TextUtils.isEmpty(mOpenAppUri);
                // The install check applies only when no uri is given. With a uri, the launch is
                // attempted even for a package that is not installed, and startLaunch decides the
                // outcome.
                if (isUriEmpty && !OpenAppUtil.isAppInstalled(mOpenAppPackage)) {
                    ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                            "{\"code 1 \":\" app未安装\"}", returnTypeStr);
                    OpenAppUtil.jumpAppTD("未成功调起app对应位置", mOpenAppPackage, mOpenAppUri,
                            currentPlugin != null ? currentPlugin.getPluginUid() : null,
                            currentPlugin != null ? currentPlugin.getIdeaId() : null,
                            currentPlugin != null ? currentPlugin.getCategory() : null);
                    return;
                }
            }

            // An attempt record is written before launching, so every launch that passes the
            // checks is recorded whatever its result.
            OpenAppUtil.jumpAppTD("尝试调起app对应位置", mOpenAppPackage, mOpenAppUri,
                    currentPlugin != null ? currentPlugin.getPluginUid() : null,
                    currentPlugin != null ? currentPlugin.getIdeaId() : null,
                    currentPlugin != null ? currentPlugin.getCategory() : null);

            boolean startRet = OpenAppUtil.startLaunch(mOpenAppPackage, mOpenAppUri,
                    mOpenAppClassName, mOpenAppBundlePars, currentPlugin);
            // startLaunch's boolean alone picks code 0 with 1001 or code 3 with 1002.
            if (startRet) {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1001,
                        "{\"code 0 \": \"跳转成功\"}", returnTypeStr);
            } else {
                ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                        "{\"code 3 \": \"跳转失败\"}", returnTypeStr);
            }
        } catch (Exception e) {
            // Any exception, including a failed startActivity in the settings branch, ends here
            // with code 5 in the Object format.
            Logger.e(e);
            ADH5IfManager.postEvent(hfJsCallbackParam, 1002,
                    "{\"code 5\":\"" + e.getMessage() + "\"}", "Object");
        }

    }

    /**
     * 把 H5 传入的设置项常量名转换为系统设置的 Intent action
     *
     * @param uri
     */
    private static String getSystemSettingUri(String uri) {
        // Maps ten accepted names to their android.provider.Settings actions. Unknown names,
        // including case variants, fall back to ACTION_SETTINGS because equals is case-sensitive.
        if ("ACTION_SETTINGS".equals(uri)) {
            return Settings.ACTION_SETTINGS;
        } else if ("ACTION_AIRPLANE_MODE_SETTINGS".equals(uri)) {
            return Settings.ACTION_AIRPLANE_MODE_SETTINGS;
        } else if ("ACTION_APN_SETTINGS".equals(uri)) {
            return Settings.ACTION_APN_SETTINGS;
        } else if ("ACTION_BLUETOOTH_SETTINGS".equals(uri)) {
            return Settings.ACTION_BLUETOOTH_SETTINGS;
        } else if ("ACTION_DATE_SETTINGS".equals(uri)) {
            return Settings.ACTION_DATE_SETTINGS;
        } else if ("ACTION_ACCESSIBILITY_SETTINGS".equals(uri)) {
            return Settings.ACTION_ACCESSIBILITY_SETTINGS;
        } else if ("ACTION_ADD_ACCOUNT".equals(uri)) {
            return Settings.ACTION_ADD_ACCOUNT;
        } else if ("ACTION_APPLICATION_DEVELOPMENT_SETTINGS".equals(uri)) {
            return Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS;
        } else if ("ACTION_APPLICATION_SETTINGS".equals(uri)) {
            return Settings.ACTION_APPLICATION_SETTINGS;
        } else if ("ACTION_DATA_ROAMING_SETTINGS".equals(uri)) {
            return Settings.ACTION_DATA_ROAMING_SETTINGS;
        } else {
            return Settings.ACTION_SETTINGS;
        }
    }

}

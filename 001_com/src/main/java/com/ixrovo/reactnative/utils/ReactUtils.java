/*
 * Static helpers for a React Native host: they convert between JSON text, Android Bundles and the
 * bridge's ReadableMap and ReadableArray types, build and start the Intents that open React Native
 * screens, read app, device and display values, and decide whether a plugin's .jsbundle can be
 * loaded. Bundle lookup goes through checkJsBundleFileExistFromAll, which returns true at once
 * when a non-production build has a debug address for the plugin in RnSpUtil; otherwise it checks
 * both the APK assets and a versioned directory under the app's external files. Launching goes
 * from buildSchemeIntent to createLaunchIntent, which picks an Activity class by launch mode, and
 * then to startIntentSafely, which picks the Context to start from. Load outcomes are sent as
 * analytics events, and diagnostics go to a logger under the "react_native" tag; the class keeps
 * no state of its own.
 */
package com.ixrovo.reactnative.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.RnSingleInstanceActivity;
import com.ixrovo.reactnative.ui.RnSingleTaskActivity;
import com.ixrovo.reactnative.ui.RnSingleTopActivity;
import com.ixrovo.reactnative.ui.RnStandardActivity;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so every call works from its arguments and the platform
 * or service singletons it reaches.
 */
@Instrumented
public class ReactUtils {

    /**
     * Flattens the top-level keys of a JSON object into String extras; nested objects and arrays
     * end up as their JSON text through optString, so {"a":1,"b":{"c":2}} gives a="1" and
     * b="{"c":2}". Null or empty input yields an empty Bundle.
     */
    public static Bundle parseJsonToBundle(String json){
        Bundle bundle = new Bundle();
        if ( !  TextUtils.isEmpty(json)){

            try {
                JSONObject loadParams = new JSONObject(json);
                Iterator keys = loadParams.keys();
                while (keys.hasNext()){
                    String key = (String) keys.next();
                    // The inner catch keeps one bad key from dropping the rest: on failure the key
                    // is still present, holding an empty string.
                    try {
                        bundle.putString(key, loadParams.optString(key));
                    }catch (Exception e) {
                        bundle.putString(key, "");
                    }
                }

            } catch (Exception e) {
                // Malformed JSON, or text that is an array rather than an object, fails in the
                // constructor before any key is copied, so the caller still gets an empty,
                // non-null Bundle.
                ThrowableExtension.printStackTrace(e);
            }
        }

        return bundle;
    }

    /**
     * Like parseJsonToBundle but keeps value types: nested objects recurse into child Bundles,
     * arrays stay as JSON text, and String, Boolean, Integer, Long and Double values go in with
     * matching put calls. Example: {"a":{"b":1},"c":[1,2],"d":true} gives a as a Bundle holding
     * int b=1, c as "[1,2]" and d as boolean true.
     */
    public static Bundle parseNestedJsonToBundle(String json) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject loadParams = new JSONObject(json);
                Iterator keys = loadParams.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // JSON null values come back from get as the JSONObject.NULL sentinel, which
                    // matches none of the instanceof branches below, so such keys, like any other
                    // unlisted value type, are left out of the Bundle.
                    Object loadParam = loadParams.get(key);
                    if (loadParam == null) {
                        bundle.putBundle(key, null);
                    } else if (loadParam instanceof JSONObject) {
                        // The child object is written back to text and parsed again by the
                        // recursive call, so each nesting level costs one serialize-and-parse
                        // round.
                        Bundle subBundle = parseNestedJsonToBundle(!(loadParam instanceof JSONObject)
                                ? loadParam.toString() : JSONObjectInstrumentation.toString((JSONObject) loadParam));
                        bundle.putBundle(key, subBundle);
                    } else if (loadParam instanceof JSONArray) {
                        // Arrays are not converted element by element; the Bundle holds their JSON
                        // text, which a reader has to parse itself.
                        bundle.putString(key, !(loadParam instanceof JSONArray) ? loadParam.toString() : JSONArrayInstrumentation.toString((JSONArray) loadParam));
                    } else if (loadParam instanceof String) {
                        bundle.putString(key, String.valueOf(loadParam));
                    } else if (loadParam instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) loadParam);
                    } else if (loadParam instanceof Integer) {
                        bundle.putInt(key, (Integer) loadParam);
                    } else if (loadParam instanceof Long) {
                        bundle.putLong(key, (Long) loadParam);
                    } else if (loadParam instanceof Double) {
                        bundle.putDouble(key, (Double) loadParam);
                    }
                }
            } catch (Exception e) {
                // A failure part-way through stops the loop; keys already put stay in the returned
                // Bundle.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return bundle;
    }

    /**
     * Recursively converts a bridge map to org.json, with readableArrayToJson handling arrays, so
     * the two methods call each other for mixed nesting. Null input gives an empty object.
     */
    public static JSONObject readableMapToJson(ReadableMap input) {
        JSONObject result = new JSONObject();
        if (input != null) {
            try {
                ReadableMapKeySetIterator iterator = input.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    ReadableType type = input.getType(key);
                    switch (type) {
                        case Null:
                            // org.json's put with a null value removes the key instead of storing
                            // JSON null, so Null entries are absent from the result.
                            result.put(key, null);
                            break;
                        case Boolean:
                            result.put(key, input.getBoolean(key));
                            break;
                        case Number:
                            // The bridge exposes every number as a double, so an integer 5 from
                            // JavaScript becomes 5.0 here.
                            result.put(key, input.getDouble(key));
                            break;
                        case String:
                            result.put(key, input.getString(key));
                            break;
                        case Map:
                            result.put(key, readableMapToJson(input.getMap(key)));
                            break;
                        case Array:
                            ReadableArray array = input.getArray(key);
                            // A null array is skipped, leaving the key absent.
                            if (array != null) {
                                result.put(key, readableArrayToJson(array));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // An exception stops the walk; entries already put remain in the returned object.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Flattens a bridge map into String values: booleans become "true" or "false", numbers are
     * truncated to whole longs through doubleToLong (2.9 gives "2", so fractions are lost), and
     * nested maps and arrays are serialized to JSON text with Gson. Unlike the JSON converters it
     * has no try/catch, so a failing getter propagates to the caller.
     */
    public static HashMap<String,String> readableMapToStringMap(ReadableMap input) {
        HashMap<String,String> result = new HashMap<>();
        if (input != null) {
            Gson gson = new Gson();
            ReadableMapKeySetIterator iterator = input.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = input.getType(key);
                switch (type) {
                    case Null:
                        // HashMap accepts null values, so a Null entry stays as a key mapped to
                        // null, unlike readableMapToJson where it disappears.
                        result.put(key,null);
                        break;
                    case Boolean:
                        result.put(key,Boolean.toString(input.getBoolean(key)));
                        break;
                    case Number:
                        result.put(key,Long.toString(doubleToLong(input.getDouble(key))));
                        break;
                    case String:
                        result.put(key, input.getString(key));
                        break;
                    case Map:
                        ReadableMap map = input.getMap(key);
                        if (map != null){
                            // toHashMap and toArrayList turn the bridge structures into plain Java
                            // maps and lists that Gson can serialize.
                            result.put(key, gson.toJson(map.toHashMap()));
                        }
                        break;
                    case Array:
                        ReadableArray array = input.getArray(key);
                        if (array != null){
                            result.put(key, gson.toJson(array.toArrayList()));
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Array counterpart of readableMapToJson, converting element by element in index order. Null
     * input gives an empty array.
     */
    public static JSONArray readableArrayToJson(ReadableArray input) {
        JSONArray result = new JSONArray();
        if (input != null) {
            try {
                for (int i = 0; i < input.size(); i++) {
                    switch (input.getType(i)) {
                        case Null:
                            // Unlike a map key, a Null element is kept: JSONArray.put appends a
                            // JSON null, so its position is preserved.
                            result.put(null);
                            break;
                        case Boolean:
                            result.put(input.getBoolean(i));
                            break;
                        case Number:
                            result.put(input.getDouble(i));
                            break;
                        case String:
                            result.put(input.getString(i));
                            break;
                        case Map:
                            ReadableMap map = input.getMap(i);
                            // A null nested map or array is skipped, so every later element lands
                            // one index lower than in the input.
                            if (map != null) {
                                result.put(readableMapToJson(map));
                            }
                            break;
                        case Array:
                            ReadableArray array = input.getArray(i);
                            if (array != null) {
                                result.put(readableArrayToJson(array));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // A failure stops the walk and returns the elements converted so far.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Uses Java's double-to-long narrowing: fractions are truncated toward zero (3.9 gives 3, -3.9
     * gives -3), NaN gives 0, and values beyond the long range clamp to Long.MIN_VALUE or
     * Long.MAX_VALUE.
     */
    public static long doubleToLong(double d){
        Double dD = d;
        return dD.longValue();
    }

    /**
     * Sends an analytics event when the shared common bundle cannot be found, attaching the plugin
     * info recorded for the "common-rn" plugin; a null context sends nothing.
     */
    public static void reportCommonBundleFailure(Context context) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> attributeMap = new HashMap<String, Object>();
        attributeMap.put("reason", "can not find common bundle");
        attributeMap.put("bundleInfo", DLPluginManagement.getPluginInfo(context, "common-rn"));
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_rn_common_bundle_failure", null, attributeMap);
    }

    /**
     * Takes the same arguments as reportBizBundleFailure but has an empty body, so calling it
     * sends no event.
     */
    public static void onBizBundleFailureNoop(Context context, PlugModuleInfo plugModuleInfo, String reason) {
    }

    /**
     * Reports a business bundle load failure with the caller's reason and the module's toString
     * text as attributes; without a context or module info nothing is sent.
     */
    public static void reportBizBundleFailure(Context context, PlugModuleInfo plugModuleInfo, String reason) {
        if (context == null || plugModuleInfo == null) {
            return;
        }
        HashMap<String, Object> attributeMap = new HashMap<String, Object>();
        attributeMap.put("reason", reason);
        attributeMap.put("bundleInfo", plugModuleInfo.toString());
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_rn_biz_bundle_failure", null, attributeMap);
    }

    /**
     * Success counterpart of reportBizBundleFailure: same attribute map without the reason, under
     * a separate event name.
     */
    public static void reportBizBundleSuccess(Context context, PlugModuleInfo plugModuleInfo) {
        if (context == null || plugModuleInfo == null) {
            return;
        }
        HashMap<String, Object> attributeMap = new HashMap<String, Object>();
        attributeMap.put("bundleInfo", plugModuleInfo.toString());
        ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_rn_biz_bundle_success", null, attributeMap);
    }

    /**
     * Pulls the callBackId value out of an event name carrying query-style parameters: it finds
     * the first "&callBackId=", takes everything after it and cuts at the next "&".
     * "refresh&callBackId=42&x=1" and "refresh&callBackId=42" both give "42"; a name without the
     * marker, or with nothing after it, gives "". The leading & is required, so a name starting
     * with "callBackId=" also gives "".
     */
    public static String extractCallBackId(String eventName){
        String callBackId = "";
        if (! TextUtils.isEmpty(eventName)){
            int index = eventName.indexOf("&callBackId=");
            if (index != -1){
                int startPosition = index + "&callBackId=".length();
                if (startPosition <= eventName.length() && startPosition >= 0){
                    callBackId = eventName.substring(startPosition);
                    if (!TextUtils.isEmpty(callBackId)){
                        int endIndex = callBackId.indexOf("&",0);
                        if (endIndex != -1){
                            callBackId = callBackId.substring(0,endIndex);
                        }
                    }
                }
            }
        }
        return callBackId;
    }

    /**
     * The three level helpers drop null or empty messages and write everything else under the
     * "react_native" tag at their own level.
     */
    public static void logDebug(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PajkLogger.debug("react_native", msg);
    }

    public static void logInfo(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PajkLogger.info("react_native", msg);
    }

    public static void logError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PajkLogger.error("react_native", msg);
    }

    /**
     * Routes to logWithLevel with true, so these messages always go out at error level.
     */
    @Deprecated
    public static void logLegacy(String msg) {
        logWithLevel(msg, true);
    }

    /**
     * A true flag logs at error level and false at warn level; empty messages are dropped.
     */
    @Deprecated
    public static void logWithLevel(String msg, boolean logLevel) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (logLevel) {
            PajkLogger.error("react_native", msg);
        } else {
            PajkLogger.warn("react_native", msg);
        }
    }

    public static void operateReactNativeScheme(Context context, String scheme) {
        // The inner scheme is passed as the content parameter of an open-new-page scheme;
        // Uri.encode escapes characters such as & and = so the whole inner scheme survives as one
        // query value.
        ServiceManager.get().getSchemeService().operateScheme(context, "pajk://global_rn_opennewpage?content=" + Uri.encode(scheme));
    }

    public static void openRnScheme(Context context, RnSchemeModel model) {
        // An invalid model yields a null Intent, which startIntentSafely ignores, so nothing
        // opens.
        Intent intent = buildSchemeIntent(context, model);
        startIntentSafely(context, intent);
    }

    /**
     * Chooses where to start from, in order: the current Activity of a React context, then the
     * context itself when it is an Activity, and otherwise any other context with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starts from outside an Activity. A null
     * intent or context does nothing.
     */
    public static void startIntentSafely(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        if (context instanceof ReactContext) {
            Activity currentActivity = ((ReactContext) context).getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(intent);
                return;
            }
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else {
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Intent buildSchemeIntent(Context context, RnSchemeModel model) {
        // Always passes eventFlag true; callers wanting false use createLaunchIntent directly.
        return createLaunchIntent(context, model, true);
    }

    /**
     * Maps the model's launch mode, compared case-insensitively, to one of four host Activities:
     * "SINGLETOP" selects the single-top one, while an empty value or anything unknown, such as
     * "standard" or "singleTask " with a trailing space, falls back to the standard one. A null
     * context, a null model or a model failing isModelValid gives null.
     */
    public static Intent createLaunchIntent(Context context, RnSchemeModel model, boolean eventFlag) {
        if (context == null || model == null || !model.isModelValid()) {
            return null;
        }
        Intent intent;
        String launchMode = model.launchmode;
        if (TextUtils.isEmpty(launchMode)) {
            intent = new Intent(context, RnStandardActivity.class);
        } else if ("singleTop".equalsIgnoreCase(launchMode)) {
            intent = new Intent(context, RnSingleTopActivity.class);
        } else if ("singleInstance".equalsIgnoreCase(launchMode)) {
            intent = new Intent(context, RnSingleInstanceActivity.class);
        } else if ("singleTask".equalsIgnoreCase(launchMode)) {
            intent = new Intent(context, RnSingleTaskActivity.class);
        } else {
            intent = new Intent(context, RnStandardActivity.class);
        }
        // Each model field goes under its own fixed extra key, and eventFlag is stored alongside
        // them as a boolean extra.
        intent.putExtra("intent_key_plugin_id", model.pluginid);
        intent.putExtra("intent_key_module_id", model.moduleid);
        intent.putExtra("intent_key_component_name", model.componentname);
        intent.putExtra("intent_key_params", model.params);
        intent.putExtra("intent_key_eventflag", eventFlag);
        return intent;
    }

    /**
     * For an Activity it reads the top offset of the window's content view, and when that is still
     * 0 it falls back to the system status_bar_height dimension. A non-Activity context skips both
     * steps and returns -1; a null context returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusHeight = -1;
        if(context instanceof Activity){
            statusHeight = ((Activity)context).getWindow().findViewById(android.R.id.content).getTop();
        }
        if (statusHeight == 0){
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, in which case the
            // result stays 0.
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

    /**
     * Reads versionCode of this app's own package; a NameNotFoundException leaves the result at 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionCode;
    }

    /**
     * Posts an in-process broadcast with a fixed action carrying the event name and an optional
     * params Bundle; only receivers registered through LocalBroadcastManager for that action get
     * it. An empty name sends nothing.
     */
    public static void sendNativeToRnBroadcast(Context context, String name, Bundle params) {
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent("action_msg_native_to_rn");
        intent.putExtra("action_msg_key_name", name);
        intent.putExtra("action_msg_key_params", params);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same package lookup as getVersionCode but returns versionName, or an empty string when the
     * lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionName;
    }

    /**
     * Returns the telephony device ID, or "unknown" when it is empty, when the caller lacks the
     * phone-state permission (SecurityException), or on any other failure such as a missing
     * telephony service.
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            return TextUtils.isEmpty(telephonyManager.getDeviceId()) ? "unknown" : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        return "unknown";
    }

    /**
     * Returns the height reported by Display.getSize, the app's usable area, which can be smaller
     * than the physical screen when system bars are excluded; compare getRealScreenHeight. A null
     * context or window service gives 0.
     */
    public static int getWindowHeight(Context context){
        if(context == null){
            return 0;
        }
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager == null){
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Aims for the full physical height: on API 17 and later it uses getRealMetrics; on older
     * devices, or if the window manager or display is unavailable, it falls back to the resources'
     * display metrics, which may leave out system decorations.
     */
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getRealMetrics(displayMetrics);
                    return displayMetrics.heightPixels;
                }
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Converts density-independent pixels to pixels and rounds half up by adding 0.5 before the
     * int cast: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21. For negative input the cast
     * truncates toward zero, so rounding is not symmetric.
     */
    public static int dpToPx(Context context, double dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int)( dp * density + 0.5 );
    }

    /**
     * Scans a JSON array of plugin descriptions for a case-insensitive plugin id match; each
     * element is read as a string and parsed by PluginInformation.fromJson, and entries that parse
     * to null or carry no id are passed over. Empty id or content returns false.
     */
    public static boolean containsPluginId(String pluginId, String allPluginInfoContent) {
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(allPluginInfoContent)) {
            return false;
        }
        try {
            JSONArray allPluginsJsonArray = new JSONArray(allPluginInfoContent);
            DLPluginManagement.PluginInformation pluginInformation;
            for (int i = 0; i < allPluginsJsonArray.length(); i++) {
                pluginInformation = DLPluginManagement.PluginInformation.fromJson(allPluginsJsonArray.getString(i));
                if (pluginInformation != null && !TextUtils.isEmpty(pluginInformation.pluginId) && pluginId.equalsIgnoreCase(pluginInformation.pluginId)) {
                    return true;
                }
            }
        } catch (JSONException e1) {
            // Malformed array text or an unreadable element ends the scan with false, even if a
            // match would have come later.
            ThrowableExtension.printStackTrace(e1);
        }
        return false;
    }

    public static boolean checkAssetsFileExist(Context context, String assetsFilePath) {
        boolean exist = false;
        if (context == null || TextUtils.isEmpty(assetsFilePath)) {
        } else {
            try {
            	String assetsPath = assetsFilePath;
            	if(assetsFilePath.startsWith("assets://")) {
            		assetsPath = assetsFilePath.substring("assets://".length());
            	}

                // Opening is the existence test: a missing file throws IOException, caught below.
                context.getApplicationContext().getAssets().open(assetsPath);
                exist = true;
                ReactUtils.logError("checkAssetsFileExist " + exist + " assetsPath:" + assetsFilePath);
            } catch (IOException e) {
                exist = false;
                ReactUtils.logError("checkAssetsFileExist " + exist + " assetsPath:" + assetsFilePath);
            }
           
        }
        return exist;
    }

    public static boolean isFileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /*
     * 判断assets目录下指定的rn的 jsbundle 文件是否存在
     */
    public static boolean checkJsBundleFileExistFromAssets(Context context, String pluginId) {
        // Treats pluginId as a directory name under assets and returns true if any direct entry
        // ends in ".jsbundle"; subdirectories are not searched. A null context or empty id returns
        // false after logging.
        AssetManager assets = null;
        boolean exist = false;
        if (context == null || TextUtils.isEmpty(pluginId)) {
            exist = false;
            ReactUtils.logError("checkJsBundleFileExistFromAssets " + exist + " pluginId:" + pluginId);
            return exist;
        }

        try {
            assets = context.getApplicationContext().getResources().getAssets();
            if (assets != null) {
                //plugid是插件的标示，是assets目录下的一个目录名
                String[] fileNames = assets.list(pluginId);
                // list can return null, which is treated as an empty directory.
                int length = fileNames != null ? fileNames.length : 0;
                for (int i = 0; i < length; i++) {
                    String fileName = fileNames[i];
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".jsbundle")) {
                        exist = true;
                        ReactUtils.logError("checkJsBundleFileExistFromAssets " + exist + " pluginId:"
                                + pluginId);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            exist = false;
            ReactUtils.logError("checkJsBundleFileExistFromSD Exception:" + e.toString());
        }

        return exist;
    }

    /**
     * 判断指定rn的 jsbundle 文件在SD目录是否存在
     */
    public static boolean checkJsBundleFileExistFromSD(Context context, String pluginId) {
        // Looks for the plugin's bundle under the app's external files in
        // plugin/<pluginId>/<version>, with the grey status as an extra first segment when grey is
        // enabled: with id "home", version "12" and grey status "g1" the directory is
        // <external>/plugin/g1/home/12. True only if that directory has more than one entry and at
        // least one is a regular file ending in ".jsbundle"; every other outcome, including
        // exceptions, returns false.
        File[] files = null;
        boolean exist = false;
        if (context == null || TextUtils.isEmpty(pluginId)) {
            exist = false;
            ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " context null or pluginId:" + pluginId);
            return exist;
        }
        try {
            String version = DLPluginManagement.getBizVersion(context, pluginId);
            // An empty version or "-1" returns false at once, without logging.
            if (TextUtils.isEmpty(version) || version.equalsIgnoreCase("-1")) {
                return false;
            }
            // getExternalFilesDir returns null when external storage is unavailable, which the
            // check below turns into false.
            File pluginFile = context.getExternalFilesDir("plugin");
            String sdPath = null;
            if (pluginFile == null || !pluginFile.exists()) {
                exist = false;
                ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " pluginFile null or pluginFile not exist, pluginId:" + pluginId);
                return exist;
            } else if (isGreyEnabled(context)) {
                sdPath = pluginFile.getAbsolutePath().concat(File.separator + getGreyStatus(context)  + File.separator + pluginId + File.separator + version);
            } else {
                sdPath = pluginFile.getAbsolutePath().concat(File.separator + pluginId + File.separator + version);
            }

            if (TextUtils.isEmpty(sdPath)) {
                exist = false;
                ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " sdPath is null, pluginId:" + pluginId);
                return exist;
            }
            File sdFile = new File(sdPath);
            if (sdFile.exists()) {
                String[] fileNames = sdFile.list();
                int pathLength = fileNames.length;
                // A directory with a single entry counts as missing, even when that entry is the
                // bundle.
                if (pathLength > 1) {
                    files = sdFile.listFiles();
                } else {
                    exist = false;
                    ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " fileNumber <= 1, pluginId:"
                            + pluginId);
                    return exist;
                }

                int length = files != null ? files.length : 0;
                for (int i = 0; i < length; i++) {
                    File file = files[i];
                    if (file != null && file.isFile()) {
                        String fileName = file.getName();
                        if (fileName.endsWith(".jsbundle")) {
                            exist = true;
                            ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " pluginId:"
                                    + pluginId + " ,filename:" + fileName);
                            return exist;
                        }
                    }
                }
            } else {
                exist = false;
                ReactUtils.logError("checkJsBundleFileExistFromSD " + exist + " sdFile not exist, pluginId:"
                        + pluginId);
                return exist;
            }
        } catch (Exception ioe) {
            exist = false;
            ReactUtils.logError("checkJsBundleFileExistFromSD Exception:" + ioe.toString());
        }

        return exist;
    }

    public static boolean checkJsBundleFileExistFromAll(Context context, String pluginId) {

        // A non-empty debug address for the plugin returns true without touching assets or
        // storage.
        String debugIp = getDebugIp(context, pluginId);
        if (!TextUtils.isEmpty(debugIp)) {
            ReactUtils.logError("checkJsBundleFileExistFromAll pluginId:"
                    + pluginId + " ,debugIp:" + debugIp + " ,context" + context);
            return true;
        }

        // Both checks always run, each writing its own log, and either one finding a bundle is
        // enough.
        boolean existFromAssets = checkJsBundleFileExistFromAssets(context, pluginId);
        boolean existFromSDCard = checkJsBundleFileExistFromSD(context, pluginId);
        ReactUtils.logError("checkJsBundleFileExistFromAll pluginId:"
                + pluginId + " ,existFromAssets:" + existFromAssets + " ,existFromSDCard:" + existFromSDCard + " ,context:" + context);

        return (existFromAssets || existFromSDCard);
    }


    /**
     * Debug addresses apply only outside production: when the plugin service reports production
     * level, the stored address is ignored and an empty string comes back, as it does for a null
     * context or empty id.
     */
    public static String getDebugIp(Context context, String pluginId) {
        if (context == null || TextUtils.isEmpty(pluginId)) {
            return "";
        }
        boolean isProd = ServiceManager.get().getPluginService().isProdLevel(context);
        if (isProd) {
            return "";
        }
        return RnSpUtil.getDebugIpFromPrefs(context, pluginId);
    }

    /**
     * Both grey helpers delegate to the grey service; checkJsBundleFileExistFromSD uses them to
     * put the grey-status directory into the bundle path.
     */
    public static Boolean isGreyEnabled(Context context){
        return ServiceManager.get().getGreyService().isGrey(context);
    }

    public static String getGreyStatus(Context context){
        return ServiceManager.get().getGreyService().getGreyStatus(context);
    }



}

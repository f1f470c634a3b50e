/*
 * Exposes a set of static operations for a React Native bridge. Each operation receives its
 * arguments as a positional Object array and casts each slot to the type it expects. Some
 * operations fill a constants map that the caller passes in. Others settle a JS Promise, or
 * forward values to the analysis, network or scheme services reached through ServiceManager.
 * callApi is the only asynchronous path: it parses the JS options, sends a request, and later
 * resolves the promise with the response JSON text or rejects it with the error code as a string.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.DBUtil;
import com.ixrovo.reactnative.conts.RnConst;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.pingan.papd.health.reactnative.bridgeImpl.base.model.ParamParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RnBasicOperation{

    /**
     * Expects params[0] to be the ReadableMap of request options and params[1] to be the JS
     * Promise, so callers must pass both slots.
     */
    @SuppressWarnings("unused")
    public static void callApi(ReactApplicationContext reactContext, Object... params) {
        // On empty params or null options the method returns without resolving or rejecting
        // anything.
        if (params == null || params.length <= 0) {
            return;
        }
        final ReadableMap options = (ReadableMap) params[0];
        final Promise promise = (Promise) params[1];
        if (options == null) {
            return;
        }
        // parse() fills messageType, parsedParams and status, which the request below reads
        // directly.
        ParamParser parserObject = ParamParser.create(options).parse();
        if (parserObject.hasMessageType()) {
            final NetworkService networkService = ServiceManager.get()
                    .getNetworkService();
            // The response body is read as a Gson JsonObject, so success hands JS the serialized
            // JSON text rather than a map.
            networkService.sendRequest(reactContext, parserObject.messageType, parserObject.parsedParams,
                    parserObject.status,
                    JsonObject.class, new NetworkService.OnResponseListener<JsonObject>() {
                        @Override
                        public void onComplete(boolean result, JsonObject returnObject, int errorCode, String errorMsg) {
                            handleResponse(result, returnObject, errorCode, errorMsg);
                        }

                        public void handleResponse(boolean result, JsonObject data, int code,
                                                   String errorMsg) {
                            // Success needs both result true and a non-null body; a true result
                            // with an empty body is also routed to onInernError. For example,
                            // errorCode 500 becomes reject("500", errorMsg).
                            if (result && data != null) {
                                promise.resolve(data.toString());
                            } else {
                                onInernError(code, errorMsg);
                            }
                        }

                        @Override
                        public void onInernError(int errorCode, String errorMsg) {
                            promise.reject(String.valueOf(errorCode), errorMsg);
                        }
                    });
        } else {
            // Reached when the parsed options carry no message type, so no request is sent.
            promise.reject(new Throwable("apiName is null"));
        }
    }

    /**
     * params[0] must be the mutable constants map that is exposed to JS. The names are the request
     * field keys, and the numeric values are the security types JS can pass through callApi
     * options.
     */
    @SuppressWarnings("unused")
    public static void putSecurityConstants(Object... params) {

        if (params == null || params.length <= 0) {
            return;
        }
        Map<String, Object> constants = (Map<String, Object>) params[0];
        constants.put("RNAPIMethodName", "_mt");
        constants.put("RNAPISecurityType", "_st");
        constants.put("RNSecurityType_UserLogin", 8192);
        constants.put("RNSecurityType_None", 0);
        constants.put("RNSecurityType_RegisteredDevice", 256);
        constants.put("RNSecurityType_UserTrustedDevice", 1024);
        constants.put("RNSecurityType_MobileOwner", 2048);
        constants.put("RNSecurityType_MobileOwnerTrustedDevice", 4096);
        constants.put("RNSecurityType_UserLoginAndMobileOwner", 10240);
    }

    /**
     * Resolves with the script source URL reported by the running catalyst instance.
     */
    public static void getSourceUrl(ReactApplicationContext reactContext, Object... params) {

        if (params == null || params.length <= 0) {
            return;
        }
        Promise promise = (Promise) params[0];
        promise.resolve(reactContext.getCatalystInstance().getSourceURL());
    }

    public static void getVersionCode(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }
        Promise promise = (Promise) params[0];
        promise.resolve(ReactUtils.getVersionCode(reactContext));

    }

    /**
     * Writes into the constants map in params[0]. systemVersion is the numeric SDK level (for
     * example 28), not the release string.
     */
    public static void getDeviceInfo(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }
        Map<String, Object> constants = (Map<String, Object>) params[0];
        constants.put("systemName", "android");
        constants.put("systemVersion", Build.VERSION.SDK_INT);
        constants.put("model", Build.MODEL);
        constants.put("deviceId", ReactUtils.getDeviceId(reactContext));
        constants.put("appId", JkConfigManager.getInstance().getAppId());
        constants.put("appVersion", ReactUtils.getVersionName(reactContext));
        constants.put("versionCode", ReactUtils.getVersionCode(reactContext));

    }

    /**
     * Resume and pause reports carry the same page name in params[0], so the analysis service can
     * pair them.
     */
    public static void reportPageResume(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }
        String pageName = (String) params[0];
        ServiceManager.get().getAnalysisService().onPageResume(reactContext, pageName);

    }

    public static void reportPagePause(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }

        String pageName = (String) params[0];
        ServiceManager.get().getAnalysisService().onPagePause(reactContext, pageName);
    }

    /**
     * Expects eventId, label and an attribute map in slots 0 to 2. A null map becomes an empty
     * HashMap, so the analysis service always receives a map.
     */
    public static void reportEvent(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }
        String eventId = (String) params[0];
        String label = (String) params[1];
        ReadableMap attributesMap = (ReadableMap) params[2];
        HashMap<String, Object> attributes = null;
        if (attributesMap == null) {
            attributes = new HashMap<String, Object>();
        } else {
            // toHashMap() converts nested ReadableMaps and arrays recursively; the raw cast makes
            // its result fit the declared HashMap type.
            attributes = (HashMap) attributesMap.toHashMap();
        }
        ServiceManager.get().getAnalysisService().onEventMap(reactContext, eventId, label, attributes);
    }

    /**
     * Same handling as reportEvent, but without a label: slot 0 is the event id and slot 1 is the
     * attribute map.
     */
    public static void reportRealTimeEvent(ReactApplicationContext reactContext, Object[] params) {

        if (params == null || params.length <= 0) {
            return;
        }
        String eventId = (String) params[0];
        ReadableMap attributesMap = (ReadableMap) params[1];
        HashMap<String, Object> attributes = null;
        if (attributesMap == null) {
            attributes = new HashMap<String, Object>();
        } else {
            attributes = (HashMap) attributesMap.toHashMap();
        }
        ServiceManager.get().getAnalysisService().onRealTimeEventMap(reactContext, eventId, attributes);
    }

    /**
     * Passes the string in slot 0 to ReactUtils.logWithLevel with the flag false.
     */
    @SuppressWarnings("unused")
    public static void clearSession(Object[]  object) {
        if (object == null || object.length <= 0) {
            return;
        }
        ReactUtils.logWithLevel((String) object[0], false);
    }

    /**
     * Expects six slots: appId, pluginId, componentName, pageTag, a params map and a close flag.
     * Note that appId is stored under "pluginid" and pluginId under "moduleid".
     */
    @SuppressWarnings("unused")
    public static void openPluginComponent(ReactApplicationContext context, Object[] object) {

        if (context == null) {
            return;
        }
        if (object == null || object.length <= 0) {
            return;
        }
        String appId = (String) object[0];
        String pluginId = (String) object[1];
        String componentName = (String) object[2];
        String pageTag = (String) object[3];
        ReadableMap paramsMap = (ReadableMap) object[4];
        boolean closeCurPage = (boolean) object[5];
        // The page tag is placed inside the nested params object rather than beside the other
        // top-level fields.
        JSONObject params = ReactUtils.readableMapToJson(paramsMap);
        JSONObject jmap = new JSONObject();
        try {
            jmap.put("pluginid", appId);
            jmap.put("moduleid", pluginId);
            jmap.put("componentname", componentName);
            params.put("pageTag", pageTag);
            jmap.put("params", params);
            jmap.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The new page is launched before the current activity is finished, so the stack is never
        // left empty in between.
        ReactUtils.operateReactNativeScheme(context, jmap.toString());

        if (closeCurPage) {
            if (context.getCurrentActivity() != null) {
                context.getCurrentActivity().finish();
            }

        }


    }

    /**
     * The object array is ignored. Nothing happens when no activity is currently attached.
     */
    public static void closeCurrentPage(ReactApplicationContext context, Object[] object) {

        if (context == null) {
            return;
        }
        if (context.getCurrentActivity() != null) {
            context.getCurrentActivity().finish();
        }
    }

    /**
     * Publishes the SDK and plugin version values from RnConst into the constants map in
     * params[0].
     */
    public static void putVersionConstants(Object... params) {

        if (params == null || params.length <= 0) {
            return;
        }
        Map<String, Object> constants = (Map<String, Object>) params[0];
        constants.put("sdkVersion", RnConst.rnVersion);
        constants.put("foundationVersion", RnConst.pluginVersion);
    }

    /**
     * Resolves with a JSON string holding the default user's id, name, avatar URL and the guest
     * type. A JSONException is printed and the partly filled object is still resolved.
     */
    @SuppressWarnings("unused")
    public static void getUserInfo(ReactApplicationContext reactContext, Object[] params) {
        if (params == null || params.length <= 0) {
            return;
        }
        Promise promise = (Promise) params[0];
        UserProfile curUser = DBUtil.getDefaultUserProfile(reactContext);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", curUser.userId);
            json.put("userName", curUser.name);
            json.put("userAvatar", curUser.imgUrl);
            json.put("userStatus", MobileApiConfig.GetInstant().getGuestType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        promise.resolve(json.toString());
    }

    /**
     * Holds the same profile data as getUserInfo, but puts it in the constants map and stores the
     * avatar under "userImgUrl" instead of "userAvatar".
     */
    @SuppressWarnings("unused")
    public static void putUserInfo(ReactApplicationContext reactContext, Object[] params) {
        if (params == null || params.length <= 0) {
            return;
        }
        Map<String, Object> constants = (Map<String, Object>) params[0];
        UserProfile curUser = DBUtil.getDefaultUserProfile(reactContext);
        constants.put("userId", curUser.userId);
        constants.put("userName", curUser.name);
        constants.put("userImgUrl", curUser.imgUrl);
    }



    /**
     * Passes the module name in slot 0 to ReactUtils.logDebug; the context argument is not read.
     */
    @SuppressWarnings("unused")
    public static void removeRnCache(ReactApplicationContext context, Object[] object) {
        if (object == null || object.length <= 0) {
            return;
        }
        String moduleName = (String) object[0];
        ReactUtils.logDebug(moduleName);

    }

    /**
     * Passes the module name in slot 0 to ReactUtils.logInfo.
     */
    @SuppressWarnings("unused")
    public static void clearRnCache(ReactApplicationContext context,Object[] object) {
        if (object == null || object.length <= 0) {
            return;
        }
        String moduleName = (String) object[0];
        ReactUtils.logInfo(moduleName);
    }

    /**
     * Passes the module name in slot 0 to ReactUtils.logError.
     */
    @SuppressWarnings("unused")
    public static void refreshRnCache(ReactApplicationContext context,Object[] object) {
        if (object == null || object.length <= 0) {
            return;
        }
        String moduleName = (String) object[0];
        ReactUtils.logError(moduleName);
    }

}

package com.pingan.anydoor.hybird.utils;

import android.content.Context;

import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.route.IRoute;
import com.pingan.anydoor.sdk.PAAnydoorInternal;

/**
 * Calls of the H5 container into the optional login and voice modules through the SDK's route
 * ("anydoorsdk://anydoor/<module>/<function>?param="); a module that is not there answers the
 * callback with failure.
 */
public class HybridModuleHelper {
    private static final String LOGIN = "login";
    private static final String VOICE = "smartvoice";

    private static void post(String module, String function, String param, Context context, IModuleCallback callback) {
        IRoute route = PAAnydoorInternal.getInstance().getRymRoute();
        if (route == null) {
            if (callback != null) {
                callback.callback(false, "route not ready");
            }
            return;
        }
        route.postEvent("anydoorsdk://anydoor/" + module + "/" + function + "?param=" + (param == null ? "" : param),
                context, callback);
    }

    public static void loadModule(String param, Context context, IModuleCallback callback) {
        post(LOGIN, "loadModule", param, context, callback);
    }

    public static void unloadModule(String param, Context context, IModuleCallback callback) {
        post(LOGIN, "unloadModule", param, context, callback);
    }

    public static void handleModuleParam(String param, Context context, IModuleCallback callback) {
        post(LOGIN, "handleModuleParam", param, context, callback);
    }

    public static void requestLogin(String param, Context context, IModuleCallback callback) {
        post(LOGIN, "requestLogin", param, context, callback);
    }

    public static void releaseLogin(String param, Context context, IModuleCallback callback) {
        post(LOGIN, "releaseLogin", param, context, callback);
    }

    public static void requestParamsData(String param, Context context, IModuleCallback callback) {
        post(VOICE, "requestParamsData", param, context, callback);
    }

    public static void setParamId(String param, Context context, IModuleCallback callback) {
        post(VOICE, "setParamId", param, context, callback);
    }

    public static void stopRecord(String param, Context context, IModuleCallback callback) {
        post(VOICE, "stopRecord", param, context, callback);
    }

    public static void releaseVoice(String param, Context context, IModuleCallback callback) {
        post(VOICE, "release", param, context, callback);
    }
}

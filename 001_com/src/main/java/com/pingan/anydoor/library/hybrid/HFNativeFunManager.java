package com.pingan.anydoor.library.hybrid;

import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The prompt bridge between H5 pages and native code. initNativeFun registers the public static
 * methods of a bridge class that take (HFJsCallbackParam) or (HFJsCallbackParam, String); the
 * injected script gives the page one function per method, which calls
 * prompt(JSON {"func", "param", "success", "fail"}); onJsPrompt hands that text to doNativeCall,
 * which runs the method. The method answers later through an HFHybridEvent.
 */
public class HFNativeFunManager {
    private static final String TAG = "HFNativeFunManager";
    private static final Map<String, Method> sMethods = new LinkedHashMap<>();
    private static String sInjectedJS;

    public static synchronized void initNativeFun(Class<?> bridge) {
        for (Method m : bridge.getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            boolean fits = (types.length == 1 || (types.length == 2 && types[1] == String.class))
                    && types[0] == HFJsCallbackParam.class;
            if (fits) {
                sMethods.put(m.getName(), m);
            }
        }
        sInjectedJS = null;
    }

    public static synchronized boolean isEmptyMethodHashMap() {
        return sMethods.isEmpty();
    }

    /**
     * Pages of this SDK call back through their own success/fail functions, not a common module.
     */
    public static boolean isCommonModule() {
        return false;
    }

    public static synchronized void initInjectedNatvieFunToJS() {
        if (sInjectedJS != null) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (String name : sMethods.keySet()) {
            js.append("window.").append(name).append("=function(param,success,fail){")
                    .append("return prompt(JSON.stringify({func:'").append(name)
                    .append("',param:(typeof param==='string'?param:JSON.stringify(param||{})),")
                    .append("success:success||'',fail:fail||''}));};");
        }
        js.append("})()");
        sInjectedJS = js.toString();
    }

    public static synchronized String getInjectedJSString() {
        initInjectedNatvieFunToJS();
        return sInjectedJS;
    }

    /**
     * Tells the page that the bridge is there.
     */
    public static String getCommonInjectedJS() {
        return "javascript:(function(){var e=document.createEvent('Events');"
                + "e.initEvent('HFBridgeReady',false,false);document.dispatchEvent(e);})()";
    }

    /**
     * Runs the native function named in the prompt message; returns "" when it ran, else an
     * error JSON.
     */
    public static String doNativeCall(String message, String domain, String webview) {
        try {
            JSONObject json = new JSONObject(message);
            String func = json.optString("func");
            Method method;
            synchronized (HFNativeFunManager.class) {
                method = sMethods.get(func);
            }
            if (method == null) {
                Logger.d(TAG, "no native function " + func + " for " + domain);
                return "{\"error\":\"no such function\"}";
            }
            HFJsCallbackParam param = new HFJsCallbackParam(json.optString("success"), json.optString("fail"));
            param.setmWebview(webview);
            if (method.getParameterTypes().length == 1) {
                method.invoke(null, param);
            } else {
                String arg = json.optString("param");
                method.invoke(null, param, TextUtils.isEmpty(arg) ? "" : arg);
            }
            return "";
        } catch (Exception e) {
            Logger.e(TAG, e);
            return "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }
}

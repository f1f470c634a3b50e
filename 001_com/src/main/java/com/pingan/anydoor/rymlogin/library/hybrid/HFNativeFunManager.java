package com.pingan.anydoor.rymlogin.library.hybrid;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login pages' prompt bridge: public static methods (HFJsCallbackParam[, String]) of the
 * registered classes, called from the page as prompt(JSON {"func", "param", "success", "fail"}).
 */
public class HFNativeFunManager {
    private static final Map<String, Method> sMethods = new LinkedHashMap<>();

    public static synchronized void initNativeFun(Class<?> bridge) {
        for (Method m : bridge.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers())
                    && types.length >= 1 && types.length <= 2 && types[0] == HFJsCallbackParam.class
                    && (types.length == 1 || types[1] == String.class)) {
                sMethods.put(m.getName(), m);
            }
        }
    }

    public static synchronized boolean isEmptyMethodHashMap() {
        return sMethods.isEmpty();
    }

    public static synchronized String getInjectedJSString() {
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (String name : sMethods.keySet()) {
            js.append("window.").append(name).append("=function(param,success,fail){")
                    .append("return prompt(JSON.stringify({func:'").append(name)
                    .append("',param:(typeof param==='string'?param:JSON.stringify(param||{})),")
                    .append("success:success||'',fail:fail||''}));};");
        }
        return js.append("})()").toString();
    }

    public static String doNativeCall(String message, HFWebView webView) {
        try {
            JSONObject json = new JSONObject(message);
            Method method;
            synchronized (HFNativeFunManager.class) {
                method = sMethods.get(json.optString("func"));
            }
            if (method == null) {
                return "{\"error\":\"no such function\"}";
            }
            HFJsCallbackParam param = new HFJsCallbackParam(json.optString("success"), json.optString("fail"));
            param.setmWebview(webView);
            if (method.getParameterTypes().length == 1) {
                method.invoke(null, param);
            } else {
                method.invoke(null, param, json.optString("param"));
            }
            return "";
        } catch (Exception e) {
            YLog.e("HFNativeFunManager", e.toString());
            return "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }
}

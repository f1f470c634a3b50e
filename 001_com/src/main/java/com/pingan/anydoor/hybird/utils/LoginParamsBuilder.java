/*
 * Turns the current login session into a URL query string: a signed SSO ticket with its timestamp,
 * plus device and app fields, optionally overlaid with extra keys from a JSON string.
 * getLoginQuery and buildLoginQuery both check the login info first and return null when no one is
 * logged in. Otherwise buildLoginParams fills a map, and toQueryString joins it, URL-encoding each
 * value through urlEncode. Two further helpers recognise one fixed native redirect URL and cut a
 * URL at its first '?'.
 */
package com.pingan.anydoor.hybird.utils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.utils.SHASignUtils;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParamsBuilder {

    public static String getLoginQuery() {
        LoginInfo info = ADLoginManager.getInstance().getLoginInfo();
        if (info == null) {
            return null;
        }
        return toQueryString(buildLoginParams());
    }

    /**
     * Entries from the JSON object overwrite built parameters of the same name, and every value
     * goes through optString, so {"appId":"x","n":1} replaces appId with "x" and adds n=1. A null
     * argument falls back to getLoginQuery, and JSON that fails to parse is logged while the plain
     * parameters are still returned.
     */
    public static String buildLoginQuery(String first) {
        if (first == null) {
            return getLoginQuery();
        }

        LoginInfo info = ADLoginManager.getInstance().getLoginInfo();
        if (info == null) {
            return null;
        }

        Map<String, String> map = buildLoginParams();
        try {
            JSONObject fObj = new JSONObject(first);
            Iterator<String> iterator = fObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, fObj.optString(key));
            }
        } catch (JSONException e) {
            Logger.e(e);
        }

        return toQueryString(map);
    }

    /**
     * Keys are written as given and only values are encoded, so a value "a b" becomes "a+b".
     * HashMap iteration means the pair order is not fixed, and the index counter puts '&' before
     * every pair except the first.
     */
    private static String toQueryString(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "";
        }

        Set<String> keys = map.keySet();
        int index = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keys) {
            if (index != 0) {
                stringBuilder.append("&");
            }
            index = index + 1;

            stringBuilder.append(key).append("=").append(urlEncode(map.get(key)));
        }
        return stringBuilder.toString();
    }

    private static Map<String, String> buildLoginParams() {
        LoginInfo info = ADLoginManager.getInstance().getLoginInfo();
        if (info == null) {
            return null;
        }
        // The signing helper returns the ticket under "ssoTicket", which is exposed here as
        // "SSOTicket".
        Map<String, String> shaEntity = SHASignUtils.getSSOSHA1(info.mamcSsoTicket, info.key);
        Map<String, String> paramsMap = new HashMap<String, String>();
        AnydoorInfoInternal d = AnydoorInfoInternal.getInstance();

        paramsMap.put("SHA1Value", shaEntity.get("SHA1Value"));
        paramsMap.put("timestamp", shaEntity.get("timestamp"));
        paramsMap.put("SSOTicket", shaEntity.get("ssoTicket"));

        paramsMap.put("deviceId", d.deviceId);
        paramsMap.put("deviceType", d.deviceType);
        paramsMap.put("osVersion", d.osVersion);
        paramsMap.put("anyDoorSdkVersion", d.sdkVersion);
        paramsMap.put("appVersion", d.appVersion);
        paramsMap.put("appId", d.appId);

        return paramsMap;
    }



    /**
     * A null value makes URLEncoder throw, and the catch turns that, like any other failure, into
     * an empty string, so a missing device field still yields "key=".
     */
    private static String urlEncode(String encode) {
        String result = "";
        try {
            result = URLEncoder.encode(encode, "UTF-8");
        } catch (Exception e) {
            Logger.e("adrWebview", e.toString());
        }
        return result;
    }
    /**
     * Returns true only for this exact URL string, after asking the personal-center manager to
     * load its info.
     */
    public static boolean handleNativeRedirect(String url, PluginInfo pluginInfo) {
        boolean isDispatched = false;
        if ("redirecttosdknativeplugin://personalcenter".equals(url)) {
            ADPersonalCenterManager.getInstance().requestPCenterInfo(null);
            isDispatched = true;
        }
        return isDispatched;
    }
    /**
     * Returns the part before '?', or an empty string when the url has no query.
     */
    public static String stripQuery(String originUrl) {
        String finalUrl = "";
        if(originUrl!=null) {
            // split drops trailing empty parts, so "a/b?x=1" gives "a/b", while "a/b?" yields one
            // part and therefore "".
            String[] split = originUrl.split("[?]");
            if(split!=null && split.length > 1) {
                finalUrl = split[0];
            }
        }
        return finalUrl;
    }

}

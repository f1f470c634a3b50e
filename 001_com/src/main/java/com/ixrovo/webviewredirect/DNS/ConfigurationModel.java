/*
 * Holds the HTTP DNS configuration as comma-separated strings filled in by Gson, plus list forms
 * derived from them. parseModelFromJson deserializes the JSON, then splits each non-empty string
 * into its list; an empty or absent string leaves its list as an empty ArrayList.
 * parseJsonByDefaultValue builds a model that carries only preResolveDomains, read from a plain
 * JSON object.
 */
package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class ConfigurationModel {
    String httpsDnsServerUrls;   // 逗号分隔
    String unsupportedDomains;   // 逗号分隔, 不需要使用httpdns解析的域名
    String unsupportedExtensions;  // 逗号分隔, 不需要使用httpdns解析的url后缀
    String supportedDomains;  // 逗号分隔, 需要使用httpdns解析的域名
    String preResolveDomains;  // 预解析的域名
    /**
     * Because a no-arg constructor exists, Gson runs the field initializers, so this 3660 and the
     * empty lists below are kept when the keys are absent and are overwritten when present.
     */
    int refreshInterval = 3660; // 刷新config的时间间隔
    List<String> m_listHttpsDnsServerUrls = new ArrayList<>();
    List<String> m_listUnsupportedDomains = new ArrayList<>();
    List<String> m_listUnsupportedExtensions = new ArrayList<>();
    List<String> m_listSupportedDomains = new ArrayList<>();

    public ConfigurationModel() {
    }

    /* 将gson反序列化成自己的数据结构 */
    public static ConfigurationModel parseModelFromJson(String httpdnsJson) {
        ConfigurationModel config_json = GsonUtil.fromJson2(httpdnsJson, ConfigurationModel.class);
        if (config_json == null) return null;

        if (!TextUtils.isEmpty(config_json.httpsDnsServerUrls)) {
            // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
            // these derived lists. split keeps spaces and drops trailing empties, so "a.com,
            // b.com," yields "a.com" and " b.com".
            config_json.m_listHttpsDnsServerUrls = Arrays.asList(config_json.httpsDnsServerUrls.split(","));
        }
        if (!TextUtils.isEmpty(config_json.unsupportedDomains)) {
            config_json.m_listUnsupportedDomains = Arrays.asList(config_json.unsupportedDomains.split(","));
        }
        if (!TextUtils.isEmpty(config_json.supportedDomains)) {
            config_json.m_listSupportedDomains = Arrays.asList(config_json.supportedDomains.split(","));
        }
        if (!TextUtils.isEmpty(config_json.unsupportedExtensions)) {
            config_json.m_listUnsupportedExtensions = Arrays.asList(config_json.unsupportedExtensions.split(","));
        }
        return config_json;
    }

    static ConfigurationModel parseJsonByDefaultValue(String jsongString) {
        try {
            JSONObject jo = new JSONObject(jsongString);
            // getString throws JSONException when the key is missing, and the catch then returns
            // null; malformed JSON ends the same way.
            String preResolveDomains = jo.getString("preResolveDomains");
            if (preResolveDomains != null) {
                ConfigurationModel configurationModel = new ConfigurationModel();
                configurationModel.preResolveDomains = preResolveDomains;
                return configurationModel;
            }
            return null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}

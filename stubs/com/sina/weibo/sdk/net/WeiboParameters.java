package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Weibo SDK (not served): the parameters of an open-API call.
 */
public class WeiboParameters {
    private final String appKey;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}

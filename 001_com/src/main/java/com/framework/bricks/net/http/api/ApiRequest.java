package com.framework.bricks.net.http.api;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A gateway call a module built: who asked (caller), its invocation id, the method ("_mt") and its
 * parameters.
 */
public class ApiRequest {
    public final Object caller;
    public final String invokeId;
    public final String mt;
    public final Params params;

    public ApiRequest(Object caller, String invokeId, String mt, Params params) {
        this.caller = caller;
        this.invokeId = invokeId;
        this.mt = mt;
        this.params = params;
    }

    /**
     * The call as the gateway client sends it.
     */
    public JkRequest toJkRequest() {
        JkRequest.Builder builder = new JkRequest.Builder();
        String method = mt;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.values.entrySet()) {
                if ("_mt".equals(entry.getKey())) {
                    method = method == null ? entry.getValue() : method;
                } else {
                    builder.addParam(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.setApiName(method).build();
    }

    /**
     * The parameters of a call, the address it goes to and its flags.
     */
    public static class Params {
        public String baseUrl;
        public int flags;
        public final Map<String, String> values = new LinkedHashMap<String, String>();

        public Params put(String key, String value) {
            if (key != null && value != null) {
                values.put(key, value);
            }
            return this;
        }

        public String get(String key) {
            return values.get(key);
        }

        public Map<String, String> getValues() {
            return values;
        }
    }
}

package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of a gateway method: the method name ("group.method") and its parameters.
 */
public class JkRequest {
    private final String methodName;
    private final Map<String, String> params;
    private final int securityType;

    public static final int SECURITY_USER = 0;
    public static final int SECURITY_NONE = 1;

    private JkRequest(Builder builder) {
        methodName = builder.methodName;
        params = new LinkedHashMap<String, String>(builder.params);
        securityType = builder.securityType;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getApiName() {
        return methodName;
    }

    /**
     * SECURITY_USER (default): sent with the user's token; SECURITY_NONE: sent without it (calls
     * made before sign-in).
     */
    public int getSecurityType() {
        return securityType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "JkRequest{methodName='" + methodName + "', params=" + params + '}';
    }

    public static class Builder {
        private String methodName;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private int securityType = SECURITY_USER;

        public Builder setSecurityType(int securityType) {
            this.securityType = securityType;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.methodName = apiName;
            return this;
        }

        public Builder apiName(String apiName) {
            return setApiName(apiName);
        }

        public Builder setMethodName(String methodName) {
            return setApiName(methodName);
        }

        /**
         * A null value is left out of the request.
         */
        public Builder addParam(String key, String value) {
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder param(String key, String value) {
            return addParam(key, value);
        }

        public Builder setParams(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public JkRequest build() {
            return new JkRequest(this);
        }
    }
}

package com.pingan.api.request;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * API请求对象
 */
public class Request {
    public String apiName;
    public Map<String, String> params;

    /**
     * Shares the builder's map rather than copying it. Later params calls on the same builder also
     * change this request.
     */
    private Request(Builder builder) {
        apiName = builder.apiName;
        params = builder.params;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Request{")
                .append("apiName='")
                .append(apiName)
                .append('\'')
                .append(", params=")
                .append(params)
                .append('}');
        return stringBuilder.toString();
    }

    public static final class Builder {

        private String apiName;
        private Map<String, String> params;

        public Builder() {
            params = new HashMap<>();
        }

        /**
         * If never called, apiName stays null.
         */
        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * A duplicate key overwrites the earlier value.
         */
        public Builder setApiName(String apiName) {
            return apiName(apiName);
        }

        /** the gateway method, as the module services name it (their "url") */
        public Builder url(String apiName) {
            return apiName(apiName);
        }

        public Builder addParam(String key, String value) {
            return params(key, value);
        }

        public Builder param(String key, String value) {
            return params(key, value);
        }

        public Builder params(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * A null map is ignored. Entries are merged in, and incoming keys replace existing ones.
         */
        public Builder params(Map<String, String> params) {
            if (params != null) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    this.params.put(key, params.get(key));
                }
            }
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}

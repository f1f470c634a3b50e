/*
 * Describes one API call. A Builder gathers the base url, api name, method, security flags,
 * headers and params, and build passes them into a Request. The header and param maps are the
 * Builder's own maps, not copies, so later Builder calls change an already built Request.
 */
package com.ixrovo.consultation.connectionplug;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  : request抽象
 */
public class Request {

    @Override
    public String toString() {
        // HashMap's toString prints headers and params in no fixed order.
        return "Request{" +
                "baseUrl='" + baseUrl + '\'' +
                ", apiName='" + apiName + '\'' +
                ", method=" + method +
                ", securityType=" + securityType +
                ", headers=" + headers +
                ", params=" + params +
                '}';
    }

    public enum Method {
        GET, POST
    }

    /**
     * Bit flags that can be combined with | and tested with &. RegisteredDevice is 256,
     * UserTrustedDevice 1024, MobileOwner 2048, MobileOwnerTrustedDevice 4096 and UserLogin 8192.
     */
    public final class SecurityType {

        public static final int None = 0;

        public static final int RegisteredDevice = 1 << 8;

        public static final int UserTrustedDevice = 1 << 10;

        public static final int MobileOwner = 1 << 11;

        public static final int MobileOwnerTrustedDevice = 1 << 12;

        public static final int UserLogin = 1 << 13;

        /**
         * 8192 | 2048 = 10240, so both the UserLogin and MobileOwner bits are set.
         */
        public static final int UserLoginMobileOwner = UserLogin | MobileOwner;
    }

    public String baseUrl;
    public String apiName;
    public Method method;
    public int securityType;
    public Map<String,String> headers;
    public Map<String,String> params;

    public Request(Builder builder) {
        baseUrl = builder.baseUrl;
        apiName = builder.apiName;
        securityType = builder.securityType;
        method = builder.method;
        headers = builder.headers;
        params = builder.params;
    }

    public static class Builder {

        private String baseUrl;
        String apiName;
        Method method;
        /**
         * Defaults to UserLogin (8192), while method and baseUrl stay null unless set.
         */
        int securityType = SecurityType.UserLogin;
        Map<String,String> headers = new HashMap<>();
        Map<String,String> params = new HashMap<>();

        public Builder() {
        }

        public Builder url(String url) {
            baseUrl = url;
            return this;
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder securityType(int securityType) {
            this.securityType = securityType;
            return this;
        }

        public Builder method(Method m) {
            method = m;
            return this;
        }

        public Builder header(String k, String v) {
            headers.put(k, v);
            return this;
        }

        /**
         * A repeated key overwrites the earlier value, so each key carries one string.
         */
        public Builder params(String k, String v) {
            params.put(k, v);
            return this;
        }

        public Request build() {
            return new Request(this);
        }

    }
}

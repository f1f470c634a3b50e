/*
 * Builds https config URIs on a fixed host whose path carries a per-minute t value. It also wraps
 * such a URI, with an optional callback, caller tag and cached-redirect flag, in a request object
 * that can only be created through its Builder and that offers getters only.
 */
package com.quanora.kepler.config;

import android.net.Uri;

import com.quanora.kepler.internal.Validate;

import java.util.Locale;

public class ConfigRequest {

    private static final String SCHEME = "https";
    private static final String AUTHORITY = "test1-kepler-config.example:10143";
    private static final String PATH_FORMAT = "%s?t=%d";

    private Uri configUri;
    private Callback callback;
    private Object callerTag;
    private boolean allowCachedRedirects;

    public interface Callback {
        void onCompleted(ConfigResponse configResponse);
    }

    /**
     * Validate rejects a null or empty url. Example: at 125,000 ms t is 125,000 / 60,000 = 2,
     * giving url?t=2, so the same input yields the same URI throughout a minute.
     */
    public static Uri getConfigUri(final String url) {

        Validate.notNullOrEmpty(url, "path");

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(SCHEME);
        uriBuilder.encodedAuthority(AUTHORITY);

        // 1分钟更新本地文件一次
        String path = String.format(Locale.getDefault(), PATH_FORMAT, url, System.currentTimeMillis() / 60000L);
        uriBuilder.encodedPath(path);

        return uriBuilder.build();
    }

    public Uri getConfigUri() {
        return configUri;
    }

    public Callback getCallback() {
        return callback;
    }

    public boolean isCachedRedirectAllowed() {
        return allowCachedRedirects;
    }

    public Object getCallerTag() {
        return callerTag;
    }

    private ConfigRequest(Builder builder) {
        this.configUri = builder.configUrl;
        this.callback = builder.callback;
        this.allowCachedRedirects = builder.allowCachedRedirects;
        // The caller tag is never null; without one, each request gets its own new Object, so
        // untagged requests never share a tag.
        this.callerTag = builder.callerTag == null ? new Object() : builder.callerTag;
    }

    public static class Builder {

        private Uri configUrl;
        private Callback callback;
        private Object callerTag;
        private boolean allowCachedRedirects;

        /**
         * A null URI is rejected here, so every built request has a URI.
         */
        public Builder(Uri configUrl) {
            Validate.notNull(configUrl, "configUri");

            this.configUrl = configUrl;
        }

        public Builder setCallback(final Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCallerTag(final Object callerTag) {
            this.callerTag = callerTag;
            return this;
        }

        public Builder setAllowCachedRedirects(final boolean allowCachedRedirects) {
            this.allowCachedRedirects = allowCachedRedirects;
            return this;
        }

        public ConfigRequest build() {
            return new ConfigRequest(this);
        }
    }
}

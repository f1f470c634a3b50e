package com.pingan.papd.tfs;

/**
 * The parts of a file-service (TFS) address: the service's base URL, the file's key, the user's
 * token (private files) and the size wanted for an image (0: the original). The providers build
 * the URL from them.
 */
public class TFSUrl {
    private final String baseUrl;
    private final String key;
    private final String token;
    private final int width;
    private final int height;
    /** further query parameters appended after the token; none so far */
    private final String extraQuery = "";

    private TFSUrl(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.key = builder.key;
        this.token = builder.token;
        this.width = builder.width;
        this.height = builder.height;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getExtraQuery() {
        return extraQuery;
    }

    public static class Builder {
        private String baseUrl;
        private String key;
        private String token;
        private int width;
        private int height;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TFSUrl build() {
            return new TFSUrl(this);
        }
    }
}

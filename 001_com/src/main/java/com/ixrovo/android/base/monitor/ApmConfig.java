/*
 * Immutable-from-outside settings for the monitoring agent, built through Builder: callers set
 * only what they need, and build copies every builder field into a new config through
 * package-private setters. The agent side reads them back with the getters, and isValid and
 * isStorageValid report whether an upload URL and a storage folder were supplied.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

public final class ApmConfig {

    private static final int DEFAULT_QUEUE = 64;

    private String mUrl;
    private String mExternalFolder;
    private String mSplashScreenName;
    private int mMaxBuffer;
    /**
     * 7*64*1024 = 458752; the Builder never touches this, so it changes only through
     * setMaxUploadLength after build.
     */
    private long mMaxUploadLength = 7*64*1024;
    /**
     * These three flags are volatile so a toggle made on one thread, for example through the
     * public setEnableDebug, is seen by readers on other threads without locking.
     */
    private volatile boolean mEnableDebug = false;
    private volatile boolean mEnableLogan = true;
    private volatile boolean mEnableTracer = true;

    /**
     * Private, so a config is obtained only through Builder.build.
     */
    private ApmConfig() {}

    public static final class Builder {
        /**
         * Defaults to DEFAULT_QUEUE (64) when setMaxBuffer is never called.
         */
        private int mMaxBuffer = DEFAULT_QUEUE;
        private String mUrl;
        private String mExternalFolder;
        private String mSplashScreenName;
        private boolean mEnableDebug = false;
        private boolean mEnableLogan = true;
        private boolean mEnableTracer = true;

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        /**
         * Despite the name, this sets the external folder, the value later checked by
         * isStorageValid.
         */
        public Builder setPathPath(String path) {
            mExternalFolder = path;
            return this;
        }

        public Builder setSplashScreenName(String name) {
            mSplashScreenName = name;
            return this;
        }

        public Builder setMaxBuffer(int size) {
            mMaxBuffer = size;
            return this;
        }

        public Builder setEnableDebug(boolean enable) {
            mEnableDebug = enable;
            return this;
        }

        public Builder setEnableLogan(boolean enable) {
            mEnableLogan = enable;
            return this;
        }

        public Builder setEnableTracer(boolean enable) {
            mEnableTracer = enable;
            return this;
        }

        /**
         * Copies each builder field in turn; each build call yields an independent config, so
         * later builder changes do not affect one already built.
         */
        public ApmConfig build() {
            ApmConfig config = new ApmConfig();
            config.setUrl(mUrl);
            config.setPathPath(mExternalFolder);
            config.setSplashScreenName(mSplashScreenName);
            config.setMaxBuffer(mMaxBuffer);
            config.setEnableDebug(mEnableDebug);
            config.setEnableLogan(mEnableLogan);
            config.setEnableTracer(mEnableTracer);
            return config;
        }
    }

    /**
     * Only the URL is required; TextUtils.isEmpty treats both null and "" as missing.
     */
    boolean isValid() {
        return !TextUtils.isEmpty(mUrl);
    }

    boolean isStorageValid() {
        return !TextUtils.isEmpty(mExternalFolder);
    }

    void setUrl(String url) {
        mUrl = url;
    }

    void setPathPath(String path) {
        mExternalFolder = path;
    }

    void setSplashScreenName(String name) {
        mSplashScreenName = name;
    }

    /**
     * No range check: zero or negative sizes are stored as given.
     */
    void setMaxBuffer(int size) {
        mMaxBuffer = size;
    }

    public void setEnableDebug(boolean enable) {
        mEnableDebug = enable;
    }

    void setEnableLogan(boolean enable) {
        mEnableLogan = enable;
    }

    void setEnableTracer(boolean enable) {
        mEnableTracer = enable;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getExternalFolder() {
        return mExternalFolder;
    }

    public String getSplashScreenName() {
        return mSplashScreenName;
    }

    public int getMaxBuffer() {
        return mMaxBuffer;
    }

    public boolean isEnableDebug() {
        return mEnableDebug;
    }

    public boolean isEnableLogan() {
        return mEnableLogan;
    }

    public boolean isEnableTracer() {
        return mEnableTracer;
    }

    public long getMaxUploadLength() {
        return mMaxUploadLength;
    }

    public void setMaxUploadLength(long length) {
        mMaxUploadLength = length;
    }
}

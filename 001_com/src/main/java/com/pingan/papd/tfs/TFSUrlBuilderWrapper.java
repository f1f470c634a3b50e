package com.pingan.papd.tfs;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;

/**
 * Each builder presets the base URL for one media kind: the file service that the app's gateway
 * setting names (where TFS uploads go); all except the CDN one also attach the user token.
 */
public class TFSUrlBuilderWrapper {
    public TFSUrl.Builder newCdnBuilder() {
        return new TFSUrl.Builder().setBaseUrl(getCdnBaseUrl());
    }

    public TFSUrl.Builder newImageBuilder() {
        return new TFSUrl.Builder().setBaseUrl(getImageBaseUrl()).setToken(getToken());
    }

    public TFSUrl.Builder newVideoBuilder() {
        return new TFSUrl.Builder().setBaseUrl(getVideoBaseUrl()).setToken(getToken());
    }

    public TFSUrl.Builder newVoiceBuilder() {
        return new TFSUrl.Builder().setBaseUrl(getVoiceBaseUrl()).setToken(getToken());
    }

    public TFSUrl.Builder newSmgBuilder() {
        return new TFSUrl.Builder().setBaseUrl(getSmgBaseUrl()).setToken(getToken());
    }

    /**
     * Read on every builder call, so a new token applies to the next URL built.
     */
    private String getToken() {
        return MobileApiConfig.GetInstant().getUserToken();
    }

    private String getCdnBaseUrl() {
        return JkConfigManager.getInstance().getImageUrl();
    }

    public String getImageBaseUrl() {
        return JkConfigManager.getInstance().getImageUrl();
    }

    public String getVoiceBaseUrl() {
            return JkConfigManager.getInstance().getImageUrl();
    }

    public String getVideoBaseUrl() {
        return JkConfigManager.getInstance().getImageUrl();
    }

    public String getSmgBaseUrl() {
        return JkConfigManager.getInstance().getImageUrl();
    }
}

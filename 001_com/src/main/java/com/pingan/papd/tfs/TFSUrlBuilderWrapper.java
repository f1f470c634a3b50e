package com.pingan.papd.tfs;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

/**
 * Each builder presets the base URL for one media kind; all except the CDN one also attach the
 * user token.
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
        return "https://files.example/";
    }

    public String getImageBaseUrl() {
        return "https://chat.example/v2/img/";
    }

    public String getVoiceBaseUrl() {
            return "https://chat.example/v2/voc/";
    }

    public String getVideoBaseUrl() {
        return "https://chat.example/download/v2/video/";
    }

    public String getSmgBaseUrl() {
        return "https://chat.example/v2/smg/";
    }
}

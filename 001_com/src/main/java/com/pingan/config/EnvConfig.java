package com.pingan.config;

/**
 * The environment the app runs against, as env.xml gives it (EnvConfigParser): the servers' and
 * the IM server's addresses, the app id and the public key.
 */
public class EnvConfig {
    public int imEnvIndex;
    public String logUrl;
    public String apiUrl;
    public String imageUrl;
    public String uploadUrl;
    public String appId;
    public String dcUrl;
    public String publicKey;
    public String crashLogUrl;
    public String insideVersionCode;
    public String imXmppServerUrl;
    public String bindCardDomain;
    public String defaultDomain;
    public String imAudioServerPrefix;
    public String imImageServerPrefix;
    public String imLiveDomain;
    public String imLiveMuc;
    public String imLiveServer;
    public String imTfsUploadUrl;
    public String imThumbnailServerPrefix;
    public String imXmppChatDomain;
    public String imXmppGroupchatDomain;
    public String pafKey;
    public String pafMerchantAppId;
    public String pafMerchantNo;
    public String pafPluginIdCashier;
    public String tdAppId;
    public String wxAppId;
    public String yp900Domain;
    public boolean includeTestDoctors;

    public void setImEnvIndex(int imEnvIndex) {
        this.imEnvIndex = imEnvIndex;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDcUrl(String dcUrl) {
        this.dcUrl = dcUrl;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setCrashLogUrl(String crashLogUrl) {
        this.crashLogUrl = crashLogUrl;
    }

    public void setInsideVersionCode(String insideVersionCode) {
        this.insideVersionCode = insideVersionCode;
    }
}

package com.pingan.anydoor.sdk.module.bizmsg.model;

/**
 * Business message of one plugin.
 */
public class CommonBussinsessInfo {
    private String pluginUid;
    private String resultCode;
    private BizData bizData;

    public String getPluginUid() {
        return pluginUid;
    }

    public void setPluginUid(String pluginUid) {
        this.pluginUid = pluginUid;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public BizData getBizData() {
        return bizData;
    }

    public void setBizData(BizData bizData) {
        this.bizData = bizData;
    }
}

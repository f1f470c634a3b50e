package com.pingan.anydoor.anydoorui.module.buleswitch.model;

/**
 * Blue-bar switch answer body.
 */
public class BlueSwitchBody {
    private String dataVersion;
    private BlueSwitchData data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public BlueSwitchData getData() {
        return data;
    }

    public void setData(BlueSwitchData data) {
        this.data = data;
    }
}

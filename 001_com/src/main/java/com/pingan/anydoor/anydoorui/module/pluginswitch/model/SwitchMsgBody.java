package com.pingan.anydoor.anydoorui.module.pluginswitch.model;

/**
 * Plugin switch answer body.
 */
public class SwitchMsgBody {
    private String dataVersion;
    private MsgData data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public MsgData getData() {
        return data;
    }

    public void setData(MsgData data) {
        this.data = data;
    }
}

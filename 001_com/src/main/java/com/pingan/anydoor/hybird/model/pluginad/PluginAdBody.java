package com.pingan.anydoor.hybird.model.pluginad;

import java.util.List;

/**
 * Plugin advert answer body.
 */
public class PluginAdBody {
    private String dataVersion;
    private List<PluginAdInfo> data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<PluginAdInfo> getData() {
        return data;
    }

    public void setData(List<PluginAdInfo> data) {
        this.data = data;
    }
}

package com.pingan.anydoor.hybird.model.pluginad;

import java.util.List;

/**
 * Buoy answer body.
 */
public class TuchaoInfoBody {
    private String dataVersion;
    private List<TuchaoInfo> data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<TuchaoInfo> getData() {
        return data;
    }

    public void setData(List<TuchaoInfo> data) {
        this.data = data;
    }
}

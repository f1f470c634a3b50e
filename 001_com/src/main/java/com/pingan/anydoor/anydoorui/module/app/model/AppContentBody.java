package com.pingan.anydoor.anydoorui.module.app.model;

import java.util.List;

/**
 * App list answer body.
 */
public class AppContentBody {
    private String dataVersion;
    private List<AppInfo> data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }
}

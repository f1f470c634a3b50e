package com.pingan.anydoor.anydoorui.module.banner.model;

import java.io.Serializable;

/**
 * Banner answer body: data version and the banner.
 */
public class BannerBody implements Serializable {
    private String dataVersion;
    private BannerItem data;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public BannerItem getData() {
        return data;
    }

    public void setData(BannerItem data) {
        this.data = data;
    }
}

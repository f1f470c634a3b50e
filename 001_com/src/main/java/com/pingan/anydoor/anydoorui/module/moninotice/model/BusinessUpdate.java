package com.pingan.anydoor.anydoorui.module.moninotice.model;

/**
 * Last update time of one business.
 */
public class BusinessUpdate {
    private String business;
    private String updateTime;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

package com.pingan.anydoor.anydoorui.module.banner.model;

import java.io.Serializable;

/**
 * The operation banner: picture, link and when it shows.
 */
public class BannerItem implements Serializable {
    private String bannerCode;
    private String imgUrl;
    private String imgType;
    private String linkUrl;
    private String loginType;
    private String isEffective;
    private String effectiveScene;
    private String startTime;
    private String endTime;

    public String getBannerCode() {
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(String isEffective) {
        this.isEffective = isEffective;
    }

    public String getEffectiveScene() {
        return effectiveScene;
    }

    public void setEffectiveScene(String effectiveScene) {
        this.effectiveScene = effectiveScene;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

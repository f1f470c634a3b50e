/*
 * Mutable record for one app entry, read and written either through its public fields or through
 * the paired getters and setters. equals and hashCode use the same thirteen fields. They leave out
 * updateTime, frontDisplayIndex, errMsg, downloading, downloadid, isInstalled and localExists, so
 * changing download or install state never changes equality or the hash. toString prints every
 * field, including those left out of equals.
 */
package com.pingan.anydoor.anydoorui.module.app.model;

import com.pingan.anydoor.library.hflog.Logger;

import java.util.List;

public class AppInfo implements Cloneable {
    public String              androidPkg;
    public String              androidUrl;
    public String              appId;
    public String              appName;
    public String              description;
    /**
     * Kept as the text received; getDisplayIndex converts it on every call and never caches a
     * number.
     */
    public String              displayIndex;
    /**
     * Unlike displayIndex, this one is only ever handed back as raw text and never parsed here.
     */
    public String  frontDisplayIndex;
    public String              picSrc;
    public String              updateTime;
    public String              errMsg;
    public boolean             downloading;
    /**
     * Starts at -1 until setDownloadid stores another value.
     */
    public long                downloadid = -1L;
    public String              isInstalled;
    public boolean             localExists;
    //小图模式下是否只显示文字
    public boolean             smallDescVisible;
    public  String androidIsShow;
    /**
     * Compared with List.equals in equals, so both element order and each element's own equals
     * decide the result.
     */
    public List<ImgInfoVO> bgImgs;
    public String bgColor;
    public String appSize;
    public String downloadUrl;

    /**
     * Returns the raw string with no parsing or fallback, unlike getDisplayIndex.
     */
    public String getFrontDisplayIndex() {
        return frontDisplayIndex;
    }

    public void setFrontDisplayIndex(String frontDisplayIndex) {
        this.frontDisplayIndex = frontDisplayIndex;
    }

    /**
     * Parses the stored text on each call. "3" gives 3, while null, empty, non-numeric or
     * out-of-int-range text (for example "a3") throws, is logged, and yields 0. A bad value
     * therefore sorts like index 0 instead of failing the caller.
     */
    public int getDisplayIndex() {
        try {
            return Integer.parseInt(displayIndex);
        } catch (Exception e) {
            Logger.e(e);
            return 0;
        }
    }

    public void setDisplayIndex(String displayIndex) {
        this.displayIndex = displayIndex;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAndroidPkg() {
        return androidPkg;
    }

    public void setAndroidPkg(String androidPkg) {
        this.androidPkg = androidPkg;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public long getDownloadid() {
        return downloadid;
    }

    public void setDownloadid(long downloadid) {
        this.downloadid = downloadid;
    }

    public String getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(String isInstalled) {
        this.isInstalled = isInstalled;
    }

    public boolean isSmallDescVisible() {
        return smallDescVisible;
    }

    public void setSmallDescVisible(boolean smallDescVisible) {
        this.smallDescVisible = smallDescVisible;
    }

    public String getAndroidIsShow() {
        return androidIsShow;
    }
    public void setAndroidIsShow(String androidIsShow) {
        this.androidIsShow = androidIsShow;
    }

    public List<ImgInfoVO> getBgImgs() {
        return bgImgs;
    }

    public void setBgImgs(List<ImgInfoVO> bgImgs) {
        this.bgImgs = bgImgs;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
     * plain AppInfo. Each reference field is compared null-safely: two nulls match, and a null
     * never matches a non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AppInfo appInfo = (AppInfo) o;

        // The primitive flag is checked first because it is the cheapest comparison.
        if (smallDescVisible != appInfo.smallDescVisible)
            return false;
        if (androidIsShow != null ? !androidIsShow.equals(appInfo.androidIsShow) : appInfo.androidIsShow != null)
            return false;
        if (androidPkg != null ? !androidPkg.equals(appInfo.androidPkg) : appInfo.androidPkg != null)
            return false;
        if (androidUrl != null ? !androidUrl.equals(appInfo.androidUrl) : appInfo.androidUrl != null)
            return false;
        if (appId != null ? !appId.equals(appInfo.appId) : appInfo.appId != null)
            return false;
        if (appName != null ? !appName.equals(appInfo.appName) : appInfo.appName != null)
            return false;
        if (appSize != null ? !appSize.equals(appInfo.appSize) : appInfo.appSize != null)
            return false;
        if (bgColor != null ? !bgColor.equals(appInfo.bgColor) : appInfo.bgColor != null)
            return false;
        if (bgImgs != null ? !bgImgs.equals(appInfo.bgImgs) : appInfo.bgImgs != null)
            return false;
        if (description != null ? !description.equals(appInfo.description) : appInfo.description != null)
            return false;
        if (displayIndex != null ? !displayIndex.equals(appInfo.displayIndex) : appInfo.displayIndex != null)
            return false;
        if (downloadUrl != null ? !downloadUrl.equals(appInfo.downloadUrl) : appInfo.downloadUrl != null)
            return false;
        if (picSrc != null ? !picSrc.equals(appInfo.picSrc) : appInfo.picSrc != null)
            return false;


        // Reaching here means all thirteen compared fields matched; the download, install, error
        // and time fields are never checked.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields as equals, which keeps equal objects on equal hashes. A
        // null field contributes 0, and each step multiplies by 31 with int overflow wrapping. For
        // example, with only appId set to "x" (hash 120), the value is 120 after the third step
        // and is then only multiplied by 31 ten more times.
        int result = androidPkg != null ? androidPkg.hashCode() : 0;
        result = 31 * result + (androidUrl != null ? androidUrl.hashCode() : 0);
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (displayIndex != null ? displayIndex.hashCode() : 0);
        result = 31 * result + (picSrc != null ? picSrc.hashCode() : 0);
        // false adds 0 and true adds 1, so the flag still separates otherwise equal entries.
        result = 31 * result + (smallDescVisible ? 1 : 0);
        result = 31 * result + (androidIsShow != null ? androidIsShow.hashCode() : 0);
        result = 31 * result + (bgImgs != null ? bgImgs.hashCode() : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (appSize != null ? appSize.hashCode() : 0);
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes the fields that equals ignores, so log output shows error text and download
        // state as well.
        return "AppInfo{" +
                "androidPkg='" + androidPkg + '\'' +
                ", androidUrl='" + androidUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", description='" + description + '\'' +
                ", displayIndex='" + displayIndex + '\'' +
                ", picSrc='" + picSrc + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", frontDisplayIndex='" + frontDisplayIndex + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", downloading=" + downloading +
                ", downloadid=" + downloadid +
                ", isInstalled='" + isInstalled + '\'' +
                ", localExists=" + localExists +
                ", smallDescVisible=" + smallDescVisible +
                ", androidIsShow='" + androidIsShow + '\'' +
                ", bgImgs=" + bgImgs +
                ", bgColor='" + bgColor + '\'' +
                ", appSize='" + appSize + '\'' +
                ",downloadUrl='"+downloadUrl +'\''+
                '}';
    }
}

/*
 * Mutable record for one app entry: identifiers, download URL, display order, description, icon,
 * background and download status. Every value is a public field that also has a getter and setter,
 * and both read and write the same storage. getDisplayIndex is the only accessor that converts its
 * value. The rest store or return the field unchanged.
 */
package com.pingan.anydoor.module.app.model;

import com.pingan.anydoor.anydoorui.module.app.model.ImgInfoVO;

import java.util.List;

public class AppInfo {

    /**
     * -1 means no download id has been assigned yet. The value stays until setDownloadid or a
     * direct field write replaces it.
     */
    public long downloadid = -1; // 下载id
    /**
     * 上架app的包名
     */
    public String androidPkg;

    /**
     * 上架app的下载地址
     */
    public String androidUrl;

    /**
     * 应用id
     */
    public String appId;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 展示顺序
     */
    public String displayIndex;
    /**
     * 展示顺序
     */
    public String frontDisplayIndex;

    /**
     * 简单描述
     */
    public String description;

    /**
     * 图标资源名称
     */
    public String picSrc;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * 是否展示在appList上
     */
    public String androidIsShow;

    /**
     * 应用背景色
     */
    public String bgColor;
    /**
     * 应用背景图片
     */
    public List<ImgInfoVO> bgImgs;
    /**
     * 下载错误提示
     */
    public String errMsg;
    /**
     * 是否正在下载
     */
    public boolean downloading;
    /**
     * app大小
     */
    public String appSize;
    /**
     * Kept as a String, not a boolean, and never checked here, so the values it may hold are not
     * fixed by this class.
     */
    public String isInstalled;
    /**
     * Defaults to false, like downloading and localExists, until something sets it.
     */
    public boolean smallDescVisible;

    /**
     * Has no getter or setter, so it is only ever read or written through the field.
     */
    public boolean localExists; // 文件是否存在
    /**
     * Returns the raw string as stored, unlike getDisplayIndex, which parses its field.
     */
    public String getFrontDisplayIndex() {
        return frontDisplayIndex;
    }

    public void setFrontDisplayIndex(String frontDisplayIndex) {
        this.frontDisplayIndex = frontDisplayIndex;
    }

    /**
     * Parses the stored text on every call, so "07" gives 7 and "-3" gives -3. Null, "" or "1a"
     * throw NumberFormatException. The setter takes a String, so the field itself stays text.
     */
    public int getDisplayIndex() {
        return Integer.parseInt(displayIndex);
    }

    public void setDisplayIndex(String displayIndex) {
        this.displayIndex = displayIndex;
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

    /**
     * Defaults to false. It is plain state with no link to downloadid or errMsg.
     */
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

    /**
     * Returns the stored list reference itself, so changing the returned list changes this object.
     * setBgImgs likewise keeps the caller's list as given.
     */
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
}

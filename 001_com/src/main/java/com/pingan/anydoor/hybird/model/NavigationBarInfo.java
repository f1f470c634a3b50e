package com.pingan.anydoor.hybird.model;

/**
 * Title bar settings an H5 plugin asks for.
 */
public class NavigationBarInfo {
    private String title;
    private String isShowMore;
    private String isShowPersonal;
    private String isShowShare;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsShowMore() {
        return isShowMore;
    }

    public void setIsShowMore(String isShowMore) {
        this.isShowMore = isShowMore;
    }

    public String getIsShowPersonal() {
        return isShowPersonal;
    }

    public void setIsShowPersonal(String isShowPersonal) {
        this.isShowPersonal = isShowPersonal;
    }

    public String getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(String isShowShare) {
        this.isShowShare = isShowShare;
    }
}

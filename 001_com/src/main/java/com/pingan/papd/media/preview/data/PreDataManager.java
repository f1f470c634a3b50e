/*
 * Single-instance enum that keeps the MediaBean of the current preview so screens can share it
 * without passing it around; setUrlArrBean must be called before the pager getter and setter,
 * which read the stored bean directly.
 */
package com.pingan.papd.media.preview.data;

import com.pingan.papd.media.preview.bean.MediaBean;

public enum PreDataManager {
    Instatnce;
    private MediaBean mediaBean;

    public void setUrlArrBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        setCurrentPagerNum(mediaBean.currentIndex);
    }

    public MediaBean getUrlArrBean() {
        return this.mediaBean;
    }

    public int getCurrentPagerNum() {
        return mediaBean.currentPagerNum;
    }

    public void setCurrentPagerNum(int num) {
        mediaBean.currentPagerNum = num;
    }

    public int getMediaListSize() {
        int size = 0;
        if (mediaBean != null && mediaBean.urlArr != null) {
            size = mediaBean.urlArr.size();
        }
        return size;
    }

}

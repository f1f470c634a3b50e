/*
 * Holds the images and videos shown in a media preview, the index to open first and a cache path,
 * and is Serializable so it can be passed between screens. Each UrlArrBean item finds a local copy
 * of its video by checking its own localUrl first and then a file in the video directory named by
 * the key taken from netUrl. The volatile flags on each item carry loading and playback state
 * between threads.
 */
package com.pingan.papd.media.preview.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.media.preview.download.FileConstants;
import com.pingan.papd.media.preview.utils.MediaUtil;

import java.io.Serializable;
import java.util.List;

public class MediaBean implements Serializable {
    public int currentIndex;
    public int tfsSource;
    public int isWholeUrl;// 是否全路径
    /**
     * Page now shown; PreDataManager sets it to currentIndex when the bean is stored and updates
     * it afterwards.
     */
    public int currentPagerNum;
    public List<UrlArrBean> urlArr;
    public String cachePath;

    public static class UrlArrBean implements Serializable {
        public static final int ASSET_TYPE_IMAGE = 0;
        public static final int ASSET_TYPE_VIDEO = 1;
        public String thumnailUrl;
        public String netUrl;
        public String localUrl;
        public int assetType;
        public long videoDuration;
        /**
         * Volatile so that a change made on a download thread is seen by the thread that reads the
         * flag.
         */
        public volatile boolean isVedioLoading;
        public volatile boolean isVideoPlayed;
        public volatile boolean isLoadFileFailed;

        public boolean isLocalVideoFileExists(Context context) {
            if (!TextUtils.isEmpty(this.localUrl) && MediaUtil.isFileExists(this.localUrl)) {
                return true;
            } else if (MediaUtil.isFileExists(FileConstants.getVideoDirPath(context) + "/" + getTfsKey())) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Uses the same lookup order as isLocalVideoFileExists but returns the path it found; when
         * neither file exists it returns the original localUrl, which may be empty or null.
         */
        public String getVedioLocalPath(Context context) {
            String localUrl = this.localUrl;
            if (!TextUtils.isEmpty(this.localUrl) && MediaUtil.isFileExists(this.localUrl)) {
                return this.localUrl;
            } else {
                localUrl = FileConstants.getVideoDirPath(context) + "/" + getTfsKey();
                if (MediaUtil.isFileExists(localUrl)) {
                    return localUrl;
                } else {
                    return this.localUrl;
                }
            }
        }

        @Override
        public String toString() {
            return "UrlArrBean{" +
                    "netUrl='" + netUrl + '\'' +
                    ", localUrl='" + localUrl + '\'' +
                    ", thumnailUrl='" + thumnailUrl + '\'' +
                    ", assetType=" + assetType +
                    ", isVedioLoading=" + isVedioLoading +
                    ", isVideoPlayed=" + isVideoPlayed +
                    ", isLoadFileFailed=" + isLoadFileFailed +
                    '}';
        }

        /**
         * Derives a file name from netUrl only when a query starts after position 0: the query is
         * cut and then everything up to the last slash, so a/b/c.mp4?t=1 gives c.mp4. Without a
         * query the whole netUrl comes back, and a null or empty netUrl is returned as it is.
         */
        public String getTfsKey() {
            String tfsKey = netUrl;
            if (!TextUtils.isEmpty(tfsKey)) {
                int queryIndex = tfsKey.indexOf("?");
                if (queryIndex > 0) {
                    tfsKey = tfsKey.substring(0, queryIndex);
                    int pathIndex = tfsKey.lastIndexOf("/") + 1;
                    if (pathIndex >= 0) {
                        tfsKey = tfsKey.substring(pathIndex);
                    }
                }
            }
            PajkLogger.error("MediaBean", "getTfsKey=--===" + tfsKey);
            return tfsKey;
        }


    }

    /**
     * 是否是视频
     */
    public boolean isVideoFile(int position) {
        if (urlArr != null && !urlArr.isEmpty()) {
            // With a null or empty list this gives false, but a position outside a non-empty list
            // throws from List.get.
            return urlArr.get(position).assetType == UrlArrBean.ASSET_TYPE_VIDEO;
        }
        return false;
    }

    public UrlArrBean getCurrentUrlArrBean(int position) {
        if (urlArr != null && !urlArr.isEmpty()) {
            return urlArr.get(position);
        }
        return null;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "cachePath='" + cachePath + '\'' +
                ", currentIndex=" + currentIndex +
                ", tfsSource=" + tfsSource +
                ", isWholeUrl=" + isWholeUrl +
                ", urlArr=" + urlArr +
                '}';
    }

    /**
     * 浅复制
     */
    public MediaBean copy() {
        MediaBean mediaBean = new MediaBean();
        mediaBean.cachePath = this.cachePath;
        mediaBean.currentIndex = this.currentIndex;
        mediaBean.tfsSource = this.tfsSource;
        mediaBean.isWholeUrl = this.isWholeUrl;
        // Both beans share the same list and item objects, so flags set through one are seen
        // through the other; currentPagerNum is not copied and stays 0.
        mediaBean.urlArr = this.urlArr;
        return mediaBean;
    }
}

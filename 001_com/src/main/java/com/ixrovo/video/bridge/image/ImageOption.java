/*
 * Carries one image request for ImageLoadBridge: the url, a size string and an error drawable
 * resource, plus up to four listeners, one per load event. The listener fields are package-private
 * so the bridge's adapter can read them. Any listener may stay null, and then that event is not
 * reported.
 */
package com.ixrovo.video.bridge.image;

/**
* 通用图片加载的配置
*/
public class ImageOption {

    public String imageUrl;
    public String imageSize;
    public int errResId;//加载错误的默认图片
    //所有的监听
    OnLoadingImageListener startedListener;
    OnLoadingImageListener successListener;
    OnLoadingImageListener canceledListener;
    OnLoadingImageListener failedListener;

    public ImageOption(String imageUrl, String size, int errResId){
        this.imageUrl = imageUrl;
        this.imageSize = size;
        this.errResId = errResId;
    }

    /**
     * Replaces all four listeners at once, and passing null for one clears that event's callback.
     */
    public void setListener(OnLoadingImageListener startedListener, OnLoadingImageListener successListener,
                            OnLoadingImageListener canceledListener, OnLoadingImageListener failedListener){

        this.startedListener = startedListener;
        this.successListener = successListener;
        this.canceledListener = canceledListener;
        this.failedListener = failedListener;
    }

    public void setStartedListener(OnLoadingImageListener startedListener) {
        this.startedListener = startedListener;
    }

    public void setFailedListener(OnLoadingImageListener failedListener) {
        this.failedListener = failedListener;
    }

    public void setSuccessListener(OnLoadingImageListener successListener) {
        this.successListener = successListener;
    }

    public void setCanceledListener(OnLoadingImageListener canceledListener) {
        this.canceledListener = canceledListener;
    }
}

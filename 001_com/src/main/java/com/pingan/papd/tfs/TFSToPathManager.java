/*
 * Turns message-protocol keys into displayable addresses through one shared, lazily created
 * manager. Thumbnail, large-image and video delegates are each created on first use and then
 * reused. Each delegate builds a TFSUrl and passes it to a provider wrapper. The raw and resized
 * paths skip the delegates: they build TFSUrls with the CDN builder, which sets no token, and
 * resolve them through TFSUrlProviderWrapper.
 */
package com.pingan.papd.tfs;

import android.text.TextUtils;

import com.pingan.papd.tfs.delegate.IMImageBindDelegate;
import com.pingan.papd.tfs.delegate.IMLargeImageBindDelegate;
import com.pingan.papd.tfs.delegate.IMVideoBindDelegate;

public class TFSToPathManager {

    private static TFSToPathManager instance;

    private IMLargeImageBindDelegate largeImageBindDelegate;
    /**
     * Static, unlike the other two delegates, so one thumbnail delegate is shared by every manager
     * instance.
     */
    private static IMImageBindDelegate imageBindDelegate;
    protected IMVideoBindDelegate videoBindDelegate;

    public TFSToPathManager() {

    }

    public static TFSToPathManager getInstance() {
        // Locking on the class lets concurrent first calls still create just one instance.
        synchronized (TFSToPathManager.class) {
            if (instance == null) {
                instance = new TFSToPathManager();
            }
            return instance;
        }
    }

    public String getThumbnailPath(String tfsKey) {
        if (imageBindDelegate == null) {
            // The size is fixed at 360 by 360 when the delegate is first created; later calls
            // reuse it.
            imageBindDelegate = new IMImageBindDelegate(360, 360);
        }
        return imageBindDelegate.resolveImageUrl(tfsKey);
    }

    public String getLargeImagePath(String tfsKey) {
        if (largeImageBindDelegate == null) {
            largeImageBindDelegate = new IMLargeImageBindDelegate();
        }
        return largeImageBindDelegate.resolveImageUrl(tfsKey);
    }

    public String getVideoPath(String tfsKey) {
        if (videoBindDelegate == null) {
            videoBindDelegate = new IMVideoBindDelegate();
        }
        return videoBindDelegate.resolveVideoUrl(tfsKey);
    }

    /**
     * url是消息协议中的key，直接返回原始图片
     */
    public String getRawPath(String url) {
        // A null or empty key is returned unchanged, so null comes back as null, not "".
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        TFSUrl tfsUrl = new TFSUrlBuilderWrapper()
                .newCdnBuilder()
                .setKey(url)
                .build();

        return TFSUrlProviderWrapper.getInstance().resolve(tfsUrl);
    }

    /**
     * url是消息协议中的key，返回resize的图片
     */
    public String getResizedPath(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Both providers in TFSUrlProviderWrapper drop the size when width or height is zero, so
        // passing 0 gives the unresized address.
        TFSUrl tfsUrl = new TFSUrlBuilderWrapper()
                .newCdnBuilder()
                .setKey(url)
                .setWidth(width)
                .setHeight(height)
                .build();

        return TFSUrlProviderWrapper.getInstance().resolve(tfsUrl);
    }
}

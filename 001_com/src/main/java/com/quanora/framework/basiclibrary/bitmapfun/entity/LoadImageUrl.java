/*
 * Load request for an image URL, plus the style names used to ask for sized versions.
 * getDownloadUrl turns the stored value into what is fetched. A protocol URL passes through
 * unchanged, unless isQiNiuImageUrl matches, in which case it gets a resize query built from
 * width, height and crop flag. Any other value goes to a TokenCallback along with a style name
 * picked from the width. Keys hash the stored value, and the cache key also folds in size and crop
 * flag; memory and storage caching are on unless given.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

import com.quanora.framework.basiclibrary.bitmapfun.util.Utils;
import com.quanora.framework.basiclibrary.http.HttpHelper;
import com.quanora.framework.basiclibrary.http.listener.TokenCallback;
import com.quanora.framework.basiclibrary.http.util.Tools;

import java.net.URLDecoder;

public class LoadImageUrl extends LoadImage {
    private static final long serialVersionUID = -419151094685156662L;
    private String mUrl = null;
    private String mCacheKey = null;
    private String mSrcKey = null;

    // % 裁剪成小尺寸
    public static final String STYLE_NAME_CLIP_IMAGE_SMALL_200 = "smallj200";//图片的小尺寸
    public static final String STYLE_NAME_CLIP_IMAGE_SMALL_160 = "smallj160";//图片的小尺寸
    public static final String STYLE_NAME_CLIP_IMAGE_SMALL_120 = "smallj120";//图片的小尺寸
    public static final String STYLE_NAME_CLIP_IMAGE_SMALL_270 = "smallj270";//图片的小尺寸
    public static final String STYLE_NAME_CLIP_IMAGE_SMALL_80 = "smallj80";//图片的小尺寸


    // % 内部图片列表Small尺寸
    public static final String STYLE_NAME_IMAGE_SMALL_810 = "small810";//图片的压缩尺寸
    public static final String STYLE_NAME_IMAGE_SMALL_600 = "small600";//图片的压缩尺寸
    public static final String STYLE_NAME_IMAGE_SMALL_480 = "small480";//图片的压缩尺寸
    public static final String STYLE_NAME_IMAGE_SMALL_360 = "small360";//图片的压缩尺寸
    public static final String STYLE_NAME_IMAGE_SMALL_160 = "small160";//图片的压缩尺寸
    public static final String STYLE_NAME_IMAGE_SMALL = "small";//图片的压缩尺寸


	public static final String STYLE_NAME_VIDEO_IMAGE_SMALL = "vset_small";//视频图片的压缩尺寸


    public LoadImageUrl(ImageWorkspace imageWorkspace, String url, int width, int height,boolean isCut) {
        this(imageWorkspace, url, true,true, width, height,isCut);
    }

    public LoadImageUrl(ImageWorkspace imageWorkspace, String url, boolean cacheMemoryAvailable,boolean cacheStoregeAvailable) {
        this(imageWorkspace, url, cacheMemoryAvailable,cacheStoregeAvailable, MAX_WIDTH, MAX_HEIGHT,false);
    }

    public LoadImageUrl(ImageWorkspace imageWorkspace, String url, int width, int height) {
        this(imageWorkspace, url, true, true, width, height, false);
    }

    public LoadImageUrl(ImageWorkspace imageWorkspace,
                        String url,
                        boolean cacheMemoryAvailable,
                        boolean cacheStoregeAvailable,
                        int width, int height,
                        boolean isCut) {
        super(imageWorkspace, width, height, cacheMemoryAvailable,cacheStoregeAvailable,isCut);
        mUrl = url;
    }


    /**
     * Appends srcName when it is non-null: ("k", "s") gives "ks", and ("k", null) gives "k".
     */
    public static String getCacheKey(String cacheKey, String srcName) {
        if (srcName != null) {
            return cacheKey + srcName;
        }
        return cacheKey;
    }

    /**
     * Size-specific only when both sides are positive and neither equals 960: 300 by 960 gives the
     * bare url, while 300 by 200 uncut gives url + "300200false".
     */
    public static String getCacheKey(String url, int width, int height, boolean isCut) {
        if (width > 0 && height > 0 && width != MAX_WIDTH && height != MAX_HEIGHT) {
            return url + width + height + isCut;
        }
        return url;
    }

    /**
     * Without cropping, widths from 160 to 600 snap to the nearer bounding step, with ties going
     * up: 400 gives small360, 420 gives small480 and 540 gives small600. Widths above 600 round
     * down and widths below 160 give small, whereas LoadImage.getStyleNameByWidth never picks the
     * higher step.
     */
    private String getStyleName(int width, boolean isCut) {
        //规范图片宽度，避免产生比较多的图片
        if (!isCut) {//不需要裁剪
            if (width >= 810) {
                return STYLE_NAME_IMAGE_SMALL_810;
            } else if (width > 600) {
                return STYLE_NAME_IMAGE_SMALL_600;
            } else if (width >= 480) {
                if (Math.abs(width - 600) > Math.abs(width - 480)) {
                    return STYLE_NAME_IMAGE_SMALL_480;
                } else {
                    return STYLE_NAME_IMAGE_SMALL_600;
                }
            } else if (width >= 360) {
                if (Math.abs(width - 480) > Math.abs(width - 360)) {
                    return STYLE_NAME_IMAGE_SMALL_360;
                } else {
                    return STYLE_NAME_IMAGE_SMALL_480;
                }
            } else if (width >= 160) {
                if (Math.abs(width - 360) > Math.abs(width - 160)) {
                    return STYLE_NAME_IMAGE_SMALL_160;
                } else {
                    return STYLE_NAME_IMAGE_SMALL_360;
                }
            } else if (width >= 100) {
                return STYLE_NAME_IMAGE_SMALL;
            } else {
                return STYLE_NAME_IMAGE_SMALL;
            }
        } else {//剪裁图片

            // Crop names round down to 270, 200, 160, 120 or 80: 250 gives smallj200 and 50 gives
            // smallj80.
            if (width >= 270) {
                return STYLE_NAME_CLIP_IMAGE_SMALL_270;
            } else if (width >= 200) {
                return STYLE_NAME_CLIP_IMAGE_SMALL_200;
            } else if (width >= 160) {
                return STYLE_NAME_CLIP_IMAGE_SMALL_160;
            } else if (width >= 120) {
                return STYLE_NAME_CLIP_IMAGE_SMALL_120;
            } else {
                return STYLE_NAME_CLIP_IMAGE_SMALL_80;
            }

        }
    }


    public String getUrl() {
        return mUrl;
    }

    /**
     * 获取下载URL
     *
     * @return
     */
    public String getDownloadUrl(TokenCallback downloadUrlCallback) {
		String url = getUrl();
        //图片获取下载地址
        if (HttpHelper.hasProtocol(url)) {
            int width = getWidth();
            int height = getHeight();
            // A resize query is added only when both sides are positive and isQiNiuImageUrl
            // matches; other protocol URLs pass through unchanged.
            if (width > 0 && height > 0) {
                if (isQiNiuImageUrl(url)) {
                    // Any existing query is dropped, so the resize query is the only one:
                    // "a.jpg?x=1" at 300 by 200 with cropping becomes
                    // "a.jpg?imageView2/1/w/300/h/200", and mode 2 replaces 1 when not cropping.
                    if (url.contains("?")) {
                        url = url.substring(0, url.indexOf("?"));//去掉其他的参数
                    }
                    if (isCut()) {
                        url += "?imageView2/1/w/" + width + "/h/" + height;
                    } else {
                        url += "?imageView2/2/w/" + width + "/h/" + height;
                    }

                }
            }

        } else {
            // Without a protocol, the stored value goes to the callback with a style name taken
            // from the width alone, and the height is unused. The callback must be non-null on
            // this path. A null result makes the method return null; otherwise the one-argument
            // URLDecoder.decode uses the platform default charset.
            String downloadUrl = downloadUrlCallback.getDownloadUrl(url, getStyleName(getWidth(), isCut()));
            if (downloadUrl != null) {
                url = downloadUrl;
                url = URLDecoder.decode(url);
            } else {
                url = null;
            }
        }
        return url;
    }


    public static boolean isQiNiuImageUrl(String imageUrl) {
        // Substring match anywhere in the string, path and query included; null gives false.
        if (imageUrl != null && (imageUrl.contains("qiniudn") || imageUrl.contains("fs-txt.sample.example"))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isComplete() {
        // Complete whenever Tools.isEmpty does not report the URL as empty; its form is not
        // checked.
        return !Tools.isEmpty(mUrl);
    }

    @Override
    public String getCacheKey() {
        if (mCacheKey == null) {
            // Hashes the stored value rather than the download URL and always includes size and
            // crop, unlike the static getCacheKey. It is built once: "u" at 300 by 200, uncut,
            // hashes "u300200false".
            mCacheKey = Utils.hashKeyForDisk(mUrl + width + height + isCut);
        }
        return mCacheKey;
    }

    @Override
    public String getSrcKey() {
        if (mSrcKey == null) {
            mSrcKey = Utils.hashKeyForDisk(mUrl);
        }
        return mSrcKey;
    }

    @Override
    public String toString() {
        return "LoadImageUrl [mUrl=" + mUrl + ", width=" + width
                + ", height=" + height + ", cacheMemoryAvailable="
                + cacheMemoryAvailable + ", cacheStoregeAvailable="
                + cacheStoregeAvailable + "]";
    }
}

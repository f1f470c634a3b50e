/*
 * Turns share image paths into full URLs and downloads them into the ImageCache directory before
 * sharing goes on. loadShareImages resolves the main content image and each item image through
 * getShareImageUrl and keeps those not yet cached. It hands them to downloadImages, which fetches
 * them on an I/O thread and reports to ShareCallback on the main thread. Non-HTTP paths are
 * prefixed with the image service's TFS base URL.
 */
package com.ixrovo.sharemodule.helper;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareImageHelper {

    public static String getShareImageUrl(String imgUrl) {
        // Full http(s) and file: URLs pass through unchanged. A relative GIF path only gets the
        // base prefix, while any other relative path also gets a 1200x1200 PNG suffix, so
        // "a/b.jpg" becomes base + "a/b.jpg_1200x1200.png".
        if (isHttpUrl(imgUrl))
            return imgUrl;
        if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("file:"))
            return imgUrl;
        if (imgUrl == null)
            return null;
        if (imgUrl.toLowerCase().endsWith(".gif")) {
            return getTfsImageUrl(imgUrl, null);
        } else {
            return ServiceManager.get().getImageService().getTFSImageUrl()
                    + imgUrl + "_1200x1200.png";
        }
    }

    public static String getTfsImageUrl(String path, String whFormat) {
        // An http(s) path is returned as given in both branches; only a relative path changes, by
        // getting the TFS base URL as prefix.
        if (isHttpUrl(path)) {
            if (path.contains("tfs")) {
                int index = path.lastIndexOf(".");
                if (index > 0) {
                    String suffix = path.substring(index, path.length());
                }
                return path;
            } else {
                return path;
            }
        } else {
            return ServiceManager.get().getImageService().getTFSImageUrl() + path;
        }
    }

    public static void loadShareImages(ShareContent item, ShareCallback shareCallback) {
        // If item is null or has neither content nor items, nothing happens and the callback is
        // never called.
        if (item != null && (item.content != null || (item.itemList != null && item.itemList.size() > 0))) {
            List<String> needDownloadList = new ArrayList<>();

            //主对象图片
            if (item.content != null) {
                if (!TextUtils.isEmpty(item.content.imageUrl)) {
                    String mainObjUrl = item.content.imageUrl;
                    if (!ImageCache.isImageCached(ShareImageHelper.getShareImageUrl(mainObjUrl))) {
                        needDownloadList.add(ShareImageHelper.getShareImageUrl(mainObjUrl));
                    }
                }
            }

            //选项图片
            List<ShareItem> optionList = item.itemList;
            if (optionList != null && optionList.size() > 0) {
                for (ShareItem option : optionList) {
                    if (!TextUtils.isEmpty(option.imageUrl)) {
                        String optionUrl = option.imageUrl;
                        if (!ImageCache.isImageCached(ShareImageHelper.getShareImageUrl(optionUrl))) {
                            needDownloadList.add(ShareImageHelper.getShareImageUrl(optionUrl));
                        }
                    }
                }
            }
            // With every image already cached, completion is reported at once on the calling
            // thread, not through the Rx chain.
            if (needDownloadList.size() > 0) {
                downloadImages(needDownloadList, shareCallback);
            } else if (shareCallback != null) {
                shareCallback.onComplete(true, null);
            }
        }
    }


    public static void downloadImages(List<String> needDownloadList, final ShareCallback callback) {
        // Both maps run on the I/O scheduler and both callbacks on the main thread; the collected
        // paths are not passed on.
        Observable.just(needDownloadList)
                .map(new Function<List<String>, HashSet<String>>() {
                    @Override
                    public HashSet<String> apply(List<String> urls) {
                        // Repeats the cache check on the I/O thread and drops duplicates through
                        // the set. An empty list makes this return null, which RxJava 2 reports as
                        // an error, so onError is called.
                        if (urls != null && urls.size() > 0) {
                            HashSet<String> newUrls = new HashSet<>();
                            for (String url : urls) {
                                if (!ImageCache.isImageCached(url)) {
                                    newUrls.add(url);
                                }
                            }
                            return newUrls;
                        }
                        return null;
                    }
                })
                .map(new Function<HashSet<String>, List<String>>() {
                    @Override
                    public List<String> apply(HashSet<String> urls) {
                        List<String> paths = new ArrayList<>();
                        for (String url : urls) {
                            // A download that returns null is skipped, so success is still
                            // reported even if some images were not fetched.
                            File image = ImageCache.downloadImage(url);
                            if (image != null) {
                                paths.add(image.getAbsolutePath());
                            }
                        }
                        return paths;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> paths) {
                        if (callback != null) {
                            callback.onComplete(true, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            callback.onError(0, null);
                        }
                    }
                });
    }


    //生成各种尺寸的TFS图片url
    public static String buildImageUrl(String url, String format) {
        // An http(s) URL containing "tfs" gets "_format.png", or just ".png" when format is empty,
        // and other http(s) URLs are returned as is. A relative "a/b" with "200x200" becomes base
        // + "a/b_200x200.png".
        if (isHttpUrl(url)) {
            if (url.contains("tfs")) {
                return url + (TextUtils.isEmpty(format) ? "" : "_" + format) + ".png";
            }
            return url;
        } else {
            return ServiceManager.get().getImageService().getTFSImageUrl()
                    + url + (TextUtils.isEmpty(format) ? "" : "_" + format) + ".png";
        }
    }

    public static boolean isHttpUrl(String url) {
        // Matches any string whose lowercase form starts with "http", which also covers "https";
        // null or empty gives false.
        return TextUtils.isEmpty(url) ? false
                : url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https");
    }

    /**
     * In this class onComplete is called only with true and a null list, and onError only with 0
     * and a null message.
     */
    public interface ShareCallback {
        void onComplete(boolean success, List<String> imageList);

        void onError(int errorCode, String errorMsg);
    }

}

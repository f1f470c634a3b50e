/*
 * Covers loading images from a URL, into an ImageView or as a circle, loading from a local file,
 * downloading bitmaps and GIFs, and uploading files to private or public storage. Loads report
 * progress through ImageLoadingListener, and GIF downloads report through GifImageLoadingListener.
 * Uploads end in ImageUploadCallback with either a key string or a Throwable. The fallback
 * performs none of this work.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.healthmodulebridge.model.DisplayImageConfig;

import java.io.File;

/**
 * the server for image.
 */

public interface ImageService {

    /**
     * Fallback whose load, display and upload methods are empty, so no listener or upload callback
     * passed to them is ever invoked.
     */
    ImageService DEFAULT = new ImageService() {
        @Override
        public void loadImage(Context context, String url, String key, ImageLoadingListener listenter) {
        }

        @Override
        public void loadImage(Context context, String url, String key, DisplayImageConfig config, ImageLoadingListener listenter) {

        }

        @Override
        public void loadImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter) {

        }

        @Override
        public void loadCircleImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter) {

        }

        @Override
        public void loadLocalImage(Context context, ImageView view, String filePath) {

        }

        @Override
        public void displayImage(Context context, ImageView view, String url, String key, int rid) {

        }

        @Override
        public File downloadBitmapFromWeb(String url, String key, String subpath, boolean hasHeader) {
            // The fallback returns null rather than a File, so callers must check before opening
            // or reading it.
            return null;
        }

        @Override
        public String downloadGif(Context context, String fileName, GifImageLoadingListener listener) {
            // The fallback returns an empty string rather than null, unlike the other getters in
            // this fallback.
            return "";
        }

        @Override
        public void uploadImage2Private(File file, ImageService.ImageUploadCallback callback) {

        }

        @Override
        public void uploadImage2Public(File file, ImageService.ImageUploadCallback callback) {

        }

        @Override
        public String getTFSImageUrl() {
            // Null in the fallback, so a base URL built from it must be checked first.
            return null;
        }

    };

    String getTFSImageUrl();

    void loadImage(Context context, String url, String key, ImageLoadingListener listenter);

    void loadImage(Context context, String url, String key, DisplayImageConfig config, ImageLoadingListener listenter);

    void loadImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter);

    void loadCircleImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter);

    void loadLocalImage(Context context, ImageView view, String filePath);

    /**
     * The int parameter is named width here but rid in the fallback override; Java matches
     * overrides by position, so the meaning of this value rests with each implementation.
     */
    void displayImage(Context context, ImageView view, String url, String key, int width);

    void uploadImage2Private(File uploadImage, ImageUploadCallback callback);

    void uploadImage2Public(File file, ImageService.ImageUploadCallback callback);

    /**
     * @param url        文件url
     * @param key        用户标识
     * @param subpath    下载到本地的子目录
     * @param hasAuthKey 是否带鉴权
     * @return 下载后的文件
     */
    File downloadBitmapFromWeb(String url, String key, String subpath, boolean hasAuthKey);

    /**
     * Returns a String and also takes a listener, so a result may arrive both as the return value
     * and through the callbacks; the fallback returns an empty string and calls no callback.
     */
    String downloadGif(Context context, String url, GifImageLoadingListener listenter);

    /**
     * Reports GIF loads by URI only, with no View, and hands back a Drawable rather than a Bitmap
     * on completion.
     */
    interface GifImageLoadingListener {

        /**
         * Is called when image loading task was started
         *
         * @param imageUri Image URI
         */
        void onLoadingStarted(String imageUri);

        /**
         * Is called when an image is loaded
         *
         * @param imageUri Image URI
         */
        void onLoadingComplete(String imageUri, Drawable drawable);

        /**
         * Is called when an error was occurred during image loading
         *
         * @param imageUri Image URI
         */
        void onLoadingFailed(String imageUri);

        /**
         * Is called when image loading task was cancelled
         *
         * @param imageUri Image URI
         */
        void onLoadingCancelled(String imageUri);

    }

    /**
     * Each callback carries the target View, which may be the one passed to the load call.
     * Completion supplies a decoded Bitmap, and failure supplies a size value and the Throwable.
     */
    interface ImageLoadingListener {

        void onLoadingStarted(String imageUrl, View view);

        void onLoadingFailed(String imageUrl, View view, int loadedSize, Throwable throwable);

        void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUrl, View view);
    }


    /**
     * Upload result: onNextAccept receives a key string when the upload succeeds, and
     * onErrorAccept receives the failure cause.
     */
    interface ImageUploadCallback {

        void onNextAccept(String tfsKey);

        void onErrorAccept(Throwable throwable);
    }


}

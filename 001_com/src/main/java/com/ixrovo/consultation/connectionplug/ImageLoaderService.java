/*
 * Declares loading images into an ImageView by url, local file path, user or IM key. It also
 * declares URL-building helpers, scroll-state hooks for list views and batch uploads. NULL
 * implements each method as a no-op. Its load calls leave the view untouched, and every String
 * method returns null.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

/**
 * 给外部提供的图片加载能力
 */
public interface ImageLoaderService {

    /**
     * Even the default resource ids are ignored here, so an ImageView keeps whatever drawable it
     * already showed.
     */
    ImageLoaderService NULL = new ImageLoaderService() {

        // The overloads go from a default image only, to an added error image, and then to a
        // needCircle flag. How the missing arguments are filled is up to each implementation.
        @Override
        public void loadImage(Context context, ImageView imageView, String url, int defaultImageResId) {

        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int errorImageId, int defaultImageResId) {

        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int errorImageId, int defaultImageResId, boolean needCircle) {

        }

        @Override
        public void loadLocalImage(Context context, ImageView imageView, String filePath, int defaultResId) {

        }

        @Override
        public void loadLoginUserIcon(Context context, ImageView imageView, int defaultImageResId) {

        }

        @Override
        public void loadFromUserIcon(final Context context, final ImageView iconView, long userId, final int defaultResId) {

        }

        // NULL names the boolean needCircle, while the interface names it isThumbnailGif.
        // Overriding matches types only, so the argument's meaning comes from the real
        // implementation.
        @Override
        public void loadIMImage(Context context, String url, String filePath, ImageView imageView, int defaultResId, boolean needCircle) {

        }

        @Override
        public void loadIMImage(Context context, String url, String filePath, ImageView imageView, int defaultResId) {

        }

        @Override
        public void loadExtraSizeImImage(Context context, ImageView imageView, String key, String size, int defaultResId) {

        }

        @Override
        public void loagGifImgage(Context context, ImageView gifView, String imgUrl, int deaultImgId) {

        }

        // Returns null, as do the path, scale and robot-path helpers below, so string
        // concatenation on these results produces the text "null".
        @Override
        public String getResourceFullUrl(String key) {
            return null;
        }

        // The three scroll hooks receive a RecyclerView, a View with an AbsListView listener, or a
        // bare View, and the first two also take the caller's own scroll listener.
        @Override
        public void onViewScrollingHandler(RecyclerView view, RecyclerView.OnScrollListener listener) {

        }

        @Override
        public void onViewScrollingHandler(View view, AbsListView.OnScrollListener listener) {

        }

        @Override
        public void onViewScrollingHandler(View view) {

        }

        // Never calls the listener, so callers waiting on the upload result get nothing.
        @Override
        public void tfsUploadImsgs(List<String> path, UploadImgsListener listener) {

        }

        @Override
        public String getThumbnailFullPath(String url, String size) {
            return null;
        }

        @Override
        public String getImageScale(String fileName) {
            return null;
        }

        @Override
        public String getImFullImgPathWithTotenForRobot(String imagePath) {
            return null;
        }
    };

    void loadImage(Context context, ImageView imageView, String url, int defaultImageResId);

    void loadImage(Context context, ImageView imageView, String url, int errorImageId, int defaultImageResId);

    void loadImage(Context context, ImageView imageView, String url, int errorImageId, int defaultImageResId, boolean needCircle);

    void loadLocalImage(Context context, ImageView imageView, String filePath, int defaultResId);

    void loadLoginUserIcon(Context context, ImageView imageView, int defaultImageResId);

    void loadFromUserIcon(Context context, ImageView imageView, long userId, int defaultImageResId);

    /**
     * Both url and fileKey are passed, and this interface does not fix which one an implementation
     * prefers.
     */
    void loadIMImage(Context context, String url, String fileKey, ImageView imageView, int defaultResId, boolean isThumbnailGif);

    void loadIMImage(Context context, String url, String fileKey, ImageView imageView, int defaultResId);

    void loadExtraSizeImImage(Context context, ImageView imageView, String key, String size, int defaultResId);

    void loagGifImgage(Context context, ImageView gifView, String imgUrl, int deaultImgId);

    String getResourceFullUrl(String key);

    void onViewScrollingHandler(RecyclerView recyclerView, RecyclerView.OnScrollListener listener);

    void onViewScrollingHandler(View view, AbsListView.OnScrollListener listener);

    void onViewScrollingHandler(View view);

    void tfsUploadImsgs(List<String> path, UploadImgsListener listener);

    /**
     * Takes a key and a thumbnailSize string, while NULL names the first parameter url.
     */
    String getThumbnailFullPath(String key, String thumbnailSize);

    String getImageScale(String fileName);

    String getImFullImgPathWithTotenForRobot(String imagePath);
}

package com.pingan.papd.health.moduleservice.serviceimp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.healthmodulebridge.model.DisplayImageConfig;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.gif.GifImageLoaderUtils;
import com.pingan.papd.tfs.upload.TFSUploadWrapper;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's image service for the modules (ads, share, treasure, video): images by key or address
 * through the app's image loader (ImageLoaderUtil), gifs through GifImageLoaderUtils, uploads to
 * the file service (TFSUploadWrapper).
 */
public class ImageServiceImp implements ImageService {

    @Override
    public String getTFSImageUrl() {
        return ContextHelper.mImageUrl;
    }

    @Override
    public void loadImage(Context context, String url, String key, ImageLoadingListener listenter) {
        ImageLoaderUtil.loadImageListener(new Listener(listenter), ImageUtils.getImageFullUrl(url), context);
    }

    @Override
    public void loadImage(Context context, String url, String key, DisplayImageConfig config, ImageLoadingListener listenter) {
        DisplayImageOptions options = null;
        if (config != null) {
            DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(config.getImageResOnFail(),
                    config.getImageResOnLoading(), config.getAdjustScreenSize())
                    .showImageForEmptyUri(config.getImageResForEmptyUri())
                    .resetViewBeforeLoading(config.getResetViewBeforeLoading());
            if (config.getBitmapConfig() != null) {
                builder.bitmapConfig(config.getBitmapConfig());
            }
            options = builder.build();
        }
        ImageLoaderUtil.loadImageListener(new Listener(listenter), ImageUtils.getImageFullUrl(url), options, context);
    }

    @Override
    public void loadImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter) {
        ImageLoaderUtil.loadImage(context, view, thumbnail(url, width), 0, new Listener(listenter));
    }

    @Override
    public void loadCircleImage(Context context, ImageView view, String url, String key, int width, ImageLoadingListener listenter) {
        ImageLoaderUtil.loadCircleImage(context, view, thumbnail(url, width), 0, 0, new Listener(listenter));
    }

    @Override
    public void loadLocalImage(Context context, ImageView view, String filePath) {
        ImageLoaderUtil.loadLocalImage(view, filePath);
    }

    /** rid: the picture shown while loading and when the image can't be had */
    @Override
    public void displayImage(Context context, ImageView view, String url, String key, int rid) {
        ImageLoaderUtil.loadImage(context, view, ImageUtils.getImageFullUrl(url), rid);
    }

    @Override
    public void uploadImage2Private(File uploadImage, ImageUploadCallback callback) {
        upload(TFSUploadWrapper.uploadFile2(uploadImage), callback);
    }

    @Override
    public void uploadImage2Public(File file, ImageUploadCallback callback) {
        upload(TFSUploadWrapper.uploadFile2(file), callback);
    }

    @Override
    public File downloadBitmapFromWeb(String url, String key, String subpath, boolean hasAuthKey) {
        BitmapHelper.downloadBitmapFromWeb(ImageUtils.getImageFullUrl(url), subpath, key);
        File file = new File(subpath, key);
        return file.isFile() ? file : null;
    }

    @Override
    public String downloadGif(Context context, String url, final GifImageLoadingListener listenter) {
        return GifImageLoaderUtils.getInstance(context).loadImage(url, new com.pingan.gif.GifImageLoadingListener() {
            @Override
            public void onLoadFailed(String key) {
                if (listenter != null) {
                    listenter.onLoadingFailed(key);
                }
            }

            @Override
            public void onLoadSuccess(String key, Drawable drawable) {
                if (listenter != null) {
                    listenter.onLoadingComplete(key, drawable);
                }
            }
        });
    }

    private static String thumbnail(String url, int width) {
        return ImageUtils.getThumbnailFullPath(url, width > 0 ? width + "x" + width : "");
    }

    private static void upload(Observable<String> upload, final ImageUploadCallback callback) {
        upload.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tfsKey -> {
                    if (callback != null) {
                        callback.onNextAccept(tfsKey);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onErrorAccept(throwable);
                    }
                });
    }

    /** hands the image loader's answers to the module's listener */
    private static class Listener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        private final ImageLoadingListener listener;

        Listener(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (listener != null) {
                listener.onLoadingFailed(imageUri, view, 0, failReason != null ? failReason.getCause() : null);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}

/*
 * Loads images through ImageLoadUtilsBridge and maps Universal Image Loader callbacks onto the
 * per-event listeners held in an ImageOption. displayImage builds an adapter listener from the
 * option and passes it on with the option's url, size and error resource. Each adapter callback
 * wraps its outcome in an ImageResult and forwards it together with the same option. pauseAll and
 * resumeAll act on the shared ImageLoader instance.
 */
package com.ixrovo.video.bridge.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrovo.video.bridge.utils.ImageLoadUtilsBridge;

public class ImageLoadBridge {
    /**
     * 加载图片
     * @param context
     * @param imageView   显示图片的ImageView
     * @param option   图片配置
     */
    public static void displayImage(@NonNull Context context, @NonNull final ImageView imageView,
                                    @NonNull ImageOption option) {

        final ImageLoadingListener listener = toListener(option);

        ImageLoadUtilsBridge.displayImage(context, imageView, option.imageUrl, option.imageSize, option.errResId, listener);
    }

    @NonNull
    private static ImageLoadingListener toListener(@NonNull final ImageOption option) {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (option.startedListener == null) {
                    return;
                }

                option.startedListener.onLoadFinish((ImageView) view, option, ImageResult.start());
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (option.failedListener == null) {
                    return;
                }
                // The library's FailReason travels to the listener in ImageResult.otherParam.
                option.failedListener.onLoadFinish((ImageView) view, option, ImageResult.error(failReason));
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (option.successListener == null) {
                    return;
                }

                option.successListener.onLoadFinish((ImageView) view, option, ImageResult.success(bitmap));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (option.canceledListener == null) {
                    return;
                }

                option.canceledListener.onLoadFinish((ImageView) view, option, ImageResult.canceled());
            }
        };
    }

    /**
     * 禁止所有的图片加载任务
     * 适合在页面的滚动过程中调用~
     */
    public static void pauseAll(){
        // Pauses the shared loader's tasks until resumeAll is called.
        ImageLoader.getInstance().pause();
    }

    /**
     * 恢复所有图片加载任务
     */
    public static void resumeAll(){
        ImageLoader.getInstance().resume();
    }
}

package com.pingan.papd.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.pingan.papd.R;

/** The image loaders of the app's lists: one for user photos, one for pictures. */
public class ImageLoaders {

    public static BitmapUtils getAvatarLoader(Context context) {
        return new BitmapUtils(context)
                .configDefaultLoadingImage(R.drawable.avatar_default)
                .configDefaultLoadFailedImage(R.drawable.avatar_default)
                .configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    public static BitmapUtils getPictureLoader(Context context) {
        return new BitmapUtils(context)
                .configDefaultLoadingImage(R.drawable.bg_default_img)
                .configDefaultLoadFailedImage(R.drawable.bg_img_load_failed)
                .configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }
}

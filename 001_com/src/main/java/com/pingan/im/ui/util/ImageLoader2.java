package com.pingan.im.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.im.core.ImEnv;

import java.io.File;

/**
 * Pictures of the IM and consult screens (Glide): message pictures sized by their width/height
 * scale, thumbnails and full pictures of tfs:// keys, avatars and banners with placeholders.
 */
public class ImageLoader2 {

    /** Longest side of a message picture, in dp. */
    private static final int MAX_SIDE_DP = 120;

    /**
     * Sizes a message picture by its width/height scale, the longer side MAX_SIDE_DP.
     */
    public static void applyScale(ImageView iv, float scale, Context context) {
        if (iv == null || context == null) {
            return;
        }
        if (scale <= 0) {
            scale = 1f;
        }
        int max = (int) (MAX_SIDE_DP * context.getResources().getDisplayMetrics().density);
        int width = scale >= 1 ? max : (int) (max * scale);
        int height = scale >= 1 ? (int) (max / scale) : max;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        iv.setLayoutParams(lp);
    }

    public static void setScale(ImageView iv, float scale, Context context) {
        applyScale(iv, scale, context);
    }

    /**
     * The thumbnail of a message picture (a local file while the user's own message is sent).
     */
    public static void showThumbnail(ImageView iv, String url, boolean sended) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(ImEnv.getThumbnailFullPathWithLocal(url)).into(iv);
    }

    public static void loadImage(ImageView iv, String url, boolean sended) {
        showThumbnail(iv, url, sended);
    }

    /**
     * The full message picture, sized by its scale.
     */
    public static void showImage(Context context, String url, String scale, ImageView iv) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            applyScale(iv, TextUtils.isEmpty(scale) ? 1f : Float.parseFloat(scale), context);
        } catch (NumberFormatException e) {
            applyScale(iv, 1f, context);
        }
        Glide.with(context).load(ImEnv.getImageFullPathWithToten(url)).into(iv);
    }

    public static void loadImage(Context context, String url, String scale, ImageView iv) {
        showImage(context, url, scale, iv);
    }

    public static void displayImage(ImageView iv, String url) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    public static void displayLocalImage(ImageView iv, String path) {
        if (iv == null || TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(iv.getContext()).load(new File(path)).into(iv);
    }

    public static void displayImage(Context context, ImageView iv, String url, int placeholder) {
        load(context, iv, url, placeholder, placeholder);
    }

    public static void displayImage(Context context, ImageView iv, String url, int placeholder, int error) {
        load(context, iv, url, placeholder, error);
    }

    public static void display(Context context, ImageView iv, String url, int placeholder) {
        load(context, iv, url, placeholder, placeholder);
    }

    public static void displayAvatar(Context context, ImageView iv, String url, int placeholder, int error) {
        if (iv == null) {
            return;
        }
        iv.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error).circleCrop()).into(iv);
    }

    /**
     * The picture of the url, with a placeholder while it loads and an error picture when it fails
     * (or when there is no url).
     */
    public static void load(Context context, ImageView iv, String url, int placeholder, int error) {
        if (iv == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(error);
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(iv);
    }
}

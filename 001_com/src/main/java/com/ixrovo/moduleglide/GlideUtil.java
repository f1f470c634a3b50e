/*
 * Static helpers that start Glide loads of an image URL into an ImageView, tied to the given
 * Context. The first two build their own options: fit-center scaling, RGB_565 decoding preferred,
 * hardware bitmaps disallowed, a placeholder, and in the second an error drawable. The last two
 * apply options the caller supplies, and the last one also attaches a request listener.
 */
package com.ixrovo.moduleglide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId) {
        RequestOptions options = new RequestOptions();
        // The value the chain returns is discarded, so these settings reach the request only
        // through the options object that is passed to apply below.
        options.fitCenter().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig().placeholder(placeholderResId);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadWithPlaceholderAndError(Context context, ImageView imageView, String url,
        int placeholderResId, int errorResId) {
        RequestOptions options = new RequestOptions();
        options.fitCenter().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig().placeholder(placeholderResId).error(errorResId);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadWithOptions(Context context, ImageView imageView, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadWithListener(Context context, ImageView imageView, String url, RequestOptions options,
        RequestListener listener) {
        Glide.with(context).load(url).listener(listener).apply(options).into(imageView);
    }
}

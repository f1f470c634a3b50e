/*
 * Static helpers that load images from file paths, reading the dimensions first so that
 * size-dependent work avoids a full decode. getBitpap decodes only the bounds, derives a sample
 * size against a 480x800 box and then decodes the downscaled bitmap. getImageScale uses the same
 * bounds-only pass to report the aspect ratio. Empty paths give null or an empty string.
 */
package com.pingan.im.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.text.DecimalFormat;

@Instrumented
public class ImageUtil {
    public static Bitmap getBitpap(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        } else {
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeFile(path, opts);
            opts.inSampleSize = calculateInSampleSize(opts, 480, 800);
            opts.inJustDecodeBounds = false;
            return BitmapFactoryInstrumentation.decodeFile(path, opts);
        }
    }

    public static Bitmap getBitmap(String directory, String imageName) {
        // No separator is added, so directory must already end with one.
        return getBitpap(directory + imageName);
    }

    public static Drawable getDrawable(String absolutePath) {
        if(TextUtils.isEmpty(absolutePath)) {
            return null;
        } else {
            Drawable drawable = Drawable.createFromPath(absolutePath);
            return drawable;
        }
    }

    public static String getImageScale(String absolutePath) {
        if(TextUtils.isEmpty(absolutePath)) {
            return "";
        } else {
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeFile(absolutePath, opts);
            DecimalFormat df = new DecimalFormat("##0.00");
            // The ratio is width over height to two decimals; for example, 1920x1080 gives "1.78".
            float r = (float)opts.outWidth / (float)opts.outHeight;
            String result = df.format((double)r);
            return result;
        }
    }

    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            // The larger rounded ratio wins. For 1920x1080, the ratios are round(1.35)=1 and
            // round(4.0)=4, so the sample size is 4. For 900x600, both ratios round to 1, so no
            // downsampling happens.
            inSampleSize = heightRatio < widthRatio?widthRatio:heightRatio;
        }

        return inSampleSize;
    }
}

/*
 * Bitmap utilities plus a file cache of downloaded images on external storage. decodeSampledBitmap
 * reads an image's bounds first, then decodes it downsampled by calculateInSampleSize, and the
 * compress helpers turn bitmaps into PNG bytes. Downloads go through the image service into
 * originDir, named by ImageNames.getFileName. isImageCached and getCachedImagePath look up that
 * same name in that directory, so a URL counts as cached once that file exists.
 */
package com.ixrovo.sharemodule.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;

@Instrumented
public class ImageCache {
    private static String tag = "share_module";

    public static final String papdDir = Environment.getExternalStorageDirectory() + "/pajk/papd/";
    public static final String picDir = papdDir + "pic/";
    public static final String originDir = picDir + "origin/";
    public static final String imgsDir = Environment.getExternalStorageDirectory() + "/pajk/imgs/";


    public static double getBitmapSizeKb(Bitmap bmp) {
        if (bmp == null) {
            return 0;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The byte count is divided as an integer before widening to double, so 2047 bytes gives
        // 1.0, not about 2.0.
        return out.toByteArray().length / 1024;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Uses the ratio of the shorter side. For a 4000x3000 image and 120x120, the height
            // ratio is round(25.0)=25 and the width ratio is round(33.3)=33, so 25 is chosen;
            // 12000000/625 = 19200 is under 28800, so the loop leaves 25.
            final int ratio = width > height ? heightRatio : widthRatio;

            // Start from the ratio of the shorter side and grow it until the decoded
            // pixel count is no more than twice the requested area.
            inSampleSize = ratio;
            while ((float) (width * height) / (inSampleSize * inSampleSize) > (float) (reqWidth * reqHeight * 2)) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    public static Bitmap scaleBitmap(double scale, double targetScale, Bitmap srcBitmap) {
        double ratio = scale / targetScale;
        // Each side is divided by the square root of scale/targetScale, so the pixel area shrinks
        // by that ratio. Scale 400 over 100 gives ratio 4, which halves 1000x800 to 500x400.
        int desWidth = (int) (srcBitmap.getWidth() / Math.sqrt(ratio));
        int desHeight = (int) (srcBitmap.getHeight() / Math.sqrt(ratio));
        Bitmap dstBitmap = Bitmap.createScaledBitmap(srcBitmap, desWidth, desHeight, true);
        return dstBitmap;
    }

    public static Bitmap loadThumbnail(String path) {
        return decodeSampledBitmap(path, 120, 120);
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight without
        // allocating pixels; the second decode uses the computed inSampleSize.
        BitmapFactoryInstrumentation.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactoryInstrumentation.decodeFile(path, options);
    }

    public static byte[] compressToBytes(Bitmap bitmap, boolean shouldRecycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality 100 argument has no effect. The bitmap is recycled
            // only after compress returns, and a null bitmap throws here, is caught and yields an
            // empty array.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            if (shouldRecycle) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static File downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String fileName = ImageNames.getFileName(url);
        return ServiceManager.get().getImageService()
                .downloadBitmapFromWeb(url, ImageCache.originDir, fileName, true);
    }

    public static boolean isImageCached(String url) {
        try {
            // create the directory
            File dir = new File(ImageCache.originDir);
            // mkdir creates only the last level, so it fails without error when parent directories
            // are missing; any exception makes the method return false.
            if (!dir.exists())
                dir.mkdir();

            File file = new File(dir, ImageNames.getFileName(url));
            PajkLogger.error(tag, "new file: " + file.getAbsolutePath()
                    + " isFileExist()=" + file.exists());
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCachedImagePath(String url) {
        if (!TextUtils.isEmpty(url) && isImageCached(url)) {
            PajkLogger.info(tag, "download from sd");
            try {
                // Rebuilds the same path that isImageCached just checked.
                File dir = new File(ImageCache.originDir);
                File file = new File(dir, ImageNames.getFileName(url));
                return file.getAbsolutePath();
            } catch (Exception e) {
                PajkLogger.error(tag, e.toString());
            }
        }
        return null;
    }
}

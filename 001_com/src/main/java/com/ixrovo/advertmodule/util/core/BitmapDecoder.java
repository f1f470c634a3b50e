/*
 * Decodes an image file into a bitmap scaled down toward a requested size, in two passes under one
 * shared lock. decodeSampledBitmapFromFile first reads only the image bounds, passes them to
 * calculateInSampleSize for an integer subsample factor, then decodes the pixels with that factor.
 */
package com.ixrovo.advertmodule.util.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.advertmodule.util.startup.StartupAdsItemView;
import com.ixrovo.support.logger.PajkLogger;

/**
 * Description: Utility to decode bitmap.
 */
@Instrumented
public class BitmapDecoder {
    private static final String TAG = BitmapDecoder.class.getSimpleName();

    private BitmapDecoder() {}

    /**
     * Shared by all calls, so only one decode runs at a time across threads.
     */
    private static final Object LOCK = new Object();

    /**
     * maxSize must be non-null, as its sides are read directly; a null config keeps the decoder
     * default. Any Throwable from the second decode, out-of-memory errors included, yields null.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, BitmapSize maxSize, Bitmap.Config config) {
        synchronized (LOCK) {
            PajkLogger.debug(StartupAdsItemView.class.getSimpleName()," loza decodeSampledBitmapFromFile 1");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            PajkLogger.debug(StartupAdsItemView.class.getSimpleName()," loza decodeSampledBitmapFromFile 2");



            BitmapFactoryInstrumentation.decodeFile(pathName, options); // First got options only because of we don't need bitmap instance

            PajkLogger.debug(StartupAdsItemView.class.getSimpleName()," loza decodeSampledBitmapFromFile 3");

            int sampleSize = calculateInSampleSize(options, maxSize.getWidth(), maxSize.getHeight());
            options.inSampleSize = sampleSize;


            PajkLogger.debug(StartupAdsItemView.class.getSimpleName()," loza decodeSampledBitmapFromFile 4");

            options.inJustDecodeBounds = false;
            if (config != null) {
                options.inPreferredConfig = config;
            }

            try {
                Bitmap bitmap;



                PajkLogger.debug(StartupAdsItemView.class.getSimpleName()," loza decodeSampledBitmapFromFile 5");

                bitmap = BitmapFactoryInstrumentation.decodeFile(pathName, options);

                return bitmap;
            } catch (Throwable error) {
                PajkLogger.error(TAG, error.getMessage());
                return null;
            }
        }
    }

    /**
     * Divides the smaller side by its own limit, then raises the factor until the decoded pixels
     * are at most twice maxWidth times maxHeight. Example: 4000x3000 against 1080x1920 gives
     * round(3000/1920)=2, and 12,000,000/4 is under the 4,147,200 cap, so 2 is returned. Images
     * within both limits get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int inSampleSize = 1;

        int bitmapW;
        int bitmapH;

        bitmapH = options.outHeight;
        bitmapW = options.outWidth;

        if (bitmapW > maxWidth || bitmapH > maxHeight) {
            if (bitmapW > bitmapH) {
                inSampleSize = Math.round((float) bitmapH / maxHeight);
            } else {
                inSampleSize = Math.round((float) bitmapW / maxWidth);
            }

            float totalPixels = bitmapW * bitmapH;

            final float totalReqPixelsCap = maxWidth * maxHeight * 2;

            // Also lifts a rounded zero: 1100x500 against 1080x1920 gives round(500/1920)=0, the
            // float division by zero is infinite, and one pass of the loop returns 1.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
}

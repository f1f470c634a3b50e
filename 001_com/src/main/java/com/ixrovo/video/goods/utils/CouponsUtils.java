package com.ixrovo.video.goods.utils;

import android.content.Context;

import com.ixrovo.video.goods.R;

/**
 * Texts of the coupon cards. Coupon amounts come from the server in cents.
 */
public class CouponsUtils {

    /** the discount in yuan, without trailing zeros */
    public static String getDiscountPrice(Context context, long discountPrice) {
        return formatYuan(discountPrice);
    }

    /** "no threshold" for 0, else the amount the order must reach */
    public static String getThresholdPrice(Context context, long thresholdPrice) {
        if (thresholdPrice <= 0) {
            return context.getString(R.string.ls_video_shopping_no_threshold_coupon);
        }
        if (thresholdPrice % 100 == 0) {
            return context.getString(R.string.ls_video_shopping_threshold_d, thresholdPrice / 100);
        }
        if (thresholdPrice % 10 == 0) {
            return context.getString(R.string.ls_video_shopping_threshold_1f, thresholdPrice / 100f);
        }
        return context.getString(R.string.ls_video_shopping_threshold_2f, thresholdPrice / 100f);
    }

    private static String formatYuan(long cents) {
        if (cents % 100 == 0) {
            return String.valueOf(cents / 100);
        }
        if (cents % 10 == 0) {
            return String.format(java.util.Locale.US, "%.1f", cents / 100f);
        }
        return String.format(java.util.Locale.US, "%.2f", cents / 100f);
    }
}

/*
 * Checks an ad-router response for the top banner and may start TopBannerActivity with the first
 * matched ad and its booth code. The ad needs a booth code, a first creative with a first
 * material, and booth style 16 or 32. If any check fails, the method returns without starting
 * anything.
 */
package com.pingan.papd.health.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 业务工具类
 */

public class ADBusinessUtils {
    
    /**
     * 顶部轮播广告
     */
    public static void showTopBanner(@NonNull Context context, @NonNull ADNewModel
            .Api_ADROUTER_AdAppResponse adAppResponse) {

        // Only the first matched ad in the response is used; the rest are ignored.
        if (adAppResponse.adResponse == null || adAppResponse.adResponse.size() <= 0)
            return;

        ADNewModel.Api_ADROUTER_AdMatched adMatched = adAppResponse.adResponse.get
                (0);

        if (adMatched == null || adMatched.booth == null || adMatched.creatives == null)
            return;

        String topBannerCode = adMatched.booth.code;

        if (TextUtils.isEmpty(topBannerCode))
            return;

        ADNewModel.Api_ADROUTER_Creative topBannerCreative = null;
        if (adMatched.creatives.size() > 0) {
            topBannerCreative = adMatched.creatives.get(0);
        }

        if (topBannerCreative == null || topBannerCreative.materials == null || topBannerCreative.materials.size() <= 0
                || topBannerCreative.materials.get(0) == null) {
            return;
        }

        // Other booth styles pass every check above but start nothing.
        if (adMatched.booth.style == 16 || adMatched.booth.style == 32) {
            //jump to activity

            //create new activity.
            Intent topActivity = new Intent(context, TopBannerActivity.class);
            topActivity.putExtra("splash_top_key", adMatched);
            topActivity.putExtra("boothCode", topBannerCode);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
            // Activity that is already finishing gets no launch.
            if (!(context instanceof Activity)) {
                topActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(topActivity);
            } else {
                if (!((Activity) context).isFinishing()) {
                    context.startActivity(topActivity);
                }
            }
        }
    }
}

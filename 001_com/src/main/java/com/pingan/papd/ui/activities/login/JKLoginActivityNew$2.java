package com.pingan.papd.ui.activities.login;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.logger.PajkLogger;

import io.reactivex.functions.Consumer;

class JKLoginActivityNew$2 implements Consumer<RCBoothList> {
    final JKLoginActivityNew activity;

    JKLoginActivityNew$2(JKLoginActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Fills the marketing line from the "LOGIN_MARKETING_WORDS" booth. Only the first matching
     * booth's first showcase is used.
     */
    public void accept(RCBoothList value) throws Exception {
        if (value.value == null || value.value.size() == 0) {
            PajkLogger.error("JKLoginActivityNew", "request login rc empty");
            return;
        }
        for (RCBooth booth : value.value) {
            if ("LOGIN_MARKETING_WORDS".equals(booth.code)) {
                if (!(booth.showcases == null || booth.showcases.size() <= 0 || booth.showcases.get(0) == null)) {
                    // Replaces the protocol hint text set in initViews().
                    this.activity.txtRc.setText(booth.showcases.get(0).summary);
                    String imageUrl = ImageUtils.getThumbnailFullPath(booth.showcases.get(0).imgUrl, ImageUtils.getSmallImageSize());
                    GlideUtil.loadWithPlaceholder(this.activity.context,this.activity.imgRc,imageUrl,0);
                    this.activity.layoutRc.setVisibility(View.VISIBLE);
                    return;
                }
                // A matching booth without a usable showcase ends the search; later booths are not
                // checked and layoutRc stays as it was.
                return;
            }
        }
    }
}

package com.pingan.shopmall.navigation;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.utils.H5UrlUtil;

/**
 * Opens the shop's pages of a purchased service.
 */
public class ShopMallNavigator {

    /** The introduction page of a service (its address) under the title. */
    public static void openWebIntro(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** The physical examination page of the app's link config (the home opens it with order 0). */
    public static void openExamination(Context context, long serviceOrderId) {
        context.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "PhysicalExam"));
    }
}

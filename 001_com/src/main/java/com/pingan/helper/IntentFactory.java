package com.pingan.helper;

import android.content.Intent;

import com.pingan.papd.ui.activities.WebViewActivity;

/**
 * Pages of the app opened from chat cards, which have no context at hand: the app's web page on
 * a url, and a doctor's profile (the consult doctor page, named by class).
 */
public class IntentFactory {
    static final String APP_PACKAGE = "com.pingan.papd";

    public static Intent createWebIntent(String url) {
        Intent intent = new Intent().setClassName(APP_PACKAGE, WebViewActivity.class.getName());
        intent.putExtra("web_url", url);
        return intent;
    }

    public static Intent createDoctorDetailIntent(long doctorId) {
        Intent intent = new Intent().setClassName(APP_PACKAGE, "com.pingan.consultation.activity.DoctorDetailActivity");
        intent.putExtra("doctor_id", doctorId);
        return intent;
    }
}

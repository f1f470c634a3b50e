package com.pingan.util;

import android.content.Intent;
import android.net.Uri;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.papd.ui.activities.FamousDoctorsDetailActivity;

/**
 * Intents the chat's message cards open.
 */
public class IntentFactory {

    /**
     * Opens the url (a web page or an app scheme) in whatever handles it.
     */
    public static Intent createIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The famous doctor's page of the doctor.
     */
    public static Intent createDoctorDetailIntent(long doctorId) {
        Intent intent = new Intent(BSBaseApplication.getAppContext(), FamousDoctorsDetailActivity.class);
        intent.putExtra("doctor_id", doctorId);
        return intent;
    }
}

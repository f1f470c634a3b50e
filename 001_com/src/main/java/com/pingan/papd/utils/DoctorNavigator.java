package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;

import com.pingan.consultation.utils.ActivityUtil;
import com.pingan.papd.ui.activities.FamousDoctorsDetailActivity;
import com.pingan.utils.H5UrlUtil;

/**
 * Opens the doctor screens.
 */
public class DoctorNavigator {

    /**
     * The famous doctor's page for a doctor, started from a famous doctor list; serviceOrderId is
     * the service order the user picks a doctor for (-1 for none).
     */
    public static void openDoctorDetail(Context context, long doctorId, long serviceOrderId) {
        Intent intent = new Intent(context, FamousDoctorsDetailActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("server_id", serviceOrderId);
        context.startActivity(intent);
    }

    /** A service's web page (its address as the service names it) in the app's web page screen. */
    public static void open(Context context, String url, String domain, boolean isSyncCookie) {
        NavigationUtils.openWebViewPageWithFlags(context, url, domain, isSyncCookie, false);
    }

    public static void openUrl(Context context, String url) {
        open(context, url, null, true);
    }

    /** The chronic disease doctor service of the user. */
    public static void openChronicDoctor(Context context, String url) {
        open(context, url, null, true);
    }

    /** The blood pressure service of the user. */
    public static void openBloodPressure(Context context, String url) {
        open(context, url, null, true);
    }

    /** The card store. */
    public static void openCardStore(Context context, String url) {
        open(context, url, null, true);
    }

    /**
     * The user may not take the doctor service (no valid service card): the card store, where the
     * user gets a card (its address from the "CardShop" link config).
     */
    public static void handleAccessDenied(Context context) {
        context.startActivity(ActivityUtil.getCardShopIntent(context));
    }

    /** The appointment page of the gene (DNA) detection service, from the app's link config. */
    public static void openDnaAppointment(Context context) {
        context.startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.KEY, "GeneService"));
    }
}

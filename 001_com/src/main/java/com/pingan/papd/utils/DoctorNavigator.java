package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.ui.activities.FamousDoctorsDetailActivity;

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
}

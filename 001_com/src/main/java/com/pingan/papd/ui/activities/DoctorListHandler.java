package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of DoctorListActivity; it holds the screen weakly so that a pending message
 * does not keep a closed screen alive.
 */
class DoctorListHandler extends Handler {

    final WeakReference<DoctorListActivity> activityRef;

    DoctorListHandler(DoctorListActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<DoctorListActivity>(activity);
    }
}

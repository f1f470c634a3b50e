package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of DepartmentsListActivity; it holds the screen weakly so that a pending
 * message does not keep a closed screen alive.
 */
class DepartmentsListHandler extends Handler {

    final WeakReference<DepartmentsListActivity> activityRef;

    DepartmentsListHandler(DepartmentsListActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<DepartmentsListActivity>(activity);
    }
}

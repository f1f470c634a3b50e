/*
 * Wraps a Context in a Runnable that shows PermissionWrapper's no-permission toast, so the toast
 * can be passed wherever a callback Runnable is expected.
 */
package com.valrato.permission;

import android.content.Context;

final class NoPermissionToastRunnable implements Runnable {
    private Context context;

    NoPermissionToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
       PermissionWrapper.showNoPermissionToast(context);
    }
}

/*
 * Exposes one hook for checking app updates, and its fallback does nothing, so the silence flag
 * has no effect unless a real implementation is supplied.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

public interface AppUpdateService {

    AppUpdateService DEFAULT = new AppUpdateService() {
        @Override
        public void checkAppUpdate(Context context, boolean isSilence) {

        }
    };

    void checkAppUpdate(Context context, boolean isSilence);
}

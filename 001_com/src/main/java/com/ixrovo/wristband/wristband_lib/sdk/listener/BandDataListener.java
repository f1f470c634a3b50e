/*
 * Wraps an IBandDataListener so that it only receives callbacks of one CallbackMode. A null
 * callback or mode, a mode mismatch, or a null inner listener all yield false.
 */
package com.ixrovo.wristband.wristband_lib.sdk.listener;

import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.mode.CallbackMode;

public class BandDataListener implements IBandDataListener {
    public BandDataListener(CallbackMode callbackMode, IBandDataListener listener) {
        this.callbackMode = callbackMode;
        this.listener = listener;
    }

    private CallbackMode callbackMode;
    public IBandDataListener listener;

    @Override
    public boolean handleCallback(Callback callback, boolean isBandDisconnected) {
        if (callback == null
                || callback.mode == null) {
            return false;
        }

        // Compares enum identity; for a matching callback, the inner listener's own return value
        // is passed straight back.
        if (callback.mode == callbackMode) {
            if (listener != null) {
                return listener.handleCallback(callback, isBandDisconnected);
            }
        }

        return false;
    }
}

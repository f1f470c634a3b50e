/*
 * A Toast subclass whose protected constructor passes a null context to Toast.
 */
package com.pingan.papd.health.liveshow.views;

import android.widget.Toast;

public class LSToast extends Toast {

    protected LSToast() {
        super(null);
    }
}

/*
 * Dialog subclass whose protected constructor passes a null context.
 */
package com.ixrovo.wristband.wristband_lib.common.pop;

import android.app.Dialog;

public class LoadingDialog extends Dialog {
    protected LoadingDialog() {
        super(null);
    }
}

/*
 * Contract for checking whether a scanned string can be handled, and for handling it.
 */
package com.pingan.papd.ui.activities.scan;

import android.content.Context;

public interface IScanProcessor {

    boolean isSupported(String schemeValue);

    boolean process(Context context, String schemeValue);
}

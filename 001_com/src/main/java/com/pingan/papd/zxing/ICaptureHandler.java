package com.pingan.papd.zxing;

import android.content.Intent;

/**
 * The scan screen as CaptureActivityHandler reports to it: a decode result, a result to finish
 * with, and a restart of the scan view.
 */
public interface ICaptureHandler {

    void onScanResult(Object obj, boolean success);

    void finishWithResult(Intent data);

    void onCaptureRestart();
}

package com.android.mltcode.blecorelib.imp;

import android.os.Binder;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: binder of the band service.
 */
public class LocalBinder extends Binder {
}

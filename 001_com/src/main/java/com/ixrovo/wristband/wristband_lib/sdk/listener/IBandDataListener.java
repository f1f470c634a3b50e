/*
 * Handler for band callbacks that is also told whether the band disconnected.
 */
package com.ixrovo.wristband.wristband_lib.sdk.listener;

import com.android.mltcode.blecorelib.manager.Callback;

// Band event listener
public interface IBandDataListener {
    boolean handleCallback(Callback callback, boolean isBandDisconnected);
}

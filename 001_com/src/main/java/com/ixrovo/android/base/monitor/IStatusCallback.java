/*
 * Receives agent status events as a code string and a mode.
 */
package com.ixrovo.android.base.monitor;

public interface IStatusCallback {
    public abstract void onEvent(String code, int mode);
}

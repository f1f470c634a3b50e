/*
 * Reports only whether a fetch or upload succeeded, as one boolean.
 */
package com.ixrovo.pedometer.coremodule.data;

public interface PedometerNetDataListener {
    void onResult(boolean isSuccess);
}

package com.pingan.papd;

/**
 * Told whether a health task was completed.
 */
public interface TaskFinishCallback {
    void complete(boolean result);
}

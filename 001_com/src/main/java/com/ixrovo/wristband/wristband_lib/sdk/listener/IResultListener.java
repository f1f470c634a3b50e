package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band event result listener
 */
public interface IResultListener {
    /**
     * The type of value depends on ResultType, and value may be null.
     */
    void onResult(ResultType result, Object value);
}

package com.pingan.views.pulltorefresh;

/**
 * Result of a load that a pull-to-refresh screen started.
 */
public interface ResultListener {

    void onResult(Object result);

    void onError(Object errorCode);
}

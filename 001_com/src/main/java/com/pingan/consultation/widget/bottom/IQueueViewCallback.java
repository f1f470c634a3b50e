package com.pingan.consultation.widget.bottom;

/**
 * The queue bar's link for leaving a number to be called back on (a message instead of waiting)
 * was tapped.
 */
public interface IQueueViewCallback {
    void onLeaveMsgClick();
}

package com.ixrovo.pedometer.view.timepicker.scroll;

/**
 * Told when a scroll that the finger started has come to rest.
 */
public interface ScrollListener {

    void onScrollFinished(ScrollableView view);
}

/*
 * Callback pair telling a listener whether scrolling went up or down.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall.lsn;

public interface WidgetScrollUpListener {
    void onScrollUp();

    void onScrollDown();
}

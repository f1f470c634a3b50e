/*
 * Click listener that logs each click to CrashTrail and ignores any click within 300 ms of the
 * last accepted one. For an accepted click it copies tag onto the view when tag is set, then calls
 * onSingleClick.
 */
package com.ixrovo.support.ui.listener;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private int interval = 300;
    private Object tag;
    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
        long time = System.currentTimeMillis();
        // A difference of zero (the same millisecond) is not inside the window, so that click
        // still goes through.
        if (time - lastClickTime > 0 && time - lastClickTime < interval) {
            return;
        }
        lastClickTime = time;
        if (tag != null) {
            v.setTag(tag);
        }
        onSingleClick(v);
    }
}

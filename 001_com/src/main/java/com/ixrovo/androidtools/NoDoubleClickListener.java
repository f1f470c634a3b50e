package com.ixrovo.androidtools;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;

/**
 * A click listener that drops a click coming sooner than the interval (ms, 500 by default)
 * after the last one it passed on to onViewClick.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private final int interval;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
        this(500);
    }

    public NoDoubleClickListener(int interval) {
        this.interval = interval;
    }

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }
}

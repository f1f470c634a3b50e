/*
 * Base click listener that drops clicks coming too soon after the last accepted one, then tags the
 * view with the optional params and calls onViewClick.
 */
package com.ixrovo.video.floatvideo;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int INTERVALS_TIME_300 = 300;
    public static final int INTERVALS_TIME_1000 = 1000;
    public static final int INTERVALS_TIME_2000 = 2000;
    public static final int INTERVALS_TIME_1500 = 1500;
    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;
    /**
     * 间隔时间默认300
     */
    private int intervalsTime = INTERVALS_TIME_300;
    private Object params;

    /**
     * 默认300ms间隔
     */
    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(int intervalsTime) {
        this.intervalsTime = intervalsTime;
    }

    public NoDoubleClickListener(Object params) {
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;
        // A click is dropped only when the gap is positive and shorter than the interval. With
        // 300, clicks at 1000 and 1200 ms give a gap of 200, so the second is dropped and
        // lastClickTime stays at 1000; a click at 1350 passes. The first click always passes
        // because lastClickTime starts at 0.
        if (deltaTime > 0 && deltaTime < intervalsTime) {
            return;
        }
        lastClickTime = currentTime;
        // Overwrites any tag already on the view, setting null when no params were given.
        v.setTag(params);
        onViewClick(v);
    }


    public abstract void onViewClick(View v);
}

/*
 * Makes a click listener that passes a click to the subclass's onViewClick only if the time since
 * the last accepted click is at least the interval, which is 300 ms by default. Before dispatch it
 * tags the view with an optional params object.
 */
package com.ixrovo.video.goods.util;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int INTERVALS_TIME_300 = 300;
    public static final int INTERVALS_TIME_1000 = 1000;
    public static final int INTERVALS_TIME_1500 = 1500;
    public static final int INTERVALS_TIME_2000 = 2000;
    private long lastClickTime = 0;

    private int intervalsTime = INTERVALS_TIME_300;

    private Object params;

    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(Object params) {
        this.params = params;
    }

    public NoDoubleClickListener(int intervalsTime) {
        this.intervalsTime = intervalsTime;
    }

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NoDoubleClickListener.class);
        long currentTime = System.currentTimeMillis();
        //判断是否重复点击
        if ((currentTime - lastClickTime>0)&&(currentTime - lastClickTime < intervalsTime)) {
            return;
        }
        // Only accepted clicks move the timestamp.
        lastClickTime = currentTime;

        v.setTag(params);

        onViewClick(v);
    }
}

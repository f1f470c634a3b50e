/*
 * Throttles message-list updates triggered by local data changes so at most one runs per second.
 * Early requests are deferred to a check one second after each refresh.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pingan.papd.msgcenter.controller.MsgModuleControll;

public class RefreshDataActionProcessor implements IActionProcessor {
    private boolean refreshPending = false;

    private long lastRefreshTime = 0;

    /**
     * Created without a looper, so it posts to the looper of the thread that constructs this
     * processor.
     */
    private Handler handler = new Handler();


    @Override
    public boolean matchesAction(String action) {
        return "action_local_data_change".equalsIgnoreCase(action);
    }

    @Override
    public void process(final Context context, Intent intent) {
        refreshData(context);
    }

    private void refreshData(final Context context) {
        // A request within 1000 ms of the last refresh only sets refreshPending. For example, a
        // refresh at t=0 and a request at t=400 leave the flag set, and the check posted for
        // t=1000 retries.
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) <= 1000) {
            refreshPending = true;
        } else {
            lastRefreshTime = System.currentTimeMillis();
            MsgModuleControll.updateMessageList(context.getApplicationContext());
            refreshPending = false;
            // 一秒后检查刷新
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshPending) {
                        refreshData(context);
                    }
                }
            }, 1000);
        }
    }
}

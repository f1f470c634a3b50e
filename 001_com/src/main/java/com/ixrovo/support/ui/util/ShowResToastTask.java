/*
 * Runnable that holds a context, a string resource and a duration, and shows a default-position
 * toast through ToastUtil when run.
 */
package com.ixrovo.support.ui.util;

import android.content.Context;

final class ShowResToastTask implements Runnable {

    private Context context;
    private int resId;
    private int duration;

    @Override
    public void run() {
        ToastUtil.showResToast(context, resId, duration);
    }
}

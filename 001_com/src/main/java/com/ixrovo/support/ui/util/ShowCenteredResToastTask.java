/*
 * Runnable that holds a context, a string resource and a duration, and shows a centered toast
 * through ToastUtil when run.
 */
package com.ixrovo.support.ui.util;

import android.content.Context;

final class ShowCenteredResToastTask implements Runnable {

    private Context context;
    private int resId;
    private int duration;

    @Override
    public void run() {
        ToastUtil.showCenteredResToast(context, resId, duration);
    }
}

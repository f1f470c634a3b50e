/*
 * Runnable that holds a context, text and a duration, and shows a centered toast through
 * ToastUtil.showCenteredToast when run.
 */
package com.ixrovo.support.ui.util;

import android.content.Context;

final class ShowCenteredToastTask implements Runnable {

    private Context context;
    private CharSequence text;
    private int duration;

    @Override
    public void run() {
        ToastUtil.showCenteredToast(context, text, duration);
    }
}

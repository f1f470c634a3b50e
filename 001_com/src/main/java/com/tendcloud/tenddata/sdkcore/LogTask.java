/*
 * Runnable that carries a context and a message to FileUtils.writeDailyLog on the executor thread.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class LogTask implements Runnable {

    final Context context;
    final String message;

    LogTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        // Any throwable is printed here instead of escaping into the executor.
        try {
            FileUtils.writeDailyLog(this.context, this.message);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}

/*
 * Runnable that hands its stored list and Context to ManualEventHelper.uploadManualEventList when
 * run.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.content.Context;

import java.util.List;

final class ManualEventUploadTask implements Runnable {

    private List list;
    private Context context;

    ManualEventUploadTask(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void run() {
        ManualEventHelper.uploadManualEventList(list, context);
    }
}

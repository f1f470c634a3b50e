/*
 * Runs as an RxJava mapping step that builds DataManager's all-data request and sends it through
 * BandCommandManager's shared send path. The integer input is ignored, and true is returned even
 * when the send is dropped.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;

import com.android.mltcode.blecorelib.manager.DataManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class AllDataSyncFunction implements Function<Integer, Boolean> {
    Context context;

    AllDataSyncFunction(Context context) {
        this.context = context;
    }

    @Override
    public Boolean apply(@NonNull Integer integer) throws Exception {
        byte[] data = DataManager.getAllDataBytes(true);
        BandCommandManager.sendCommand(context, data, true);
        return true;
    }
}

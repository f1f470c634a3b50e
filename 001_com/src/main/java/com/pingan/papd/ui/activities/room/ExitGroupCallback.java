package com.pingan.papd.ui.activities.room;

import android.util.Log;

import com.ixrovo.hm.sdk.android.listener.OnExitGroupListener;

/** The room was left on the way out; only the answer is logged. */
final class ExitGroupCallback implements OnExitGroupListener {
    final ConsultingRoomActivity activity;

    ExitGroupCallback(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        Log.d(ConsultingRoomActivity.logTag, "exit room: " + isSuccess + ", code=" + code);
    }

    @Override
    public void onInernError(int code, String msg) {
        Log.d(ConsultingRoomActivity.logTag, "exit room failed: " + code + " " + msg);
    }
}

package com.pingan.papd.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Loads the famous doctors for the famous doctor screens and posts each result to the screen's
 * handler: what 600 for a doctor list, with the list in obj; arg1 holds the error code of a failed
 * load (0 when it succeeded).
 */
public class FamousDoctorController {

    public static final int MSG_DOCTOR_LIST = 600;

    private final Context context;
    private final Handler handler;

    public FamousDoctorController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Loads the famous doctors named by the query's doctor ids. */
    public void loadDoctorList(FamousDoctorQuery query) {
        NetManager.getInstance(context).doGetMoreFamousDoctors(query, new OnResponseListener<FamousDoctorInfoList>() {
            @Override
            public void onComplete(boolean isSuccess, FamousDoctorInfoList list, int code, String msg) {
                if (isSuccess) {
                    post(MSG_DOCTOR_LIST, 0, list == null ? null : list.value);
                } else {
                    post(MSG_DOCTOR_LIST, code == 0 ? 1 : code, null);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_DOCTOR_LIST, code == 0 ? 1 : code, null);
            }
        });
    }

    private void post(int what, int arg1, Object obj) {
        Message message = handler.obtainMessage(what, arg1, 0, obj);
        handler.sendMessage(message);
    }
}

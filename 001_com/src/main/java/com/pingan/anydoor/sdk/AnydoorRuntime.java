package com.pingan.anydoor.sdk;

import android.content.Context;

/**
 * What the SDK holds of the host process: its application context.
 */
public class AnydoorRuntime {
    private final Context mContext;

    public AnydoorRuntime(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

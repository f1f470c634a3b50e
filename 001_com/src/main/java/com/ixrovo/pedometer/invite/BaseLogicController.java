package com.ixrovo.pedometer.invite;

import android.content.Context;
import android.os.Handler;

/**
 * Keeps the Context and Handler given at construction for subclasses; neither is null-checked.
 */
public abstract class BaseLogicController {
    protected Handler handler;
    protected Context context;

    public BaseLogicController(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }
}

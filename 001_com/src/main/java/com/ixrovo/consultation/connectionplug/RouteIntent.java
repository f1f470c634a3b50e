/*
 * Carries a Context, an action string and a Bundle for ConnPlug.router. Each setter returns this
 * for chaining, and any field left unset stays null.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;
import android.os.Bundle;

/**
 * desc  : route intent
 */
public class RouteIntent {

    public Context mContext;
    public String mAction;
    public Bundle mData;

    public RouteIntent Context(Context c) {
        mContext = c;
        return this;
    }

    public RouteIntent action(String a) {
        mAction = a;
        return this;
    }

    public RouteIntent data(Bundle b) {
        mData = b;
        return this;
    }
}

package com.ixrovo.hm.sdk.doctor.model;

import android.content.Context;

import com.framework.bricks.net.http.api.ApiRequest;

/**
 * Base of the gateway answers of the SDK's models: keeps what it carries for the app
 * (saveModel) and names the request that must follow it (getNextRequest: a login is followed by
 * the web token).
 */
public abstract class JKModel extends com.pingan.views.compat.doctor.entity.JKModel {

    /** Whether the caller must look at the answer's baseResult (consult checks). */
    public boolean needHandleBaseResult;

    /** Keeps what the answer carries; nothing by default. */
    public void saveModel(Context context) {
    }

    /** The request that follows the call mt of this answer, or null. */
    public ApiRequest getNextRequest(Object caller, String mt, String invokeId) {
        return null;
    }
}

package com.ixrovo.hm.sdk.android.net;

/**
 * Callback of a plain HTTP request: the body of the answer (null when none came) and the HTTP
 * status.
 */
public interface RequestListener {
    void onComplete(String body, int code);
}

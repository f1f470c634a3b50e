package com.pingan.core.manifest.http.action;

/**
 * Gets the answer of an {@link HttpAction} request: what 0 with the body bytes, else an error.
 */
public interface HttpActionListener {
    void onHttpActionResponse(int what, Object obj, String reqUrl, int status, Object param);
}

/*
 * Reports a request result: the body on success, or code plus body on failure.
 */
package com.fenrenix.adpush.net;

public interface CustomerPushSetCallback {
    void onSuccess(String body);

    public void onFailure(int code, String body);
}

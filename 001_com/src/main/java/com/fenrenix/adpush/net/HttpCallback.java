/*
 * Receives HttpRequest outcomes: the 200 body, or a status code (-1 on exception).
 */
package com.fenrenix.adpush.net;

public interface HttpCallback {
    public void onSuccess(String result);

    public void onError(int statusCode, Exception e);
}

package com.ixrovo.hm.sdk.android.http;

/**
 * Callback with the answer read into a T, the request and its error (null when none).
 */
public interface GsonCallback<T> {
    void onResponse(T response, HttpApiRequest request, HttpError error);
}

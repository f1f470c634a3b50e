package com.ixrovo.bricksandroid.basicsupport.MobileApi;

/**
 * Answer of a gateway request, called on the main thread.
 * onRawResponse sees the whole response first; returning true means the callback took it and
 * onComplete is not called. Otherwise onComplete gets the code (0: success) and the first element
 * of the answer's content (a JSONObject, or null).
 */
public interface JkCallback<T> {
    void onComplete(int errorCode, T data);

    boolean onRawResponse(JkResponse response);
}

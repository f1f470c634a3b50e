package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK (not served).
 */
public class WeiboException extends RuntimeException {
    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}

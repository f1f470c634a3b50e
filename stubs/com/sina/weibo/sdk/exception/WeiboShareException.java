package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK (not served): a share that cannot be made.
 */
public class WeiboShareException extends WeiboException {
    public WeiboShareException(String message) {
        super(message);
    }
}

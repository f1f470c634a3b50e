/* Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: no Weibo app is present, so authorisation fails. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}

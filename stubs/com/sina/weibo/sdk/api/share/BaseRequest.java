package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): a request to the Weibo app.
 */
public abstract class BaseRequest {
    public String transaction;
    public String packageName;
}

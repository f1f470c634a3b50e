package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): a message of one object.
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}

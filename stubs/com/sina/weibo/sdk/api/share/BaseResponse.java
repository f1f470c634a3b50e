package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not served): the Weibo app's answer (errCode 0 ok, 1 cancel,
 * 2 failed).
 */
public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
    public String reqPackageName;
}

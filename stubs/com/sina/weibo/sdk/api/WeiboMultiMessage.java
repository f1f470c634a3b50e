package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): a message of text, picture and one more object.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}

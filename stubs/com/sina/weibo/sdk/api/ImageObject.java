package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): a shared picture (bytes or a path).
 */
public class ImageObject extends BaseMediaObject {
    public byte[] imageData;
    public String imagePath;
}

/*
 * Holds an image message's scale map and a mutable path buffer that callers can append to.
 */
package com.pingan.consultation.model;

import java.util.Map;

/**
 * 消息管理：图片消息类
 */
public class ImageMsg {
    public Map<String, String> imgScale;
    public StringBuffer imgPath;
}

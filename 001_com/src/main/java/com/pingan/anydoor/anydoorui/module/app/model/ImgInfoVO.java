package com.pingan.anydoor.anydoorui.module.app.model;

/**
 * A background picture of an app entry.
 */
public class ImgInfoVO {
    public String imgId;
    public String imgUrl;
    public String updateTime;
}

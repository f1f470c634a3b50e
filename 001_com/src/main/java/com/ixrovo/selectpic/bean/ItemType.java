/*
 * Integer codes that tell image media items from video media items.
 */
package com.ixrovo.selectpic.bean;

public class ItemType {


    /* 图片 */
    public static final int ITEM_TYPE_IMAGE = 1;
    /* 视频 */
    public static   final int ITEM_TYPE_VIDEO = 2;

}

package com.ixrovo.selectedphoto;

import com.ixrovo.cameraphontopop.ImageItem;

import java.util.List;

/**
 * 图片集数据模型类
 */
public class ImageBucket {
    /** 图片总数 */
    public int count = 0;
    /** 名称 */
    public String name;
    /** 相册当中的图片 */
    public List<ImageItem> items;
}

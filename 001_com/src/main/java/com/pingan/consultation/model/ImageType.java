/*
 * Lists the kinds of consultation image and checks whether a given kind is a key in an image map.
 */
package com.pingan.consultation.model;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 问诊图片类型：化验单，疾病视频，患处图片，诊断图片（暂无）
 */
public enum ImageType {
    //化验单，疾病视频，患处图片，诊断图片（暂无）
    assay, video, infectedPart, medical;

    /**
     * 判断类型是否存在于Map<ImageType,ImageMsg>中
     *
     * @param imageType Type类型
     * @param map       map集合
     * @return
     */
    public static boolean isInImageType(ImageType imageType, Map<ImageType, ImageMsg> map) {
        // Comparing keys by identity gives the same result as map.containsKey for enum keys. An
        // empty map returns false, and a null map throws NullPointerException.
        Set<ImageType> types = map.keySet();
        if (types.isEmpty()) {
            return false;
        }
        for (ImageType type : types) {
            if (type == imageType)
                return true;
        }
        return false;
    }
}

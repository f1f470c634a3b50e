/*
 * One detection item, an spuId and spuName, which can also be read on its own through
 * JsonMapper.json2pojo.
 */
package com.pingan.consultation.model.card;

import com.google.gson.JsonSyntaxException;

import org.fentanex.util.JsonMapper;

/**
 * 检测项
 */
public class VisitingDetectionItem {
    public long spuId;
    public String spuName;

    public static VisitingDetectionItem deserialize(String json) throws JsonSyntaxException {
        return JsonMapper.json2pojo(json, VisitingDetectionItem.class);
    }
}

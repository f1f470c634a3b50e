/*
 * Detection card model holding a title, links, an image, a service introduction with its link, a
 * region and a list of items. deserialize hands the text to JsonMapper.json2pojo with this class
 * as target.
 */
package com.pingan.consultation.model.card;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.fentanex.util.JsonMapper;

public class VisitingDetectionCard {
    public String title;
    public String url;
    public String imgUrl;
    public String serviceIntroduce;
    public String serviceIntroduceUrl;
    public List<VisitingDetectionItem> spuInfos;
    public String serviceRegion;


    public static VisitingDetectionCard deserialize(String json) throws JsonSyntaxException {
        return JsonMapper.json2pojo(json, VisitingDetectionCard.class);
    }
}

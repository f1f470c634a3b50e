/*
 * Plan card model, read from JSON text by handing it to JsonMapper.json2pojo with this class as
 * the target; malformed text is declared as JsonSyntaxException.
 */
package com.pingan.consultation.model.card;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import org.fentanex.util.JsonMapper;

public class HealthPlanCard implements Serializable {

    // 计划Id
    public long planId;
    // 标题
    public String title;
    // 简介
    public String summary;
    // 注
    public String note;

    public static HealthPlanCard deserialize(String json) throws JsonSyntaxException {
        return JsonMapper.json2pojo(json, HealthPlanCard.class);
    }

}

/*
 * Holds one configuration record in public fields and converts it to and from JSON with Gson.
 */
package com.ixrovo.consultation.connectionplug;

import com.google.gson.Gson;

/**
 * desc  : 全局配置项，KV形式
 */
public class GlobalConfigEntity {
    public String domain;
    public String configKey;
    public String configValue;
    public int env;
    public String type;
    public String content;
    public String desc;

    /**
     * Builds a fresh Gson on each call. Any exception, such as one from malformed JSON, is
     * swallowed and null is returned, so callers must null-check.
     */
    public static GlobalConfigEntity fromJson(String configEntity) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(configEntity, GlobalConfigEntity.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static String toJson(GlobalConfigEntity knowledgeBaseEntity) {
        try {
            Gson gson = new Gson();
            return gson.toJson(knowledgeBaseEntity);
        } catch (Exception e) {
        }
        return null;
    }
}

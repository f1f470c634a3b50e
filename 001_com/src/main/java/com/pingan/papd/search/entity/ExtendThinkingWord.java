package com.pingan.papd.search.entity;

/**
 * One suggestion entry; the codes for type are listed beside that field.
 */
public class ExtendThinkingWord {
    public String showText;
    public int type;// 类型，0：搜索词 1：国药频道 2：品牌 3：疾病 4：特殊频道
    public int id;
}

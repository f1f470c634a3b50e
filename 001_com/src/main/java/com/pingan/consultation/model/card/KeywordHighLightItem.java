/*
 * One highlighted keyword with its business type and extension data.
 */
package com.pingan.consultation.model.card;

public class KeywordHighLightItem {


    //业务类型
    public String bizType;
    //关键词
    public String keyword;
    //业务数据扩展
    public String ext;

}

package com.pingan.consultation.model.card;

import java.util.List;

/**
 * @description：关键词高亮的卡片消息。
 */
public class KeywordHighLightCard{

    //溯源ID
    public long originId;
    //提示语
    public String promptText;
    //高亮关键词列表
    public List<KeywordHighLightItem> keywords;

}

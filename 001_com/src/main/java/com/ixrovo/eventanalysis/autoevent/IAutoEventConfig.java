/*
 * Questions a page answers for auto event collection: whether collection is enabled, its page ID,
 * and two flags.
 */
package com.ixrovo.eventanalysis.autoevent;

/**
 * 事件采集配置
 */
public interface IAutoEventConfig {
    // 判断页面是否要自动采集事件
    boolean isAutoEventEnable();
    // 页面自动采集页面id
    String getAutoEventPageID();
    boolean checkFromWindow();
    boolean isRNPage();
}

package com.pingan.papd.search.listener;

import com.pingan.papd.search.dataanalysis.SearchData;

/**
 * Callback for a tap on the alert hint shown for the current input.
 */
public interface OnAlertHitClickListener {
    /**
     * @param input 当前的搜索词
     * @param hint 提示
     * @param data 统计数据
     */
    void onAlertHitClick(String input, String hint, SearchData data);
}

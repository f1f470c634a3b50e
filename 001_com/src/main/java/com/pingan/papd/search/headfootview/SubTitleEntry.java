package com.pingan.papd.search.headfootview;

/**
 * 带子标题的分组标题
 */
public class SubTitleEntry {

    // 背景
    public SubTitleBackgroundEntry background = null;

    // 标题
    public String title = null;

    // 子标题或者描述
    public String subtitle = null;

    // 是否显示子标题
    public boolean showSubtitle = false;

}

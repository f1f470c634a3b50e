package com.pingan.papd.health.homepage.widget;

import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;

/**
 * 健康百宝箱 小组件具有更新标题的接口
 */
public interface HealthWidgetTitleInterface {
    /**
     * 刷新标题
     */
    void updateTitle(RCMainPageInfo info);

}

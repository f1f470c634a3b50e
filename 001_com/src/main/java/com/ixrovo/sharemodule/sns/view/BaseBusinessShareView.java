/*
 * Declares the hooks a business-specific share view supplies to the share screen: title and
 * background styling, optional top and bottom custom views, a callback for the share action, and
 * extra event parameters.
 */
package com.ixrovo.sharemodule.sns.view;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * 分享界面的父类，集成接口
 */
public interface BaseBusinessShareView {

    /**
     * 标题
     */
    void setTitle(TextView titleView);

    View getShareTopCustomizeView();

    View getShareBottomCustomizeView();
    /**
     * 背景
     */
    void setBackground(View background);

    /**
     * 分享时执行业务动作
     */
    void doActionWhenShare(int action);


    /**
     * 返回参数
     */
    Map<String,Object> getEventKeyCustomizeParams();

}

package com.pingan.views.compat.doctor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 回调的交互参数
 */
public interface IDoctorWidgetAction {
    // DoctorWidget 点击
    int ACTION_CLICK = 0x1;
    // 更新模块 title
    int ACTION__BIND_TITLE = 0x110;
    // 显示加载框
    int ACTION_LOADING_SHOW = 0x100;
    // 隐藏加载框
    int ACTION__LOADING_DISMISS = 0x101;
    // 成功
    int ACTION_REQUEST_SUCCCESS = 0x10;
    // 失败
    int ACTION_REQUEST_FAILED = 0x11;
    // 模块 title 点击
    int ACTION__MODULE_TITLE_CLICK = 0x111;

    /**
     * Kept in source only. It is absent at runtime, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderAction {

    }
}

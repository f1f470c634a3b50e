/*
 * Completion callback for StartupAdSecondBiz's cache refresh; it carries no result data.
 */
package com.ixrovo.advertmodule.startup.second;

/**
 * 二级缓存业务逻辑 回调函数
 */
public interface StartupAdSecondBizListener {
    void onComplete();
}

package com.welvilio.core;

import android.content.Context;

public interface AgentContext {
    /**
     * 获取Application ID
     *
     * @return {@link String} app token
     */
    String getAppToken();

    /**
     * 获取当前应用上下文
     *
     * @return {@link Context}
     * @see Context
     */
    Context getContext();

    /**
     * 获取当前Agent 采集数据类型
     *
     * @return int
     */
    int getAgentType();

    /**
     * Request an immediate flush.
     */
    void requestFlush();
}

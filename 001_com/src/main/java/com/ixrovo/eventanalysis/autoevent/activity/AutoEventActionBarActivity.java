/*
 * Supplies the IAutoEventConfig answers for screens built on ActionBarActivity. Enablement follows
 * EventAnalysisManager.initialized, and the window check follows EventAnalysisManager.started.
 * isRNPage is always false.
 */
package com.ixrovo.eventanalysis.autoevent.activity;

import android.support.v7.app.ActionBarActivity;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;

/**
 * Feature: 继承ActionBarActivity的自动采集配置基类
 */
@Instrumented
public class AutoEventActionBarActivity extends ActionBarActivity implements IAutoEventConfig {
    private AutoEventHandler autoEventHandler = null;
    private boolean autoEventLoadedFlag = false;

    //自动采集是否开启
    @Override
    public boolean isAutoEventEnable() {
        return EventAnalysisManager.initialized;
    }

    // 页面名称
    @Override
    public String getAutoEventPageID() {
        // getClass() resolves to the concrete subclass, so each screen reports its own fully
        // qualified class name as the page ID.
        return getClass().getName();
    }

    @Override
    public boolean checkFromWindow() {
        return EventAnalysisManager.started;
    }

    // 是否是RN页面
    @Override
    public boolean isRNPage() {
        return false;
    }
}

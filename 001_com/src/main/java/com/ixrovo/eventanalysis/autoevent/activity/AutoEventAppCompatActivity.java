/*
 * Base AppCompatActivity with the same analytics wiring as AutoEventActivity. ActivityInfo trace
 * calls surround each lifecycle super call. A flag armed in a fresh onCreate lets the first focus
 * gain report one page load. Every touch is handed to a shared, lazily built AutoEventHandler
 * before dispatch. Both paths act only while EventAnalysisManager.debugEnabled and
 * isAutoEventEnable() are true, and their exceptions are printed, not rethrown.
 */
package com.ixrovo.eventanalysis.autoevent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;

/**
 * Feature: 继承AppCompatActivity的页面事件自动采集基类
 */
@Instrumented
public class AutoEventAppCompatActivity extends AppCompatActivity implements IAutoEventConfig {
    /**
     * Built on first use by either the focus path or the touch path, then reused for the
     * activity's lifetime.
     */
    private AutoEventHandler autoEventHandler = null;
    private boolean autoEventLoadedFlag = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Restored instances, where the bundle is non-null, skip arming, so recreation does not
        // produce a duplicate page-load report.
        if (savedInstanceState == null) {
            autoEventLoadedFlag = true;
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
        //  注意，onWindowFocusChanged 可能被多次回调，故添加标识位只上报一次页面打开事件
        try {
            if(autoEventLoadedFlag && hasFocus) {
                // Disarmed before the debugEnabled and enable checks, so a page whose first focus
                // gain happens while collection is off is never reported.
                autoEventLoadedFlag = false;
                if(EventAnalysisManager.debugEnabled && isAutoEventEnable()) {
                    if(autoEventHandler == null)  {
                        autoEventHandler = new AutoEventHandler(this);
                    }
                    //  页面onLoad事件
                    autoEventHandler.reportPageLoad();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This try block keeps a handler exception from reaching the framework. It is printed and
        // dispatch still proceeds.
        try {
            //  是否需要采集当前页面点击事件
            if(EventAnalysisManager.debugEnabled && isAutoEventEnable()) {
                //  如果handler为空，需要实例化
                if (autoEventHandler == null) {
                    autoEventHandler = new AutoEventHandler(this);
                }
                //  处理Touch事件
                autoEventHandler.handleTouchEvent(ev);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean isRNPage() {
        return false;
    }

    //自动采集是否开启
    @Override
    public boolean isAutoEventEnable() {
        return EventAnalysisManager.initialized;
    }

    // 页面名称
    @Override
    public String getAutoEventPageID() {
        return getClass().getName();
    }

    @Override
    public boolean checkFromWindow() {
        return EventAnalysisManager.started;
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The full class name is passed as both arguments.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        // stopActivity runs after super.onStop and takes no class name, unlike the other
        // ActivityInfo calls.
        super.onStop();
        ActivityInfo.stopActivity();
    }

}

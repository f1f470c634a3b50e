/*
 * Base Activity that wires page analytics into the lifecycle. Each lifecycle callback surrounds
 * its super call with ActivityInfo trace calls, and onCreate arms a one-shot flag. The first focus
 * gain after a fresh create then reports a page load through a lazily built AutoEventHandler, and
 * every touch goes to that same handler before normal dispatch. Collection runs only while
 * EventAnalysisManager.debugEnabled and initialized are both true. Exceptions from the handler are
 * caught and printed, so they do not propagate out of these callbacks.
 */
package com.ixrovo.eventanalysis.autoevent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.eventanalysis.autoevent.IAutoEventConfig;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventHandler;

/**
 * Feature: 原生页面事件自动采集主类，需要手动集成的需要集成下面几个方法：
 * 1, onCreate
 * 2, onWindowFocusChanged
 * 3, dispatchTouchEvent
 */
@Instrumented
public class AutoEventActivity extends Activity implements IAutoEventConfig{
    /**
     * Created lazily by whichever of onWindowFocusChanged or dispatchTouchEvent first runs with
     * collection enabled, and then shared by both.
     */
    private AutoEventHandler autoEventHandler = null;
    private boolean autoEventLoadedFlag = false;

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state, so no second
        // page load is armed for it.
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
                // The flag is cleared before the enable check, so if collection is off at the
                // first focus gain, this instance never reports its load later.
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
		// The handler's work does not affect consumption; the result is always the framework's own
		// dispatch result.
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
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onStart() {
		// Start traces use the simple class name, while the other ActivityInfo calls use the full
		// name.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}

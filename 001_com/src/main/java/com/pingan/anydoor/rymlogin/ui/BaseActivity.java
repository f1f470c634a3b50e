/*
 * Common base for the SDK's screens. It registers each activity in ActivityRegistry on creation
 * and removes it on destruction. Lifecycle callbacks are wrapped in ActivityInfo trace calls, with
 * start and end calls around the super call so the traced span covers the framework's work.
 */
package com.pingan.anydoor.rymlogin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.ui.util.ActivityRegistry;

@Instrumented
public class BaseActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The trace ends only after registration, so the span includes the push.
        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		YLog.d("hh-tag","onCreate "+getClass().getName());
		// Register activity.
		ActivityRegistry.push(this);
        ActivityInfo.endTraceActivity(getClass().getName());
	}


	@Override
	protected void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	protected void onPause() {

        ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();

	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityRegistry.remove(this);
	}

	@Override
	public void finish() {
		super.finish();
        ActivityInfo.finishActivity(getClass().getName());
	}

    @Override
    public void onStart() {
        // The start hooks pass the simple class name, while the other hooks pass the fully
        // qualified name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other hooks, the stop report carries no class name.
        ActivityInfo.stopActivity();
    }

}

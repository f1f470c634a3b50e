/*
 * Activity that closes itself inside onCreate without showing anything, while each lifecycle stage
 * is reported to ActivityInfo around the framework call, using the same hooks as the sibling
 * WeChat activity.
 */
package com.pajk.sns.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class ShowFromWXActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// Calling finish before endTraceActivity means the overridden finish reports
		// finishActivity while the creation trace is still open.
		finish();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// Uses the simple class name, not the fully qualified one passed to the other hooks.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}	
}

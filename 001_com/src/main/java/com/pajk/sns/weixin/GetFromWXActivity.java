/*
 * Activity with no content view whose lifecycle callbacks pass through to the framework while
 * reporting each stage to ActivityInfo, pairing start and end markers around the super call where
 * a stage has both.
 */
package com.pajk.sns.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class GetFromWXActivity extends Activity {

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Start and end markers bracket super so the recorded span covers only the framework's
		// creation work.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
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
		// Reports the simple class name, unlike the fully qualified name used by the other
		// callbacks.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		// stopActivity takes no name and is reported after super returns.
		super.onStop();
		ActivityInfo.stopActivity();
	}	
}

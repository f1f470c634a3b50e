/*
 * Shows the same web page screen as WebViewActivity and adds no behaviour of its own. Each
 * override only records the lifecycle step with ActivityInfo, keyed by the class name. onCreate,
 * onStart and onResume are wrapped in start and end calls, pause is recorded before the parent
 * runs, and finish and stop are recorded after it.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class WebViewNoTitleActivity extends WebViewActivity {
	@Override
	public void finish() {
		super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
        // The onStart traces pass the simple class name, while the other hooks pass the fully
        // qualified name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {

		super.onStop();
        ActivityInfo.stopActivity();
	}
}

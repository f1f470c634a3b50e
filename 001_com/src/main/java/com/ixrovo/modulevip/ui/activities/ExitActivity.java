/*
 * Finishes itself as soon as it is created, so launching it shows nothing and it goes away at
 * once. Each lifecycle override wraps its superclass call in ActivityInfo tracing calls named
 * after the class.
 */
package com.ixrovo.modulevip.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        //exit app
        finish();
        // Still reached after finish(), which only requests teardown, so the create trace gets
        // closed; the finish override has already recorded finishActivity by then.
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other hooks use the fully qualified
        // name.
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

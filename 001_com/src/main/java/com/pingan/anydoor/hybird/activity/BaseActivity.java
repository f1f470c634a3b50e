/*
 * Base activity that reports each lifecycle step to the ActivityInfo tracing hooks and keeps
 * ActivityStack in step with live instances, adding in onCreate and removing in onDestroy.
 */
package com.pingan.anydoor.hybird.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.sdk.common.utils.ActivityStack;

@Instrumented
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket super.onCreate and the stack registration, so the
        // traced span covers both.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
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
        // Resume is traced with the full class name; onStart below uses the simple name.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after super.onStop, with no class name.
        ActivityInfo.stopActivity();
    }
}

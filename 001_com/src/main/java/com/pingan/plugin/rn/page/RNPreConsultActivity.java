/*
 * Hosts a React Native page on the standard base activity and adds nothing of its own beyond
 * reporting each lifecycle step to ActivityInfo, keyed by the class name.
 */
package com.pingan.plugin.rn.page;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.reactnative.ui.RnStandardActivity;

/**
 * Desc : 问诊RNActivity
 *
 */
@Instrumented
public class RNPreConsultActivity extends RnStandardActivity {

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket super.onCreate, so the traced span covers only the
        // base class's creation work.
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
        ActivityInfo.resumeActivity(getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing is keyed by the simple class name, while the other callbacks use the fully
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

/*
 * Proxy activity returned by VideoPluginManger for DLBasePluginActivity subclasses whose name
 * contains "TakePhotoPreviewActivity". It forwards every lifecycle call to DLProxyActivity and
 * reports each step to ActivityInfo.
 */
package com.ixrovo.video.launcher.activity;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ryg.dynamicload.DLProxyActivity;

@Instrumented
public class TakePhotoPreviewProxyActivity extends DLProxyActivity {


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // The fully qualified class name goes in both arguments, and the resume trace is closed
        // only after super.onResume has returned.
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
        // super.onStop runs first, so the report comes after the base has stopped.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

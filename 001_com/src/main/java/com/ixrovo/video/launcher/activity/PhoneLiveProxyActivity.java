package com.ixrovo.video.launcher.activity;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ryg.dynamicload.DLProxyFragmentAutoActivity;

/**
 * Host activity for plugin classes whose name contains "PhoneLiveActivity" (FRAGMENT_AUTO_TABLE).
 * Each lifecycle hook also reports to ActivityInfo.
 */
@Instrumented
public class PhoneLiveProxyActivity extends DLProxyFragmentAutoActivity {


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        // Kept between the start and end trace calls so the traced span covers the plugin's
        // creation.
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
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Keyed by the simple class name. The other hooks use the fully qualified name.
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

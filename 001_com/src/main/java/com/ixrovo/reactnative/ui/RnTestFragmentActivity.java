/*
 * Test activity that shows one ReactNativeFragment for fixed plugin, module and component ids. The
 * fragment is main and non-recycling, so it loads as soon as its view is created. The lifecycle
 * overrides only surround the super calls with ActivityInfo trace calls.
 */
package com.ixrovo.reactnative.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class RnTestFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Replaces whatever fills the content area on every create, including after a restore; the
        // six-argument overload turns events on.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                ReactNativeFragment.newInstance("eva-rn", "index", "ListContainer", new Bundle(), true,false))
                .commit();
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

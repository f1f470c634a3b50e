package com.ixrovo.wristband.wristband_lib.ui;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
class BaseFragmentActivity$1 implements View.OnClickListener {
    BaseFragmentActivity activity;
    /**
     * Reports the click to the crash trail before closing the activity. The activity field must be
     * assigned before any click.
     */
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, BaseFragmentActivity.class);
        activity.finish();
    }
}

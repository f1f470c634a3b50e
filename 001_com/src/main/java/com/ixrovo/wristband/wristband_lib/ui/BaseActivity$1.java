package com.ixrovo.wristband.wristband_lib.ui;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

/**
 * Click handler that reports the click to the crash trail and then closes the activity. The
 * activity field must be set before the first click.
 */
@Instrumented
class BaseActivity$1 implements View.OnClickListener {
    BaseActivity activity;
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, BaseActivity.class);
        activity.finish();
    }
}

/*
 * Finishes the activity of its BaseTabFragment when that activity is set, after recording the
 * click with CrashTrail.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
class FinishClickListener implements View.OnClickListener {
    /**
     * Must be set before the first click, or onClick throws on the null fragment.
     */
    BaseTabFragment fragment;

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,BaseTabFragment.class);
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }
}

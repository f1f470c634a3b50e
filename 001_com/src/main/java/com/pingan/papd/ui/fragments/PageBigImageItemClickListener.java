/*
 * Item click handler that records the click with CrashTrail, then dismisses the menu pop-up held
 * by the PageBigImageFragment in fragment. The fragment field must be set before any click, since
 * it is dereferenced without a null check; a null menuPopView is skipped.
 */
package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
class PageBigImageItemClickListener implements AdapterView.OnItemClickListener {
    PageBigImageFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, PageBigImageFragment.class);
        if (fragment.menuPopView != null) {
            fragment.menuPopView.dismiss();
        }
    }
}

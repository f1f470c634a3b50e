/*
 * Shows a two-page swipeable screen for React Native debugging. Page 0 is RnDebugStartFragment,
 * which launches a plugin screen, and page 1 is RnDebugAddFragment, which manages per-plugin debug
 * addresses. Every lifecycle override here, and finish, reports to ActivityInfo around the
 * superclass call.
 */
package com.ixrovo.reactnative.base.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.reactnative.R;

@Instrumented
public class RnDebugActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start call comes before super.onCreate and the end call after the pager is wired, so
        // the span between them covers layout inflation and adapter setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_common_activity_debug_layout);

        ViewPager vp = (ViewPager) findViewById(R.id.vp_rn_debug);
        // The support fragment manager is needed because both pages are support-library fragments.
        vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
        ActivityInfo.endTraceActivity(getClass().getName());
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

    /**
     * getCount and getItem must change together: because getCount returns 2, getItem is only asked
     * for positions 0 and 1.
     */
    public static class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new RnDebugStartFragment();
            } else if (position == 1) {
                return new RnDebugAddFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}

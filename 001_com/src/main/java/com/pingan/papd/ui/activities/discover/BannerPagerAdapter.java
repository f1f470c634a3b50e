package com.pingan.papd.ui.activities.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;

/**
 * The health square's pager: its page is the community tab (the health circle with its own tabs),
 * which the activity keeps as its community fragment.
 */
class BannerPagerAdapter extends FragmentPagerAdapter {

    private final CopyOfHealthSquareActivity activity;

    BannerPagerAdapter(CopyOfHealthSquareActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (activity.communityFragment == null) {
            activity.communityFragment = new HealthCircleTabFragment();
        }
        return activity.communityFragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}

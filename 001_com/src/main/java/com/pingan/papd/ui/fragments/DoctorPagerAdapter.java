package com.pingan.papd.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/** NoviceGuideFragment's pages: one AdviserFragment per doctor of its list. */
class DoctorPagerAdapter extends FragmentStatePagerAdapter {
    private final NoviceGuideFragment fragment;

    DoctorPagerAdapter(NoviceGuideFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return AdviserFragment.newInstance(fragment.doctorList.get(position));
    }

    @Override
    public int getCount() {
        return fragment.doctorList.size();
    }
}

package com.pingan.papd.hmp.adapter.v8.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;

import java.util.ArrayList;
import java.util.List;

/**
 * This pages showcases four per page. The fragment for page n shows items 4n to 4n+3.
 */
public class FamilyDoctorServiceAdapter extends FragmentStatePagerAdapter {
    private List<OPMShowcase> showcases = new ArrayList<OPMShowcase>();

    public FamilyDoctorServiceAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FamilyDoctorServiceFragment.newInstance(position, showcases, 4);
    }

    @Override
    public int getCount() {
        // This is ceiling division. For example, 9 showcases give 3 pages of 4, 4 and 1, while
        // null or empty gives 0.
        int size = (null == showcases) ? 0 : showcases.size();
        if (size > 0) {
            if (size % 4 == 0) {
                return size / 4;
            } else {
                return size / 4 + 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * The list is kept by reference, and every page fragment created afterwards reads from it.
     */
    public void setShowcases(List<OPMShowcase> showcases) {
        this.showcases = showcases;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

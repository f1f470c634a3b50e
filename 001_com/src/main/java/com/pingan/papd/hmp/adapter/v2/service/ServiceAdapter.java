/*
 * Splits service icons into pages of four for a ViewPager, and each page is a ServiceFragment
 * built by newPage from the shared icon list. getCount rounds up, so 9 icons give two full pages
 * plus one more, making 3. A null or empty list gives 0 pages.
 */
package com.pingan.papd.hmp.adapter.v2.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrovo.hm.sdk.android.entity.OCIconInfo;

import java.util.List;

public class ServiceAdapter extends FragmentStatePagerAdapter {

    private List<OCIconInfo> icons;

    @Override
    public Fragment getItem(int position) {
        return ServiceFragment.newPage(position, icons, 4);
    }

    @Override
    public int getCount() {
        int n = icons == null ? 0 : icons.size();
        if (n > 0) {
            int last = n % 4;
            return last == 0 ? n / 4 : n / 4 + 1;
        }
        return 0;
    }

    protected ServiceAdapter() {
        super(null);
    }
}

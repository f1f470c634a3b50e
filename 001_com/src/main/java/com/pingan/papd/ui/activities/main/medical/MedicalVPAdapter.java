/*
 * Backs a pager with a fragment list supplied by the caller and lets one position be swapped for a
 * new fragment. replaceFragment updates the list, flags the position and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager instantiates its
 * items again. instantiateItem then sees the flag and swaps the fragment held by the
 * FragmentManager for the list's fragment.
 */
package com.pingan.papd.ui.activities.main.medical;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class MedicalVPAdapter extends FragmentPagerAdapter {
    /**
     * The list is shared with the caller and changed in place by replaceFragment, so getFragments
     * returns the live list.
     */
    private List<Fragment> fragments;
    /**
     * Holds one flag per position, sized from the list at construction.
     */
    private boolean[] needsRefresh;
    private FragmentManager fragmentManager;

    public MedicalVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;

        int size = fragments.size();
        needsRefresh = new boolean[size];
        for(int i = 0; i < size; i++){
            needsRefresh[i] = false;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        String tag = fragment.getTag();

        // super.instantiateItem can return the fragment the FragmentManager still holds. A flagged
        // position removes that fragment and adds the replacement under the old tag. It then
        // clears the flag, so each replaceFragment causes one swap.
        if(needsRefresh[position % needsRefresh.length]){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            fragment = fragments.get(position % getCount());
            transaction.add(container.getId(), fragment, tag);
            transaction.attach(fragment);
            transaction.commit();
            needsRefresh[position % needsRefresh.length] = false;
        }

        return fragment;
    }

    /**
     * pos must be a valid index. Removing and then adding at the same index keeps every other
     * fragment at its position.
     */
    public void replaceFragment(int pos, Fragment fragment){
        fragments.remove(pos);
        fragments.add(pos, fragment);
        needsRefresh[pos] = true;
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}

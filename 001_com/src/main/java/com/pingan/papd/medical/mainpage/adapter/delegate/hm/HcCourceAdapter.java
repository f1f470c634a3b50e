/*
 * Pager adapter with one page per course category. Each page is an HcFragment built from the first
 * course in that category and sized by the shared ViewSize, and the page title is the category
 * name.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pingan.papd.medical.mainpage.ventity.VCourseCategoryResp;
import com.pingan.papd.medical.mainpage.ventity.VCourseResp;

import java.util.List;

public class HcCourceAdapter extends FragmentStatePagerAdapter {

    public List<VCourseCategoryResp> categories;
    public ViewSize viewSize;

    public HcCourceAdapter(FragmentManager fm, List<VCourseCategoryResp> categories, ViewSize viewSize) {
        super(fm);
        this.categories = categories;
        this.viewSize = viewSize;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects every category to contain at least one course; only the course at index 0 is
        // shown.
        VCourseResp course = getCategory(position).courseRespList.get(0);
        return HcFragment.newInstance(course, position, viewSize);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position).categoryName;
    }

    public VCourseCategoryResp getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, though getCategory itself does not check for null.
        return categories != null ? categories.size() : 0;
    }
}

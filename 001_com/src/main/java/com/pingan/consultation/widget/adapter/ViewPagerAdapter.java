/*
 * Serves a list of BaseViewPagerFragment pages to a FragmentPagerAdapterExt. Each page's fragment,
 * title and tag come from the fragment at that index, and vertical scroll checks are handed to
 * that page's fragment.
 */
package com.pingan.consultation.widget.adapter;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.pingan.consultation.fragment.doctor.basedoc.BaseViewPagerFragment;

import java.util.List;

/**
 * <p>create viewpager adapter</p>
 * support that fragment scroll
 *
 */
public class ViewPagerAdapter extends FragmentPagerAdapterExt {

	private final Resources mResources;
	/**
	 * Kept as the caller's list, not a copy.
	 */
	private final List<BaseViewPagerFragment> mFragments;


	public ViewPagerAdapter(FragmentManager fm, Resources resources, List<BaseViewPagerFragment> mFragments) {
		super(fm);
		mResources = resources;
		this.mFragments = mFragments;
	}

	@Override
	public BaseViewPagerFragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mFragments != null ? mFragments.size() : 0;
	}

	@Override
	public String makeFragmentTag(int position) {
		// The fragment's sub-title is used as its tag, so two pages with the same sub-title get
		// the same tag.
		return mFragments.get(position).getSubTitle();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragments.get(position).getTitle(mResources, position);
	}

	/**
	 * canScrollVertically
	 * @param position current page index
	 * @param direction scroll direction
	 * @return can scroll or not
	 */
	public boolean canScrollVertically(int position, int direction) {
		// Passes the same direction to the fragment's canListScroll.
		return getItem(position).canListScroll(direction);
	}
}

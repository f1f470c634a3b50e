/*
 * Supplies the pages of a ViewPager: the titles array sets both the page count and each page's
 * title, and getItem builds a new fragment for positions 0 to 2. Each built fragment is also kept
 * in a field. The live and replay chat getters return the latest of these, and removeFragments
 * takes all kept fragments out of the FragmentManager in one transaction. The titles have to be
 * set before the pager first asks for the count or a title.
 */
package com.pingan.papd.ui.activities.liveshow.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailAnchorFragment;
import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailLiveChatFragment;
import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailReplayChatFragment;
import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailTopFragment;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;

public class ShowStatisticsPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Length gives getCount() and each index gives getPageTitle(); both read the array directly,
	 * so it must be non-null before the adapter is used.
	 */
	private String[] titles;
	/**
	 * Decides which chat fragment position 0 builds; it may stay null if setPageType is never
	 * called.
	 */
	private PageType pageType;

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public void setPageType(PageType type) {
		pageType = type;
	}

	public ShowStatisticsPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	private FragmentManager fragmentManager;

	@Override
	public Fragment getItem(int position) {
		// Every call makes a new instance and overwrites the matching field, so the getters return
		// the most recently built one; positions other than 0, 1 and 2 return null.
		BaseTabFragment fragment = null;
		switch (position) {
		case 0:
			// Only LIVE selects the live chat; REPLAY, UNICAST and an unset null type all fall
			// through to the replay chat.
			if (PageType.LIVE == pageType) {
				fragment = liveChatFragment = LSDetailLiveChatFragment
						.newInstance();
			} else {
				fragment = replayChatFragment = LSDetailReplayChatFragment.newInstance();
			}
			break;
		case 1:
			fragment = anchorFragment = LSDetailAnchorFragment.newInstance();
			break;
		case 2:
			fragment = topFragment = LSDetailTopFragment.newInstance();
			break;
		default:
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	public LSDetailLiveChatFragment getLiveChatFragment() {
		return liveChatFragment;
	}

	public LSDetailReplayChatFragment getReplayChatFragment() {
		return replayChatFragment;
	}

	private LSDetailLiveChatFragment liveChatFragment;
	private LSDetailReplayChatFragment replayChatFragment;
	private LSDetailTopFragment topFragment;
	private LSDetailAnchorFragment anchorFragment;
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Fields for pages never built are still null and are skipped; the fields keep their
	 * references after the commit.
	 */
	public void removeFragments() {
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction(); 
            if (liveChatFragment != null) {
                ft.remove(liveChatFragment);
            }
            if (replayChatFragment != null) {
                ft.remove(replayChatFragment);
            }
            if (anchorFragment != null) {
                ft.remove(anchorFragment);
            }
            if (topFragment != null) {
                ft.remove(topFragment);
            }
            ft.commit();          
        }
	}
	
	public enum PageType {
		LIVE, REPLAY, UNICAST
	}
}

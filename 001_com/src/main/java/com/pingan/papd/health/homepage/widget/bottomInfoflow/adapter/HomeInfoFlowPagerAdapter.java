/*
 * Supplies the pages of an info-flow ViewPager, one per showcase tab, keeping at most four
 * showcases whose bizCode is one of four known codes. getItem builds each page fragment from its
 * bizCode and caches it by position, so fragmentCache has to stay aligned with showcases.
 * setShowcases compares the new list against the cached fragments. If every position keeps the
 * same kind of fragment, the cached fragments are refreshed in place. Otherwise the cache is
 * dropped, and dataChanged makes getItemPosition report POSITION_NONE so the pager recreates every
 * page.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.BaseInfoFlowTabInterface;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment.CourseFragment;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment.EvaluateFragment;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment.HeadlineFragment;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment.HomeInfoFlowMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoFlowPagerAdapter extends FragmentStatePagerAdapter {
	private final String tag = HomeInfoFlowPagerAdapter.class.getSimpleName();
	public List<RCShowcase> showcases = new ArrayList<>();
	/**
	 * Pages keyed by position. Entries are added in getItem and cleared when setShowcases finds a
	 * mismatch or clearShowcases is called.
	 */
	private SparseArray<Fragment> fragmentCache = new SparseArray<>();
	private int currentPosition = 0;
	/**
	 * While true, every page is reported as POSITION_NONE. Only setShowcases changes it.
	 */
	private boolean dataChanged = false;
	private int type;

	public HomeInfoFlowPagerAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		RCShowcase showcase = showcases.get(position);
		String bizCode = showcase.bizCode;
		// A cached fragment is returned as is. A new one is chosen by bizCode, with
		// TOUTIAO_TUIJIAN and any other code falling to HomeInfoFlowMainFragment. It is then given
		// the current tab, disabled tabs and its showcase before being cached.
		Fragment fragment = fragmentCache.get(position);
		if (fragment == null) {
			if (bizCode.equalsIgnoreCase("TOUTIAO_ZHUANJI")) {
				fragment = HeadlineFragment.newInstance(type);
			} else if (bizCode.equalsIgnoreCase("PINGCE")) {
				fragment = EvaluateFragment.newInstance(type);
			} else if (bizCode.equalsIgnoreCase("KECHENG")) {
				fragment = CourseFragment.newInstance(type);
			} else {
				fragment = HomeInfoFlowMainFragment.newInstance(type);
			}
			if (fragment instanceof BaseInfoFlowTabInterface) {
				BaseInfoFlowTabInterface tab = (BaseInfoFlowTabInterface) fragment;
				tab.selectTab(currentPosition);
				tab.setTabsEnabled(false);
				tab.showShowcase(showcase);
			}
			fragmentCache.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		if (dataChanged) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public int getCount() {
		return showcases.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (showcases == null || showcases.size() <= position) {
			PajkLogger.warn("InfoFlow", "title is invalid;position:" + position);
			return "";
		}
		String title = showcases.get(position).title;
		if (TextUtils.isEmpty(title)) {
			return "";
		}
		// Example: a seven-character title returns only its first five characters.
		title = title.length() > 5 ? title.substring(0, 5) : title;//只显示前5个字
		return title;
	}

	public boolean setShowcases(List<RCShowcase> source, int from) {
		if (source == null || source.size() <= 0) {
			return false;
		}
		List<RCShowcase> parsed = filterShowcases(source);
		if (parsed == null || parsed.size() <= 0) {
			return false;
		}
		showcases.clear();
		showcases.addAll(parsed);

		// Counts how many leading positions keep the same fragment kind. For each new showcase it
		// finds the first cached fragment with the same bizCode and counts it only if that
		// fragment sits at the same position, stopping at the first miss. Example: a cache of {0:
		// main, 1: course} with new codes [TOUTIAO_TUIJIAN, KECHENG] gives 2 and keeps both; new
		// codes [KECHENG, TOUTIAO_TUIJIAN] stop at 0 and rebuild.
		int sameBizCount = 0;//缓存的fragment的bizCode与新showcase对应位置的bizCode一致的个数
		for (int i = 0; i < showcases.size(); i++) {
			String newBizCode = showcases.get(i).bizCode;
			for (int j = 0; j < fragmentCache.size(); j++) {
				String fragBizCode = getBizCodeOf(fragmentCache.valueAt(j));
				if (!TextUtils.isEmpty(fragBizCode) && newBizCode.equalsIgnoreCase(fragBizCode)) {
					int fragIndex = fragmentCache.keyAt(j);
					if (fragIndex == i) {
						sameBizCount++;
					}
					break;
				}
			}
			if (sameBizCount != (i + 1)) {
				break;
			}
		}
		// Reuse also needs an equal page count, so a change in the number of tabs takes the
		// rebuild branch.
		if (sameBizCount == showcases.size() && showcases.size() == fragmentCache.size()) {
			dataChanged = false;
			notifyFragmentsRefresh(from);
		} else {
			fragmentCache.clear();
			dataChanged = true;
			PajkLogger.debug(tag, "view pager data changed");
		}
		notifyDataSetChanged();
		return true;
	}

	//同步所有外层viewpager的fragment的tab状态一致
	public void setCurrentPosition(int position) {
		// Fragments created later receive currentPosition in getItem, so only cached fragments are
		// updated here.
		if (currentPosition == position) {
			return;
		}
		currentPosition = position;
		if (fragmentCache != null) {
			for (int i = 0; i < fragmentCache.size(); i++) {
				Fragment fragment = fragmentCache.valueAt(i);
				if (fragment != null && fragment instanceof BaseInfoFlowTabInterface) {
					BaseInfoFlowTabInterface tab = (BaseInfoFlowTabInterface) fragment;
					tab.selectTab(position);
				}
			}
		}
	}

	//筛选出想要的显示tab
	public List<RCShowcase> filterShowcases(List<RCShowcase> source) {
		if (source != null && source.size() > 0) {
			List<RCShowcase> temp = new ArrayList<>();
			for (RCShowcase showcase : source) {
				if (TextUtils.isEmpty(showcase.bizCode)) {
					continue;
				}
				if (showcase.bizCode.equalsIgnoreCase("TOUTIAO_TUIJIAN")
					|| showcase.bizCode.equalsIgnoreCase("TOUTIAO_ZHUANJI")
					|| showcase.bizCode.equalsIgnoreCase("KECHENG")
					|| showcase.bizCode.equalsIgnoreCase("PINGCE")) {
					temp.add(showcase);
				}
				// The limit counts kept showcases, so skipped codes do not use up the four places.
				if (temp.size() >= 4) {//取前4个数据
					PajkLogger.debug(tag, "headline primary tab length is max");
					break;
				}
			}
			return temp;
		}
		// Returns null for null or empty input, but an empty list when nothing matches;
		// setShowcases treats both as failure.
		return null;
	}

	public List<RCShowcase> getShowcases() {
		return showcases;
	}

	public void clearShowcases() {
		if (showcases != null) {
			showcases.clear();
		}
		if (fragmentCache != null) {
			fragmentCache.clear();
		}
	}

	/**
	 * The reverse of the mapping in getItem. A HomeInfoFlowMainFragment always maps back to
	 * TOUTIAO_TUIJIAN.
	 */
	private String getBizCodeOf(Fragment fragment) {
		if (fragment instanceof HomeInfoFlowMainFragment) {
			return "TOUTIAO_TUIJIAN";
		} else if (fragment instanceof CourseFragment) {
			return "KECHENG";
		} else if (fragment instanceof EvaluateFragment) {
			return "PINGCE";
		} else if (fragment instanceof HeadlineFragment) {
			return "TOUTIAO_ZHUANJI";
		}
		return null;
	}

	private void notifyFragmentsRefresh(int from) {
		PajkLogger.debug(tag, "notifyFragmentRefreshData");
		for (int i = 0; i < fragmentCache.size(); i++) {
			Fragment fragment = fragmentCache.valueAt(i);
			int fragIndex = fragmentCache.keyAt(i);
			if (fragment == null || !(fragment instanceof BaseInfoFlowTabInterface)) {
				continue;
			}
			BaseInfoFlowTabInterface tab = (BaseInfoFlowTabInterface) fragment;
			// Only called after dataChanged is set false, so only the page at index from gets
			// enabled tabs and the rest are disabled. A fragment whose index falls outside
			// showcases keeps its old showcase.
			boolean isClickable = !dataChanged && (fragIndex == from);
			tab.setTabsEnabled(isClickable);
			if (fragIndex < 0 || fragIndex >= showcases.size()) {
				continue;
			}
			RCShowcase current = showcases.get(fragIndex);
			tab.showShowcase(current);
		}
	}

	public boolean isDataChanged() {
		return dataChanged;
	}
}

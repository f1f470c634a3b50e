/*
 * Hosts a tab indicator over a ViewPager of DiseaseTagFragment pages, one page per showcase in the
 * first booth of the bound page info. Construction inflates the layout, then creates an empty
 * adapter and connects it to the pager and the indicator. bindData later fills the adapter's list
 * and refreshes the indicator. The indicator's page-change listener records the selected index and
 * logs a tab-click event with the page title. The context must be a FragmentActivity, because the
 * adapter is built on its support FragmentManager.
 */
package com.pingan.papd.ui.views.hmp.v4;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.widgetutil.viewpagerindicator.NewTabPageIndicator;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病标签页面ViewPager
 */
@Instrumented
public class DiseaseTagPageView<T extends OPMMainPageInfo> extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Selected tab index, updated from the indicator's listener; setAdapter uses it as the
     * starting page, and it is 0 when setAdapter runs during construction.
     */
    private int pageIndex;
    private ViewPager mViewPager;
    /**
     * Type code passed both to the tab indicator and to the pager adapter.
     */
    public static final String MEDICAL = "APP_MEDICINE";
    private StatisticsPagerAdapter mAdapter;
    private NewTabPageIndicator mTabIndicator;
    private FragmentActivity mActivity;
    private View mRootView;

    private T mData;

    public DiseaseTagPageView(Context context) {
        super(context);
        initViews();
    }

    public DiseaseTagPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DiseaseTagPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
        // Fails during construction rather than later, because getPagerAdapter needs
        // getSupportFragmentManager from this activity.
        if (mActivity == null) {
            throw new IllegalArgumentException("context must be FragmentActivity");
        }
        mRootView = inflate(getContext(), R.layout.view_disease_tag_page_layout, this);
        initViewPagerUI();
    }

    private void initViewPagerUI() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mTabIndicator = (NewTabPageIndicator) mRootView.findViewById(R.id.tab_indicator);
        mTabIndicator.setType(MEDICAL);
        mTabIndicator.setMaxTabWidthLimit(false);
        // Called with null, so the adapter starts with an empty list, since setData rejects null.
        // The pager and indicator are connected before any data arrives, and bindData only updates
        // this adapter afterwards.
        setAdapter(null);
    }

    private void setAdapter(List<OPMShowcase> data) {
        mAdapter = getPagerAdapter();
        mAdapter.setData(data == null ? null : data);
        mViewPager.setAdapter(mAdapter);
        mTabIndicator.setViewPager(mViewPager, pageIndex);
        mTabIndicator.setCurrentItem(pageIndex);
        mTabIndicator.onPageSelected(pageIndex);
        mTabIndicator.notifyDataSetChanged();
        // Page changes are observed through the listener set on the indicator. The title is read
        // from the adapter at the new index, and a position outside the list yields "Title".
        mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, DiseaseTagPageView.class);
                pageIndex = position;
                CharSequence title = mAdapter != null ? mAdapter.getPageTitle(pageIndex) : null;
                EventHelper.trackEventWithVarargs(getContext(), "pajk_med_illness_tab_click", "",
                        "tabname", title != null ? title.toString() : "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private StatisticsPagerAdapter getPagerAdapter() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        StatisticsPagerAdapter adapter = new StatisticsPagerAdapter(fm, MEDICAL);
        return adapter;
    }

    public void bindData(T data) {
        mData = data;
        // A missing first booth, or a null or empty showcase list (setData then returns false),
        // leaves the current tabs unchanged.
        OPMBooth opmBooth = data.getFirstOPMBooth();
        if (opmBooth != null) {
            mAdapter.setData(opmBooth.showcases);
            mTabIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only reports the selection to CrashTrail; tab-click tracking happens in the listener set
        // on the indicator.
        CrashTrail.getInstance().onPageSelectedEnter(position, DiseaseTagPageView.class);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class StatisticsPagerAdapter<D extends OPMShowcase> extends FragmentStatePagerAdapter {
        private List<D> list = new ArrayList<>();
        private SparseArray<DiseaseTagFragment> mFragmentArray = new SparseArray<>();
        private String code;

        public StatisticsPagerAdapter(FragmentManager fm, String code) {
            super(fm);
            this.code = code;
            mFragmentArray.clear();
            list.clear();
        }

        /**
         * Null or empty input is ignored and returns false, so the existing pages stay. Otherwise
         * the list and the fragment cache are both replaced before observers are notified, so
         * getItem cannot return a fragment built for an old showcase.
         */
        public boolean setData(List<D> list) {
            if (list != null && !list.isEmpty()) {
                this.list.clear();
                mFragmentArray.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
                return true;
            }
            return false;
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is created once per position and reused from mFragmentArray on later
            // calls until setData replaces the list.
            DiseaseTagFragment fragment = mFragmentArray.get(position);
            D dataItem = getDataItem(position);
            if (fragment == null) {
                fragment = DiseaseTagFragment.newInstance(dataItem);
                mFragmentArray.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as removed on
            // notifyDataSetChanged. After setData it calls getItem again and gets fresh fragments
            // for the new showcases.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            D dataItem = getDataItem(position);
            return dataItem != null ? dataItem.title : "Title";
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public List<D> getData() {
            return list;
        }

        private D getDataItem(int position) {
            // Positions outside the list give null. getItem would then create a fragment with a
            // null showcase, whose onCreate skips parsing and shows no tags.
            return position >= 0 && position < list.size() ? list.get(position) : null;
        }
    }
}

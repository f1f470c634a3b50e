/*
 * Base for banner views that page through a list of items in an auto-scrolling ViewPager with a
 * circle indicator. Subclasses supply the adapter and the click handling. init inflates the layout
 * and wires the pager, adapter, indicator and click listener. setBannerList replaces the data
 * through showBanner, which refills the adapter, restarts auto-scroll and reattaches the
 * indicator. Page selections are logged to CrashTrail and then passed to onMutilPageSelectedEvent.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.papd.R;

import java.util.List;

public abstract class BaseBannerView<T> extends RelativeLayout {

    /**
     * Default auto-scroll interval, returned by getTime unless a subclass overrides it.
     */
    private static final int TIME = 5000;
    protected Context mContext;
    protected WrapContentHeightViewPager mViewPager;
    protected CirclePageIndicator mBannerDot;
    protected List<T> mRCBooth;
    protected AKCirclePageAdapter mViewpagerAdapter;
    
    public BaseBannerView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public BaseBannerView(Context context, AttributeSet attrs){
        // An int cannot be null, so this picks the List constructor, which calls init and shows an
        // empty banner. The assignment below still sets mContext when edit mode made that
        // constructor return early.
        this(context,attrs, null);
        mContext = context;
    }
    
    public BaseBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    public BaseBannerView(Context context, AttributeSet attrs, List<T> rgBooth) {
        super(context, attrs);
        // In the layout editor nothing is inflated or loaded, so the preview shows an empty
        // layout.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        mRCBooth = rgBooth;
        init();
        // 加载数据
        showBanner();
    }
  
    /**
     * Runs inside the constructors, so an override and getViewpaperAdapter both execute before any
     * subclass field initializers.
     */
    protected void init() {
        LayoutInflater.from(mContext).inflate(R.layout.banner_layout_new, this, true);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.banner_view_pager);
        mBannerDot = (CirclePageIndicator) findViewById(R.id.banner_dot);
       
        mViewpagerAdapter = getViewpaperAdapter();
       
        mViewPager.setAdapter(mViewpagerAdapter);

        mBannerDot.setViewPager(mViewPager);
        mBannerDot.setSnap(true);
        
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

            @Override
            public void onPageClick(AutoScrollViewPager container, int position) {
                myClick(container, position);
            }
        });
    }

    protected abstract AKCirclePageAdapter getViewpaperAdapter();

    protected abstract void myClick(AutoScrollViewPager container, int position);

    public void setBannerList(List<T> rgBooth) {
        mRCBooth = rgBooth;
        showBanner();
    }

    /**
     * 显示Banner图片
     */
    private void showBanner() {
        // Stopping and then starting resets the auto-scroll; both calls do nothing while the pager
        // is null.
        stopHandle();
        startHandle();
       
        // The adapter is cleared and refilled from mRCBooth on every call.
        mViewpagerAdapter.clearItems();
       
        if (mRCBooth != null && mRCBooth.size() > 0) {

            // With exactly one item the dots are made INVISIBLE, which keeps their space but hides
            // them.
            if (mRCBooth.size() == 1) {
                // 大于1个才显示指示点
                mBannerDot.setVisibility(View.INVISIBLE);
            } else {
                mBannerDot.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mRCBooth.size(); i++) {
                mViewpagerAdapter.addItem(mRCBooth.get(i));
            }
        }else if (mRCBooth == null || mRCBooth == null || mRCBooth.size() == 0){
            mBannerDot.setVisibility(View.INVISIBLE);
        }
        
        mViewpagerAdapter.notifyDataSetChanged();
        // The adapter is set on the pager again only when it holds data, so the pager repopulates
        // its pages.
        if (mViewpagerAdapter.getData().size() > 0) {
            mViewPager.setAdapter(mViewpagerAdapter);
        }
        mBannerDot.setViewPager(mViewPager);
        mBannerDot.setSnap(true);
        mBannerDot.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // Logs the selected position to CrashTrail before handing it to the subclass hook.
                CrashTrail.getInstance().onPageSelectedEnter(position, BaseBannerView.class);
                onMutilPageSelectedEvent(position);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        
        // The scroll factor and the offscreen page limit both follow the adapter's page count.
        if (mRCBooth != null && mRCBooth.size() > 0 && mViewpagerAdapter.getCount() > 0) {
            mViewPager.setScrollFactgor(mViewpagerAdapter.getCount());
            mViewPager.setOffscreenPageLimit(mViewpagerAdapter.getCount());
        }
        // Started even when there are no items, using whatever interval getTime returns.
        mViewPager.startAutoScroll(getTime());
    }
    
    public void stopHandle() {
        if(mViewPager != null) mViewPager.stopAutoScroll();
    }

    public void startHandle() {
        if(mViewPager != null) mViewPager.startAutoScroll(getTime());
    }

    public void setFillColor(int fillColor){
        mBannerDot.setFillColor(fillColor);
    }
    
    public void setIndicatorPointHidden(){
        mBannerDot.setNotShowIndicatorPoint(true);
    }
    
    protected int getTime(){
        return TIME;
    }
    
    protected void onMutilPageSelectedEvent(int position){
        
    }
    
    protected void onOnePageSelectedEvent(View v, int position){
        
    }
}

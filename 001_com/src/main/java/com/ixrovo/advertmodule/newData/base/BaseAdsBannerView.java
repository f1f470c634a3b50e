/*
 * Shows a list of ad creatives in an auto-playing Banner and reports at most one show and one
 * click per creative. The superclass constructor calls initView(), which builds the Banner and
 * sizes it from the screen width. setADData() then loads creatives into mRCBooth and the Banner,
 * or hides the view when there are none. Autoplay follows window attach and detach, and the pause
 * and resume of any activity whose simple class name matches the hosting one, through callbacks
 * registered on the Application. Show reports come from page selection, layout and the
 * auto-exposure service, and onEventShowByFrames() sends them only while ADUtils finds the view
 * within the scroll container stored in parent.
 */
package com.ixrovo.advertmodule.newData.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.ui.newbanner.Banner;
import com.ixrovo.advertmodule.ui.newbanner.OnBannerListener;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the requirements of banner advertising.
 * If you want to show banner advertising, inherits BaseAdsBannerView.
 */
public abstract class BaseAdsBannerView extends BaseAdsView {
    /**
     * Width-to-height ratio used when getSpecificHeight() returns 0 or less; on a 1080 px wide
     * screen the height becomes (int)(1080 / 4.2) = 257 px.
     */
    private static final float DEFAULT_SCALE = 4.2f;
    private static final int DEFAULT_TIME = 5000;
    /**
     * Assigned inside initView(), which the superclass constructor runs before this class's field
     * initializers; an explicit initializer here or on bannerWidth/bannerHeight would overwrite
     * the assigned value after construction.
     */
    private Banner banner;
    /**
     * Creatives in Banner page order; page positions index this list. Its initializer runs after
     * initView(), so it is null while initView() runs.
     */
    protected List<ADNewModel.Api_ADROUTER_Creative> mRCBooth = new ArrayList<>();
    /**
     * Last page reported from onPageSelected; because it starts at 0, a first selection of page 0
     * is not reported there, leaving the first frame to onLayout and the exposure callback.
     */
    private int mLastPosition = 0;
    /**
     * Page most recently selected, read by the exposure callback and onLayout; it is updated even
     * for positions outside mRCBooth.
     */
    private int mCurrentPosition = 0;
    private int bannerWidth;
    private int bannerHeight;
    /**
     * Simple class name of the hosting activity; the lifecycle callbacks compare against it
     * case-insensitively, so any activity with that name drives autoplay.
     */
    private String mActivityName;
    private Application.ActivityLifecycleCallbacks mCallBacks;

    public BaseAdsBannerView(Context context) {
        this(context, null);
    }

    public BaseAdsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an Activity context gets lifecycle tracking; with any other context autoplay
        // follows attach and detach alone.
        if(context instanceof Activity) {
            mActivityName = ((Activity) context).getClass().getSimpleName();
            // mADContext holds the application context set by the base constructor, so callbacks
            // are registered only when that context is the Application.
            if (mADContext instanceof Application) {
                mCallBacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Removes the callbacks once an activity with the tracked name is
                        // destroyed, so the Application no longer holds this view through them.
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName)
                                && mADContext instanceof Application) {
                            ((Application)mADContext).unregisterActivityLifecycleCallbacks(mCallBacks);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName)) {
                            stopWork();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(mActivityName)) {
                            startWork();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }
                };
                ((Application)mADContext).registerActivityLifecycleCallbacks(mCallBacks);
            }
        }

        // Lets the exposure service trigger a show report for the page currently displayed; the
        // report still passes the on-screen check.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                onEventShowByFrames(mCurrentPosition);
            }
        });
    }

    protected int getDefaultImageId() {
        return mDefaultImg;
    }

    @Override
    protected View initView() {
        // Height is derived from the full screen width in pixels, not from the width this view is
        // measured at.
        bannerWidth = mADContext.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (getSpecificHeight() <= 0 ? (int) (bannerWidth / getScaleValue())
                : getSpecificHeight());

        banner = new Banner(mADContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        banner.setLayoutParams(lp);
        banner.setIntervalTime(getTime())
                .setDefaultImage(getDefaultImageId())
                .setAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // Positions outside mRCBooth are ignored; the click report is sent at most
                        // once per creative, but baseClick() runs the click action on every click.
                        if(!isPositionLegal(position)) return;
                        onEventClick(position);
                        baseClick();
                    }
                }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, BaseAdsBannerView.class);
                // Stored before the range check, so later exposure reports use the page actually
                // shown.
                mCurrentPosition = position;
                if(!isPositionLegal(position)) return;
                // Skips re-reporting the same page; bannerEvent also drops repeats through the
                // creative's isShowed flag.
                if (mLastPosition != position) {
                    onEventShowByFrames(position);
                    mLastPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return banner;
    }


    @Override
    protected boolean setADData(ADNewModel.Api_ADROUTER_AdMatched model, boolean bAd) {
        // Stops autoplay before the creatives change; this method does not restart it, which
        // happens through startWork() on attach or activity resume.
        stopWork();
        if (model == null || model.creatives == null
                || model.creatives.size() < 1) {
            // Missing or empty creatives hide the view, and the overridden setVisibility collapses
            // its height to 0.
            setVisibility(View.GONE);
            return false;
        }

        // The creative objects are kept as given, so their isShowed and isClicked flags carry over
        // if the same objects are passed in again.
        mRCBooth.clear();
        mRCBooth.addAll(model.creatives);
        banner.setCreatives(mRCBooth);
        setVisibility(View.VISIBLE);
        return true;
    }


    private void setBannerHeight(boolean isGone) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are null until the view has a parent; the height is then left unchanged.
        if (lp == null)
            return;
        // Any state other than VISIBLE gives 0 px; VISIBLE restores bannerHeight, for example 257
        // px.
        lp.height = isGone ? 0 : bannerHeight;
        setLayoutParams(lp);
    }

    /**
     * You should rewrite this method, if you want to change banner proportion
     * @return width divided by height of the banner
     */
    protected Float getScaleValue() {
        return DEFAULT_SCALE;
    }

    /**
     * You should rewrite this method, if you want to define banner height, such as 180dp
     * @return banner height in pixels, or 0 to derive it from the scale value
     */
    protected int getSpecificHeight() {
        return 0;
    }


    /**
     * You should rewrite this method, if you want to set banner interval time
     * @return interval in milliseconds
     */
    protected int getTime() {
        return DEFAULT_TIME;
    }


    /**
     * set time interval
     *
     * @param delay
     */
    public void setInterval(int delay) {
        // Non-positive delays are ignored and the current interval stays; calls made before
        // initView() are ignored as well.
        if (delay <= 0)
            return;
        if (banner != null) {
            banner.setIntervalTime(delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        startWork();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWork();
        super.onDetachedFromWindow();
    }

    protected void stopWork() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
        // The scroll container is looked up lazily because it can only be found once the view is
        // in a hierarchy; once found it is not refreshed.
        if(parent == null) {
            parent = getViewParent(this);
        }
    }

    protected void startWork() {
        if (banner != null) {
            banner.startAutoPlay();
        }
        if(parent == null) {
            parent = getViewParent(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // banner is null until initView() has run, so the Banner is only updated once it exists.
        if(banner != null) {
            banner.setVisibility(visibility);
        }
        setBannerHeight(visibility != View.VISIBLE);
        super.setVisibility(visibility);
    }

    protected View getViewParent(ViewGroup viewGroup) {
        // Walks up recursively and returns the nearest RecyclerView, AbsListView or ScrollView
        // ancestor; returns null when none exists, for example before the view is attached.
        if (viewGroup != null) {
            ViewParent parent = viewGroup.getParent();
            if (parent != null) {
                if (parent instanceof RecyclerView
                        || parent instanceof AbsListView
                        || parent instanceof ScrollView
                        ) {
                    return (View) parent;
                } else if (parent instanceof ViewGroup) {
                    return getViewParent((ViewGroup)parent);
                }
            }
        }
        return null;
    }

    private boolean isPositionLegal(int position) {
        // Legal means 0 <= position < size; with 3 creatives positions 0 to 2 pass and 3 fails.
        return !(mRCBooth == null || mRCBooth.size() <= 0 || position < 0 || position >= mRCBooth.size());
    }


    /**
     * Click event
     *
     * @param position
     */
    private void onEventClick(int position) {
        if(!isPositionLegal(position)) return;
        bannerEvent(position, true);
    }

    /**
     * Show effect statistics, only when the view is within the screen range
     */
    protected void onEventShowByFrames(int position) {
        // Reports only when ADUtils judges this view within the range of parent, which may still
        // be null if no scroll container was found.
        if (ADUtils.isViewOnScreenRange(this,parent)) {
            bannerEvent(position, false);
        }
    }

    /**
     * Notify show effect of the first screen
     * @param position
     */
    protected void onEventShowByOneFrame(int position) {
        // Only the first frame is reported; any other position does nothing.
        if (position == 0) {
            onEventShowByFrames(0);
        }
    }

    protected void bannerEvent(int position, boolean isClick) {
        if(!isPositionLegal(position)) return;
        ADNewModel.Api_ADROUTER_Creative data = mRCBooth.get(position);
        if (data == null) return;

        if (isClick) {
            // Each creative is reported at most once per kind; the flag is set after the report
            // call whatever that call returns.
            if (data.isClicked) return;
            baseClickEvent(data, position);
            data.isClicked = true;
        } else {
            if (data.isShowed) return;
            baseShowEvent(data, position);
            data.isShowed = true;
        }
    }


    /**
     * Reports the show effect of the first frame
     */
    protected void onEventShowByDrugStartup() {
        // Reports frame 0 directly, without the on-screen check that onEventShowByFrames applies.
        bannerEvent(0, false);
    }


    /**
     * Reports the show effect of the current frame once the banner has its full height
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reports only when the view is at least bannerHeight tall, so a collapsed view of height
        // 0, or one still shorter than 257 px in the example, sends nothing.
        if (getHeight() >= bannerHeight) {
            onEventShowByFrames(mCurrentPosition);
        }
    }
}

/*
 * Pull-to-refresh container around a vertical RecyclerView, created as PtrCoreOutRecyclerView,
 * which treats the list as ready for a pull when it can no longer scroll toward that end. The
 * header can be swapped at run time for an activity or pill loading layout. Refresh and
 * pull-scroll callbacks go to an optional IEventParamsDeliver, and releasing a pull uploads an
 * analytics event with the distance and state. Pulling into the open-new-page state runs a scheme
 * URL. The nested list feeds overscroll back into this container and passes each scroll callback
 * to every listener in its list.
 */
package com.pingan.papd.health.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.baselib.R;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.widgetutil.pulltorefresh.OverscrollHelper;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.ixrovo.widgetutil.pulltorefresh.internal.ActivityLoadingLayout;
import com.ixrovo.widgetutil.pulltorefresh.internal.PillLoadingLayout;
import com.pingan.papd.health.homepage.widget.PtrCoreOutRecyclerView;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PullToRefreshHealthHome extends PullToRefreshBase {
    /**
     * Optional; while null, refresh and pull-scroll callbacks are not forwarded.
     */
    private IEventParamsDeliver eventParamsDeliver;
    /**
     * While null or empty, onOpenNewPage does nothing.
     */
    private String openNewPageUrl;
    /**
     * Set only by the AttributeSet constructor and read again whenever the loading header is
     * rebuilt.
     */
    AttributeSet attrs;

    public void setEventParamsDeliverCallback(IEventParamsDeliver callback) {
        eventParamsDeliver = callback;
    }

    public void setShowHeaderViewSize(int showHeaderViewSize) {
        // Only stores the value in the base field; nothing here redraws the view.
        mShowHeaderViewSize = showHeaderViewSize;
    }

    public void refreshNow() {
        // Only re-runs updateUIForMode.
        updateUIForMode();
    }

    public void setOpenNewPageUrl(String openNewPageUrl) {
        this.openNewPageUrl = openNewPageUrl;
    }

    public PullToRefreshHealthHome(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshHealthHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView();
    }

    public PullToRefreshHealthHome(Context context, Mode mode) {
        super(context, mode);
        initView();
    }

    public PullToRefreshHealthHome(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        initView();
    }

    /**
     * Runs from every constructor; the background is set only when the list wrapper is non-null.
     */
    private void initView() {
        final int bg = Color.parseColor("#f4f4f4");
        if (null != mRefreshableViewWrapper) {
            mRefreshableViewWrapper.setBackgroundColor(bg);
        }
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected View onCreateRefreshableView(Context context, AttributeSet attrs) {
        return createRefreshableView(context, attrs);
    }

    /**
     * Override to use another list class; onCreateRefreshableView(Context, AttributeSet) delegates here.
     */
    protected PtrCoreRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new PtrCoreOutRecyclerView(context, attrs, this);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PtrCoreRecyclerView rv = (PtrCoreRecyclerView) getRefreshableView();
        if (null == rv) return false;
        // The list cannot scroll further down once its last content is fully shown, which makes it
        // ready for a pull from the end.
        return !rv.canScrollVertically(1);
    }

    @Override
    protected boolean isReadyForPullStart() {
        PtrCoreRecyclerView rv = (PtrCoreRecyclerView) getRefreshableView();
        if (null == rv) {
            return false;
        }
        // Uses the overridden canScrollVertically below, so the list counts as being at the top
        // once item 0's top edge is at 0 or below it.
        return !rv.canScrollVertically(-1);
    }

    /**
     * this.attrs is null unless the AttributeSet constructor was used, so styled defaults apply
     * then. The old header layout is removed only while it is still a child of this view.
     */
    public void showActivityLoading(String url) {
        // The animation style is set before the new header is built and styled.
        setLoadingAnimationStyle(AnimationStyle.ACTIVITY);
        TypedArray attrs = getContext().obtainStyledAttributes(this.attrs, R.styleable.PullToRefresh);
        if (null != mHeaderLayout && this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        // The url is passed to the activity loading layout.
        mHeaderLayout = new ActivityLoadingLayout(getContext(), Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), attrs, url);
        handleStyledAttributes(attrs);
        // The TypedArray is recycled only after handleStyledAttributes(attrs) has used it and must not be touched
        // afterwards.
        attrs.recycle();
        // Runs after the new header is styled, so the view is updated with it in place.
        updateUIForMode();
    }

    public void showPillLoading() {
        // Follows the same steps as showActivityLoading, but builds a pill layout that takes no
        // url.
        setLoadingAnimationStyle(AnimationStyle.PILL);
        TypedArray attrs = getContext().obtainStyledAttributes(this.attrs, R.styleable.PullToRefresh);
        if (null != mHeaderLayout && this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        mHeaderLayout = new PillLoadingLayout(getContext(), Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), attrs);
        handleStyledAttributes(attrs);
        attrs.recycle();
        updateUIForMode();
    }

    @Override
    protected void onRefreshing() {
        // Base refresh handling runs before the deliver callback.
        super.onRefreshing();
        if (null != eventParamsDeliver) {
            eventParamsDeliver.onRefresh();
        }
    }

    @Override
    protected void onPullScroll(float x, float y) {
        super.onPullScroll(x, y);
        if (null != eventParamsDeliver) {
            eventParamsDeliver.onOverScroll(x, y);
        }
    }

    @Override
    protected void onPullReleased() {
        // Distance is sent as a whole positive number: mLastMotionY - mInitialMotionY = -37.6 rounds to -38 and is reported
        // as "38".
        final int overscrollY = Math.abs(Math.round(mLastMotionY - mInitialMotionY));
        // Only these three states report; a release in any other state uploads nothing.
        if (mState == State.PULL_TO_REFRESH) {
            reportPullEvent(String.valueOf(overscrollY), getResources().getString(com.pingan.papd.R.string.home_2_floor_not_refresh));
        } else if (mState == State.RELEASE_TO_REFRESH) {
            reportPullEvent(String.valueOf(overscrollY), getResources().getString(com.pingan.papd.R.string.home_2_floor_refresh));
        } else if (mState == State.PULL_TO_OPEN_NEW_PAGE) {
            reportPullEvent(String.valueOf(overscrollY), getResources().getString(com.pingan.papd.R.string.home_2_floor_jump));
        }
    }

    /**
     * Each call uploads one event with the fixed SPM prefix, the current time and the range and
     * status values as params.
     */
    void reportPullEvent(String offsets, String status) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("range", offsets);
        params.put("status", status);
        ManualEventInfo info = new ManualEventInfo.Builder()
                .setTimestamp(System.currentTimeMillis())
                .setParams(params)
                .setSpmPrefix("app.hthmain.refresh.0")
                .build();
        ManualEventHelper.uploadManualEvent(getContext(), info);
    }

    @Override
    protected void onOpenNewPage() {
        if (!TextUtils.isEmpty(openNewPageUrl)) {
            // Runs the stored scheme URL with null as the second argument.
            SchemeUtil.executeSchemeType(getContext(), null, openNewPageUrl);
        }
    }

    public interface IEventParamsDeliver {

        void onRefresh();

        void onOverScroll(float scrollDistance, float scrollPercent);
    }

    public static class PtrCoreRecyclerView extends RecyclerView {
        /**
         * Null when either of the first two constructors is used and setPullToRefresh is never
         * called; overScrollBy then only logs.
         */
        private PullToRefreshBase<PtrCoreRecyclerView> pullToRefresh;
        /**
         * All PtrCoreRvScrollListener objects added here receive scroll callbacks through the
         * single listener set in initScrollListener.
         */
        private List<PtrCoreRvScrollListener> scrollListeners = new ArrayList<PtrCoreRvScrollListener>();

        public PtrCoreRecyclerView(Context context) {
            super(context);
            init();
        }

        public PtrCoreRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PtrCoreRecyclerView(Context context, AttributeSet attrs, PullToRefreshBase<PtrCoreRecyclerView> pullToRefresh) {
            super(context, attrs);
            this.pullToRefresh = pullToRefresh;
            init();
        }

        private void init() {
            // Passing null turns off item change animations for this list.
            setItemAnimator(null);
            initScrollListener();
        }

        public void setPullToRefresh(PullToRefreshBase<PtrCoreRecyclerView> pullToRefresh) {
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            boolean ret = super.canScrollVertically(direction);
            // Only the upward check is adjusted. If super says the list can scroll up but item 0
            // is laid out with its top at 0, this returns false; with a top of -15 it returns
            // true. If item 0 is not laid out, super's answer stands.
            if (direction < 0 && ret) {
                LayoutManager lm = getLayoutManager();
                if (null != lm) {
                    View firstView = lm.findViewByPosition(0);
                    if (null != firstView) {
                        ret = firstView.getTop() < 0;
                    }
                }
            }
            return ret;
        }


        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            if (null != pullToRefresh) {
                // The overscroll is also passed to the pull-to-refresh view, while super's return
                // value is kept unchanged.
                OverscrollHelper.overScrollBy(pullToRefresh, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            } else {
                PajkLogger.log("PtrCoreRecyclerView", "PtrCoreRecyclerView not set PullToRefresh");
            }
            return ret;
        }

        public void addScrollListener(PtrCoreRvScrollListener listener) {
            if (null != scrollListeners) {
                // Duplicates are kept, and null entries are skipped at dispatch.
                scrollListeners.add(listener);
            }
        }

        private void initScrollListener() {
            // Calls super because this class's setOnScrollListener override ignores its argument,
            // so this one internal listener stays installed.
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (null != scrollListeners && scrollListeners.size() > 0) {
                        for (PtrCoreRvScrollListener listener : scrollListeners) {
                            if (null == listener) {
                                continue;
                            }
                            listener.onScrolled2(recyclerView, dx, dy);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (null != scrollListeners && scrollListeners.size() > 0) {
                        for (PtrCoreRvScrollListener listener : scrollListeners) {
                            if (null == listener) {
                                continue;
                            }
                            listener.onScrollStateChanged2(recyclerView, newState);
                        }
                    }
                }
            });
        }

        //force user use addScrollListener to set rv scroll listener
        @Override
        @Deprecated
        public void setOnScrollListener(OnScrollListener listener) {
        }

        public final List<PtrCoreRvScrollListener> getRvScrollListeners() {
            // Returns the field itself, so changes made through it affect later dispatch.
            return scrollListeners;
        }

        protected void addScrollListeners(List<PtrCoreRvScrollListener> scrollListener) {
            if (null != scrollListeners && null != scrollListener) {
                if (scrollListener.size() > 0) {
                    scrollListeners.addAll(scrollListener);
                }
            }
        }

        protected void clearScrollListeners() {
            if (null != scrollListeners) {
                scrollListeners.clear();
            }
        }

        @Override
        protected void removeDetachedView(View child, boolean animate) {
            try {
                // An exception from super.removeDetachedView is printed instead of thrown.
                super.removeDetachedView(child, animate);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    public interface PtrCoreRvScrollListener {
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged2(RecyclerView recyclerView, int newState);
    }

}

package com.ixrovo.widgetutil.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrovo.baselib.R;
import com.ixrovo.widgetutil.pulltorefresh.internal.LoadingLayout;

/**
 * Container around a scrollable view: pulling past its start (or end) shows the header (or footer)
 * loading layout; released beyond the layout's size it refreshes, released beyond twice that size
 * (from the start) it opens a new page instead.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, PULL_TO_OPEN_NEW_PAGE, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP, ACTIVITY, PILL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final float FRICTION = 2.0f;

    protected float mLastMotionY;
    protected float mInitialMotionY;
    protected State mState = State.RESET;
    /** Height kept free above the header (a top bar drawn over this view). */
    protected int mShowHeaderViewSize;
    protected LoadingLayout mHeaderLayout;
    protected LoadingLayout mFooterLayout;
    protected FrameLayout mRefreshableViewWrapper;

    private T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.ROTATE;
    private boolean mIsBeingDragged;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mRefreshableView = onCreateRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), null);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T onCreateRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public void setLoadingAnimationStyle(AnimationStyle style) {
        mLoadingAnimationStyle = style;
    }

    public AnimationStyle getLoadingAnimationStyle() {
        return mLoadingAnimationStyle;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Shows the refreshing header (or footer) and calls the refresh listener.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.PULL_FROM_END || mMode == Mode.MANUAL_REFRESH_ONLY ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Called when the page holding this view is hidden: a pull in progress ends without refreshing.
     */
    public void onInvisible() {
        if (mIsBeingDragged || (mState != State.RESET && !isRefreshing())) {
            setState(State.RESET);
        }
    }

    /**
     * The header's background comes from ptrHeaderBackground, its text colour from
     * ptrHeaderTextColor.
     */
    protected void handleStyledAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
            Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
            if (background != null) {
                mHeaderLayout.setBackgroundDrawable(background);
            }
        }
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
            mHeaderLayout.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
        }
    }

    /** Called when a refresh starts, before the listener. */
    protected void onRefreshing() {
    }

    /** Called on each move of a pull: distance pulled and its share of the loading layout's size. */
    protected void onPullScroll(float distance, float percent) {
    }

    /** Called when a pull is released, while the state still tells how far it went. */
    protected void onPullReleased() {
    }

    /** Called when a pull is released beyond the open-new-page distance. */
    protected void onOpenNewPage() {
    }

    /**
     * Adds the header and footer the mode asks for (again, after one of them was replaced).
     */
    protected void updateUIForMode() {
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.setPadding(mHeaderLayout.getPaddingLeft(), mShowHeaderViewSize, mHeaderLayout.getPaddingRight(), mHeaderLayout.getPaddingBottom());
        if (!isRefreshing()) {
            mHeaderLayout.setVisibility(GONE);
            mFooterLayout.setVisibility(GONE);
        }
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private void setState(State state) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                mHeaderLayout.setVisibility(GONE);
                mFooterLayout.setVisibility(GONE);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
            case PULL_TO_OPEN_NEW_PAGE:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.setVisibility(VISIBLE);
                layout.refreshing();
                onRefreshing();
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (mState == State.OVERSCROLLING) {
                mState = State.RESET;
            }
            if (isReadyForPull()) {
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkStartDrag(event);
        }
        return mIsBeingDragged;
    }

    private void checkStartDrag(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        float diff = event.getY() - mLastMotionY;
        if (Math.abs(diff) > mTouchSlop) {
            if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onPullReleased();
                    if (mState == State.PULL_TO_OPEN_NEW_PAGE) {
                        setState(State.RESET);
                        onOpenNewPage();
                    } else if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        layout.setVisibility(VISIBLE);
        int value = Math.round(Math.abs(mInitialMotionY - mLastMotionY) / FRICTION);
        int itemDimension = Math.max(layout.getContentSize(), 1);
        onPullScroll(value, value / (float) itemDimension);
        if (value == 0) {
            return;
        }
        if (mCurrentMode == Mode.PULL_FROM_START && value > 2 * itemDimension) {
            if (mState != State.PULL_TO_OPEN_NEW_PAGE) {
                setState(State.PULL_TO_OPEN_NEW_PAGE);
            }
        } else if (value > itemDimension) {
            if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        } else if (mState != State.PULL_TO_REFRESH) {
            setState(State.PULL_TO_REFRESH);
        }
    }

    /**
     * Over-scroll of the refreshable view at an edge (see OverscrollHelper): a fling that hits the
     * edge marks the state OVERSCROLLING until the next touch.
     */
    void onOverScrolled(int deltaY, boolean isTouchEvent) {
        if (!isTouchEvent && mState == State.RESET && mMode.permitsPullToRefresh()) {
            mState = State.OVERSCROLLING;
        }
    }
}

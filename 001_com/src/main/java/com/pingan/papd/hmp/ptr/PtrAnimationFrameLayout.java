/*
 * Adds a pull-up load-more footer to the pull-to-refresh frame layout; this subclass handles the
 * footer itself, while pull-down stays with the base class. dispatchTouchEvent sees each touch
 * first. When canPullFooter allows it, an upward drag past the touch slop cancels the content's
 * touch stream and shifts content and footer up by footerOffset. On lift, releaseFooter either
 * holds the footer at its own height and calls the handler's onLoadMoreBegin, or slides it back
 * through scrollFooterTo. The completion handler registered with the base class clears loadingMore
 * and closes the footer, either at once or on the next finger lift.
 */
package com.pingan.papd.hmp.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.footer.MedicalDefaultFooter;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrAnimationFrameLayout extends PtrFrameLayout {

    /**
     * Which pulls the layout answers: pull-down refresh, pull-up load-more, both or none.
     */
    public enum Mode {
        NONE, REFRESH, LOADMORE, BOTH
    }

    private PtrAnimationHeader header;
    private MedicalDefaultFooter footer;

    /**
     * Pull-up works only in LOADMORE or BOTH; in NONE or LOADMORE the pull-down logic is skipped
     * and touches go straight to the content.
     */
    private Mode mode = Mode.REFRESH;
    /**
     * Kept here as well as in the base class so canPullFooter and releaseFooter can test it and
     * cast it to PtrHandler2 for the load-more calls.
     */
    private PtrHandler ptrHandler;
    private View footerView;
    /**
     * Finger travel is divided by this; at 1.7 a 17 px upward move lifts the footer 10 px.
     */
    private float resistanceFooter = 1.7f;
    /**
     * Slide length in milliseconds, used both for closing and for opening to the loading position;
     * 0 or less makes the footer jump.
     */
    private int durationToCloseFooter = 200;
    private boolean forceBackWhenComplete;
    private boolean animationEnabled = true;
    /**
     * Tracks whether the header is fully closed, as reported by onPositionChange; pull-up is
     * refused while it is not.
     */
    private boolean headerAtStart = true;
    private boolean underTouch;
    /**
     * Set once an upward drag is taken over; from then until the finger lifts, moves drive the
     * footer and never reach the base class or the content.
     */
    private boolean draggingFooter;
    private boolean loadingMore;
    /**
     * Set when a load-more completes while a finger is still down, so the next ACTION_UP or
     * ACTION_CANCEL closes the footer.
     */
    private boolean closeFooterOnRelease;
    /**
     * How far, in pixels, content and footer are shifted up; 0 is closed, and moveFooter keeps it
     * between 0 and the layout's height.
     */
    private float footerOffset;
    /**
     * downY measures the drag from the touch-down point against the slop; lastY gives each move's
     * step.
     */
    private float downY;
    private float lastY;
    private ValueAnimator footerAnimator;

    public PtrAnimationFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrAnimationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs after field initializers, so loadMoreCompleteHandler already exists when setFooterView
     * registers it. Header and footer are both registered as UI handlers, so the base class keeps
     * them told of position and state.
     */
    private void initViews() {
        header = new PtrAnimationHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);

        footer = new MedicalDefaultFooter(getContext());
        setFooterView(footer);
        addPtrUIHandler(footer);
    }

    public PtrAnimationHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setMode(Mode mode) {
        // null is taken as NONE, so mode is never null.
        this.mode = mode == null ? Mode.NONE : mode;
    }

    public Mode getMode() {
        return mode;
    }

    private boolean isRefreshMode() {
        return mode == Mode.REFRESH || mode == Mode.BOTH;
    }

    private boolean isLoadMoreMode() {
        return mode == Mode.LOADMORE || mode == Mode.BOTH;
    }

    /**
     * The footer sits below the content; it is added as a child once the content is known, as the
     * base layout takes only the header and the content while it inflates.
     */
    public void setFooterView(View footer) {
        // A different footer replaces the old child view; the completion handler is registered
        // when no footer was set before.
        if (footerView != null && footerView != footer) {
            removeView(footerView);
        } else if (footerView == null) {
            addPtrUIHandler(loadMoreCompleteHandler);
        }
        footerView = footer;
        // Before inflation ends there is no content view, so in that case the footer is added
        // later by onFinishInflate.
        if (footer != null && getContentView() != null && footer.getParent() == null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setResistanceFooter(float resistance) {
        resistanceFooter = resistance;
    }

    public void setDurationToCloseFooter(int duration) {
        durationToCloseFooter = duration;
    }

    /**
     * true: refreshComplete() takes the footer back at once, even while a finger is still down;
     * false: it goes back when the finger is lifted.
     */
    public void setForceBackWhenComplete(boolean force) {
        forceBackWhenComplete = force;
    }

    /**
     * false: the footer jumps back instead of sliding.
     */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        this.ptrHandler = ptrHandler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the footer kept from initViews now that the base class has taken its header and
        // content.
        if (footerView != null && footerView.getParent() == null) {
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerView != null && footerView.getParent() == this && footerView.getVisibility() != GONE) {
            // The base class measures only header and content, so the footer is measured here
            // against the same specs.
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footerView != null && footerView.getParent() == this && footerView.getVisibility() != GONE) {
            // Places the footer just below the bottom padding edge, out of view. E.g. height 1000,
            // no padding or margin, footer 150 tall: it spans 1000 to 1150, and an offset of 150
            // brings it to 850 to 1000.
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getMeasuredHeight() - getPaddingBottom() + lp.topMargin;
            footerView.layout(left, top, left + footerView.getMeasuredWidth(), top + footerView.getMeasuredHeight());
        }
        // Re-applies the current offset to content and footer after every layout, including when
        // the footer is not laid out.
        applyFooterOffset();
    }

    @Override
    protected void onPositionChange(boolean isInTouching, byte status, PtrIndicator ptrIndicator) {
        super.onPositionChange(isInTouching, status, ptrIndicator);
        headerAtStart = ptrIndicator.isInStartPosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || getContentView() == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                downY = lastY = e.getY();
                draggingFooter = false;
                // Only a footer that is sliding and not loading can be caught. Cancelling sets the
                // listener's flag so onFooterSettled is not called, and returning early keeps this
                // down event from the content.
                if (!loadingMore && footerOffset > 0 && footerAnimator != null && footerAnimator.isRunning()) {
                    // caught while sliding back: the finger takes it over
                    footerAnimator.cancel();
                    draggingFooter = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                // Moving up gives a negative dy, so footerOffset - dy / resistanceFooter grows.
                float dy = y - lastY;
                lastY = y;
                // Measured from the down point, so a slow upward drag still crosses the slop.
                if (!draggingFooter && downY - y > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && canPullFooter()) {
                    draggingFooter = true;
                    // A copy turned into ACTION_CANCEL goes through dispatchTouchEventSupper so
                    // the content ends the gesture it already started; the footer then gets its
                    // prepare call.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEventSupper(cancel);
                    cancel.recycle();
                    if (footerView instanceof PtrUIHandler) {
                        ((PtrUIHandler) footerView).onUIRefreshPrepare(this);
                    }
                    return true;
                }
                if (draggingFooter) {
                    // Example: offset 30, finger moves up 17 px with resistance 1.7: 30 - (-17 /
                    // 1.7) = 40.
                    moveFooter(footerOffset - dy / resistanceFooter);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                // Ending a footer drag, by lift or by cancel, goes to releaseFooter and is not
                // passed on.
                if (draggingFooter) {
                    draggingFooter = false;
                    releaseFooter();
                    return true;
                }
                // A close deferred by loadMoreCompleteHandler happens on this lift, and the event
                // still flows on below.
                if (closeFooterOnRelease) {
                    closeFooterOnRelease = false;
                    closeFooter();
                }
                break;
        }
        if (!isRefreshMode()) {
            // no pull-down: the touch goes straight to the content
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canPullFooter() {
        // All must hold: load-more mode, a footer, no load-more or refresh running, the header at
        // rest, and a PtrHandler2 handler that agrees for this content and footer.
        return isLoadMoreMode() && footerView != null && !loadingMore && !isRefreshing() && headerAtStart
                && ptrHandler instanceof PtrHandler2
                && ((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, getContentView(), footerView);
    }

    private void moveFooter(float offset) {
        // Clamped to 0 and the layout's height, so pushing back past closed stops at 0.
        footerOffset = Math.max(0, Math.min(offset, getHeight()));
        applyFooterOffset();
    }

    private void applyFooterOffset() {
        View content = getContentView();
        if (content != null) {
            // Translation moves the drawn content and footer without a new layout pass.
            content.setTranslationY(-footerOffset);
        }
        if (footerView != null) {
            footerView.setTranslationY(-footerOffset);
        }
    }

    /**
     * Pulled past the footer's height: load more, holding the footer in view; else slide back.
     */
    private void releaseFooter() {
        int footerHeight = footerView == null ? 0 : footerView.getHeight();
        // Example: footer 150 tall, released at 160: loads and settles at 150; released at 100:
        // slides closed. A footer 0 tall always closes.
        if (footerHeight > 0 && footerOffset >= footerHeight) {
            loadingMore = true;
            // The clock is set before the handler is called, so the library's minimum wait counts
            // from this moment.
            startLoadingClock();
            scrollFooterTo(footerHeight);
            if (footerView instanceof PtrUIHandler) {
                ((PtrUIHandler) footerView).onUIRefreshBegin(this);
            }
            ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
        } else {
            closeFooter();
        }
    }

    /**
     * refreshComplete() waits out the library's loading minimum from the start of a refresh, which
     * a load-more does not set: from time 0 the wait overflows its int and can come out as weeks.
     * A load-more starts that clock as a refresh does.
     */
    private void startLoadingClock() {
        try {
            Field loadingStartTime = PtrFrameLayout.class.getDeclaredField("mLoadingStartTime");
            loadingStartTime.setAccessible(true);
            loadingStartTime.setLong(this, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeFooter() {
        scrollFooterTo(0);
    }

    private void scrollFooterTo(final float to) {
        // Stops any running slide first so two animators never write footerOffset at once.
        if (footerAnimator != null) {
            footerAnimator.cancel();
        }
        // Jumps when animation is off, the duration is 0 or less, or the footer is already there;
        // the settle step still runs.
        if (!animationEnabled || durationToCloseFooter <= 0 || footerOffset == to) {
            moveFooter(to);
            onFooterSettled();
            return;
        }
        footerAnimator = ValueAnimator.ofFloat(footerOffset, to);
        footerAnimator.setDuration(durationToCloseFooter);
        footerAnimator.addUpdateListener(animation -> moveFooter((Float) animation.getAnimatedValue()));
        footerAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
            // cancelled slide from settling.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onFooterSettled();
                }
            }
        });
        footerAnimator.start();
    }

    private void onFooterSettled() {
        // Only a fully closed footer resets its UI; settling at the loading height leaves it in
        // its loading state.
        if (footerOffset == 0 && footerView instanceof PtrUIHandler) {
            ((PtrUIHandler) footerView).onUIReset(this);
        }
    }

    /**
     * refreshComplete() also ends a load-more: the footer goes back.
     */
    private final PtrUIHandler loadMoreCompleteHandler = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            // Ordinary refreshes also complete through here; loadingMore false means there is no
            // load-more to end.
            if (!loadingMore) {
                return;
            }
            loadingMore = false;
            // Closes now when forced or when no finger is down; otherwise dispatchTouchEvent
            // closes it at the next lift.
            if (forceBackWhenComplete || !underTouch) {
                closeFooter();
            } else {
                closeFooterOnRelease = true;
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    };
}

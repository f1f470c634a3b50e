/*
 * Hosts a React Native card stack. Cards added through addCardAt are kept in childViews in logical
 * order and drawn inside an inflated RelativeLayout container, where the last container child is
 * the front card and each deeper card sits cardSpacing further right and getCardStep higher. Card
 * positions start from firstX and firstY, which are computed after the container's first global
 * layout and again in refreshLayout, and both depend on the card count. On release, a vertical
 * fling starts a 700 ms ValueAnimator that reorders the container's children while moving cards
 * between slots, and a horizontal fling only emits onSwipe. currentIndex and startIndex track the
 * childViews index of the front card, every notification goes to JS through RCTEventEmitter
 * against this view's id, and touch is disabled while a switch animation runs.
 */
package rn.pajk.com.healthmodules.viewmanager.scrollcardview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;

import rn.pajk.com.healthmodules.R;

/**
 * Two orders coexist: childViews runs front to back by insert index, while the container's child
 * order is drawing order, back to front. With cards A, B and C added at indices 0, 1 and 2, the
 * container holds C, B, A, so A is drawn on top. Animations reorder only the container.
 */
public class ScrollCardView extends RelativeLayout {


    /**
     * 滑动面板
     */
    private RelativeLayout cardContainer;

    //子View
    private ArrayList<View> childViews = new ArrayList<>();

    /**
     * Used only to reach the JS event emitter in initView.
     */
    private ThemedReactContext reactContext;

    /**
     * Obtained or cleared on ACTION_DOWN, and recycled and nulled on ACTION_UP. A cancelled
     * gesture leaves it in place for the next down to clear.
     */
    private VelocityTracker velocityTracker = null;
    /*最大手指滑动速度*/
    private int maximumVelocity;
    /*最小手指滑动速度*/
    private int minimumVelocity;

    /*判断当前首页index*/
    private int currentIndex = 0;
    /**
     * Set together with currentIndex to the childViews index of the front card, at first layout,
     * in refreshLayout and when an animation ends.
     */
    private int startIndex = 0;
    /*沉浸式滚动允许外层滚动的区域*/
    private int edgeSize;
    /*允许滚动区域的限制*/
    private int maxEdgeSize;
    /**
     * Y of the last point whose move was left to a child. It only advances in that case, so
     * otherwise dy in onInterceptTouchEvent is measured from the down point or from the last move
     * given to a child.
     */
    private float lastInterceptY = 0;
    private RCTEventEmitter eventEmitter;

    /**
     * Down position in this view's coordinates. It is recorded by onTouchEvent and read on release
     * and by onInterceptTouchEvent to compare against touchSlop.
     */
    private float touchStartY;
    private float touchStartX;
    /**
     * Paging touch slop in pixels; a release counts as a fling only past twice this distance on
     * the dominant axis.
     */
    private int touchSlop;
    /**
     * Front card's Y in pixels, equal to the total upward rise of the stack so that the deepest
     * card lands at 0 (see getFirstY).
     */
    private float firstY;
    /**
     * Front card's X is screenWidth - childWidth + leftOffset. With a 1080 px screen, a 300 dp
     * card and density 3, that is 1080 - 900 + 22.5 = 202.5. It uses the screen width, not this
     * view's width.
     */
    private float firstX;
    private float density;
    private int screenWidth, screenHeight;
    /**
     * Becomes true once the container has had its first global layout. Before that, refreshLayout
     * only measures and lays out, and card placement is left to the listener.
     */
    private boolean laidOut = false;


    /**
     * Takes dp and stores pixels. It needs to be set before cards are placed, because firstX and
     * each card's measured width read it.
     */
    public void setChildWidth(float childWidth) {
        this.childWidth = childWidth * density;
    }

    /**
     * Takes dp and stores pixels; it becomes each card's height in onMeasure and is added to
     * firstY to give the container's height.
     */
    public void setChildHeight(float childHeight) {
        this.childHeight = childHeight * density;
    }

    /**
     * Cleared while a switch animation runs. While it is false, onInterceptTouchEvent claims every
     * event and onTouchEvent refuses it.
     */
    private boolean touchEnabled = true;
    /**
     * Both hold pixels after their setters; while still 0, onMeasure gives the cards zero-sized
     * layout params.
     */
    private float childWidth = 0, childHeight = 0;
    /**
     * 7.5 dp, added to firstX.
     */
    private float leftOffset = 0;
    /**
     * Horizontal shift per depth level, set by configLayoutParams.
     */
    private float cardSpacing = 0;
    /**
     * Vertical shift for the first four depth levels on large screens; setVerticalOffset may
     * replace it.
     */
    private float cardVerticalSpacing = 0f;
    /**
     * True when the current gesture started on a view inside the front card whose tag matches
     * disableTouchTestId, which stops a horizontal fling from emitting onSwipe. It is reset on up
     * and cancel.
     */
    private boolean cancelHorizontalScroll;
    /**
     * Compared case-insensitively with String tags in hitTestView; while null it matches no tag.
     */
    private String disableTouchTestId;
    private boolean smallScreen = false;


    public ScrollCardView(ThemedReactContext context) {
        super(context);
        reactContext = context;
        initView();
    }

    /**
     * Density and screen size are read before configLayoutParams because every spacing set there
     * is scaled by density.
     */
    private void initView() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        configLayoutParams();
        eventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        touchSlop = configuration.getScaledPagingTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        //最小滑动速度
        minimumVelocity = (int) (20 * density);
        //首滑区域的最大限制
        maxEdgeSize = (int) (16 * density);
        leftOffset = 7.5f * density;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the layout listener can be registered first; it is then
        // added as this view's child at the end.
        cardContainer = (RelativeLayout) inflater.inflate(R.layout.rn_heals_module_card_view_layout, this, false);
        // One-shot listener: on the first layout pass it unregisters itself, marks laidOut and
        // places the cards present at that moment. Later changes are placed by refreshLayout.
        cardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                laidOut = true;
                cardContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int totalCount = cardContainer.getChildCount();
                if (totalCount <= 0) {
                    return;
                }
                firstY = getFirstY();
                firstX = screenWidth - childWidth + leftOffset;
                ReactUtils.logDebug("firstY:" + firstY + " ,firstX:" + firstX);

                // Walks back from the front card (the last child), so position is the depth: with
                // 3 cards, child 2 gets position 0 and child 0 gets position 2.
                for (int index = totalCount - 1; index >= 0; index--) {
                    View child = cardContainer.getChildAt(index);
                    int position = totalCount - index - 1;
                    if (position == 0) {
                        ScrollCardView.this.currentIndex = ScrollCardView.this.startIndex = ScrollCardView.this.childViews.indexOf(child);
                    }
                    // Cards are placed by translation, one cardSpacing further right and one step
                    // higher (getCardY) per depth level.
                    child.setTranslationX(firstX + cardSpacing * position);
                    child.setTranslationY(getCardY(position));
                }
            }
        });
        addView(cardContainer);
    }

    /**
     * 根据屏幕尺寸配置卡片间距
     */
    public void configLayoutParams() {
        // The thresholds compare raw pixels, not dp: a 720x1280 screen counts as large, while a
        // screen 640 px wide or 960 px tall or less counts as small.
        smallScreen = screenWidth <= 640f || screenHeight <= 960f;
        Log.i("ScrollCardLog", "[configLayoutParam] wid/height:" + screenWidth + "/" + screenHeight + "; density:" + density + "; small-w-height:" + 640f + "--" + 960f + "; small:" + smallScreen);
        // Small screens use 15 dp horizontal and 10 dp vertical spacing, and large ones use 25 dp
        // and 33 dp, which is 75 px and 99 px at density 3.
        if (smallScreen) {
            cardSpacing = 15 * density;
            cardVerticalSpacing = 10 * density;
        } else {
            cardSpacing = 25 * density;
            cardVerticalSpacing = 33 * density;
        }
    }

    /**
     * isLeft is true when the finger moved left. The stack is not moved, so the event carries the
     * unchanged front card index.
     */
    public void sendSwipeEvent(boolean isLeft) {
        if (cardContainer == null || cardContainer.getChildCount() <= 0) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putInt("currentIndex", currentIndex);
        params.putString("direction", isLeft ? "left" : "right");
        sendEventToReact("onSwipe", params);
    }

    /**
     * A switch needs at least two cards. total is the number of steps for the downward path and is
     * ignored by the upward one.
     */
    public void switchCards(boolean isToUp, int total) {
        if (cardContainer == null || cardContainer.getChildCount() <= 1) {
            return;
        }

        animateCardSwitch(isToUp, total);
    }

    /**
     * Only the animated fraction is read, so the 0..10 int range plays no part; the update methods
     * map the fraction onto card positions.
     */
    public void animateCardSwitch(final boolean isToUp, final int total) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 10).setDuration(700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // isToUp selects the one-step upward rotation; otherwise the stack rotates
                    // total times the other way.
                    if (isToUp) {
                        updateCardAnimation(animation);
                    } else {
                        updateMultiCardAnimation(animation, total);
                    }
                } catch (Exception e) {
                    // A frame that throws is printed and skipped, and the animation keeps running.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //屏蔽触摸事件
                touchEnabled = false;

                // Sent before any card moves, so currentIndex is still the front card from before
                // the switch.
                WritableMap params = Arguments.createMap();
                params.putInt("currentIndex", currentIndex);
                sendEventToReact("onStartCardSwitch", params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // The front card after the last frame defines the new current and start index.
                    int childCount = cardContainer.getChildCount();
                    View lastChild = cardContainer.getChildAt(childCount - 1);
                    ScrollCardView.this.currentIndex = ScrollCardView.this.childViews.indexOf(lastChild);
                    startIndex = currentIndex;
                    ReactUtils.logLegacy("ScrollCardView currentEndIndex = currentStartIndex = " + startIndex);

                    WritableMap params = Arguments.createMap();
                    params.putInt("currentIndex", startIndex);
                    sendEventToReact("onFinishCardSwitch", params);

                    touchEnabled = true;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Cancelling restores touch but leaves currentIndex unchanged.
            @Override
            public void onAnimationCancel(Animator animation) {
                touchEnabled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Upward rotation in two halves. In the first half (fraction up to 0.5) the deepest card fades
     * out while the others move half a slot deeper. The second half moves the deepest card to the
     * front and slides it in.
     */
    public void updateCardAnimation(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        if (fraction <= 0.5f) {
            int childCount = cardContainer.getChildCount();
            int max = childCount - 1;

            for (int index = max; index >= 0; index--) {
                View child = cardContainer.getChildAt(index);
                // Container index 0 is the deepest card, and its alpha of 1 - 2f reaches 0 at
                // fraction 0.5.
                if (index == 0) {//send this view to last
                    child.setX(firstX + cardSpacing * max + cardSpacing * fraction * 2);
                    int position = childCount - index;
                    // position - 1 equals max here, so the card starts at the deepest slot and
                    // moves down by one step.
                    child.setY(getCardY(position - 1) + (getCardStep(position - 2) * fraction * 2));
                    child.setAlpha(1.0f - fraction * 2);
                } else {
                    // At fraction 0.5 each of these cards is halfway between its slot and the next
                    // deeper one: x has grown by cardSpacing / 2 and y has risen by half its step.
                    int position = childCount - index - 1;
                    child.setX(firstX + cardSpacing * position + cardSpacing * fraction);
                    child.setY(getCardY(position) - getCardStep(position) * fraction);
                    child.setAlpha(1.0f);
                }
            }
        } else {
            int childCount = cardContainer.getChildCount();
            View lastChild = cardContainer.getChildAt(childCount - 1);
            int index = childViews.indexOf(lastChild);
            // If the front card is still currentIndex, this is the first frame of the second half
            // and the rotation has not happened yet; later frames take the else branch.
            if (index == currentIndex) {//now shows lastCard
                View firstChild = cardContainer.getChildAt(0);
                firstChild.setVisibility(INVISIBLE);
                // The card is hidden, removed and re-added as the last child, so the former
                // deepest card becomes the front card and every other card shifts one level
                // deeper.
                cardContainer.removeView(firstChild);
                childCount = cardContainer.getChildCount();
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = cardContainer.getChildAt(i);
                    int position = childCount - i - 1;
                    // Positions here are counted without the removed card, so the front remaining
                    // card is at position 0 and moves toward position 1.
                    child.setX(firstX + position * cardSpacing + (cardSpacing) * fraction);
                    child.setY(getCardY(position) - getCardStep(position) * fraction);
                    child.setAlpha(1.0f);
                }

                //把移除的卡片重新加回
                if (firstChild != null && firstChild.getParent() == null) {
                    // The event reports the old front card and the childViews index of the card
                    // about to come to the front.
                    WritableMap params = Arguments.createMap();
                    params.putInt("currentIndex", currentIndex);
                    params.putInt("nextIndex", childViews.indexOf(firstChild));
                    sendEventToReact("onContinueCardSwitch", params);
                    cardContainer.addView(firstChild, cardContainer.getChildCount());
                }
            } else {
                // The new front card (the last child) enters from one card width to the right and
                // one card height down at fraction 0.5. It reaches firstX, firstY at fraction 1,
                // fading in with alpha 2f - 1.
                int next = childCount - 1;
                for (int idx = childCount - 1; idx >= 0; idx--) {
                    View child = cardContainer.getChildAt(idx);
                    if (idx == next) {
                        if (child.getVisibility() != VISIBLE) {
                            child.setVisibility(VISIBLE);
                        }
                        child.setX(firstX + child.getWidth() * (2 - 2 * fraction));
                        child.setY(firstY + child.getHeight() * (2 - 2 * fraction));
                        child.setAlpha(2 * fraction - 1);
                    } else {
                        // The front card is skipped, so positions start at 0 for the card just
                        // behind it; at fraction 1 each card lands exactly on the next deeper
                        // slot.
                        int position = childCount - 2 - idx;
                        child.setX(firstX + position * cardSpacing + cardSpacing * fraction);
                        child.setY(getCardY(position) - getCardStep(childCount - idx - 2) * fraction);
                        child.setAlpha(1.0f);
                    }
                }
            }
        }
    }

    /**
     * Splits the animation into total equal segments: each segment's first half pushes the front
     * card out and its second half rotates it to the back. The fraction is rescaled per segment,
     * so swipe frames see 0..0.5 and switch frames see 0.5..1. With total 2 and fraction 0.3,
     * segment 0 is in its switch half with local 0.6; at 0.6, segment 1 is in its swipe half with
     * local 0.2.
     */
    public void updateMultiCardAnimation(ValueAnimator animator, int total) {
        float fraction = animator.getAnimatedFraction();
        for (int index = 0; index < total; index++) {
            // Bounds are inclusive at both ends, and break makes the first matching segment win at
            // a shared boundary.
            if (fraction >= index * 1.0f / total && fraction <= (2 * index + 1) * 0.5f / total) {
                layoutSwipeProgress((animator.getAnimatedFraction() - 1.0f / total * index) * total);
                break;
            } else if (fraction >= (2 * index + 1) * 0.5f / total && fraction <= (index + 1) * 1.0f / total) {
                // total - 1 is the last segment's index, which lets layoutSwitchProgress tell when
                // it is handling the final step.
                layoutSwitchProgress((fraction - 1.0f / total * index) * total, index, total - 1);
                break;
            }
        }
    }

    /**
     * The front card moves right by max * cardSpacing * 2f and down by 40f times the first step,
     * fading to 0 at fraction 0.5; the others move half a slot toward the front.
     */
    public void layoutSwipeProgress(float fraction) {
        int count = cardContainer.getChildCount();
        int max = count - 1;

        for (int index = max; index >= 0; index--) {
            View child = cardContainer.getChildAt(index);
            if (index == max) {//send this view to last
                child.setX(firstX + max * (cardSpacing * fraction * 2));
                child.setY(firstY + 20f * (getCardStep(0) * fraction * 2));
                child.setAlpha(1.0f - fraction * 2);
            } else {
                int position = count - index - 1;
                // Moving toward the front means x shrinks by cardSpacing * fraction while y goes
                // toward getCardY(position - 1).
                child.setX(firstX + cardSpacing * position - cardSpacing * fraction);
                child.setY(getCardY(position) + getCardStep(position - 1) * fraction);
                child.setAlpha(1.0f);
            }
        }
    }

    public void layoutSwitchProgress(float fraction, int index, int total) {
        // Values above 0.94 snap to 1, so the segment's late frames put the cards exactly on their
        // slots.
        if (fraction > 0.94f) {
            fraction = 1.0f;
        }

        View lastChild = cardContainer.getChildAt(cardContainer.getChildCount() - 1);
        int currentIdx = childViews.indexOf(lastChild);
        // This is the front card expected for this segment: currentIndex + index, wrapped by the
        // card count. currentIndex only changes when the animation ends, so segment k looks for
        // the card k steps after the starting one.
        int newIndex = (currentIndex + index) % cardContainer.getChildCount();
        // A match means this segment's rotation has not happened yet. The front card is removed
        // and re-added at container index 0, which makes it the deepest card.
        if (currentIdx == newIndex) {//now shows lastCard
            cardContainer.removeView(lastChild);
            int childCount = cardContainer.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                View child = cardContainer.getChildAt(i);
                int position = childCount - i;
                // After the removal the front remaining card has position 1, so at fraction 1 each
                // card reaches the next shallower slot.
                child.setX(firstX + position * cardSpacing - cardSpacing * fraction);
                child.setY(getCardY(position) + getCardStep(position - 1) * fraction);
                child.setAlpha(1.0f);
            }

            //把移除的卡片重新加回
            if (lastChild != null && lastChild.getParent() == null) {
                // Only the final segment reports onContinueCardSwitch, with nextIndex set to the
                // childViews index of the card now at the front.
                if (index == total) {
                    WritableMap params = Arguments.createMap();
                    params.putInt("currentIndex", currentIndex);
                    params.putInt("nextIndex", childViews.indexOf(cardContainer.getChildAt(cardContainer.getChildCount() - 1)));
                    sendEventToReact("onContinueCardSwitch", params);
                }
                cardContainer.addView(lastChild, 0);
            }
        } else {
            int childCount = cardContainer.getChildCount();
            int next = childCount - 1;
            for (int idx = childCount - 1; idx >= 0; idx--) {
                View child = cardContainer.getChildAt(idx);
                // The card just sent to the back fades in at the deepest x while its y goes from
                // firstY to 0. With up to five cards, getCardY for the deepest slot is also 0 (see
                // getFirstY).
                if (idx == 0) {
                    child.setX(firstX + next * (cardSpacing * 1));
                    child.setY(firstY * (1 - fraction));
                    child.setAlpha(fraction);
                } else {
                    int position = childCount - idx;
                    child.setX(firstX + position * cardSpacing - cardSpacing * fraction);
                    child.setY(getCardY(position) + getCardStep(position - 1) * fraction);
                    child.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Events go through receiveEvent keyed by this view's id, so JS receives them as events of
     * this component. An empty name is logged and dropped.
     */
    public void sendEventToReact(String eventName, WritableMap params) {

        ReactUtils.logLegacy(eventName + " index:" + params.getInt("currentIndex"));
        if (TextUtils.isEmpty(eventName) || params == null) {
            ReactUtils.logLegacy("ScrollCardView sendEventToReact failed by eventName = " + eventName + " ,params = " + (params == null ? null : params.toString()));
            return;
        }
        eventEmitter.receiveEvent(this.getId(), eventName, params);
    }

    /**
     * Re-measures and lays out at the current size at once, so onMeasure resizes the container and
     * cards for the new count. It then recomputes firstX and firstY, which depend on that count,
     * and re-places every card by depth, keeping the container order that animations produced.
     */
    public void refreshLayout() {
        if (cardContainer == null) {
            return;
        }

        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());

        // Before the first global layout, the listener in initView does the placement.
        if (!laidOut) {
            return;
        }

        int totalCount = cardContainer.getChildCount();
        firstY = getFirstY();
        firstX = screenWidth - childWidth + leftOffset;
        int max = totalCount - 1;

        for (int index = max; index >= 0; index--) {
            View child = cardContainer.getChildAt(index);
            int position = max - index;
            // The front card resets current and start index, and JS is told through
            // onContinueCardSwitch with currentIndex and nextIndex equal.
            if (position == 0) {
                startIndex = currentIndex = childViews.indexOf(child);
                WritableMap params = Arguments.createMap();
                params.putInt("currentIndex", currentIndex);
                params.putInt("nextIndex", currentIndex);
                sendEventToReact("onContinueCardSwitch", params);
            }
            child.setTranslationX(firstX + cardSpacing * position);
            child.setTranslationY(getCardY(position));
        }
    }

    /**
     * A card already present is ignored, and an index past the end is clamped for the childViews
     * insert. Index 0 puts the card on top of the drawing order. Any other index places it
     * directly beneath the card at childViews[index - 1], one level deeper (see the example on the
     * class).
     */
    public void addCardAt(View child, int index) {
        ReactUtils.logLegacy("ScrollCardView addViewInner index=" + index + " ,child:" + child.toString());
        if (childViews.contains(child)) {
            ReactUtils.logLegacy("ScrollCardView addViewInner 异常了 index=" + index);
            return;
        }

        childViews.add(index > childViews.size() ? childViews.size() : index, child);
        if (index == 0) {
            //直接放在最上面
            cardContainer.addView(child, cardContainer.getChildCount());
            refreshLayout();
        } else {
            //找到index这个位置的View,放在他下面
            View indexView = childViews.get(index - 1);
            int count = cardContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = cardContainer.getChildAt(i);
                if (view == indexView && view != null) {
                    // addView at i puts the new card before its neighbour in drawing order, so it
                    // is drawn beneath it.
                    cardContainer.addView(child, i);
                    refreshLayout();
                    return;
                }
            }
            //没找到，直接放在最下面
            cardContainer.addView(child, 0);
            refreshLayout();
        }
    }

    /**
     * Counts the container's children, not childViews.
     */
    public int getChildCountInner() {
        return cardContainer.getChildCount();
    }

    /**
     * Looks a card up by its childViews index, not by depth, and returns null past the end.
     */
    public View getCardAt(int index) {
        ReactUtils.logLegacy("ScrollCardView getChildAtInner index=" + index);
        if (index >= childViews.size()) {
            ReactUtils.logLegacy("ScrollCardView getChildAtInner 异常了 index=" + index);
            return null;
        }
        return childViews.get(index);
    }

    /**
     * The index is a childViews index; the card is removed from both lists and the positions are
     * refreshed.
     */
    public void removeCardAt(int index) {
        ReactUtils.logLegacy("ScrollCardView removeViewAtInner index=" + index);
        View child = childViews.get(index);
        if (child == null) {
            ReactUtils.logLegacy("ScrollCardView removeViewAtInner 异常了 index=" + index);
            return;
        }
        childViews.remove(index);
        cardContainer.removeView(child);
        refreshLayout();
    }

    /**
     * Before the parent measures, this sizes the container to hold the whole stack and forces
     * every card to childWidth x childHeight. edgeSize uses the width from the previous measure
     * pass (0 on the first pass), capped at 16 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cardContainer != null && cardContainer.getChildCount() > 0) {
            edgeSize = Math.min(getMeasuredWidth() / 10, maxEdgeSize);
            // The container is childHeight plus the stack's rise: three cards at 99 px steps with
            // a 600 px card give 198 + 600 = 798 px.
            float childTotalHeight = childHeight + getFirstY();
            ReactUtils.logLegacy("childTotalHeight : " + childTotalHeight + " ,childHeight:" + childHeight + " ,childWidth:" + childWidth);

            RelativeLayout.LayoutParams cardContLp = (LayoutParams) cardContainer.getLayoutParams();
            if (cardContLp != null) {
                cardContLp.height = (int) childTotalHeight;
                cardContLp.addRule(CENTER_IN_PARENT);
                cardContainer.setLayoutParams(cardContLp);
            }

            for (int index = cardContainer.getChildCount() - 1; index >= 0; index--) {
                View child = cardContainer.getChildAt(index);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (null != lp) {
                    lp.height = (int) childHeight;
                    lp.width = (int) childWidth;
                    child.setLayoutParams(lp);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns true for every action while enabled, so once it takes a gesture it keeps receiving
     * that gesture's later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            ReactUtils.logLegacy("ScrollCardView onTouchEvent 不让滑动哦");
            return false;
        }
        //跟踪手指移动和速度
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                float y = event.getY();
                float x = event.getX();
                // The deltas are truncated to ints before the comparisons.
                int deltaY = (int) (y - touchStartY);
                int deltaX = (int) (x - touchStartX);
                int absDeltaX = Math.abs(deltaX);
                int absDeltaY = Math.abs(deltaY);
                if (velocityTracker != null) {
                    // Vertical wins only when it exceeds twice the touch slop and the horizontal
                    // distance. A finger moving up (negative deltaY) switches upward one step, and
                    // moving down runs the multi-card path with one step.
                    if (absDeltaY > touchSlop * 2 && absDeltaY > absDeltaX) {
                        //上下滑动水平距离必须小于竖直值
                        float yVelocity = Math.abs(velocityTracker.getYVelocity());
                        // Velocity comes from the last computeCurrentVelocity on ACTION_MOVE, in
                        // pixels per second capped at the system maximum. At density 3 it must
                        // exceed 60.
                        if (yVelocity > minimumVelocity) {
                            //滑动达到阈值
                            switchCards(deltaY < 0, 1);
                        } else {
                            ReactUtils.logLegacy("yVelocity:" + yVelocity + " ,mMinimumVelocity:" + minimumVelocity);
                        }
                    } else if (absDeltaX > touchSlop * 2 && absDeltaX > absDeltaY) {
                        float xVelocity = Math.abs(velocityTracker.getXVelocity());
                        // deltaX < 0 means the finger moved left.
                        if (xVelocity > minimumVelocity && !cancelHorizontalScroll) {
                            //滑动达到阈值
                            sendSwipeEvent(deltaX < 0);
                        } else {
                            ReactUtils.logLegacy("xVelocity:" + xVelocity + " ,mMinimumVelocity:" + minimumVelocity);
                        }
                    } else if (absDeltaX <= edgeSize) {

                    }
                    // Recycled here, so the next down obtains a fresh tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                cancelHorizontalScroll = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                //手指离屏
                cancelHorizontalScroll = false;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                //手指按下
                touchStartY = event.getY();
                touchStartX = event.getX();
                if (velocityTracker == null) {
                    //获取VelocityTracker对象
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    //清除mVelocityTracker中的事件
                    velocityTracker.clear();
                }
                //如果VelocityTracker未被释放，则传递该事件。
                velocityTracker.addMovement(event);
                int childCount = cardContainer.getChildCount();
                if (childCount > 0) {
                    View lastChild = cardContainer.getChildAt(childCount - 1);
                    // Raw screen coordinates are used because hitTestView compares them with
                    // getLocationOnScreen.
                    cancelHorizontalScroll = hitTestView(lastChild, event.getRawX(), event.getRawY());
                }
                Log.e("ScrollCardTouch", "isCancelHorizontalScroll : " + cancelHorizontalScroll);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //手指在屏幕上移动
                //记录移动的手指在当前时间的xy轴上的速率
                velocityTracker.addMovement(event);
                //取得以当前单位为时间 的每秒钟的速度
                //该方法要在调用getXVelocity()与getYVelocity()方法之前调用，否则你无法取得速度
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                break;
            }
        }
        return true;
    }

    /**
     * While touch is disabled every event is claimed, so children see nothing during a switch
     * animation.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return true;
        }
        int pointerIdx = 0;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastInterceptY = ev.getY();
                // Records the down point and starts tracking, since a child may consume this event.
                onTouchEvent(ev);
                // Returning false lets the down reach the children, so they can still take taps.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = MotionEventCompat.getX(ev, pointerIdx);
                float y = MotionEventCompat.getY(ev, pointerIdx);
                float dy = y - lastInterceptY;
                // Gives the move to a child only when the finger is outside the top and bottom
                // edge zones and a child under the point can scroll that way. Otherwise the parent
                // takes it once the finger has moved past the touch slop.
                if (dy != 0 && !isAtEdge(lastInterceptY, dy)
                        && canChildScroll(this, false, (int) dy, (int) x, (int) y)) {
                    lastInterceptY = y;
                    return false;
                }
                // Once the finger is past touchSlop on either axis from the down point, the
                // gesture is taken from the child, and later moves reach onTouchEvent, which feeds
                // the velocity tracker.
                return Math.abs(y - touchStartY) > touchSlop || Math.abs(x - touchStartX) > touchSlop;
            }
        }
        return false;
    }

    /**
     * bottomY is the last intercept Y. With edgeSize 48 and a 1000 px tall view, a finger at y 30
     * moving down, or at y 980 moving up, counts as at the edge.
     */
    private boolean isAtEdge(float bottomY, float dy) {
        return (bottomY < edgeSize && dy > 0) || (bottomY > getHeight() - edgeSize && dy < 0);
    }

    /**
     * Descends through the children that contain the point, shifting x and y into each child's
     * coordinates including its scroll. The starting view is not tested itself (checkV false), and
     * any nested view that can scroll by -dy answers true.
     */
    protected boolean canChildScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && canChildScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // A finger moving down (dy > 0) asks whether the view can scroll toward its top, so its
        // content can follow the finger.
        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    /**
     * Y of a depth slot. Depths 1 to 4 rise by getCardStep(0) each, and deeper ones add steps from
     * getCardStep(childCount - 1), which is 10 dp whenever depth 5 exists. With firstY 198 and a
     * step of 99, depth 2 gives 0.
     */
    private float getCardY(int position) {
        if (position <= 0) {
            return firstY;
        }

        if (position < 5) {
            return firstY - position * getCardStep(0);
        }

        int childCount = cardContainer.getChildCount();
        float lastStep = getCardStep(0);
        float secondStep = getCardStep(childCount - 1);
        // Depth 5 gives firstY - 4 * step(0) - 1 * deep step, and each further depth subtracts one
        // more deep step.
        return firstY - 4 * lastStep - ((position - 5) + 1f) * secondStep;
    }

    /**
     * Height the stack rises from front to back, so the deepest card sits at Y 0. Up to five
     * cards, it is step(0) times (count - 1): 3 cards at 99 px give 198. With more cards it is
     * four large steps plus 10 dp per card beyond five, which matches getCardY at the deepest
     * depth. An empty container gives 0.
     */
    private float getFirstY() {
        int childCount = cardContainer.getChildCount();
        if (childCount <= 0) {
            return 0;
        }
        if (childCount <= 5) {
            return getCardStep(0) * (childCount - 1);
        }

        return getCardStep(0) * 4 + getCardStep(5) * (childCount - 5);
    }

    /**
     * 卡片之间的竖直间距
     */
    private float getCardStep(int position) {
        // Small screens use 10 dp at every depth; large ones use cardVerticalSpacing for depths 0
        // to 3 and 10 dp beyond.
        if (smallScreen) {
            return 10 * density;
        }
        if (position < 4) {
            return this.cardVerticalSpacing;
        }
        return 10 * density;
    }

    public void setVerticalOffset(float off) {
        // Takes dp and is ignored on small screens and for values of 0 or less. Cards already
        // placed keep their positions until the next placement.
        if (off > 0 && density > 0 && !smallScreen) {
            this.cardVerticalSpacing = off * density;
        }
    }

    /**
     * 判断点击的事件的坐标是否在view的位置上
     */
    public boolean hitTestView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // The bounds are in screen coordinates and inclusive on all edges, matching the raw event
        // coordinates passed from onTouchEvent.
        view.getLocationOnScreen(location);
        int vl = location[0];
        int vt = location[1];
        int vr = vl + view.getWidth();
        int vb = vt + view.getHeight();
        if (x >= vl && x <= vr && y >= vt && y <= vb) {
            Object viewTag = view.getTag();
            // A matching String tag on this view returns true. Otherwise each child is tested
            // against the same point, so a tagged descendant anywhere under the point also counts.
            if (viewTag != null && viewTag instanceof String) {
                String viewTagStr = (String) viewTag;
                if (viewTagStr.equalsIgnoreCase(disableTouchTestId)) {
                    return true;
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (hitTestView(((ViewGroup) view).getChildAt(i), x, y)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setDisableTouchTestId(String disableTouchTestId) {
        this.disableTouchTestId = disableTouchTestId;
    }

    /**
     * Converts a childViews index into depth, with 0 for the front card. With the container
     * holding C, B, A and i the index of C, key is 0 and the result is 3 - 1 - 0 = 2. When no card
     * has that index, the loop ends with key -1, which is returned.
     */
    public int getRealIndex(int i){
      int key = 0;
        for (key = cardContainer.getChildCount() - 1; key >= 0; key--) {
            View view = cardContainer.getChildAt(key);
            if (i == childViews.indexOf(view)) {
                ReactUtils.logLegacy("getRealIndex :" + key);
                return cardContainer.getChildCount() - 1 - key < 0 ? 0 : cardContainer.getChildCount() - 1 - key;
            }
        }
        return  key;
    }
}

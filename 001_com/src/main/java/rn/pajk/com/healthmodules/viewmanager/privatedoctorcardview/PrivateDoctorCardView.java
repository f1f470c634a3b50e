/*
 * Shows a stack of cards inside a React Native host and animates cycling through them. Up to five
 * cards are staggered, and any further cards pile behind the fifth. Cards arrive through
 * addCardAt, get wrapped in a cycling background, and are kept in cardViews in front-to-back
 * order; in cardContainer the last child is the front card. updateCardPositions lays out the stack
 * from mFirstCardX/mFirstCardY, the per-depth offsets and stackStartIndex, and the animation frame
 * methods read the same shared state. Touch handling leaves vertical drags to scrollable children,
 * turns a fast vertical fling into an animated swipe and a horizontal fling into an onSwipe event.
 * Swipes report to JavaScript through onStartCardSwitch, onContinueCardSwitch and
 * onFinishCardSwitch; setChildParams must supply the card size before measuring.
 */
package rn.pajk.com.healthmodules.viewmanager.privatedoctorcardview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;

import rn.pajk.com.healthmodules.R;

/**
 * 滑动切换的 CardView
 *
 */
public class PrivateDoctorCardView extends RelativeLayout {
    private final static String TAG = "[PrivateDoctorCardView] ";
    private RCTEventEmitter eventEmitter;
    private RelativeLayout cardContainer;
    private float density;
    /**
     * All values are pixels. cardXOffset/cardYOffset are the shift applied per depth level behind
     * the front card (right and up), and the small offsets are the extra shift of the pile that
     * holds every card deeper than the fifth.
     */
    private int dp5Offset, dp10Offset, cardXOffset, cardYOffset, smallCardXOffset, smallCardYOffset;
    private boolean isSmallScreen;

    /**
     * velocityTracker lives from a DOWN to the next UP. downX/downY are set by whichever of
     * onInterceptTouchEvent or onTouchEvent sees the DOWN, because an intercepted gesture reaches
     * onTouchEvent starting with a MOVE.
     */
    private VelocityTracker velocityTracker = null;
    private int touchSlop, flingVelocityThreshold, maxFlingVelocity;
    private float downX, downY;

    //拦截判断用的上一次Y坐标
    private float lastInterceptY = 0;

    //边缘滚动相关
    private int scrollEdgeSize, maxScrollEdgeSize;

    //屏幕尺寸变量
    private int screenWidth, screenHeight;
    /**
     * Card size in pixels, zero until setChildParams runs; onMeasure, getFirstCardX and
     * getCardViewHeight all build on these.
     */
    private int childCardWidth = 0, childCardHeight = 0;

    // 最大叠起来5个
    private int stackStartIndex = 0;

    // 卡片背景
    private int[] cardBackgrounds = new int[]{
            R.mipmap.rn_module_heals_private_doc_card_bg_one, R.mipmap.rn_module_heals_private_doc_card_bg_two,
            R.mipmap.rn_module_heals_private_doc_card_bg_three, R.mipmap.rn_module_heals_private_doc_card_bg_four,
            R.mipmap.rn_module_heals_private_doc_card_bg_five, R.mipmap.rn_module_heals_private_doc_card_bg_six,
            R.mipmap.rn_module_heals_private_doc_card_bg_five, R.mipmap.rn_module_heals_private_doc_card_bg_four,
            R.mipmap.rn_module_heals_private_doc_card_bg_three, R.mipmap.rn_module_heals_private_doc_card_bg_two
    };

    // 子卡片
    private ArrayList<View> cardViews = new ArrayList<>();

    // 动画进行中
    private boolean isAnimating = false;
    // 记录下滑动开始和结束的Index
    private int currentIndex = 0, nextIndex = 0;
    private ThemedReactContext reactContext;
    /**
     * Holds the cardViews index of the card that must end up in front; the frame methods compare
     * the current front card against it to decide when to rotate the child order.
     */
    private int targetIndex; //滑动目标index
    private boolean scrollEnabled;//是否处理滚动事件，默认否

    /**
     * Keeps the themed context both for the event emitter lookup and for creating the background
     * wrappers.
     */
    public PrivateDoctorCardView(ThemedReactContext context) {
        super(context);
        reactContext = context;
        initView();
    }

    private void initView() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Decided from raw pixel counts, not dp: a 720x1280 screen is not small, while a 540x960
        // one is, and small screens get a much tighter 10dp vertical step instead of 45dp.
        isSmallScreen = (screenWidth <= 640 || screenHeight <= 960);
        dp5Offset = getContext().getResources().getDimensionPixelOffset(R.dimen.rn_heals_module_dimens_dp_five);
        dp10Offset = getContext().getResources().getDimensionPixelOffset(R.dimen.rn_heals_module_dimens_dp_ten);
        touchSlop = configuration.getScaledPagingTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Compared against VelocityTracker output in pixels per second, so a fling needs about
        // 20dp per second of speed on its axis.
        flingVelocityThreshold = dpToPx(20);
        maxScrollEdgeSize = dpToPx(16);
        if (isSmallScreen) {
            cardXOffset = dpToPx(15);
            cardYOffset = dpToPx(10);
            smallCardXOffset = dpToPx(20);
            smallCardYOffset = dpToPx(13);
        } else {
            cardXOffset = dpToPx(20);
            cardYOffset = dpToPx(45);
            smallCardXOffset = dpToPx(20);
            smallCardYOffset = dpToPx(13);
        }
        ReactUtils.logError(TAG + "initView density:" + density + " mCardsXOffset:" + cardXOffset + " mCardsYOffset:" + cardYOffset);
        ReactUtils.logError(TAG + "initView mCardsXSmallOffset:" + smallCardXOffset + " mCardsYSmallOffset:" + smallCardYOffset);
        eventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        // Inflating against this layout without attaching gives the container
        // RelativeLayout.LayoutParams, which onMeasure casts to before sizing and centring it.
        cardContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.rn_heals_module_private_doc_card_view_layout, this, false);
        cardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Child tops are only meaningful after the first layout, so positioning waits for
                // it; removing the listener makes this a one-shot pass.
                cardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateCardPositions(false);
            }
        });
        addView(cardContainer);
    }

    /**
     * Rounds to the nearest pixel: 12.5dp at density 3 is 37.5 plus 0.5, truncated to 38.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Places every child from the front (last child) backwards and reports the front card. The
     * animation frames later rely on the mFirstCardX/mFirstCardY and stackStartIndex computed
     * here.
     */
    private void updateCardPositions(boolean remeasureFrame) {
        int count = cardContainer.getChildCount();
        if (count <= 0)
            return;
        // Only the front five children get their own depth step: with 7 children stackStartIndex
        // is 2, so children 2..6 are staggered and children 0 and 1 share the pile slot.
        stackStartIndex = count - 5;
        if (stackStartIndex < 0) {
            stackStartIndex = 0;
        }
        for (int i = count - 1; i >= 0; i--) {
            final View child = cardContainer.getChildAt(i);
            if (i == (count - 1)) {
                // 最前面那张，即cardContainer.getChildAt(count-1)
                // 计算第一张卡片的 X,Y
                mFirstCardX = getFirstCardX();
                // getCardViewHeight is card height plus the stack's total Y spread plus 15dp, so
                // this reduces to top plus that spread. With 3 cards it is top + 2*cardYOffset,
                // which puts the back card at the container's top.
                mFirstCardY = child.getTop() + getCardViewHeight() - childCardHeight - dp10Offset - dp5Offset;
                ReactUtils.logError(TAG + "mFirstCardX:" + mFirstCardX + " mFirstCardY:" + mFirstCardY);
                // 滑动进度上报
                nextIndex = currentIndex = cardViews.indexOf(child);
                int realNextIndex = nextIndex;
                WritableMap payload = Arguments.createMap();
                payload.putInt("currentIndex", currentIndex);
                payload.putInt("nextIndex", realNextIndex);
                sendEventToReact("onContinueCardSwitch", payload);
            }
            //堆叠范围内的卡片，依次错开
            if (i >= stackStartIndex) {
                // Depth is count-1-i, so each card moves right by one cardXOffset and up by one
                // cardYOffset per level behind the front.
                child.setX(mFirstCardX + cardXOffset * (count - 1 - i));
                child.setY(mFirstCardY - cardYOffset * (count - 1 - i));
            }
            //超出堆叠范围的卡片，叠在最后面
            else {
                // Every card beyond the fifth shares one slot: four steps back plus the small
                // offsets.
                child.setX(mFirstCardX + (cardXOffset * 4 + smallCardXOffset));
                child.setY(mFirstCardY - cardYOffset * 4 - smallCardYOffset);
            }
        }
        // Forces a measure and layout at the current size so that onMeasure resizes the container
        // for the new card count.
        if (remeasureFrame) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    private int mFirstCardX, mFirstCardY;

    private int getFirstCardX() {
        int left = (screenWidth - childCardWidth) / 2;
        if (left > 0) {
            // This centres the card horizontally when it is narrower than the screen. For a 1080px
            // screen and 900px card, left is 90, so X is 12.5dp + 5dp + 90px.
            return dpToPx(12.5f) + left + dp5Offset;
        } else {
            // When the card is as wide as the screen or wider, only the fixed inset is applied.
            return dpToPx(12.5f) + dp5Offset;
        }
    }

    /**
     * Total stack height is the card height, plus one cardYOffset per card behind the front, plus
     * 15dp. The spread is capped at four steps plus smallCardYOffset once there are more than five
     * cards; 3 cards give childCardHeight + 2*cardYOffset + dp10 + dp5.
     */
    private int getCardViewHeight() {
        int count = cardContainer.getChildCount();
        if (count > 5) {
            return childCardHeight + 4 * cardYOffset + smallCardYOffset + dp10Offset + dp5Offset;
        } else {
            return childCardHeight + (count - 1) * cardYOffset + dp10Offset + dp5Offset;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cardContainer != null && cardContainer.getChildCount() > 0) {
            // getMeasuredWidth still holds the previous pass here because super.onMeasure runs
            // below. The edge zone is a tenth of that width, capped at 16dp.
            scrollEdgeSize = Math.min((getMeasuredWidth() / 10), maxScrollEdgeSize);
            LayoutParams cardParams = (LayoutParams) cardContainer.getLayoutParams();
            if (cardParams != null) {
                cardParams.height = getCardViewHeight();
                ReactUtils.logError(TAG + "onMeasure height:" + cardParams.height);
                // The container spans the full screen width rather than this view's width, which
                // matches the screen-based centring in getFirstCardX.
                cardParams.width = screenWidth;
                cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardContainer.setLayoutParams(cardParams);
            }

            // Every card is forced to the setChildParams size before the framework measures the
            // children.
            for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
                final View child = cardContainer.getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params != null) {
                    params.height = childCardHeight;
                    params.width = childCardWidth;
                    child.setLayoutParams(params);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Horizontal swipes move no cards; they only report the direction and the front card's index
     * to JavaScript as onSwipe.
     */
    public void swipeHorizontally(final boolean toLeft) {
        if (cardContainer == null || cardContainer.getChildCount() <= 0)
            return;
        logDebug("水平滑动，方向是：" + (toLeft ? "左" : "右"));
        WritableMap payload = Arguments.createMap();
        payload.putInt("currentIndex", currentIndex);
        payload.putString("direction", toLeft ? "left" : "right");
        sendEventToReact("onSwipe", payload);
    }

    /**
     * 垂直翻页
     *
     * @param toLeft true 向上，false 向下
     */
    public void swipeVertically(final boolean toLeft) {

        logDebug("垂直滑动，方向是：" + (toLeft ? "上" : "下"));
        // The animator's 0..10 values are never read; the frames use only the animated fraction,
        // so only the 600ms duration matters.
        ValueAnimator animator = ValueAnimator.ofInt(0, 10).setDuration(600);
        // The target must be chosen before the first frame, since every frame past halfway
        // compares the front card against it.
        updateTargetIndex(toLeft);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // toLeft means the finger moved up, because onTouchEvent passes yOff < 0.
                if (toLeft) {
                    applyUpSwipeFrame(valueAnimator);
                } else {
                    applyDownSwipeFrame(valueAnimator);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
                // 通知Start
                WritableMap payload = Arguments.createMap();
                payload.putInt("currentIndex", currentIndex);
                sendEventToReact("onStartCardSwitch", payload);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    isAnimating = false;
                    // After the halfway rotation the target is the last child, so this reads back
                    // the new front card's cardViews index.
                    View topIndex = cardContainer.getChildAt(cardContainer.getChildCount() - 1);
                    nextIndex = currentIndex = cardViews.indexOf(topIndex);
                    logDebug("ScrollCardView currentEndIndex = currentStartIndex = " + nextIndex);
                    WritableMap payload = Arguments.createMap();
                    payload.putInt("currentIndex", nextIndex);
                    sendEventToReact("onFinishCardSwitch", payload);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run sends no finish event and leaves the child order and positions
                // as far as the frames had taken them.
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    //更新目标index
    private void updateTargetIndex(boolean toLeft) {
        // Swiping up brings the bottom child (index 0) to the front. Swiping down brings the child
        // just behind the front card. With a single card, that card itself is the target.
        View targetCard = toLeft ? cardContainer.getChildAt(0) : cardContainer.getChildAt(Math.max(cardContainer.getChildCount() - 2, 0));
        targetIndex = cardViews.indexOf(targetCard);
    }

    /**
     * Brings the card behind the front forward. In the first half the front card slides down and
     * fades while each stacked card advances toward the front. On the first frame past halfway the
     * front card moves to the back, and later frames fade it in at the deepest slot while the
     * others settle.
     */
    public void applyDownSwipeFrame(ValueAnimator animator) {
        float animationProgress = animator.getAnimatedFraction();

        final int childCount = cardContainer.getChildCount();
        //前50%时间切换动画
        if (animationProgress < 0.5f) {
            //循环遍历
            for (int i = childCount - 1; i >= 0; i--) {
                View view = cardContainer.getChildAt(i);
                //开始向下平移
                if (i == childCount - 1) {
                    view.setX(mFirstCardX + cardXOffset * animationProgress);

                    // Y drops by 20 steps over the full progress, so at p=0.25 the card is 5
                    // cardYOffsets below rest and its alpha has reached 0.
                    view.setY(mFirstCardY + (20 * animationProgress * cardYOffset));

                    //水平透明度同步
                    view.setAlpha(1f - animationProgress * 4);
                }

                //从前覆盖到的向前移动
                else if (i > stackStartIndex - 1) {
                    // Subtracting p moves a card part of one step toward the front: depth 2 at
                    // p=0.4 sits 1.6 steps back.
                    float offsetx = cardXOffset * (childCount - 1 - i) - cardXOffset * animationProgress;
                    float offsety = cardYOffset * (childCount - 1 - i) - cardYOffset * animationProgress;
                    view.setX(mFirstCardX + offsetx);

                    view.setY(mFirstCardY - offsety);
                    view.setAlpha(1f);
                }

                //从前覆盖到的向前移动
                else if (i == stackStartIndex - 1) {
                    // This branch only matches with more than five cards. Child count-6 starts on
                    // the pile (four steps plus the small offset) and closes the small offset
                    // toward the depth-4 slot.
                    float offsetx = cardXOffset * (childCount - 2 - i) + smallCardXOffset - smallCardXOffset * animationProgress;
                    float offsety = cardYOffset * (childCount - 2 - i) + smallCardYOffset - smallCardYOffset * animationProgress;
                    view.setX(mFirstCardX + offsetx);
                    view.setY(mFirstCardY - offsety);
                    view.setAlpha(1f);
                }

                //已经消失的卡片
                else {
                    view.setX(mFirstCardX + (cardXOffset * 4 + smallCardXOffset));
                    view.setY(mFirstCardY - cardYOffset * 4 - smallCardYOffset);
                    view.setAlpha(1f);
                }

            }
        }
        //后半程
        else {
            // 目标卡片还未到顶部时，把顶部卡片移到最底部，然后继续动画
            if (targetIndex != (cardViews.indexOf(cardContainer.getChildAt(childCount - 1)))) {
                int realTargetIndex = targetIndex;
                WritableMap payload = Arguments.createMap();
                payload.putInt("currentIndex", currentIndex);
                payload.putInt("nextIndex", realTargetIndex);
                sendEventToReact("onContinueCardSwitch", payload);
                rotateCardOrder(false);
            } else {
                //循环遍历
                for (int i = childCount - 1; i >= 0; i--) {
                    final View child = cardContainer.getChildAt(i);
                    //最底部向上平移切换过程
                    if (i == 0) {
                        float offsetx;
                        float offsety;
                        if (stackStartIndex <= 0) {
                            // With five or fewer cards the rotated card's depth goes from
                            // count-1.5 to count-1 as p runs 0.5 to 1. With more cards it stays at
                            // the pile's X and rises by part of the small offset.
                            offsetx = cardXOffset * (childCount - 1);
                            offsety = cardYOffset * (childCount - 2) + cardYOffset * animationProgress;
                        } else {
                            offsetx = cardXOffset * 4 + smallCardXOffset;
                            offsety = cardYOffset * 4 + smallCardYOffset * animationProgress;
                        }

                        child.setX(mFirstCardX + offsetx);

                        child.setY(mFirstCardY - offsety);
                        //水平透明度同步
                        child.setAlpha(animationProgress * 2 - 1f);
                    }
                    //底部向前覆盖
                    else if (i > stackStartIndex) {
                        // After the rotation child i used to be at i-1, with depth count-i, so
                        // count-i-p continues the first-half motion without a jump; at p=0.5 both
                        // formulas give the old depth minus half a step.
                        float offsetx = cardXOffset * (childCount - i) - cardXOffset * animationProgress;
                        float offsety = cardYOffset * (childCount - i) - cardYOffset * animationProgress;
                        child.setX(mFirstCardX + offsetx);

                        child.setY(mFirstCardY - offsety);
                        child.setAlpha(1f);
                    }
                    //底部向前覆盖
                    else if (i == stackStartIndex) {
                        // The card at stackStartIndex, just pulled off the pile, finishes closing
                        // the small offset and lands at depth 4.
                        float offsetx = cardXOffset * (childCount - 1 - i) + smallCardXOffset - smallCardXOffset * animationProgress;
                        float offsety = cardYOffset * (childCount - 1 - i) + smallCardYOffset - smallCardYOffset * animationProgress;
                        child.setX(mFirstCardX + offsetx);
                        child.setY(mFirstCardY - offsety);
                        child.setAlpha(1f);
                    } else {
                        child.setX(mFirstCardX + (cardXOffset * 4 + smallCardXOffset));
                        child.setY(mFirstCardY - cardYOffset * 4 - smallCardYOffset);
                        //水平透明度同步
                        child.setAlpha(1f);
                    }
                }

            }
        }
    }

    /**
     * Brings the bottom card (child 0) to the front. In the first half it drifts back and fades
     * while each stacked card moves toward one step deeper. On the first frame past halfway child
     * 0 becomes the last child, then flies in toward the front slot while the others settle.
     */
    public void applyUpSwipeFrame(ValueAnimator animator) {
        float animationProgress = animator.getAnimatedFraction();

        final int childCount = cardContainer.getChildCount();

        if (animationProgress < 0.5f) {

            for (int i = childCount - 1; i >= 0; i--) {
                final View child = cardContainer.getChildAt(i);
                //最底部卡片开始移动
                if (i == 0) {
                    float offsetx;
                    float offsety;
                    if (stackStartIndex <= 0) {
                        // With five or fewer cards the deepest card moves right and down by up to
                        // half a step. With more cards it leaves the pile by part of the small
                        // offset instead.
                        offsetx = cardXOffset * (childCount - 1) + cardXOffset * animationProgress;
                        offsety = cardYOffset * (childCount - 1) - cardYOffset * animationProgress;
                    } else {
                        offsetx = cardXOffset * 4 + smallCardXOffset * animationProgress;
                        offsety = cardYOffset * 4 - smallCardYOffset * animationProgress;
                    }

                    child.setX(mFirstCardX + offsetx);
                    child.setY(mFirstCardY - offsety);
                    //水平透明度同步
                    child.setAlpha(1f - (animationProgress) * 2);
                }
                //底部向前覆盖
                else if (i > stackStartIndex) {
                    float offsetx = cardXOffset * (childCount - 1 - i) + cardXOffset * animationProgress;
                    float offsety = cardYOffset * (childCount - 1 - i) + cardYOffset * animationProgress;
                    child.setX(mFirstCardX + offsetx);
                    child.setY(mFirstCardY - offsety);
                    child.setAlpha(1f);
                }
                //底部向前覆盖
                else if (i == stackStartIndex) {
                    // The depth-4 card slides by the small offset toward the pile position.
                    float offsetx = cardXOffset * (childCount - 1 - i) + smallCardXOffset * animationProgress;
                    float offsety = cardYOffset * (childCount - 1 - i) + smallCardYOffset * animationProgress;
                    child.setX(mFirstCardX + offsetx);
                    child.setY(mFirstCardY - offsety);
                    child.setAlpha(1f);
                } else {
                    child.setX(mFirstCardX + (cardXOffset * 4 + smallCardXOffset));
                    child.setY(mFirstCardY - cardYOffset * 4 - smallCardYOffset);
                    child.setAlpha(1f);
                }

            }
        } else {
            //目标卡片还未到顶部时，把最底部卡片移到顶部
            if (targetIndex != (cardViews.indexOf(cardContainer.getChildAt(childCount - 1)))) {
                int realTargetIndex = targetIndex;
                WritableMap payload = Arguments.createMap();
                payload.putInt("currentIndex", currentIndex);
                payload.putInt("nextIndex", realTargetIndex);
                sendEventToReact("onContinueCardSwitch", payload);
                rotateCardOrder(true);
            } else {
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = cardContainer.getChildAt(i);
                    //刚从顶部开始移动
                    if (i == childCount - 1) {
                        // At p=0.5 the new front card sits 25 steps right of and below its slot,
                        // and it reaches mFirstCardX/mFirstCardY at p=1.
                        float offsetx = cardXOffset * (50 * (1 - animationProgress));
                        float offsety = (50 * (1 - animationProgress)) * cardYOffset;
                        child.setX(mFirstCardX + offsetx);

                        child.setY(mFirstCardY + offsety);
                        //水平透明度同步
                        child.setAlpha(animationProgress * 2 - 1f);
                    }

                    //动画上行覆盖
                    else if (i > stackStartIndex - 1) {
                        // Child i was at i+1 before rotation, with depth count-2-i, so adding p
                        // keeps pushing it one step deeper.
                        float offsetx = cardXOffset * (childCount - 1 - i - 1) + cardXOffset * animationProgress;
                        float offsety = cardYOffset * (childCount - 1 - i - 1) + cardYOffset * animationProgress;
                        child.setX(mFirstCardX + offsetx);

                        child.setY(mFirstCardY - offsety);
                        child.setAlpha(1f);
                    }

                    //动画上行覆盖
                    else if (i == stackStartIndex - 1) {
                        // The card that was at depth 4 finishes sliding onto the pile.
                        float offsetx = cardXOffset * (childCount - 1 - i - 1) + smallCardXOffset * animationProgress;
                        float offsety = cardYOffset * (childCount - 1 - i - 1) + smallCardYOffset * animationProgress;
                        child.setX(mFirstCardX + offsetx);
                        child.setY(mFirstCardY - offsety);
                        child.setAlpha(1f);
                    } else {
                        child.setX(mFirstCardX + (cardXOffset * 4 + smallCardXOffset));
                        child.setY(mFirstCardY - cardYOffset * 4 - smallCardYOffset);
                        child.setAlpha(1f);
                    }

                }
            }
        }
    }

    // 根据比较目标View，从顶部(距离顶部的) 获取节点索引
    public int getRealIndex(int frontIndex) {
        // Returns how many cards sit in front of the card whose cardViews index is frontIndex:
        // with 4 children and that card at container index 1, the result is 2. If nothing matches,
        // the loop leaves i at -1 and that is returned.
        int i;
        for (i = cardContainer.getChildCount() - 1; i >= 0; i--) {
            final View child = cardContainer.getChildAt(i);
            if (frontIndex == cardViews.indexOf(child)) {
                ReactUtils.logLegacy("getRealIndex :" + i);
                return cardContainer.getChildCount() - 1 - i < 0 ? 0 : cardContainer.getChildCount() - 1 - i;
            }
        }
        //没找到返回-1
        return i;
    }

    /**
     * Plays cardCount down-swipe steps back to back, each started from the previous step's
     * onAnimationEnd, so the stack advances by cardCount cards. Each step lasts (100 + 150n)/n ms
     * in integer math: 250 for n=1, 175 for n=4. No start or finish events are sent; only each
     * rotation's onContinueCardSwitch reaches JavaScript.
     */
    public void autoScrollCards(final int cardCount) {
        // 特殊情况,不滚动
        if (cardCount <= 0) {
            return;
        }
        int time = (100 + cardCount * 150) / cardCount;
        ValueAnimator animator = ValueAnimator.ofInt(0, 10).setDuration(time);
        updateTargetIndex(false);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyDownSwipeFrame(valueAnimator);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // The count shrinks by one per step, and the chain ends after the step run with
                // cardCount 1.
                if (cardCount > 1) {
                    autoScrollCards(cardCount - 1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * true moves the bottom child to the end (front); false moves the front child to index 0
     * (back). The child count does not change, so stackStartIndex stays valid.
     */
    private void rotateCardOrder(boolean isScrollLeft) {
        if (isScrollLeft) {
            // 最底部卡片移到顶部
            View view = cardContainer.getChildAt(0);
            cardContainer.removeView(view);
            cardContainer.addView(view, cardContainer.getChildCount());
        } else {
            View view = cardContainer.getChildAt(cardContainer.getChildCount() - 1);
            cardContainer.removeView(view);
            cardContainer.addView(view, 0);
        }
    }

    public void logDebug(String msg) {
        // Null or empty messages are skipped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ReactUtils.logDebug(TAG + "msg:" + msg);
    }

    public void logError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The same line is written at both info and error level.
        ReactUtils.logInfo(TAG + "msg:" + msg);
        ReactUtils.logError(TAG + "msg:" + msg);
    }

    /**
     * Emits to JavaScript through RCTEventEmitter, keyed by this view's id. The debug line reads
     * currentIndex first, and every payload built in this class contains it.
     */
    public void sendEventToReact(final String eventName, WritableMap params) {
        logDebug(eventName + " index:" + params.getInt("currentIndex"));
        if (eventEmitter != null && !TextUtils.isEmpty(eventName) && params != null) {
            eventEmitter.receiveEvent(this.getId(), eventName, params);
        } else {
            logError("sendEventToReact failed by eventName = " + eventName + " ,params = " + (params == null ? null : params.toString()));
        }
    }

    /**
     * 内部使用，给每个卡片套一个背景
     */
    private View wrapWithBackground(View childAt, int index) {
        RelativeLayout rl = new RelativeLayout(reactContext);
        // The table cycles one..six and back down to two, so the index is taken modulo 10: index
        // 13 maps to slot 3 (bg_four). A negative index falls to slot 0.
        if (index >= cardBackgrounds.length) {
            index = index % cardBackgrounds.length;
        }
        if (index >= cardBackgrounds.length) {
            index = cardBackgrounds.length - 1;
        }
        if (index < 0) {
            index = 0;
        }
        rl.setBackgroundResource(cardBackgrounds[index]);
        // The card fills the wrapper in both directions, and the wrapper is what cardViews and the
        // container store.
        rl.addView(childAt, new RelativeLayout.LayoutParams(-1, -1));
        return rl;
    }

    /**
     * Keeps cardViews in front-to-back order: index 0 becomes the front child, and any other index
     * is inserted in the container just behind the card at index-1. Adding indices 0, 1 and 2 in
     * turn leaves the container as [2, 1, 0], with 0 in front.
     */
    public void addCardAt(View childAt, int index) {
        if (cardViews.contains(childAt)) {
            logDebug("addViewInner error index=" + index + " ,child:" + childAt.toString());
            return;
        }
        logDebug("addViewInner index=" + index + " ,child:" + childAt.toString());

        // 包裹了背景的卡片
        childAt = wrapWithBackground(childAt, index);
        // Past the end, the card is appended without touching other backgrounds. Inside the list,
        // later cards shift, so refreshBackgrounds reassigns every background by position.
        if (index > cardViews.size()) {
            cardViews.add(cardViews.size(), childAt);
        } else {
            cardViews.add(index, childAt);
            refreshBackgrounds();
        }
        int realIndex = cardContainer.getChildCount();
        // index为0时，加在最上面
        if (index == 0) {
            cardContainer.addView(childAt, realIndex);
            // 一次性刷新所有坐标
            updateCardPositions(true);
        } else {
            // 找前面那个
            View frontView = cardViews.get(index - 1);
            for (int i = 0; i < realIndex; i++) {
                View child = cardContainer.getChildAt(i);
                if (child != null && child == frontView) {
                    cardContainer.addView(childAt, i);
                    // 一次性刷新所有坐标
                    updateCardPositions(true);
                    return;
                }
            }
            // If the preceding card is not in the container, the new card goes to the very back.
            cardContainer.addView(childAt, 0);
            updateCardPositions(true);
        }
    }

    public int getChildCountInner() {
        return cardContainer.getChildCount();
    }

    /**
     * Returns the background wrapper, or null when index is at or past the end of cardViews.
     */
    public View getCardAt(int index) {
        logDebug("getChildAtInner index=" + index);
        if (index >= cardViews.size()) {
            logDebug("getChildAtInner 异常了 index=" + index);
            return null;
        }
        return cardViews.get(index);
    }

    /**
     * Removes the wrapper at this cardViews position from both the list and the container. It then
     * restacks without remeasuring and reassigns backgrounds so they follow the new positions.
     */
    public void removeCardAt(int index) {
        logDebug("removeViewAtInner index=" + index);
        View needRemoveView = cardViews.get(index);
        if (needRemoveView == null) {
            logDebug("removeViewAtInner 异常了 index=" + index);
            return;
        }
        // 卡片列表，移除
        cardViews.remove(index);
        // 最外层容器，移除包裹了背景的卡片
        cardContainer.removeView(needRemoveView);
        // 一次性刷新所有坐标
        updateCardPositions(false);
        // 背景卡片改变了，刷新下背景
        refreshBackgrounds();
    }

    /**
     * Uses the same modulo-10 mapping as wrapWithBackground, keyed by list position, and sets the
     * background on each wrapper.
     */
    public void refreshBackgrounds() {
        for (int i = 0; i < cardViews.size(); i++) {
            View view = cardViews.get(i);
            int index = i;
            if (index >= cardBackgrounds.length) {
                index = index % cardBackgrounds.length;
            }
            if (index >= cardBackgrounds.length) {
                index = cardBackgrounds.length - 1;
            }
            if (index < 0) {
                index = 0;
            }
            view.setBackgroundResource(cardBackgrounds[index]);
        }
    }


    /**
     * Takes width and height in dp from JavaScript, and changes nothing unless both are present
     * and numeric. Width 345 at density 3 becomes 1035px. No layout pass is triggered here.
     */
    public void setChildParams(ReadableMap childParams) {
        if (childParams == null) {
            return;
        }
        if (!childParams.hasKey("width") || !childParams.hasKey("height")) {
            return;
        }
        if (childParams.getType("width") != ReadableType.Number) {
            return;
        }
        if (childParams.getType("height") != ReadableType.Number) {
            return;
        }
        // getInt throws for a non-integer number, so a fractional value is read again with
        // getDouble.
        try {
            childCardWidth = dpToPx(childParams.getInt("width"));
        } catch (Exception e) {
            childCardWidth = dpToPx((float) childParams.getDouble("width"));
        }
        try {
            childCardHeight = dpToPx(childParams.getInt("height"));
        } catch (Exception e) {
            childCardHeight = dpToPx((float) childParams.getDouble("height"));
        }

        ReactUtils.logDebug(TAG + "setChildParams childCardHeight:" + childCardHeight + ", childCardWidth:" + childCardWidth);
    }


    /**
     * Gates only onTouchEvent; onInterceptTouchEvent still runs and intercepts as before.
     */
    public void setEnableScroll(boolean enable) {
        this.scrollEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or animating hands the gesture back to the parent.
        // Otherwise every event is consumed so the whole gesture stays here.
        if (!scrollEnabled) {
            return false;
        }
        if (isAnimating) {
            return false;
        }
        // The action is not masked, so secondary-pointer events carrying an index land in default.
        int action = event.getAction();
        logDebug("onTouchEvent action:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second, capped at maxFlingVelocity. UP adds no
                    // sample, so the value computed at the last MOVE decides the fling.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                int yOff = (int) (upY - downY);
                int xOff = (int) (upX - downX);
                int absXOff = Math.abs(xOff);
                int absYOff = Math.abs(yOff);
                if (velocityTracker != null) {
                    // 判断是像上像下还是像左像右
                    // 像上像下
                    if (absYOff > touchSlop * 2 && absYOff > absXOff) {
                        if (Math.abs(velocityTracker.getYVelocity()) > flingVelocityThreshold) {
                            // yOff < 0 means the finger moved up, which requests an up swipe.
                            swipeVertically(yOff < 0);
                        }
                    }
                    // 像左像右
                    else if (absXOff > touchSlop * 2 && absXOff > absYOff) {
                        if (Math.abs(velocityTracker.getXVelocity()) > flingVelocityThreshold) {
                            swipeHorizontally(xOff < 0);
                        }
                    }
                    // Recycled on each UP that reaches here, so the next DOWN obtains a fresh
                    // tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isAnimating) {
            // 动画期间，控制不要滑动
            return true;
        }
        // DOWN always goes to the children but primes the start point and tracker for
        // onTouchEvent, because once a MOVE is intercepted the gesture reaches onTouchEvent
        // without its DOWN.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastInterceptY = event.getY();
                downX = event.getX();
                downY = event.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                return false;
            }
            case MotionEvent.ACTION_UP: {
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = MotionEventCompat.getX(event, 0);
                float y = MotionEventCompat.getY(event, 0);
                // dy is measured from the DOWN or from the last move handed to a child, since
                // lastInterceptY only advances when a move is passed on.
                final float dy = y - lastInterceptY;
                // Events go to children only when the finger moved, the move did not start in an
                // edge zone heading inward, and some child under the finger can scroll that way.
                // Any other MOVE, and every action other than DOWN and UP, is intercepted.
                if (dy != 0 && !isAtScrollEdge(lastInterceptY, dy)
                        && canScrollAtPoint(this, false, (int) dy, (int) x, (int) y)) {
                    lastInterceptY = y;
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * True when the reference Y is within scrollEdgeSize of the top and the finger moves down, or
     * within it of the bottom and the finger moves up. With a 16px zone, y=10 and dy=+3 counts as
     * an edge.
     */
    private boolean isAtScrollEdge(float downY, float dy) {
        return (downY < scrollEdgeSize && dy > 0)
                || (downY > getHeight() - scrollEdgeSize && dy < 0);
    }


    /**
     * Hit-tests children topmost first, shifting the point into each child's coordinates with the
     * parent's scroll, and recurses. A view is asked only when checkV is set, so the starting view
     * is not asked itself. canScrollVertically(-dy) with dy > 0 asks whether content can scroll
     * up. Bounds come from getLeft/getTop/getRight/getBottom, so setX/setY translations play no
     * part.
     */
    protected boolean canScrollAtPoint(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScrollAtPoint(child, true, dy, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

}

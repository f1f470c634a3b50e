/*
 * A sliding panel whose horizontal scroll position runs from 0, the home position, to -width, the
 * fully open position. scrollTo clamps every position to that range, records it, derives the alpha
 * of a black backdrop drawn in onDraw behind the content, and notifies the OnScrollListener.
 * animateScrollTo starts a Scroller, and computeScroll feeds each animation step back through
 * scrollTo. The plugin content sits in a wrapper FrameLayout. When the configuration asks for
 * "row" titles, a RightScreenHeadView is added at the bottom and the content is shifted right by
 * headLeftMargin. Reports of visible plugins are posted to the content, and reports from automatic
 * opening are throttled through lastAutoShowTime.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.rightscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.ADRightScreenCfg;
import com.pingan.anydoor.anydoorui.module.rightscreencfg.model.RightScreenDTO;
import com.pingan.anydoor.anydoorui.nativeui.frame.plugin.PluginItemView;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.util.List;

public class RightScreenView extends FrameLayout {

    private Scroller scroller;
    /**
     * True while computeScroll is still advancing the Scroller; set false once the animation has
     * ended.
     */
    private boolean scrolling = false;
    private RightPluginView content;
    /**
     * contentTop and contentBottom are refreshed from the content bounds in each onDraw and give
     * the backdrop its vertical extent.
     */
    private int contentTop;
    private int contentBottom;
    private RectF backgroundRect;
    /**
     * The last clamped x passed to scrollTo, used as the left edge of the backdrop.
     */
    private int scrollPosition;
    /**
     * Kept between 0 and 2/3, and recomputed from the position on every scrollTo.
     */
    private float backgroundAlpha;
    private Paint paint;
    private OnScrollListener scrollListener = null;
    private AnyDoorViewConfig anyDoorViewConfig;
    private RightScreenHeadView headView;
    private int headLeftMargin;

    /**
     * 上一次自动展开右屏的时间
     */
    private long lastAutoShowTime;

    /**
     * The view configuration is read before initView builds the children.
     */
    public RightScreenView(Context context) {
        super(context);
        anyDoorViewConfig = ViewConfig.getInstance().getAnyDoorViewConfig();
        initView(context);
    }

    /**
     * 点击action消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP is consumed without calling super, so this view never performs a click. Other
        // actions get the default FrameLayout handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;// 不触发点击事件
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否正在滚动过渡（有可能是拖动到某个位置松手后，自动滚动的过程，也有可能是直接发起滚动）
     */
    public boolean isScrolling2() {
        // True only strictly between home and fully open. With width 1080, -540 gives true, while
        // 0 and -1080 give false.
        int scrollX = getScrollX();
        int width = getWidth();
        Logger.d("ADRightScreenView", "isScrolling(): scrollX = " + scrollX + ", width = " + width);
        return scrollX > -width && scrollX < 0;
    }

    /**
     * 是否处于默认位置
     */
    public boolean isAtHome() {
        return getScrollX() == 0;
    }

    /**
     * 设置背景透明值
     */
    public void setBackgroundAlpha(float value) {
        // A value set here is replaced the next time scrollTo recomputes alpha from the position.
        this.backgroundAlpha = value;
    }

    public void setContentEnabled(boolean value) {
        if (content != null) {
            content.startRotateAnimation(value);
        }
    }

    /**
     * Busy while the content reports it is rotating, or while the last computeScroll found the
     * Scroller still running.
     */
    public boolean isBusy() {
        return (content != null && content.isRotating()) || scrolling;
    }

    public void scrollContentBy(int x, int y) {
        if (content != null) {
            content.scrollBy(x, y);
            // After a manual content scroll, a visible-plugin report is posted with delay argument
            // 1 and without the fully-opened flag. setContentOffset posts the same report with 2.
            postContentUpdate(1, false);
        }
    }

    public void setContentOffset(float value) {
        if (content != null) {
            content.fling(value);
            postContentUpdate(2, false);
        }
    }

    /**
     * 判断当前坐标是否处于插件View上
     */
    public boolean isPointInContent(float x, float y) {
        // A missing content counts as a hit. x is compared with the content bounds directly, while
        // y is first shifted by this view's top offset.
        if (content == null) {
            return true;
        }
        int top = getTop();

        boolean right = x <= content.getRight();
        boolean left = x >= content.getLeft();
        boolean bottom = y <= top + content.getBottom();
        boolean top2 = y >= top + content.getTop();
        return right && left && bottom && top2;
    }

    /**
     * 平滑移动到指定位置
     */
    public void animateScrollTo(int targetX, int duration, boolean setContentToHome, boolean notifyContentUpdate) {
        // Stopping the running animation lets the new one start from the current scroll position.
        if (scroller != null) {
            scroller.forceFinished(true);// 停止动画
        }
        if (content != null) {
            content.stopScroll();// 停止纵向滚动
            if (setContentToHome) {// 滚动复位
                content.scrollTo(0, 0);// 滚动到0,0的位置
                content.stopScroll();
            }
        }
        int currScrollX = getScrollX();
        int deltaX;
        // With no distance to cover, the method returns before any animation or report, even when
        // notifyContentUpdate is true.
        if ((deltaX = targetX - currScrollX) == 0) {
            return;
        }
        // A negative duration falls back to 300 ms.
        if (duration < 0) {
            duration = 300;// 毫秒
        }
        if (scroller != null) {
            scroller.startScroll(currScrollX, 0, deltaX, 0, duration);
        }
        // invalidate leads to computeScroll, which steps the Scroller.
        invalidate();

        // 上报处于展露范围内的插件，两次上报至少间隔30分钟
        if (notifyContentUpdate) {
            long time = System.currentTimeMillis();
            // Math.abs also blocks reports when the clock moves backwards. After
            // resetAutoShowTimer sets lastAutoShowTime to 0, this check passes.
            if (Math.abs(time - lastAutoShowTime) < 1800000L) {
                return;
            }
            this.postContentUpdate(1, true);
            lastAutoShowTime = time;
        }
    }

    /**
     * 重置自动展露的periodic
     */
    public void resetAutoShowTimer() {
        // Clearing the timestamp lets the next notifying animateScrollTo report at once.
        lastAutoShowTime = 0;
    }

    /**
     * 是否滑出了一半
     */
    public boolean isBeyondHalfway() {
        // Integer division, compared against the current scroll position. With width 1080 the
        // limit is -540, so -500 gives true and -600 gives false.
        return getScrollX() > -getWidth() / 2;
    }

    /**
     * Plugins were reloaded: the next auto show reports the plugins again.
     */
    public void onPluginsReloaded() {
        resetAutoShowTimer();
    }

    /**
     * Hints that there is a right screen: from home it peeks out an eighth of its width and back.
     */
    public void showTip() {
        if (!isAtHome()) {
            return;
        }
        animateScrollTo(-getWidth() / 8, 300, false, false);
        // The return to home starts 600 ms after the call, which is 300 ms after the outward move
        // ends. With width 1080 the peek reaches -135.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateScrollTo(0, 300, false, false);
            }
        }, 600);
    }

    /**
     * Slid out part of the way: neither at home nor fully open.
     */
    public boolean isPartlyOpen() {
        int scrollX = getScrollX();
        return scrollX < 0 && scrollX > -getWidth();
    }

    /**
     * 判断是否完全展开
     */
    public boolean isFullyOpen() {
        return getScrollX() <= -getWidth();
    }

    /**
     * 直接跳到指定位置
     */
    public void jumpToPosition(int x) {
        // Moves without animation. The content is reset to 0,0 and scrollTo clamps x to the range
        // [-width, 0].
        if (scroller != null) {
            scroller.forceFinished(true);// 停止动画
        }
        if (content != null) {
            content.stopScroll();
            content.scrollTo(0, 0);
            content.stopScroll();
        }

        scrollTo(x, 0);
        invalidate();
    }

    /**
     * 内容是否已经滚动
     */
    public boolean isContentScrolled() {
        if (content == null) {
            return false;
        }
        // Looks only at the content's horizontal scroll offset.
        return content.getScrollX() != 0;
    }

    /**
     * 当收到配置变化的消息时，view需要刷新标题数据、标题颜色、标题背景色，然后重新显示
     */
    public void refreshHeadView() {
        if (getContext() == null) {
            return;
        }
        // When the type is not "row" or a required title is empty, any existing head is removed
        // and the content margin is reset to 0. Otherwise the head is created, or refreshed in
        // place if it already exists.
        RightScreenDTO rightScreenCfg = ADRightScreenCfg.getRightScreenCfg(getContext());

        String classifyType = rightScreenCfg.getClassifyType();
        if (!"row".equals(classifyType) || TextUtils.isEmpty(rightScreenCfg.getRowTitle1()) || TextUtils.isEmpty(rightScreenCfg.getRowTitle2()) || TextUtils.isEmpty(rightScreenCfg.getRowTitle2())) {
            if (headView != null) {
                removeView(headView);
                headView = null;
                // A zero margin lets the content take back the column the head occupied.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
                lp.leftMargin = 0;
                content.setLayoutParams(lp);
            }

            return;
        }
        if (headView == null) {
            createHeadView();
        } else {
            headView.refreshTitles();
        }
    }

    /**
     * 设置插件们的View
     */
    public void setPluginItems(List<PluginItemView> pluginItems) {
        Logger.d("ADRightScreenView", "updatePluginView()  pluginItems size =" + (pluginItems == null ? "null" : pluginItems.size()));
        // A null or empty list keeps the current plugin views instead of clearing them.
        if (pluginItems == null || pluginItems.size() == 0) {
            // 没有数据
            return;
        }

        if (content == null) {
            Logger.d("ADRightScreenView", "mPluginView is null. Cann't add any view!");
            return;
        }

        // Old items are removed before the new list is added; null entries are skipped.
        content.removeAllViews();
        for (PluginItemView pluginItem : pluginItems) {
            if (pluginItem != null) {
                content.addView(pluginItem);
            } else {
                Logger.d("ADRightScreenView", "pluginItem is null!");
            }
        }
    }

    /**
     * Receives the clamped x after every scrollTo, including each animation frame from
     * computeScroll.
     */
    public interface OnScrollListener {
        void onScrolled(int scrollX);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 根据坐标使画面滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to [-width, 0], then sets alpha to (x / width + 1), capped at 1 and scaled by
        // 2/3. For width 1000: x = -1000 gives 0, x = -500 gives 0.333, and x = 0 gives 0.667.
        // Before layout, width is 0, so x is forced to 0 and alpha is 1.
        int width = getWidth();
        int[] area = new int[]{-width, 0};

        if (x < area[0]) {// 最小
            x = area[0];
        }
        if (x > area[1]) {// 最大
            x = area[1];
        }

        if (width > 0) {
            backgroundAlpha = x * 1.0f / width + 1.0f;// 透明度
            backgroundAlpha = Math.min(1f, backgroundAlpha);
            backgroundAlpha = Math.max(0f, backgroundAlpha / 3 * 2);// 控制最高透明度
        } else {
            backgroundAlpha = 1;
        }

        scrollPosition = x;
        Logger.d("ADRightScreenView", "before scrollTo(): getScrollX() = " + getScrollX() + ", x = " + x);
        super.scrollTo(x, y);
        Logger.d("ADRightScreenView", "after scrollTo(): getScrollX() = " + getScrollX());
        if (scrollListener != null) {
            scrollListener.onScrolled(x);
        }

    }

    /**
     * 计算滚动动画的当前位置
     */
    @Override
    public void computeScroll() {
        if (scroller == null) {
            return;
        }
        // computeScrollOffset returns true while the animation runs. Each step goes through
        // scrollTo, so clamping and listener calls apply, and then requests another frame.
        if (scroller.computeScrollOffset()) {
            scrolling = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            scrolling = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The backdrop spans from scrollPosition to the right edge, across the content's vertical
        // bounds. Its black color takes alpha round(backgroundAlpha * 255), so 0.667 gives 170.
        if (content != null) {
            contentBottom = content.getBottom();
            contentTop = content.getTop();
        }
        if (backgroundRect == null) {
            backgroundRect = new RectF(scrollPosition, contentTop, getRight(), contentBottom);
        } else {
            backgroundRect.set(scrollPosition, contentTop, getRight(), contentBottom);
        }
        paint.setColor(Color.argb(Math.round(backgroundAlpha * 255), 0, 0, 0));
        paint.setAntiAlias(true);
        canvas.drawRect(backgroundRect, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each direct child has its animation and focus cleared and its click listener removed
        // once this view leaves the window.
        super.onDetachedFromWindow();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            child.clearFocus();
            child.setOnClickListener(null);
            child.removeCallbacks(null);
        }
    }


    /**
     * 调用右屏content的reportVisiblePlugins方法
     */
    private synchronized void postContentUpdate(final int delayedTime, final boolean userFullyOpened) {
        // The report runs later on the UI thread, and content is checked again at that time.
        post(new Runnable() {
            @Override
            public void run() {
                if (content != null) {
                    content.reportVisiblePlugins(delayedTime, userFullyOpened);
                }
            }
        });
    }

    /**
     * 收到配置信息后，如果需要添加head view，则进行添加
     */
    private void addHeadViewIfNeeded() {
        // Creates the head only for a "row" type with the required titles present, and only once.
        RightScreenDTO rightScreenCfg = ADRightScreenCfg.getRightScreenCfg(getContext());
        String classifyType = rightScreenCfg.getClassifyType();
        if (!"row".equals(classifyType)) {
            return;
        }

        if (TextUtils.isEmpty(rightScreenCfg.getRowTitle1()) || TextUtils.isEmpty(rightScreenCfg.getRowTitle2()) || TextUtils.isEmpty(rightScreenCfg.getRowTitle2())) {
            return;
        }
        if (headView != null) {
            return;
        }
        createHeadView();
    }

    /**
     * 创建Head View
     */
    private void createHeadView() {
        headView = new RightScreenHeadView(getContext());
        LayoutParams headLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The head's top padding matches the top padding given to the content.
        int padding = (int) getContext().getResources().getDimension(R.dimen.rym_layout_margin);
        headView.setPadding(0, padding, 0, 0);
        headLp.gravity = Gravity.BOTTOM;
        addView(headView, headLp);

        // content的高度不变，调整左边距
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The content keeps its height and is shifted right by the width of the head column plus
        // one gap.
        lp.leftMargin = headLeftMargin;
        content.setLayoutParams(lp);
    }

    /**
     * 初始化各View
     */
    private void initView(Context context) {
        setWillNotDraw(false);// 调用自身的onDraw
        setClipToPadding(false);// 子View可以扩展到Padding外
        setClipChildren(false);// 子View可以扩展到自己的边界外

        paint = new Paint();

        /**
         * headView的宽（即右边section的区域）= 插件的宽 + 插件列的间距
         */
        headLeftMargin = PluginFitUtils.getInstance().getPartWidthPx() + PluginFitUtils.getInstance().getPluginGapPx();

        // 滚动
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

        setChildrenDrawingOrderEnabled(true);
        int margin = (int) context.getResources().getDimension(R.dimen.rym_layout_margin);

        if (content == null) {
            content = new RightPluginView(context);
        }
        // The wrapper is bottom-aligned and full height. The head margin is later applied to the
        // content's params inside this wrapper, not to the wrapper itself.
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams rLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rLp.leftMargin = 0;
        rLp.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        content.setPadding(0, margin, 0, 0);
        frameLayout.addView(content, lp);
        addView(frameLayout, rLp);
        // This must come after the content is added, because createHeadView changes the content's
        // layout params.
        addHeadViewIfNeeded();
    }
}

/*
 * Root FrameLayout that stacks a screen frame view under a full-size mask layer and forwards the
 * frame's scroll callbacks to the mask. Host scroll positions enter through onHostViewScroll. On
 * the center screen (index 2 in ViewConfig), it toggles between the info bar and the center plugin
 * area through showMainScreenPluginView and then showScreenAnimView. That last method runs
 * mirrored scale animations on the mask's info bar and the frame's center area. The shared
 * mAnimRunning flag blocks new toggles and host scrolls until the info-bar animation ends, and
 * mLasty drops repeated Y positions. onActivityDestroy releases the mask layer.
 */
package com.pingan.anydoor.anydoorui.nativeui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.pingan.anydoor.anydoorui.module.banner.ADBannerManager;
import com.pingan.anydoor.anydoorui.nativeui.frame.ADFrameView;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.anydoorui.nativeui.maskview.ADMaskView;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

/**
 * new anydoor ui class 左屏新增demo
 */
public class AnydoorView extends FrameLayout {

    /**
     * AnyDoor主界面的逻辑布局
     */
    private ADFrameView mADFrameView;

    /**
     * 蒙层管理类
     */
    private ADMaskView mMaskLayer;

    /**
     * 保存上一次Y轴滚动值
     */
    private int mLasty = -1;

    /**
     * 当前是否是开关信息栏动画执行中
     */
    private boolean mAnimRunning = false;

    /**
     * showScreenAnimView calls this just before both animations start, passing the new plugin
     * state and the constant 700, which is getAnim's default length.
     */
    public interface InfoBarAnimListener {
        /**
         * 信息栏动画开始时回调
         *
         * @param isToShowPlugins true代表信息栏即将收起，插件将位于中间屏正中央展示
         * @param duration        动画开始执行到动画执行完毕的时间间隔
         */
        void onAnimationStart(boolean isToShowPlugins, long duration);
    }

    /**
     * 信息栏动画监听器
     */
    public InfoBarAnimListener infoBarAnimListener;
    /**
     * Stays null when the constructor gets no adapter; each use checks for null.
     */
    private CreateAnydoorViewCallbackAdapter adapter;

    public AnydoorView(Context context) {
        this(context, null);
    }

    public AnydoorView(Context context, CreateAnydoorViewCallbackAdapter adapter) {
        super(context);
        if (null != adapter) {
            this.adapter = adapter;
        }
        initView(context);
    }

    /**
     * Returns true at once if the view is already on screen 2. Otherwise it asks the frame view to
     * switch with velocity -1 and returns whether the switch happened. It returns false when there
     * is no frame view.
     */
    public boolean switchToCenterScreen() {
        boolean result = false;
        if (null != mADFrameView) {
            if (ViewConfig.getInstance().getCurrentScreen() == 2) {
                return true;
            }
            result = mADFrameView.switchScreen(2, -1);
        }
        return result;
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {

        // Both children share these full-size params.
        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (null == mADFrameView) {
            mADFrameView = new ADFrameView(context);
        }
        // 添加主界面的基本布局
        addView(mADFrameView, fullParams);

        if (null == mMaskLayer) {
            mMaskLayer = new ADMaskView(context);
        }

        // Default blue-bar mode starts in the same state that showScreenAnimView leaves for
        // showPlugins=false: center area hidden, info bar shown, and the red message icon and
        // switch button disallowed.
        if (ViewConfig.getInstance().isShowDefaultBlueBar()) {
            mADFrameView.setCenterScreenVisible(false);
            mMaskLayer.setInfoBarVisible(true);
            mADFrameView.setArcViewVisible(View.INVISIBLE);
            mMaskLayer.setRedMsgIconAllowed(false);
            mMaskLayer.setSwitchBtnAllowed(false);
            // 埋点信息显示通知信息时闪电栏的默认状态
            PAAnydoorInternal.getInstance().getRymTD().infoBarInVisible(View.VISIBLE, false);
        }

        // Added after the frame view, so the mask layer is drawn on top of it.
        addView(mMaskLayer, fullParams);

        // Each frame-view event is forwarded to the matching mask-layer update. The mask is
        // null-checked even though initView always creates it first.
        ADFrameView.OnScrollListener onScrollListener = new ADFrameView.OnScrollListener() {

            public void onLeftScreenScroll(int l, int t) {
                if (null != mMaskLayer) {
                    mMaskLayer.updateLeftScreenScroll2(l, t);
                }
            }

            @Override
            public void onScreenSnap(int delta) {
                if (null != mMaskLayer) {
                    // After a snap, the display mode is updated before shake visibility is
                    // recomputed from it.
                    mMaskLayer.onDisplayModeChanged(delta);

                    mMaskLayer.updateShakeVisibility();
                }
            }

            @Override
            public void onFoldPluginView(int pluginWidth) {
                if (null != mMaskLayer) {
                    mMaskLayer.updatePluginSwitchBtn(pluginWidth);
                }
            }

            /**
             * 中间屏插件布局发生滚动事件回调
             * @param absScrollX
             */
            @Override
            public void onCenterPluginViewScroll(int absScrollX) {
                if (null != mMaskLayer) {
                    mMaskLayer.onScrollXChanged(absScrollX);
                }
            }
        };

        if (null != mADFrameView) {
            mADFrameView.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * 滚动到指定条目
     */
    public boolean snapToScreen(int whichScreen, final int vx) {
        // Returns false without a frame view; otherwise it returns the switch result, with vx
        // passed through as the velocity.
        if (null == mADFrameView) {
            return false;
        }

        return mADFrameView.switchScreen(whichScreen, vx);
    }

    public boolean onHostViewScroll(int l, int t, int oldt, int statusBarHeight, int infoBarHeight) {
        // Only the center screen reacts. A false return means the event was not handled.
        if (ViewConfig.getInstance().getCurrentScreen() != 2) {
            return false;
        }

        if (mAnimRunning) { // 如果正在执行信息栏的开关动画，则不处理此次scroll
            return false;
        }

        // t is first raised to at least statusBarHeight and then capped at oldt, so the cap can
        // pull t back below the status bar. Example: statusBarHeight=50, t=30, oldt=40 gives t=50,
        // then t=40. With infoBarHeight=200 that shows the plugins.
        if (statusBarHeight >= t) {
            t = statusBarHeight;
        }

        if (t > oldt) {
            t = oldt;
        }

        // A position below the info bar shows the info bar and hides the plugins; a position above
        // it shows the plugins. t equal to infoBarHeight, or equal to the last handled mLasty,
        // changes nothing.
        if (t > infoBarHeight && mLasty != t) {
            mLasty = t;
            // l is passed as the animation duration; a negative l keeps the default 700 ms.
            showMainScreenPluginView(l, false, true);
            if (null != mMaskLayer) {
                mMaskLayer.setShakeshow(View.VISIBLE);
            }
        } else if (t < infoBarHeight && mLasty != t) {
            mLasty = t;
            showMainScreenPluginView(l, true, true);
            // The shake view is hidden only while the switch button is currently visible.
            if (null != mMaskLayer && mMaskLayer.getSwitchbtnState() == View.VISIBLE) {
                mMaskLayer.setShakeshow(View.GONE);
            }
        }
        // Returns true whenever the center screen is idle, even when nothing changed.
        return true;
    }

    /**
     * 1、scrollToScreen到中间横向滚动屏时，插件展示开关控制
     * 2、根据滚动的y方向值修改展示状态
     *
     * @param duration    操作的时间值，单位ms
     * @param showPlugins 插件view显示还是隐藏 true:showPlugin false:hidePlugin
     */
    public void showMainScreenPluginView(int duration, boolean showPlugins) {
        showMainScreenPluginView(duration, showPlugins, false);
    }

    /**
     * @param duration    操作的时间值，单位ms
     * @param showPlugins 插件view显示还是隐藏 true:showPlugin false:hidePlugin
     * @param autoToogle  是否手势滑动等操作触发的页面自动切换
     */
    public void showMainScreenPluginView(final int duration, final boolean showPlugins, final boolean autoToogle) {
        // mAnimRunning is set in the info-bar animation's onAnimationStart and cleared in its
        // onAnimationEnd.
        if (mAnimRunning) { // 如果当前正在执行切换动画，不允许在执行其它的动画
            return;
        }

        // Toggling is only allowed on screen 2 and while the center area has no horizontal scroll.
        if (ViewConfig.getInstance().getCurrentScreen() != 2
                || mADFrameView.getCenterScrollX() != 0) {
            return;
        }

        // -666 resets mLasty to 0, so the next host scroll with any nonzero t is handled again.
        // Being negative, it also keeps the default duration later.
        if (duration == -666) {
            mLasty = 0;
        }

        showScreenAnimView(duration, showPlugins, autoToogle);
    }

    /**
     * 获取整个FrameView视图的引用
     *
     * @return 整个FrameView视图的引用
     */
    public View getFrameView() {
        return mADFrameView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 信息栏与插件区切换动画
    private void showScreenAnimView(int duration, final boolean showPlugins, final boolean autoToogle) {
        // Both views are needed, because the method animates one and updates the other.
        if (null == mADFrameView || null == mMaskLayer) return;

        // 开启轮播条后闪电栏背景会显示为蓝色背景，此时不应该还能再次显示插件，必须关闭轮播条后才能显示蓝色信息栏
        if (ADBannerManager.getInstance().isBannerShow()) {
            // 此操作只更新闪电栏显示状态，不对当前是否显示插件栏做调整
            ViewConfig.getInstance().setShowBluerBar(true);
            // While the banner shows, this only stores the blue-bar flag and the requested plugin
            // visibility in ViewConfig, and returns before any view or animation change.
            ViewConfig.getInstance().setPluginVisible(showPlugins);
            return;
        }

        // 如果中间屏当前不允许展示思维导图和插件，则直接退出方法
        if (!mADFrameView.hasCenterPlugins()) {
            return;
        }

        // Skips the toggle when the center area is already in the target state. Hidden here means
        // INVISIBLE, so a GONE center area would not match and would still animate.
        if (mADFrameView.getCenterScreenVisibility() == (showPlugins ? View.VISIBLE : View.INVISIBLE)) {
            return;
        }

        // The info bar is always shown in the opposite state to the plugins.
        mMaskLayer.setInfoBarVisible(!showPlugins);
        // 埋点显示开始统计闪电信息卡片的显示时间
        PAAnydoorInternal.getInstance().getRymTD().infoBarInVisible(showPlugins ? View.INVISIBLE : View.VISIBLE, autoToogle);

        mADFrameView.setCenterScreenVisible(showPlugins);
        // The two animations are mirror images: showing plugins collapses the info bar and expands
        // the center layout, and hiding them does the reverse.
        final Animation mInfoBarAnim = getAnim(!showPlugins);
        mInfoBarAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(final Animation animation) {
                // The adapter gets the main view height when plugins show, or the blue view height
                // otherwise.
                mAnimRunning = true;
                if (adapter != null) {
                    adapter.changeMainViewHigth(showPlugins, showPlugins ?
                            ViewConfig.getInstance().getAnydoorMainViewHeight() : ViewConfig.getInstance().getAnydoorBuleViewHeight());
                }
            }

            public void onAnimationEnd(final Animation animation) {
                // Detaches the listener once the animation has finished.
                mInfoBarAnim.setAnimationListener(null);
                mAnimRunning = false;
            }

            public void onAnimationRepeat(final Animation animation) {

            }
        });

        // A negative duration keeps getAnim's 700 ms: -666 gives 700, while 300 gives 300. Only
        // this animation has a listener, so mAnimRunning follows its timing.
        mInfoBarAnim.setDuration(duration < 0 ? mInfoBarAnim.getDuration() : duration);
        Animation mLayoutAnim = getAnim(showPlugins);
        mLayoutAnim.setDuration(duration < 0 ? mLayoutAnim.getDuration() : duration);

        if (null != infoBarAnimListener) {
            infoBarAnimListener.onAnimationStart(showPlugins, 700);
        }

        mMaskLayer.startInfoBarAnimation(mInfoBarAnim);

        mADFrameView.startCenterAnimation(mLayoutAnim);

        // The red message icon and the switch button are allowed only while plugins are shown.
        mMaskLayer.setRedMsgIconAllowed(showPlugins);
        // 中间白色闪电出现的时候才显示开关异步动画
        mMaskLayer.setSwitchBtnAllowed(showPlugins);

        // Posts event code 7 carrying the new plugin visibility. Showing plugins also posts code
        // 64 and refreshes the plugin list.
        EventBus.getDefault().post(new LeftScreenEvent(7, Boolean.valueOf(showPlugins)));
        if (showPlugins) {
            // 通知刷新埋点数据
            EventBus.getDefault().post(new PluginBusEvent(64, null));
            // 刷新动态入口
            ADPluginManager.updatePlugins();
        }
    }

    /**
     * 创建纵向缩放动画，isOpenOrClose为true时展开，否则收起
     */
    private android.view.animation.Animation getAnim(final boolean isOpenOrClose) {
        // Scales Y from 0 to 1 when opening and from 1 to 0 when closing, with the pivot at the
        // bottom edge, so the view grows up from or shrinks down to its bottom. The X pivot has no
        // visible effect because X scale stays 1.0.
        Animation animation = new ScaleAnimation(1.0F, 1.0F, isOpenOrClose ? 0.0F : 1.0F,
                isOpenOrClose ? 1.0F : 0.0F,
                Animation.RELATIVE_TO_SELF, isOpenOrClose ? 0.5F : 1.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(700L);
        return animation;
    }

    /**
     * 在activity.Destroy的时候调用这个方法，以释放资源
     */
    public void onActivityDestroy() {
        // Releases the mask layer only; the frame view is not released here.
        if (null != mMaskLayer) {
            mMaskLayer.release();
        }
    }
}

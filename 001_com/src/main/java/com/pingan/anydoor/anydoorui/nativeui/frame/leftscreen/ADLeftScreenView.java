/*
 * Lays out a vertical stack of an app mask view, an info bar, a dark strip and a personal center
 * view, and scrolls it horizontally between 0 and its own width. Every scroll passes through
 * scrollTo, whether it is set directly or animated by the Scroller through smoothScrollTo and
 * computeScroll. scrollTo clamps the offset, then sizes the personal center's arc view in
 * proportion to it and updates the arc's red-dot effect and alpha. Arc visibility follows
 * arcEnabled, pageIndex and the current screen from ViewConfig, and LeftScreenEvent type 7 can
 * change it while the view is attached and registered on EventBus. Preferences decide whether the
 * info bar and strip are shown.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.app.AnyDoorDownloadManager;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app.AppMaskView;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.pcenter.PCenterView;
import com.pingan.anydoor.anydoorui.nativeui.maskview.MaskView;
import com.pingan.anydoor.anydoorui.nativeui.maskview.NoFlickAnimtorInfoBar;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

public class ADLeftScreenView extends LinearLayout {

    private Scroller scroller;
    private PCenterView pCenterView;
    private AppMaskView appMaskView;
    private NoFlickAnimtorInfoBar infoBar;
    private View underView;
    /**
     * Set from a dimension in initView; onMeasure subtracts it from the measured width to get the
     * arc view's real width.
     */
    private int pCenterWidth = 0;

    /**
     * Whether the arc view may be shown.
     */
    private boolean arcEnabled = true;

    /**
     * Compared against 11 in updateArcVisibility to decide whether the arc may show on screen 2.
     */
    private int pageIndex = 0;

    private ScrollListener scrollListener = null;

    public ADLeftScreenView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * True only strictly between the ends: with width 1000, scrollX 400 gives true, while 0 or
     * 1000 gives false.
     */
    public boolean isPartlyScrolled() {
        int scrollX = getScrollX();
        return scrollX < getWidth() && scrollX > 0;
    }

    public boolean isScrolledToStart() {
        int scrollX = getScrollX();
        return scrollX == 0;
    }

    /**
     * Returns true while scrollX is below half the width: with width 1000, 499 gives true and 500
     * gives false.
     */
    public boolean isPastHalf() {
        int scrollX = getScrollX();
        return scrollX < (getWidth() / 2);
    }

    @Override
    public void scrollTo(int x, int y) {
        MaskView arcView = null;

        // Constrain the scroll range.
        int[] range = { 0, getWidth() };
        // Clamps x to [0, width], so both direct calls and Scroller frames stay inside the range.
        if (x < range[0]) {
            x = range[0];
        }
        if (x > range[1]) {
            x = range[1];
        }

        // With width 1000 and x 250 this gives 0.25, and the arc width below becomes a quarter of
        // its maximum.
        float scrollPercent = ((float) x / (float) getWidth());

        // The scroll is applied first so that updateArcAlpha reads the new scrollX.
        super.scrollTo(x, y);
        if (pCenterView != null) {
            arcView = pCenterView.getArcView();
        }
        if (arcView != null) {
            int maxArcWidth = arcView.getMaxWidth();
            float newArcWidth = ((float) x / (float) getWidth()) * maxArcWidth;
            arcView.setArcWidth(newArcWidth);
            arcView.setRedDotEffect(scrollPercent);
            updateArcAlpha();
        }
    }

    /**
     * Receives events only between onAttachedToWindow and onDetachedFromWindow. For type 7, a
     * false or null param hides the arc but leaves arcEnabled unchanged, so a later
     * updateArcVisibility call can show it again.
     */
    public void onEventMainThread(LeftScreenEvent event) {
        if (event.getType() == 7) {
            // The param must be null or a Boolean, since any other type fails the cast.
            if (event.getParam() == null || !(Boolean) (event.getParam())) {
                setArcViewVisible(View.INVISIBLE);
            } else {
                arcEnabled = true;
                updateArcVisibility();
            }
        }
    }

    public void updateArcAlpha() {
        int scrollX = getScrollX();
        MaskView arcView = null;
        if (pCenterView != null) {
            arcView = pCenterView.getArcView();
        }
        if (arcView == null) {
            return;
        }

        // The alpha flag is true only when the view is scrolled exactly to its full width.
        if (scrollX == getWidth() - 0) {
            arcView.setAlpha(true);
        } else {
            arcView.setAlpha(false);
        }

    }

    @Override
    public void computeScroll() {
        if (null == scroller) {
            return;
        }
        // While the animation runs, each frame scrolls through the clamping scrollTo, and
        // postInvalidate schedules the next computeScroll.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pCenterView != null) {
            // For example, a measured width of 1080 minus a pCenterWidth of 200 gives the arc 880.
            pCenterView.setArcViewRealWidth(getMeasuredWidth() - pCenterWidth);
        }
    }

    /**
     * 平滑移动到指定x坐标
     *
     * @param x
     */
    public void smoothScrollTo(int x, int time) {
        // Cancels any running animation so the new one starts from the current scrollX.
        if (null != scroller) {
            scroller.forceFinished(true);
        }
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        // A negative time falls back to 300 ms, while zero is passed through unchanged.
        if (time < 0) {
            time = 300;
        }
        int dy = 0;
        scroller.startScroll(getScrollX(), 0, dx, dy, time);
        // The invalidate leads to computeScroll, which drives the animation frame by frame.
        invalidate();
    }

    public void setPageIndex(int index) {
        if (pageIndex == index) {
            return;
        }
        pageIndex = index;
        updateArcVisibility();
    }

    /**
     * Cases are checked in order. When disabled, the arc is hidden. When pageIndex is below 11 on
     * screen 2, it is shown. On any other screen except 1 it is hidden, and on screen 1 it is left
     * as it is. For example, pageIndex 12 on screen 2 hides it.
     */
    public void updateArcVisibility() {
        if (!arcEnabled) {
            setArcViewVisible(View.INVISIBLE);
        } else if (pageIndex < 11
                && 2 == ViewConfig.getInstance().getCurrentScreen()) {
            setArcViewVisible(View.VISIBLE);
        } else if (1 != ViewConfig.getInstance().getCurrentScreen()) {
            setArcViewVisible(View.INVISIBLE);
        }
    }

    public void setArcViewVisible(int visible) {
        MaskView arcView = null;
        if (pCenterView != null) {
            arcView = pCenterView.getArcView();
        }
        if (arcView == null)
            return;
        // Visibility is set only when it differs from the current value.
        if (visible != arcView.getVisibility()) {
            arcView.setVisibility(visible);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        // This one device model uses its own personal center width dimension.
        if (Build.MODEL.equals("MI NOTE Pro")) {
            pCenterWidth = (int) getContext().getResources().getDimension(R.dimen.rym_pcenter_width_for_xiaomi);
        } else {
            pCenterWidth = (int) getContext().getResources().getDimension(R.dimen.rym_pcenter_width);
        }
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        setGravity(Gravity.BOTTOM);
        // The plugin width in pixels is used as the personal center's height.
        int height = PluginFitUtils.getInstance().getPluginWidthPx();
        pCenterView = new PCenterView(getContext(), height);
        pCenterView.setClipChildren(false);
        pCenterView.setClipToPadding(false);

        LinearLayout.LayoutParams pCenterParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

        infoBar = new NoFlickAnimtorInfoBar(getContext(), "left", null);

        int infoBarHeight = (int) getContext().getResources().getDimension(R.dimen.rym_bule_height);
        LinearLayout.LayoutParams infoBarParas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                infoBarHeight);

        underView = new View(getContext());
        int underViewHeight = (int) getContext().getResources().getDimension(R.dimen.rym_bule_underview_height);
        LinearLayout.LayoutParams underViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                underViewHeight);
        underView.setBackgroundColor(0xB2000000);

        appMaskView = new AppMaskView(getContext());
        LinearLayout.LayoutParams appMaskViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The top margin equals the combined heights of the personal center, the info bar and the
        // strip.
        appMaskViewParam.topMargin = height + infoBarHeight + underViewHeight;

        addView(appMaskView, appMaskViewParam);
        infoBar.setVisibility(View.VISIBLE);
        addView(infoBar, infoBarParas);
        addView(underView, underViewParams);
        addView(pCenterView, pCenterParams);
        // Applies the switch preference once at construction, and showSwitchIfEnabled can reverse
        // it later.
        hideSwitchIfDisabled();
    }

    /**
     * Hides the info bar and the line under it when the "isShowLSwitch"
     * preference is missing or "N".
     */
    public void hideSwitchIfDisabled() {
        String currentSwitch = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "isShowLSwitch");
        // The check ignores case, and values other than "N" leave both views as they are.
        if (currentSwitch == null || currentSwitch.equalsIgnoreCase("N")) {
            infoBar.setVisibility(View.GONE);
            underView.setVisibility(View.GONE);
        }
    }

    public PCenterView getPCenterView() {
        return pCenterView;
    }

    /**
     * Shows the info bar and the line under it when the "isShowLSwitch"
     * preference is "Y".
     */
    public void showSwitchIfEnabled() {
        String currentSwitch = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "isShowLSwitch");
        if (currentSwitch != null && currentSwitch.equalsIgnoreCase("Y")) {
            infoBar.setVisibility(View.VISIBLE);
            underView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching prepares the download job and observer and registers for events. Detaching
        // removes the observer and the event registration.
        AnyDoorDownloadManager.getInstance().initDownloadJob();
        AnyDoorDownloadManager.getInstance().registerDownloadObserver();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnyDoorDownloadManager.getInstance().unRegisterDownloadObserver();
        EventBus.getDefault().unregister(this);
    }

    public void showIntro() {
        // After 500 ms, the first run only stores false for "sdk_first_install", and each later
        // run posts a type 6 event.
        this.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (PreferencesUtils.getBoolean(getContext(), "sdk_first_install", true)) {
                    PreferencesUtils.putBoolean(getContext(), "sdk_first_install", false);
                    return;
                } else {
                    EventBus.getDefault().post(
                            new LeftScreenEvent(6, false));
                }
            }
        }, 500);

        // Runs at once, before the delayed runnable.
        appMaskView.fullScroll(View.FOCUS_DOWN);
    }

    public void showPCenter() {
        if (pCenterView != null) {
            pCenterView.show();
        }
    }

    public void hidePCenter() {
        // Calls hide only while the view is visible.
        if (pCenterView != null && pCenterView.getVisibility() == View.VISIBLE) {
            pCenterView.hide();
        }
    }

    public MaskView getArcView() {
        // Unlike the other arc lookups, this one does not check pCenterView for null.
        return pCenterView.getArcView();
    }

    /**
     * Returns true when the point lies on the info bar, the app mask view or
     * the personal center view, or when none of them exists.
     **/
    public boolean isTouchInside(float x, float y) {
        if (infoBar == null && appMaskView == null && pCenterView == null) {
            return true;
        }

        // info bar
        int top = getTop();
        if (x <= infoBar.getRight() && x >= infoBar.getLeft() && y <= infoBar.getBottom() + top
                && y >= infoBar.getTop() + top) {
            return true;
        }

        // app mask view
        if (x <= appMaskView.getRight() && x >= appMaskView.getLeft() && y <= appMaskView.getBottom() + top
                && y >= appMaskView.getTop() + top) {
            return true;
        }

        // personal center view
        if (x <= pCenterView.getRight() && x >= pCenterView.getLeft() && y <= pCenterView.getBottom() + top
                && y >= pCenterView.getTop() + top) {
            return true;
        }
        return false;
    }

    public interface ScrollListener {
    }
}

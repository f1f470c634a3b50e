/*
 * Overlay layout for the center screen that decides which floating controls show: a bottom info
 * bar, a switch button, an extended-screen plugin button, a shake icon and a red message bubble.
 * Two pieces of state drive every decision: displayMode (2 is the center screen) and scrollX, the
 * horizontal offset from the center screen. onScrollXChanged, onDisplayModeChanged and EventBus
 * events update them and then recompute each control's visibility, adding a control the first time
 * it must become visible. A banner is handed to the banner manager only when the info bar is
 * hidden and the view is in front and in center mode. Construction registers with EventBus and
 * posts deferred setup to the main looper; detaching unregisters and releases the buttons.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.banner.ADBannerManager;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.extramodule.shake.model.ShakeBean;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.List;

public class ADMaskView extends RelativeLayout {
    private NoFlickAnimtorInfoBar infoBar;
    /**
     * Filled in initView from the rym_pcenter_arc_out_width dimension, truncated to whole pixels.
     */
    private int arcOutWidth = 0;
    // 显示模式，2 为中屏
    private int displayMode = 2;

    /**
     * 中屏摇一摇
     */
    private ShakeView shakeView;

    // 切换按钮
    private SwitchButton switchButton;
    // 扩展屏幕切换按钮
    private PluginSwitchButton pluginSwitchButton;

    // 左屏幕数字气泡
    private RedMsgIcon redMsgIcon;

    /**
     * 0 means the center screen is exactly in view; 11 is the threshold where the switch button
     * may appear and the red bubble is hidden.
     */
    private int scrollX = 0; // 屏幕相对于中屏的可视位置

    /**
     * While false, updateSwitchBtnVisibility hides the switch button with GONE whatever the mode
     * or offset.
     */
    private boolean switchBtnAllowed = true;

    private boolean redMsgIconAllowed = true;
    private AnyDoorViewConfig viewConfig;
    /**
     * Set in initView and cleared on detach; addShakeView does nothing while it is false.
     */
    private boolean attached = false;

    public ADMaskView(Context context) {
        super(context);
        // Read once at construction, so later config changes are not seen through this field.
        viewConfig = ViewConfig.getInstance().getAnyDoorViewConfig();
        initView(context);
    }

    /**
     * 设置显示/隐藏中屏InfoBarView
     * <p>
     * <pre>
     * InfoBar 为中屏信息广告区域
     * </pre>
     *
     */
    public void setInfoBarVisible(boolean visible) {
        if (infoBar != null) {
            Logger.d("ADMaskView","setInfoBarVisible:"+visible);
            // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
            infoBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        // 更新扩展屏幕按钮位置
        if (pluginSwitchButton != null
                && displayMode == 2
                && scrollX == 0) {
            // Only in center mode at offset 0 are the info bar and plugin button kept mutually
            // exclusive; elsewhere the plugin button is left as it is.
            pluginSwitchButton.setVisibility(visible ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * 启动中屏 InfoBar 的 Animation
     * <p>
     * <pre>
     * InfoBar 为中屏信息广告区域
     * </pre>
     * @param mAnimation
     */
    public void startInfoBarAnimation(Animation mAnimation) {
        if (infoBar != null) {
            infoBar.startAnimation(mAnimation);
        }
    }

    public void setSwitchBtnAllowed(boolean allowed) {
        switchBtnAllowed = allowed;
        // Re-allowing recomputes visibility from mode and offset instead of forcing VISIBLE;
        // disallowing uses INVISIBLE, which getSwitchbtnState still reports as not VISIBLE.
        if(allowed){
            updateSwitchBtnVisibility();
        }else{
            setSwitchBtnVisible(INVISIBLE);
        }
    }

    /**
     * 更新中屏 横向滚动位置，处理红点和切换按钮显示
     *
     * @param scrollX
     */
    public void onScrollXChanged(int scrollX) {
        Logger.d("ADMaskView", "updateCenterPluginViewScrollX() = " + scrollX);
        // Repeated offsets, e.g. two calls with 0, skip every recomputation below.
        if (this.scrollX == scrollX) {
            return;
        }
        this.scrollX = scrollX;

        // The bubble is removed from the layout, not just hidden, on any offset change.
        dismissRedMsgIcon(false); // 移除气泡

        // The switch button must be updated before updateShakeVisibility, which reads
        // getSwitchbtnState.
        updateSwitchBtnVisibility();
        // 更新扩展屏幕按钮位置
        updatePluginSwitchBtnVisibility();
        // 更新摇一摇按钮显示状态
        updateShakeVisibility();
    }

    public void updateShakeVisibility() {
        if (shakeView == null) {
            return;
        }
        // The shake icon is VISIBLE only in mode 2 while the switch button is not visible; e.g.
        // mode 2, scrollX 20 with the switch button showing gives GONE.
        if (displayMode == 2) {
            if (getSwitchbtnState() != VISIBLE) {
                setShakeshow(VISIBLE);
            } else {
                setShakeshow(GONE);
            }
        } else {
            setShakeshow(GONE);
        }
    }

    /**
     * 更新红点位置与大小
     *
     * @param spaceWidth 间隙宽度
     * @param realX 间隙右侧 x 坐标
     */
    public void updateLeftScreenScroll2(int spaceWidth,int realX){
        // Scales the bubble by how far the gap edge realX is left of it; e.g. spaceWidth 100,
        // bubble x 200, realX 50 gives distance 300, size 150/300 = 0.5 and scroll x 0; realX 250
        // gives scroll x -50 and size 0. The y offset is always 0.
        Logger.d("ADMaskView","updateLeftScreenScroll(), distance = " + spaceWidth);
        if (redMsgIcon != null) {
           int  redMsgIcon_x=0;
            int  redMsgIcon_y=0;
            int[] location = new int[2];
            redMsgIcon.getLocationInWindow(location);
            redMsgIcon_x = location[0];
            Logger.d("ADMaskView","locationX = "+realX +", redMsgIconLocation[0] = " + redMsgIcon_x);
            int distance = spaceWidth + redMsgIcon_x ;
            float size = 0;
            if(realX<redMsgIcon_x){
                size = (float)(redMsgIcon_x -realX) / distance;
                redMsgIcon_x = 0;
            }else{
                 redMsgIcon_x = redMsgIcon_x-realX;
            }
            scrollRedMsgIconTo(redMsgIcon_x, redMsgIcon_y, size);
        }
    }

    /**
     * 切换显示模式，更新各按钮与红点
     *
     * @param mode
     */
    public void onDisplayModeChanged(int mode) {
        // Even when the mode is unchanged, the plugin button visibility is recomputed before
        // returning.
        if (displayMode == mode) {
            updatePluginSwitchBtnVisibility();
            return;
        }
        displayMode = mode;

        updatePluginSwitchBtnVisibility();

        switch (mode) {
            // Mode 1 takes both buttons out of the layout; they are rebuilt later through the lazy
            // add paths.
            case 1:
                clearRedMsgIconAnimation();
                removeSwitchButton();
                removePluginSwitchButton();
                break;
            default:
                dismissRedMsgIcon(false);
                updateSwitchBtnVisibility();
                showBannerIfAllowed();
                break;
        }
    }

    /**
     * 偏移不为 0 时隐藏扩展屏按钮
     *
     * @param width
     */
    public void updatePluginSwitchBtn(int width) {
        // Any nonzero width hides the button; zero leaves it untouched rather than showing it
        // again.
        if (width > 0 || width < 0) {
            setPlufginSwitchBtnVisible(GONE);
        }
    }

    /**
     * 更新扩展屏按钮显示 扩展屏按钮位置
     */
    public void updatePluginSwitchBtnVisibility() {
        // Visible only in mode 2 with no banner, scrollX 0 and no visible info bar; with the info
        // bar visible at offset 0 the current state is kept.
        if (displayMode == 2
                && !ADBannerManager.getInstance().isBannerShow()) {
            if (scrollX == 0) {
                if (infoBar == null || infoBar.getVisibility() != VISIBLE) {
                    setPlufginSwitchBtnVisible(VISIBLE);
                } else {
                    // InfoBar显示时，不允许显示扩展按钮
                }
            } else {
                setPlufginSwitchBtnVisible(GONE);
            }
        } else {
            setPlufginSwitchBtnVisible(GONE);
        }
    }

    private void updateSwitchBtnVisibility(){
        // Extra plugins are assumed unless the list is non-null with fewer than 11 entries; a null
        // list counts as having them, while e.g. 10 plugins hides the button.
        boolean isHavePlusPlugins=true;
        List<PluginInfo> standPluginInfos=ADPluginManager.getStandandPlugins();
        if(standPluginInfos!=null&&standPluginInfos.size()<11){
            isHavePlusPlugins=false;
        }
        if (!switchBtnAllowed||!isHavePlusPlugins) {
            setSwitchBtnVisible(GONE);
            return;
        }
        // Mode 2 needs an offset of at least 11; mode 3 shows the button at any offset; every
        // other case hides it.
        if (displayMode == 2 && scrollX >= 11) {
                setSwitchBtnVisible(VISIBLE);
        } else {
            if (displayMode == 3) {
               setSwitchBtnVisible(VISIBLE);
            } else {
                setSwitchBtnVisible(GONE);
            }
        }
    }


    private void showBannerIfAllowed(){
        // infoBar is always created in initView, so it is non-null here; each check below returns
        // early and only logs.
        if(infoBar.getVisibility()==VISIBLE){
            Logger.d("ADMaskView", "当前属于显示蓝条，不展示广告");
            return;
        }

        if(!PAAnydoorInternal.getInstance().isAnydoorInFront()){//任意门是否在前台判断
            Logger.d("ADMaskView", "当前任意门不在前台，不展示banner");
            return;
        }
        if(displayMode != 2){
            Logger.d("ADMaskView", "当前任意门不在中屏，不展示banner");

            return;
        }

        if((!UIManager.getInstance().isNativeAnydoorVisibility())){
            Logger.d("ADMaskView", "当前任意门未显示，不展示banner");
            return;
        }

        // Reached only when all four checks pass.
        ADBannerManager.getInstance().addBannerView(this);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        Logger.d("ADMaskView", "onDetachedFromWindow()");
        // Cleared before the buttons are released so later addShakeView calls return early; nulled
        // buttons are re-created on the next lazy add.
        attached=false;
        EventBus.getDefault().unregister(this);
        if (switchButton!=null){
            Logger.i("ADMaskView","SwitchButton onDetacheFromRym");
            switchButton.release();
            switchButton =null;
        }
        if(pluginSwitchButton!=null){
            pluginSwitchButton.release();
            pluginSwitchButton=null;
        }
    }

    /**
     * 移除红点
     *
     * @param unDisplayNum 仅用于日志输出
     */
    private void dismissRedMsgIcon(boolean unDisplayNum) {
        // The flag only feeds the log line; the bubble is always removed.
        Logger.d("ADMaskView", "unDisplayNum = " + unDisplayNum);
        removeRedMsgIcon();
    }

    private void removeRedMsgIcon() {
        if (redMsgIcon != null) {
            removeView(redMsgIcon);
            redMsgIcon = null;
        }
    }

    public void setRedMsgIconAllowed(boolean allowed) {
        redMsgIconAllowed = allowed;
        if(allowed){
            updateRedMsgIconVisibility();
        }else{
            setRedMsgIconVisible(GONE);
        }
    }

    /**
     * 更新红点显示
     */
    private void updateRedMsgIconVisibility() {
        if(!redMsgIconAllowed){
            setRedMsgIconVisible(GONE);
            return;
        }
        // Visible only in mode 2 below offset 11; mode 1 leaves the bubble untouched and every
        // other case hides it.
        if (displayMode == 2 && scrollX < 11) {

            if (displayMode == 3) {
                return;
            }

            setRedMsgIconVisible(VISIBLE);
        } else if (displayMode != 1) {
            setRedMsgIconVisible(GONE);
        }
    }

    private void scrollRedMsgIconTo(int x, int y, float size) {
        Logger.i("ADMaskView","scrollRedMsgIconTo-->x="+x+",y="+y+",rate="+size);
        if (redMsgIcon != null) {
            // 移除动画
            redMsgIcon.clearAnimation();
            redMsgIcon.scrollTo(x, y);
            int[] location = new int[2];
            redMsgIcon.getLocationInWindow(location);
            Logger.d("ADMaskView", "test, mRedMsgIcon in window, x = " + location[0] + ", y = " + location[1]);
            redMsgIcon.setSize(redMsgIcon.getMaxSize() * size);
            redMsgIcon.setTextSize(redMsgIcon.getMaxTextSize() * size);
            redMsgIcon.postInvalidate();
        }
    }

    private void clearRedMsgIconAnimation() {
        if (redMsgIcon != null) {
            redMsgIcon.stopAnimation();
        }
    }

    private void setRedMsgIconVisible(int visible) {
        // Skips the call when already at the target, so an animation is not cleared needlessly.
        if (redMsgIcon != null && redMsgIcon.getVisibility() != visible) {
            redMsgIcon.clearAnimation();
            redMsgIcon.setVisibility(visible);
        }
    }

    // 显示或隐藏切换按钮
    private void setSwitchBtnVisible(int visible) {
        if (switchButton != null && visible != (switchButton.getVisibility())) {
            switchButton.setVisibility(visible);
        }
        // The button is created only on demand for VISIBLE; a hide request with no button does
        // nothing.
        if (switchButton == null && visible == VISIBLE) {
            addSwitchButton();
            switchButton.setVisibility(visible);
        }
    }

    /**
     * With no button, GONE is reported, so callers treat an absent button as hidden.
     */
    public int getSwitchbtnState() {
        if (switchButton != null) {
            return switchButton.getVisibility();
        }
        return GONE;
    }

    // 添加切换按钮
    private void addSwitchButton() {
        if (switchButton == null) {
            switchButton = new SwitchButton(getContext());
            switchButton.setSingleLine(ViewConfig.getInstance().getSingleLine());

            addView(switchButton);
        }
    }

    private void removeSwitchButton() {
        if (switchButton != null) {
            removeView(switchButton);
            switchButton = null;
        }
    }

    // 更新扩展屏按钮
    private void addPluginSwitchButton() {
        // The rymPluginSwitch preference defaults to "Y"; only "N" in any case disables the button
        // and removes an existing one.
        if (!"N".equalsIgnoreCase(PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "rymPluginSwitch", "Y"))) {
            // Created only once, only with more than 10 standard plugins and only while current
            // screen 2 is shown.
            if (pluginSwitchButton == null && ADPluginManager.getStandandPlugins().size() > 10
                    && 2 == ViewConfig.getInstance().getCurrentScreen()) {
                pluginSwitchButton = new PluginSwitchButton(getContext());
                try {
                    addView(pluginSwitchButton);
                    // A new button starts hidden if the info bar or a banner already occupies its
                    // place.
                    if (infoBar.getVisibility() == VISIBLE || ADBannerManager.getInstance().isBannerShow()) {
                        pluginSwitchButton.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    // An addView failure is only logged; the field still holds the new button.
                    Logger.e(e);
                }

            }
        } else if (pluginSwitchButton != null) {
            removePluginSwitchButton();
        }
    }

    // 显示或隐藏 扩展屏幕按钮
    private void setPlufginSwitchBtnVisible(int visible) {
        if (pluginSwitchButton != null && visible != (pluginSwitchButton.getVisibility())) {
            pluginSwitchButton.setVisibility(visible);
        }
        if (pluginSwitchButton == null && visible == VISIBLE) {
            addPluginSwitchButton();
            // addPluginSwitchButton may decline to create the button, hence the second null check.
            if (pluginSwitchButton != null) {
                pluginSwitchButton.setVisibility(visible);
            }
        }
    }

    private void removePluginSwitchButton() {
        if (pluginSwitchButton != null) {
            removeView(pluginSwitchButton);
            pluginSwitchButton = null;
        }
    }


    /**
     * Delivered through the EventBus registration made in initView; types 2 and 29 try to add the
     * plugin button, 53 recomputes it, 62 falls through to 64 to try the banner, 30 adds the shake
     * icon.
     */
    public void onEventMainThread(PluginBusEvent pluginBusEvent) {
        switch (pluginBusEvent.getType()) {
            case 2:
            case 29:
                addPluginSwitchButton();
                break;
            case 53:
                updatePluginSwitchBtnVisibility();
                break;
            case 62:
                //云广告更新完显示广告
            case 64:
                Logger.d("LZP","update banner finished, show banner");
                showBannerIfAllowed();
                break;
            case 30:
                //添加摇一摇图标
                addShakeView();
                break;
            default:

                break;
        }
    }

    private void addShakeView() {
        // Events or setShakeshow calls after detach do not build a shake view.
        if (this == null || (!attached)) {
            return;
        }
        Logger.d("shake", "isOpenShake =" + ADShakeManager.getInstance().isOpenShake());
        if (ADShakeManager.getInstance().isOpenShake()) {
            ShakeBean shakeBean = ADShakeManager.getInstance().getShakeBean();
            if (shakeBean == null) {
                return;
            }
            if ("Y".equalsIgnoreCase(shakeBean.showIcon)) {
                Logger.i("ADMaskView", "添加摇一摇视图");

                // An existing view with an equal bean is only refreshed; one with a different bean
                // is removed before a new one is built.
                if (shakeView != null) {
                    if (shakeView.shakeBean == null) {

                    } else if (shakeView.shakeBean.equals(shakeBean)) {
                        shakeView.setShakeBean(shakeBean);
                        return;
                    } else {
                        removeShakeView();
                    }
                }

                shakeView = new ShakeView(getContext(), shakeBean, false);

                // addView is posted to the main looper rather than called directly.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // addView is posted, so the view is in the field and gets its visibility below
                // before it is in the layout.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            addView(shakeView);
                        } catch (Exception e) {
                            Logger.e(e);
                        }

                    }
                });
                // Hidden outside mode 2 or while the switch button is visible, matching
                // updateShakeVisibility.
                shakeView.setVisibility(displayMode != 2
                        || getSwitchbtnState() == VISIBLE ? GONE : VISIBLE);
                // An exposure event is recorded and shake is opened each time a new shake view is
                // built.
                TDManager.setTalkingData("摇一摇", "摇一摇图标曝光", ADShakeManager.getInstance().setShakeData());
                ADShakeManager.getInstance().openShake();
            }
        } else {
            // When shake is closed, any existing icon is taken out of the layout.
            removeShakeView();
        }
    }

    private void removeShakeView() {
        if (shakeView != null) {
            removeView(shakeView);
            shakeView = null;
        }

    }

    private void initView(Context context) {
        // attached is set here, before the view is in a window, and cleared in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);

        attached = true;
        arcOutWidth = (int) context.getResources().getDimension(R.dimen.rym_pcenter_arc_out_width);

        // The info bar is built once, bottom-aligned and full width, and starts hidden.
        infoBar = new NoFlickAnimtorInfoBar(context, "center", this);
        infoBar.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        infoBar.setLayoutParams(lp);

        addView(infoBar);

        Logger.i("ADMaskView","检查广告");

        // These calls are posted to the UI thread; addShakeView still posts its addView to the
        // main looper, while addPluginSwitchButton and showBannerIfAllowed add views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                addPluginSwitchButton();
                addShakeView();//加载摇一摇图标视图
                showBannerIfAllowed();
            }
        });
    }

    public void setShakeshow(int visible) {
        // The shake view's own visible flag, when false, blocks every visibility change from here.
        if (shakeView != null && shakeView.visible == false) {
            return;
        }
        if (shakeView != null && visible != (shakeView.getVisibility())) {
            shakeView.setVisibility(visible);
        }
        if (shakeView == null && visible == VISIBLE) {
            addShakeView();
            if (shakeView != null) {
                shakeView.setVisibility(visible);
            }

        }
    }


    /**
     * Not called from onDetachedFromWindow; the owner must call it to end the banner manager's
     * tracking of this view.
     */
    public void release() {
         ADBannerManager.getInstance().onDestoryEndTD(this);
    }
}

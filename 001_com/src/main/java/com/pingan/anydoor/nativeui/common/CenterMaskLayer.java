/*
 * Builds an overlay RelativeLayout holding a switch button aligned to the right edge, a full-width
 * HomeView and a small BadgeView, each pinned to the parent's top or bottom depending on the
 * configured position. All three children are created in initViews, which every constructor calls.
 * Clicking the switch button flips between single-line and multi-line mode and posts the new mode
 * on the EventBus. Bus events 18 and 9, received on the main thread, set the button's level and
 * rebuild its margins through buildSwitchParams. The layer is registered on the EventBus only
 * while attached, and on detach it parks the switch button's children in an array so they can be
 * re-added on the next attach.
 */
package com.pingan.anydoor.nativeui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.ClickThrottle;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.nativeui.home.HomeView;
import com.pingan.anydoor.nativeui.home.SwitchButton;
import com.pingan.anydoor.nativeui.pcenter.BadgeView;
import com.pingan.anydoor.nativeui.plugin.secondmenu.SecondMenuManager;

import de.greenrobot.event.EventBus;

/**
 *  覆盖层：切换按钮、信息条和红点
 */
public class CenterMaskLayer extends RelativeLayout {
    /**
     * Created in initViews and exposed through getHomeView; clicking it posts bus event 31.
     */
    private HomeView homeView;

    private int initialOffset = 0;

    /**
     * Seeded from PAAnydoor's single-line setting and flipped on each click that passes the
     * throttle; event 18 derives switchState from it.
     */
    boolean mSingleLine = true;

    /** 底部item位置偏移 */
    private int bottomOffset = 40;

    /** 切换按钮每一级的偏移量 */
    private int itemSpacing;

    private BadgeView badgeView;

    /**
     * Read once at creation, so each scrollBadgeTo call scales from a fixed base instead of
     * compounding: percent 0.5 on a base of 40 gives 20 every time.
     */
    private float badgeBaseSize;

    /**
     * Left margin of the badge in pixels, also added to the value setBadgeText returns.
     */
    private int arcOutWidth = 0;

    /** 切换按钮所在的级数：1 单行，3 多行 */
    private int switchState;

    /**
     * Extra spacing added to the switch offset only for levels above 1.
     */
    private int layoutMargin;

    private String TAG;
    /**
     * True when PAAnydoor's position equals "top" in any letter case; it decides whether children
     * anchor to the top or bottom and which margin receives the switch offset.
     */
    private boolean isTopPosition;
    /**
     * Minimum gap passed to ClickThrottle.isFastClick; switch clicks closer together than this are
     * ignored.
     */
    int clickIntervalMs = 700;
    
    private CenterMaskLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Like the other constructors it ends in initViews, so the children exist as soon as the view
     * is constructed.
     */
    public CenterMaskLayer(Context context, AttributeSet attrs) {
        super(context, null);
        initViews();
    }

    private CenterMaskLayer(Context context) {
        super(context);
        initViews();
    }

    /** 切换按钮的大小 */
    private int switchButtonSize = LayoutParams.WRAP_CONTENT;
    // 切换按钮
    SwitchButton switchButton;
    /**
     * Holds the switch button's children between detach and the next attach; null while attached.
     */
    private View[] switchButtonChildren;

    /** 切换按钮点击：在单行与多行之间切换 */
    private OnClickListener switchClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // An open second menu is closed before the throttle check, so even a throttled click
            // dismisses it.
            if (SecondMenuManager.getInstance().isShowing()) {
                SecondMenuManager.getInstance().dismiss();
            }
            if (ClickThrottle.isFastClick(clickIntervalMs))
                return;
            // 切换显示
            mSingleLine = !mSingleLine;
            // Other subscribers learn the new mode through bus event 5, which carries the boolean.
            EventBus.getDefault().post(new BusEvent(5, mSingleLine));
            switchButton.setSingleLineStyle(mSingleLine);

            // Returning to single line hides the button and moves it back to level 1; the
            // multi-line branch leaves its layout params unchanged here.
            if (mSingleLine) {
                switchButton.setVisibility(GONE);
                LayoutParams switchButtonParams = buildSwitchParams(1);
                switchButton.setLayoutParams(switchButtonParams);
            }
        }
    };

    public final HomeView getHomeView() {
        return homeView;
    }

    /**
     * Type 18 shows the button only when its param is Boolean true (null counts as false) and sets
     * the level from the current mode. Type 9 forces level 3 when its Integer param is non-null.
     * Any other type returns before the layout params are rebuilt.
     */
    public void onEventMainThread(BusEvent event) {
        LayoutParams switchButtonParams;
        switch (event.getType()) {

            case 18:
                if ((Boolean) event.getParam() != null && true == (Boolean) event.getParam()) {
                    switchButton.setVisibility(VISIBLE);
                } else {
                    switchButton.setVisibility(GONE);
                }
                if (mSingleLine) {
                    switchState = 1;
                } else {
                    switchState = 3;
                }
            
                break;

            case 9:
                // A null param ends handling without touching the layout.
                if ((Integer) event.getParam() == null) {
                    return;
                }
                int[] buttonPosition = new int[2];
                switchButton.getLocationInWindow(buttonPosition);
                switchState = 3;
                break;

            default:
                return;
        }
         // Only cases 18 and 9 reach this point, and the button is re-laid out for the level they
         // chose.
         switchButtonParams = buildSwitchParams(switchState);
        switchButton.setLayoutParams(switchButtonParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so events arrive only while the layer
        // is in a window.
        EventBus.getDefault().register(this);
        // Saved children are restored only when the button is empty, so the same views are never
        // added twice; the array is released either way.
        if (switchButtonChildren != null && switchButton.getChildCount() == 0) {
            for (View child : switchButtonChildren) {
                switchButton.addView(child);
            }
        }
        switchButtonChildren = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (switchButton != null) {
            // The children are copied out before removeAllViews, so onAttachedToWindow can put
            // them back in the same order.
            switchButtonChildren = new View[switchButton.getChildCount()];
            for (int i = 0; i < switchButtonChildren.length; i++) {
                switchButtonChildren[i] = switchButton.getChildAt(i);
            }
            switchButton.removeAllViews();
            switchButton.removeCallbacks(null);
        }
    }

    /**
     * Moves the badge content and scales the badge and its text by percent against their base
     * sizes; percent 1.0 restores the original size. Any running animation is cleared first.
     */
    public final void scrollBadgeTo(int x, int y, float percent) {
        LogUtils.i("CenterMaskLayer", "scrollRedMsgIconTo-->" + "x=" + x + ",y=" + y + ",rate=" + percent);
        if (null != badgeView) {
            badgeView.clearAnimation();
            badgeView.scrollTo(x, y);
            badgeView.setBadgeSize(badgeBaseSize * percent);
            badgeView.setTextSize(badgeView.getBaseTextSize() * percent);
        }
    }

    public final void resetBadge() {
        if (badgeView != null)
            badgeView.reset();
    }

    /**
     * 设置红点上的数字
     * 
     * @param count
     * @return 红点大小的一半加上左边距，红点不存在时为0
     */
    public final int setBadgeText(String count) {
        if (badgeView != null) {
            badgeView
                    .updateText(arcOutWidth, count);
            // The size is cast to int before halving: a size of 31.0 and an arcOutWidth of 10
            // return 15 + 10 = 25.
            return (int) badgeView.getBadgeSize() / 2 + arcOutWidth;
        }
        else
            return 0;
    }

    /**
     * 红点有文字时显示红点
     */
    public final void showBadge() {
        // Empty or null text keeps the badge hidden.
        if (badgeView != null && !TextUtils.isEmpty(badgeView.getText())) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除红点上的数字
     */
    public final void clearBadgeText() {
        if (badgeView != null)
            badgeView.setText("");
    }

    /**
     * 隐藏红点
     */
    public final void hideBadge() {
        if (badgeView != null) {
            // INVISIBLE rather than GONE, so the badge keeps its slot in the layout.
            badgeView.setVisibility(View.INVISIBLE);
            badgeView.invalidate();
        }
    }

    /**
     * 红点的可见性
     */
    public final boolean isBadgeVisible() {
        return badgeView != null && badgeView.getVisibility() == View.VISIBLE;
    }

    public final void refreshBadge() {
        badgeView.refresh();
    }

    private void initViews() {

        // 开关按钮被划出边界部分可见
        setClipChildren(false);
        setClipToPadding(false);

        // The mode has to be known before the switch button is styled below.
        mSingleLine = PAAnydoor.getInstance().getSingleLine();

        switchButtonSize = PluginLayoutHelper.getInstance().getDimensionPx(R.dimen.rym_switchbutton_width);
        bottomOffset = PluginLayoutHelper.getInstance().getDimensionPx(R.dimen.rym_switchbutton_to_bottom);
        
        layoutMargin = (int)JarUtils.getResources().getDimension(R.dimen.rym_layout_margin);
        arcOutWidth = (int)JarUtils.getResources().getDimension(R.dimen.rym_pcenter_arc_out_width);

        // One level of the switch offset is an item's height plus its margin.
        itemSpacing = PluginLayoutHelper.getInstance().getItemHeight()+PluginLayoutHelper.getInstance().getItemMargin();
        final Context context = getContext();
        
        String position = PAAnydoor.getInstance().getPosition();
        // Calling equalsIgnoreCase on the literal also handles a null position, which counts as
        // bottom.
        isTopPosition = "top".equalsIgnoreCase(position);

        if (mSingleLine) {
            switchState = 1;
        } else {
            switchState = 3;
        }
        // The button starts at level 1 whatever switchState holds; only later events move it.
        LayoutParams switchButtonParams = buildSwitchParams(1);
        switchButton = new SwitchButton(context);
        switchButton.setSingleLineStyle(mSingleLine);
        switchButton.setOnClickListener(switchClickListener);
        // Starts invisible; event 18 decides whether it is shown.
        switchButton.setVisibility(INVISIBLE);
        switchButton.setContentDescription("exchangeButton");
        addView(switchButton, switchButtonParams);

        homeView = new HomeView(context);
        homeView.setVisibility(View.INVISIBLE);
        homeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("blueMsg","点击信息条");
                CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_The_msgcenter), JarUtils.getResources().getString(R.string.rym_TalkingData_sdk_breath_bar), "", "");
                // After tracking the click, posts bus event 31 with true and -1.
                EventBus.getDefault().post(new BusEvent(31, true, -1));
            }
        });
        RelativeLayout.LayoutParams homeViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if(isTopPosition){
            homeViewParams.addRule(ALIGN_PARENT_TOP,-1);
        }else{
            homeViewParams.addRule(ALIGN_PARENT_BOTTOM,-1);

        }
        addView(homeView, homeViewParams);

        badgeView = new BadgeView(getContext());
        // Captured before any scaling, giving scrollBadgeTo its fixed base.
        badgeBaseSize = badgeView.getBadgeSize();
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) badgeView.getBadgeSize(), (int) badgeView.getBadgeSize());
        params2.leftMargin = arcOutWidth;
        
        if(isTopPosition){

            // Centres the badge within one item height: an item height of 60 and a badge of 20
            // give a margin of 20.
            params2.topMargin = (PluginLayoutHelper.getInstance().getItemHeight() - (int)badgeView.getBadgeSize()) / 2;
            params2.addRule(ALIGN_PARENT_TOP,-1);
        }else{
            params2.bottomMargin = (PluginLayoutHelper.getInstance().getItemHeight() - (int)badgeView.getBadgeSize()) / 2;
            params2.addRule(ALIGN_PARENT_BOTTOM,-1);
        }
        
        badgeView.setVisibility(View.INVISIBLE);
        badgeView.setClickable(true);
        badgeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking happens only while the badge is visible, but event 32 is posted on
                // every click.
                if (v.getVisibility() == View.VISIBLE){
                    CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_TalkingData_mian_interface), JarUtils.getResources().getString(R.string.rym_main_interface_message_receive_click), "", "");
                    LogUtils.i("redMsg","red_ball_click_talkingdata");
                }
                EventBus.getDefault().post(new BusEvent(32, null));
            }
        });
        addView(badgeView, params2);

    }

    /** 生成切换按钮的布局参数，state 为按钮所在的级数 */
    final RelativeLayout.LayoutParams buildSwitchParams(int state) {
        // The offset from the anchored edge is itemSpacing × state + bottomOffset, plus
        // layoutMargin when state is above 1. For spacing 50, bottomOffset 40 and layoutMargin 10
        // this gives 90 for state 1 and 200 for state 3. The button is always right-aligned with
        // no right margin.
        RelativeLayout.LayoutParams switchButtonParams = new LayoutParams(switchButtonSize, switchButtonSize);
        switchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        switchButtonParams.rightMargin = 0;
        int offset1 = bottomOffset;
        if (state >1) {
            offset1 = itemSpacing * state+bottomOffset+layoutMargin;
        } else {
            offset1 = itemSpacing * state+bottomOffset;
        }
        // Top placement measures the offset down from the top edge; bottom placement measures it
        // up from the bottom edge.
        if(isTopPosition){
            switchButtonParams.addRule(ALIGN_PARENT_TOP,-1);
            switchButtonParams.topMargin = offset1;
        }else{
            switchButtonParams.addRule(ALIGN_PARENT_BOTTOM,-1);
            switchButtonParams.bottomMargin = offset1;

        }
        return switchButtonParams;
    }

}

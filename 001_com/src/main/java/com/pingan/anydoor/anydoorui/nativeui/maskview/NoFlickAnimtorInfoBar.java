/*
 * Renders a one-line message bar inside a ViewFlipper that it owns: the center blue bar, or the
 * left news bar when the position is "left". Construction posts setup to the main thread. That
 * setup reads switch values from preferences, picks a display mode, builds the flipper and fills
 * it from the matching message manager, or shows a default text when there are no messages. The
 * modes are the first message shown static, a BlueBarTextView scroller, or vertical flipping
 * through every message. Visibility changes start or stop scrolling and the looping background
 * color animation, while bus events reload switches or messages, advance the scroller, or change
 * the exposure rule. Clicks open the message's plugin URL or the main plugin screen, and exposures
 * are throttled per message id through preferences.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.bulemsg.ADBlueOperationMsgManager;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.OperationMsg;
import com.pingan.anydoor.anydoorui.module.bulemsgleft.ADLeftBlueOperationMsgManager;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.anydoorui.nativeui.utils.ColorTools;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.ClickTimeSpanUtil;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoFlickAnimtorInfoBar extends LinearLayout {
    /**
     * 消息显示方式
     * 0 - 静态
     * 1 - 走马灯
     * 2 - 上下翻动轮播
     */
    private static final int DISPLAY_MODE_STATIC = 0;
    /**
     * Selected when only the left-right switch for this position is "Y"; the scroller is a
     * BlueBarTextView rather than TextViews in the flipper.
     */
    private static final int DISPLAY_MODE_TEXT = 1;
    /**
     * Selected when only the up-down switch for this position is "Y"; every message becomes its
     * own flipper child.
     */
    private static final int DISPLAY_MODE_FLIPPER = 2;
    /**
     * refreshMessages sends any position other than "center" to the left message manager, but
     * computeDisplayMode acts only on these two exact strings.
     */
    private static final String POSITION_LEFT = "left";
    private static final String POSITION_CENTER = "center";

    private static final String TAG = "InfoBar";

    private Context context;
    private ViewFlipper flipper;
    private ADMaskView maskView;
    private BlueBarTextView textView;

    private String leftRightSwitchValue;
    private String upDownSwitchValue;
    private String leftRightLSwitchValue;
    private String upDownLSwitchValue;
    /**
     * Stays -1 until computeDisplayMode sets it; startScrolling, stopScrolling and event 64 treat
     * -1 like the text mode.
     */
    private int displayMode = -1;
    private String position = POSITION_CENTER;

    /**
     * Set false when a flipper in-animation starts and back to true when it ends.
     */
    private boolean isIdle = true;
    /**
     * Chooses which exposure report may run: 2, the default, lets the center bar report and 1 lets
     * the left bar report; event 63 replaces it.
     */
    private int exposureType = 2;
    /**
     * Created on the first color animation and reused afterwards, so repeated refreshes retarget
     * one animator on the flipper instead of stacking new ones.
     */
    private ValueAnimator colorAnimator;

    public NoFlickAnimtorInfoBar(Context context, String posstr, ADMaskView maskView) {
        super(context);
        this.context = context;
        this.position = posstr;
        this.maskView = maskView;
        // Setup runs later on the main thread, so flipper, textView and displayMode are still
        // unset right after construction. The order inside matters: the display mode must exist
        // before refreshMessages, and initView creates the flipper that the color animator
        // targets.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                loadSwitchValues();
                initView();
                applyBannerColors();
                refreshMessages();
            }
        });
    }

    /**
     * Builds a PluginInfo that carries only the URL, opens it, then shows the main plugin screen;
     * any exception from either step is logged and swallowed.
     */
    private void openPluginUrl(String url) {
        PluginInfo info1 = null;
        try {
            info1 = new PluginInfo();
            info1.setUrl(url);
            ADOpenPluginManager.getInstance().openPlugin(info1);
            UIManager.getInstance().getAnydoorView().showMainScreenPluginView(-666, true);

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 加载开关值
     */
    private void loadSwitchValues() {
        // 加载中间蓝条的开关值
        leftRightSwitchValue = getPrefString("leftRightSwitch");
        upDownSwitchValue = getPrefString("upDownSwtich");

        // 加载左侧资讯条的开关值
        leftRightLSwitchValue = getPrefString("leftRightLSwitch");
        upDownLSwitchValue = getPrefString("upDownLSwtich");

        // The mode depends on the four values just read, so every reload recomputes it before
        // messages are rebuilt.
        computeDisplayMode();
    }

    /**
     * 获取偏好设置字符串
     *
     * @param key 键
     * @return 值
     */
    private String getPrefString(String key) {
        return PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), key);
    }

    /**
     * 应用banner背景色
     */
    private void applyBannerColors() {
        // Only non-left bars get the animated default gradient; the left bar keeps the static
        // background set in initView.
        if (PAAnydoorInternal.getInstance().getContext() != null && !position.equals(POSITION_LEFT)) {
            Resources res = PAAnydoorInternal.getInstance().getContext().getResources();
            startColorAnimation(res.getColor(R.color.rym_blue_bar_mbg_01),
                    res.getColor(R.color.rym_blue_bar_mbg_010));
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setContentDescription("lineMessage");
        initFlipper();
        // Picks the center default or the left-screen background color for the container itself;
        // the flipper drawn above it gets its own animated color.
        int color = R.color.rym_blue_bar_mbg_01;
        if (position.equals(POSITION_LEFT)) {
            color = R.color.rym_pcenter_background;
        }
        this.setBackgroundColor(getResources().getColor(color));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A generated id is assigned only on API 17 and up, where View.generateViewId exists.
            this.setId(View.generateViewId());
        }
    }

    /**
     * 初始化翻转视图
     */
    private void initFlipper() {
        // Without a context no flipper is created, and callers such as refreshMessages must cope
        // with flipper being null.
        if (context == null) {
            Logger.d(TAG, "Context=null!!!!!!!!");
            return;
        }

        flipper = new ViewFlipper(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        flipper.setLayoutParams(params);// 设置宽高
        // Children advance every 5000 ms once startFlipping is called.
        flipper.setFlipInterval(5000); // 设置循环速度

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getContext().getResources().getDimension(R.dimen.rym_bule_height));
        // Only the center bar records its height in ViewConfig; the left bar uses the same height
        // without publishing it.
        if (POSITION_CENTER.equals(position)) {
            ViewConfig.getInstance().setAnydoorBuleViewHeight(
                    getContext().getResources().getDimension(R.dimen.rym_bule_height));
        }
        // Adding with these params replaces the flipper's MATCH_PARENT height with the fixed bar
        // height from resources.
        this.addView(flipper, layoutParams);
    }

    /**
     * 刷新消息列表
     */
    private void refreshMessages() {
        Logger.d(TAG, "Update Bluebar Information!");
        List<OperationMsg> msgList;
        // The message source follows the position, and any non-center value reads the left
        // manager.
        if (position.equals(POSITION_CENTER)) {
            msgList = ADBlueOperationMsgManager.getInstance().getBlueBarPlayMsgs();
        } else {
            msgList = ADLeftBlueOperationMsgManager.getInstance().getLeftBlueBarPlayMsgs();
        }
        // Clearing first makes each refresh replace the children instead of appending; if the
        // flipper was never created, one more attempt is made and the refresh stops if it still
        // fails.
        if (flipper != null) {
            flipper.removeAllViews();
        } else {
            initFlipper();
            if (flipper == null) {
                return;
            } else {
                flipper.removeAllViews();
            }
        }
        if (msgList != null && msgList.size() > 0) {
            OperationMsg msg1 = msgList.get(0);
            // Only the center bar recolors itself from the first message's start and end colors.
            if (position.equals(POSITION_CENTER)) {
                // 启动蓝条颜色渐变
                applyMsgColors(msg1);
            }
            switch (displayMode) {
                case DISPLAY_MODE_STATIC:
                    // Static mode shows only the first message, with a click listener that opens
                    // that message.
                    addMsgView(msgList.get(0), true);
                    break;
                case DISPLAY_MODE_TEXT:
                    showTextBar(msgList);
                    break;
                case DISPLAY_MODE_FLIPPER:
                    showFlipperMsgs(msgList);
                    break;
                default:
                    break;
            }
        } else {
            // An empty or null list falls back to a single default text whose click opens the main
            // plugin screen.
            showDefaultMsg();
        }
    }

    /**
     * 应用消息颜色
     *
     * @param msg1 消息对象
     */
    private void applyMsgColors(OperationMsg msg1) {
        String backgroundColor = "";
        String foreGroundColor = "";
        int startColor = 0;
        int endColor = 0;
        if (msg1 != null) {
            backgroundColor = msg1.getStartColor();
            foreGroundColor = msg1.getEndColor();
        }

        // Both color strings must be present before either is parsed; a parse failure leaves the
        // colors at 0.
        if (!TextUtils.isEmpty(backgroundColor) && !TextUtils.isEmpty(foreGroundColor)) {
            try {
                startColor = ColorTools.parseRGBColor(backgroundColor);
                endColor = ColorTools.parseRGBColor(foreGroundColor);

            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        // Only when both colors are 0 are the resource defaults used; one parsed color and one 0
        // are kept as they are.
        if (startColor == 0 && endColor == 0) {
            // 如果没有颜色数据，使用默认颜色
            if (PAAnydoorInternal.getInstance().getContext() != null) {
                Resources res = PAAnydoorInternal.getInstance().getContext().getResources();
                startColor = res.getColor(R.color.rym_blue_bar_mbg_01);
                endColor = res.getColor(R.color.rym_blue_bar_mbg_010);
            }
        }
        // The animation is skipped when this flag is exactly "close", including null-safe
        // comparison when it is unset.
        String isOpenType = AnydoorInfoInternal.getInstance().isOpenBulueAnima;
        if (!"close".equals(isOpenType)) {
            startColorAnimation(startColor, endColor);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        // 更新配置中的可见性
        ViewConfig.getInstance().setInfoBarVisible(visibility);

        // View visibility must change on the main thread, so calls from other threads are posted
        // to the main looper.
        if (isMainThread()) {
            applyVisibility(visibility);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    applyVisibility(visibility);
                }
            });
        }
    }

    /**
     * 应用可见性
     *
     * @param visibility 可见性
     */
    private void applyVisibility(int visibility) {
        super.setVisibility(visibility);
        // The color animation is resumed first for every visibility; when hidden, stopScrolling
        // then ends it again, so the net result while hidden is a stopped animator.
        resumeColorAnimation();
        if (isVisible()) {
            startScrolling();
            PAAnydoorInternal.getInstance().getRymTD().infoBarTd(position);
        } else {
            stopScrolling();
        }
    }

    /**
     * 检查是否在主线程
     *
     * @return true如果在主线程
     */
    private boolean isMainThread() {
        Thread thread = Thread.currentThread();
        return thread == Looper.getMainLooper().getThread();
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        pauseColorAnimation();
        // Flipper mode stops the automatic flips, while text mode or an unset mode stops the
        // BlueBarTextView scroller if one exists.
        if (displayMode == DISPLAY_MODE_FLIPPER) {
            stopFlip();
        } else if ((displayMode == DISPLAY_MODE_TEXT) || displayMode == -1) {
            if (textView != null)
                textView.stopScroll();
        }

    }

    /**
     * 开始滚动
     */
    public void startScrolling() {
        if (displayMode == DISPLAY_MODE_FLIPPER) {
            startFlip();
        } else if ((displayMode == DISPLAY_MODE_TEXT) || displayMode == -1) {
            if (textView != null)
                textView.startScroll();
        }
    }

    /**
     * 添加消息视图
     *
     * @param message 消息对象
     * @param isMsg   是否是消息
     */
    private void addMsgView(final OperationMsg message, boolean isMsg) {
        // 使用统一的TextView创建
        TextView tv = createMsgTextView();
        // A null TextView from createMsgTextView or a missing flipper means nothing is added.
        if (tv != null && flipper != null) {
            // 调整文本以适应屏幕宽度
            String msg = ellipsizeTitle(tv, message.getTitle());

            // 解析并设置字体颜色
            int fontColorInt = parseColor(message.getFontColor());
            tv.setTextColor(fontColorInt);
            tv.setText(msg);

            // 上报曝光数据
            reportExposure(message);

            // Real messages carry themselves as the tag so msgClickListener can read them back;
            // the default entry gets the banner listener and no tag.
            if (isMsg) {
                // 消息点击处理
                tv.setTag(message);
                tv.setOnClickListener(msgClickListener);
            } else {
                tv.setOnClickListener(bannerClickListener);
            }
            flipper.addView(tv);
        }
    }

    /**
     * 点击监听器
     */
    private final OnClickListener msgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, NoFlickAnimtorInfoBar.class);
            Logger.d(TAG, "蓝条点击事件－－－－－－");
            // Clicks within 1000 ms of the previous one, as judged by ClickTimeSpanUtil, are
            // dropped.
            if (ClickTimeSpanUtil.isFastDoubleClick(1000)) {
                return;
            }

            // Views without an OperationMsg tag are ignored.
            if (v.getTag() instanceof OperationMsg) {
                OperationMsg msg = (OperationMsg) v.getTag();
                handleMsgClick(msg);
            }
        }
    };

    private final OnClickListener bannerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, NoFlickAnimtorInfoBar.class);
            Logger.d(TAG, "蓝条点击事件－－－－－－");
            if (ClickTimeSpanUtil.isFastDoubleClick(1000)) {
                return;
            }
            // Opens the main plugin screen only when an AnydoorView exists.
            if (PAAnydoorInternal.getInstance() != null) {
                if (UIManager.getInstance().getAnydoorView() != null) {
                    UIManager.getInstance().getAnydoorView().showMainScreenPluginView(-666, true);
                }
            }
        }
    };

    /**
     * 显示文本栏
     *
     * @param listData 操作消息列表
     */
    private void showTextBar(List<OperationMsg> listData) {
        // The scroller is built only when the SDK context is available; otherwise the flipper
        // stays empty.
        if (PAAnydoorInternal.getInstance().getContext() != null) {
            setBlueBarText(listData);
        }
    }

    /**
     * 显示翻转器消息
     *
     * @param opMsgList 操作消息列表
     */
    private void showFlipperMsgs(List<OperationMsg> opMsgList) {
        // 循环该传递的数据
        for (OperationMsg msg1 : opMsgList) {
            // 使用统一的TextView创建
            TextView tv = createMsgTextView();
            // Null messages in the list are skipped, so they produce no child.
            if (tv != null && msg1 != null) {
                // 调整文本以适应屏幕宽度
                String msg = ellipsizeTitle(tv, msg1.getTitle());

                int fontColorInt = parseColor(msg1.getFontColor());

                tv.setTextColor(fontColorInt);
                tv.setText(msg);
                tv.setTag(msg1);
                tv.setOnClickListener(msgClickListener);
                // A lone message is then duplicated as a second child with the same text, color,
                // tag and listener. startFlip refuses to flip exactly one child, so the duplicate
                // is what lets a single message keep animating.
                flipper.addView(tv);
                // 如果只有一条数据,则手动补偿一条
                if (opMsgList.size() == 1) {
                    // 使用统一的TextView创建
                    TextView tvExtra = createMsgTextView();
                    if (tvExtra != null) {
                        tvExtra.setTextColor(fontColorInt);
                        tvExtra.setText(msg);
                        tvExtra.setTag(msg1);
                        tvExtra.setOnClickListener(msgClickListener);
                        flipper.addView(tvExtra);
                    }
                }
            }
        }

        // The animations must be set before getInAnimation is called below, which would otherwise
        // have no animation to attach the listener to.
        setFlipAnimations();

        flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isIdle = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isIdle = true;
                // After each flip completes, the newly shown child's message is reported, so every
                // message is reported as it rotates into view, subject to the throttle.
                View currentView = flipper.getCurrentView();
                if (currentView == null) {
                    return;
                }
                OperationMsg tag = (OperationMsg) currentView.getTag();
                reportExposure(tag);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 显示默认消息
     */
    private void showDefaultMsg() {
        if (PAAnydoorInternal.getInstance().getContext() != null) {
            List<OperationMsg> listData = new ArrayList<OperationMsg>();// 显示数据

            OperationMsg msg1 = new OperationMsg();
            if (position.equals(POSITION_CENTER)) {
                msg1.setTitle(PAAnydoorInternal.getInstance().getContext().getResources()
                        .getString(R.string.rym_center_bule_text));

            } else {
                msg1.setTitle(PAAnydoorInternal.getInstance().getContext().getResources()
                        .getString(R.string.rym_left_bule_text));
            }
            listData.add(msg1);
            // Forces static mode, so startScrolling and stopScrolling do nothing with the flipper
            // or the scroller while the default text is shown.
            displayMode = 0;
            // false selects the banner listener, so clicking the default text opens the main
            // plugin screen rather than a URL.
            addMsgView(listData.get(0), false);
            this.invalidate();
        }
    }

    /**
     * 计算显示模式
     */
    private void computeDisplayMode() {
        // Switching on a String throws NullPointerException when position is null, so position
        // must be set.
        switch (position) {
            case POSITION_CENTER:
                // Exactly one switch being "Y" picks the mode: left-right "Y" with up-down "N"
                // gives text, left-right "N" with up-down "Y" gives flipper, and both "Y" or
                // neither "Y" gives static.
                if (leftRightSwitchValue != null && "Y".equals(leftRightSwitchValue)
                        && (upDownSwitchValue == null || !"Y".equals(upDownSwitchValue))) {
                    displayMode = DISPLAY_MODE_TEXT;
                } else if (upDownSwitchValue != null && "Y".equals(upDownSwitchValue)
                        && (leftRightSwitchValue == null || !"Y".equals(leftRightSwitchValue))) {
                    displayMode = DISPLAY_MODE_FLIPPER;
                } else {
                    displayMode = DISPLAY_MODE_STATIC;
                }
                break;

            case POSITION_LEFT:
                if (leftRightLSwitchValue != null && "Y".equals(leftRightLSwitchValue)
                        && (upDownLSwitchValue == null || !"Y".equals(upDownLSwitchValue))) {
                    displayMode = DISPLAY_MODE_TEXT;
                } else if (upDownLSwitchValue != null && "Y".equals(upDownLSwitchValue)
                        && (leftRightLSwitchValue == null || !"Y".equals(leftRightLSwitchValue))) {
                    displayMode = DISPLAY_MODE_FLIPPER;
                } else {
                    displayMode = DISPLAY_MODE_STATIC;
                }
                break;
        }
    }

    /**
     * 设置蓝条文本
     *
     * @param listData 消息列表
     */
    private void setBlueBarText(List<OperationMsg> listData) {
        // The text size comes from getTextSize, the same rule that createMsgTextView applies to
        // flipper children.
        textView = new BlueBarTextView(getContext(), listData,getTextSize());
        textView.setListener(new BlueBarTextView.Listener() {
            @Override
            public void onMsgClick(OperationMsg msg) {
                // Scroller clicks use the same 1000 ms double-click guard as the flipper children.
                if (ClickTimeSpanUtil.isFastDoubleClick(1000)) {
                    return;
                }
                handleMsgClick(msg);
            }

            @Override
            public void onMsgExposed(OperationMsg msg) {
                reportExposure(msg);
            }
        });
        // The scroller becomes the flipper's only child, so startFlip never flips in this mode.
        if (textView != null && flipper != null) {
            flipper.addView(textView);
        }
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 处理消息点击
     *
     * @param msg 操作消息
     */
    private void handleMsgClick(OperationMsg msg) {
        if (null == msg) {
            return;
        }
        // A message with a URL is opened as a plugin and reported; one without a URL can only open
        // the main plugin screen, and only on the center bar.
        String urlValue = msg.getUrl();
        if (!TextUtils.isEmpty(urlValue)) {
            // 数据上报
            TDManager.resetPLuginLinkId(msg.getPluginId());
            // Type 2 messages are reported but never opened.
            if (msg.getType() != 2) {

                openPluginUrl(urlValue);
            }
            if (position.equals(POSITION_CENTER)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("URL", urlValue);
                map.put("MsgId", msg.getId());
                map.put("PluginId", msg.getPluginId());
                map.put("Category", AnydoorConfigConstants.getClassTypeStr());
                TDManager.setSDKPluginLinkTalkData("蓝条", "消息条点击", map);
                // When the mask view's switch button state is 0, the shake indicator is hidden
                // after a center click.
                if (maskView != null && maskView.getSwitchbtnState() == 0) {
                    maskView.setShakeshow(View.GONE);
                }
            } else {
                // 左侧
                Map<String, String> map = new HashMap<String, String>();
                map.put("MsgId", msg.getId());
                TDManager.setSDKLinkTalkData("左屏", "资讯条点击", map);
            }
            return;
        }
        // With no URL, the left bar does nothing; the center bar reports a click with an empty URL
        // and opens the main plugin screen.
        if (PAAnydoorInternal.getInstance() != null) {
            if (UIManager.getInstance().getAnydoorView() != null) {
                if (position.equals(POSITION_CENTER)) {
                    // 数据上报
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("URL", "");
                    map.put("MsgId", msg.getId());
                    map.put("PluginId", msg.getPluginId());
                    map.put("Category", AnydoorConfigConstants.getClassTypeStr());
                    TDManager.setSDKLinkTalkData("蓝条", "消息条点击", map);
                    UIManager.getInstance().getAnydoorView().showMainScreenPluginView(-666, true);
                    if (maskView != null && maskView.getSwitchbtnState() == 0) {
                        maskView.setShakeshow(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 上报曝光数据
     *
     * @param msg 操作消息
     */
    private void reportExposure(OperationMsg msg) {
        // 检查是否可见
        if (getVisibility() != VISIBLE) {
            Logger.d(TAG, "View is not visible, no need for exposure");
            return;
        }

        // 数据上报
        if (TextUtils.isEmpty(msg.getId())) {
            // Messages without an id share the key "OTHER_MESSAGE", so default texts are throttled
            // together as one entry.
            msg.setId("OTHER_MESSAGE");
        }
        if (position.equals(POSITION_CENTER) && exposureType == 2) {
            Long currentTime = System.currentTimeMillis();// 现在的时间
            // With no stored timestamp the default equals now, the difference is 0 and a report
            // goes out. For example, a stored time 20 minutes ago gives 1,200,000 ms, which is
            // below 1,800,000 (30 minutes), so the report is skipped.
            Long readTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(), msg.getId(),
                    currentTime);// 上次上传给td的时间
            if (Math.abs(currentTime - readTime) < 1800000L && Math.abs(currentTime - readTime) > 0) {
                return;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("URL", msg.getUrl());
            map.put("MsgId", msg.getId());
            map.put("PluginId", msg.getPluginId());
            map.put("Category", AnydoorConfigConstants.getClassTypeStr());
            TDManager.setTalkingData("蓝条", "消息条曝光", map);

            // The message id itself is the preference key, and storing now restarts that message's
            // 30-minute window.
            PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(), msg.getId(), currentTime);
        } else {
            // 左侧
            reportLeftExposure(msg);
        }
    }

    /**
     * 上报左侧曝光数据
     *
     * @param msg 操作消息
     */
    private void reportLeftExposure(OperationMsg msg) {
        // Only the left bar reports here, and only when event 63 has set exposureType to 1; with
        // the default 2, left exposures are never sent.
        if (position.equals(POSITION_LEFT)) {
            if (getVisibility() != VISIBLE) {
                return;
            }

            if (exposureType == 1) {
                Long currentTime = System.currentTimeMillis();// 现在的时间
                Long readTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(), msg.getId(),
                        currentTime);// 上次上传给td的时间
                if (Math.abs(currentTime - readTime) < 1800000L && Math.abs(currentTime - readTime) > 0) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("MsgId", msg.getId());
                TDManager.setTalkingData("左屏", "资讯条曝光", map);
                PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(), msg.getId(), currentTime);

            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so bus events reach the bar only when it is in a
        // window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the infinite color loop once the bar leaves the window.
        if (colorAnimator != null)
            colorAnimator.cancel();
    }

    /**
     * 设置翻转动画
     */
    private void setFlipAnimations() {
        // The first animation moves from the bar's position up by one parent height; the second
        // rises from one parent height below into place.
        TranslateAnimation translateAnimation_topIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        TranslateAnimation translateAnimation_topOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);

        translateAnimation_topIn.setDuration(650L);
        translateAnimation_topOut.setDuration(650L);

        if (flipper != null) {
            // The incoming child rises from below and the outgoing child leaves upward, which
            // gives the bottom-to-top flip, each over 650 ms.
            flipper.setInAnimation(translateAnimation_topOut);
            flipper.setOutAnimation(translateAnimation_topIn);
        }
    }

    /**
     * 开始翻动
     */
    private void startFlip() {
        // Flipping starts only when not already running and when the child count is not exactly
        // one, so a single child never flips.
        if (flipper != null && !flipper.isFlipping() && flipper.getChildCount() != 1) {
            flipper.startFlipping();
        }
    }

    /**
     * 停止翻动
     */
    private void stopFlip() {
        if (flipper != null && flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    /**
     * 获取文本大小
     *
     * @return 文本大小
     */
    private float getTextSize() {
        float size = PluginFitUtils.getInstance().getDimen(R.dimen.rym_center_bule_text);
        int widthPixels = ViewTools.getScreenWidth(getContext());// 屏幕的宽度 （像素）
        float widthDP = ViewTools.px2dip(getContext(), widthPixels); // 屏幕的宽度（dp）
        // Screens between 450 and 600 px wide whose converted width is between 358 and 370 dp get
        // a fixed 26 px; for example, a 540 px screen converting to 360 dp gets 26.
        if ((widthPixels < 600 && widthPixels > 450) && (widthDP > 358 && widthDP < 370)) {
            size = 26;
        }
        return size;
    }

    /**
     * 适应屏幕宽度
     *
     * @param tv       文本视图
     * @param original 原文本
     * @return 适应后的文本
     */
    private String ellipsizeTitle(TextView tv, String original) {
        if (original == null) {
            return "";
        }
        TextPaint textPaint = tv.getPaint();
        float textSize = tv.getTextSize();
        // A text size of zero, compared within a small tolerance to avoid exact float equality,
        // yields an empty title.
        if (textSize < 0.000001 && textSize > -0.000001) {
            return "";
        }
        int screenWidth = ViewTools.getScreenWidth(getContext());
        // The width works out to about the full screen width minus horizontal padding minus the
        // measured "..." width; for example, 1080 px with 30 px left padding and a 20 px ellipsis
        // leaves about 1030 px.
        float width = textSize * (screenWidth / textSize) - tv.getPaddingRight() - tv.getPaddingLeft() - textPaint
                .measureText("...");
        // Text that fits is returned unchanged; otherwise the end is replaced by an ellipsis so
        // the title stays on one line.
        return (String) TextUtils.ellipsize(original, textPaint, width, TextUtils.TruncateAt.END);
    }

    /**
     * 解析颜色
     *
     * @param colorStr 颜色字符串
     * @return 颜色整数
     */
    private int parseColor(String colorStr) {
        // White is the result for an empty string and for any string that fails to parse.
        int fontColorRes = getContext().getResources().getColor(R.color.rym_white);
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                fontColorRes = ColorTools.parseRGBColor(colorStr);
            } catch (Exception e) {
                fontColorRes = getContext().getResources().getColor(R.color.rym_white);
                Logger.e(TAG, e);
            }
        }
        return fontColorRes;
    }

    /**
     * 创建消息文本视图
     *
     * @return 文本视图
     */
    private TextView createMsgTextView() {
        try {
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);// 设置宽高
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            tv.setPadding((int) getContext().getResources().getDimension(R.dimen.rym_bule_padding_left), 0, 0, 0);
            tv.setTextColor(getContext().getResources().getColor(R.color.rym_white));

            // Same screen-width rule as getTextSize, and the size is applied as raw pixels.
            float size = PluginFitUtils.getInstance().getDimen(R.dimen.rym_center_bule_text);
            int widthPixels = ViewTools.getScreenWidth(getContext());// 屏幕的宽度 （像素）
            float widthDP = ViewTools.px2dip(getContext(), widthPixels); // 屏幕的宽度（dp）
            if ((widthPixels < 600 && widthPixels > 450) && (widthDP > 358 && widthDP < 370)) {
                size = 26;
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return tv;
        } catch (Exception e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    /**
     * 开始颜色动画
     *
     * @param from 起始颜色
     * @param to   结束颜色
     */
    private void startColorAnimation(int from, int to) {
        // A running animator is ended before it is retargeted, so the new range starts cleanly
        // from its first value.
        if (null != colorAnimator) {
            if (colorAnimator.isRunning())
                colorAnimator.end();
            colorAnimator.setIntValues(from, to);
        } else {
            // The animator drives the flipper's backgroundColor property, not the container's, so
            // the flipper's color covers the container's static one.
            colorAnimator = ObjectAnimator.ofInt(flipper, "backgroundColor", from, to);
        }
        colorAnimator.setDuration(2000);
        // ArgbEvaluator blends each channel separately; plain integer interpolation would jump
        // through unrelated colors.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        // The colors cycle forward and back without end, 2000 ms per direction, until the animator
        // is ended or cancelled.
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimator.start();
    }

    /**
     * 恢复颜色动画
     */
    private void resumeColorAnimation() {
        String isOpenType = AnydoorInfoInternal.getInstance().isOpenBulueAnima;
        if ("close".equals(isOpenType)) {
            return;
        }
        // start restarts the cycle from the first color, since pauseColorAnimation uses end rather
        // than pause.
        if (colorAnimator != null && !colorAnimator.isRunning()) {
            colorAnimator.start();
        }
    }

    /**
     * 暂停颜色动画
     */
    private void pauseColorAnimation() {
        // end jumps the background to the final color of the current direction and stops the loop.
        if (colorAnimator != null && colorAnimator.isRunning())
            colorAnimator.end();
    }

    // 事件处理
    public void onEventMainThread(PluginBusEvent event) {
        // Events arrive through the EventBus registration made in onAttachedToWindow.
        switch (event.getType()) {
            // Advances the scroller to its next message, only in text mode or while the mode is
            // unset.
            case 64:
                // 跑马灯消息单行滚动
                if (((displayMode == DISPLAY_MODE_TEXT) || (displayMode == -1)) && textView != null) {
                    textView.scrollToNext();
                }
                break;
            // Reloads switches and rebuilds the messages without restarting scrolling.
            case 4:
                loadSwitchValues();
                refreshMessages();
                break;
            // Like 4, but also restarts scrolling for the rebuilt children.
            case 31:
                loadSwitchValues();
                refreshMessages();
                startScrolling();
                break;
            // Rebuilds the messages with the current display mode, without re-reading the
            // switches.
            case 35:
                refreshMessages();
                break;
            // Replaces the exposure rule that reportExposure and reportLeftExposure check.
            case 63:
                exposureType = event.getIntParam();
                break;
        }
    }
}

package com.pingan.papd.ui.activities.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.modulebasic.home.HomePerference;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.adsdevice.AdGlanceUtil;
import com.pingan.papd.ui.activities.JKBaseFragmentActivity;
import com.pingan.papd.ui.activities.main.medical.ObserverListenerMsgCount;
import com.pingan.papd.utils.SchemeUtil;

/**
 * The home shell shared by the health home (type 1) and the medical home (type 16): a pager of
 * four tab pages under a top bar, the foot bar of tabs (its icons from FootBarIconManager), the
 * message count of the "mine" tab, and the first-run tips.
 */
public abstract class BaseMainActivity extends JKBaseFragmentActivity implements View.OnClickListener {

    private static final int TAB_COUNT = 4;

    protected ViewPager viewPager;
    /** the AnyDoor area of the foot bar */
    protected LinearLayout footBar;
    protected ObserverListenerMsgCount msgCountObserver;
    protected AdGlanceUtil adGlanceUtil;
    protected FootBarIconManager footBarIconManager;
    private MineMsgCountReceiver msgCountReceiver;

    private View bottomLayout;
    private View topBar;
    private final TextView[] tabTexts = new TextView[TAB_COUNT];
    private final View[] tabTips = new View[TAB_COUNT];
    private ImageView centerIcon;
    private TextView footBubble;
    private String footBubbleUrl;
    private MainTipsDialog tipsDialog;
    private int topBarColor;
    /** hears "event_card_activated" (a card activated) while the home runs, and syncs the user */
    private final BroadcastReceiver cardReceiver = new MainBroadcastReceiver(new Handler());

    /** the pages of the four tabs */
    protected abstract FragmentPagerAdapter createPagerAdapter();

    /** 1: health home, 16: medical home */
    protected abstract int getHomeType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        viewPager = (ViewPager) findViewById(R.id.vp_main);
        footBar = (LinearLayout) findViewById(R.id.fl_rym);
        topBar = findViewById(R.id.main_top_bar);
        bottomLayout = findViewById(R.id.ll_tab_bar);
        centerIcon = (ImageView) findViewById(R.id.iv_tab_center);
        footBubble = (TextView) findViewById(R.id.tv_foot_bubble);
        int[] textIds = {R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3};
        int[] tipIds = {R.id.iv_tab_tip0, R.id.iv_tab_tip1, R.id.iv_tab_tip2, R.id.iv_tab_tip3};
        for (int i = 0; i < TAB_COUNT; i++) {
            tabTexts[i] = (TextView) findViewById(textIds[i]);
            tabTexts[i].setTag(i);
            tabTexts[i].setOnClickListener(this);
            tabTips[i] = findViewById(tipIds[i]);
        }
        footBubble.setOnClickListener(this);
        topBarColor = getResources().getColor(R.color.main_top_bar);

        msgCountObserver = new ObserverListenerMsgCount(this);
        msgCountObserver.setContainer(findViewById(R.id.rl_mine_msg));
        msgCountObserver.setCountView((TextView) findViewById(R.id.tv_mine_msg_count));
        msgCountObserver.setDotView(findViewById(R.id.iv_mine_msg_dot));
        msgCountReceiver = new MineMsgCountReceiver(msgCountObserver);
        msgCountReceiver.register(this);

        registerReceiver(cardReceiver, new IntentFilter("event_card_activated"),
                getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        adGlanceUtil = new AdGlanceUtil();

        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewPager.setAdapter(createPagerAdapter());

        footBarIconManager = new FootBarIconManager(this);
        footBarIconManager.setupFootBar(this, bottomLayout, tabTexts, centerIcon);

        switchTab(getTabIndexFromIntent(getIntent()));
        HomePerference.setLastHomeType(this, getHomeType());
        HomeManager.initHomeDelayed(getApplicationContext(), getIntent().getAction(), savedInstanceState != null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && intent.hasExtra("extra_tab_index")) {
            switchTab(getTabIndexFromIntent(intent));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldShowMainTips() && !isDialogShowing()) {
            showMainTips();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cardReceiver);
        msgCountReceiver.unregister(this);
        if (footBarIconManager != null) {
            footBarIconManager.release();
        }
    }

    /** the tab named by "extra_tab_index" (a number as text), 0 when none or out of range */
    private int getTabIndexFromIntent(Intent intent) {
        if (intent == null) {
            return 0;
        }
        String tab = intent.getStringExtra("extra_tab_index");
        if (TextUtils.isEmpty(tab)) {
            return 0;
        }
        try {
            int index = Integer.parseInt(tab.trim());
            return index >= 0 && index < TAB_COUNT ? index : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == footBubble) {
            footBubble.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(footBubbleUrl)) {
                SchemeUtil.handleScheme(null, this, footBubbleUrl);
            }
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            switchTab((Integer) tag);
        }
    }

    /** shows the page of tab index and marks its tab as selected */
    protected void switchTab(int index) {
        if (index < 0 || index >= TAB_COUNT) {
            return;
        }
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < TAB_COUNT; i++) {
            tabTexts[i].setSelected(i == index);
        }
    }

    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    public int getCurrentTab() {
        return getCurrentTabIndex();
    }

    /** a page name that the tab's own page reports (React Native tabs); null by default */
    public String getTabPageName(int index) {
        return null;
    }

    // ------------------------------------------------------------------ first-run tips

    protected boolean shouldShowMainTips() {
        return SharedPreferenceUtil.getBoolean(this, "default_settings", "key_should_show_main_tips_v4", true);
    }

    private void showMainTips() {
        tipsDialog = new MainTipsDialog();
        Bundle args = new Bundle();
        args.putString("source", getHomeType() == 1 ? "hthMain" : "medMain");
        args.putInt("mian_type", getHomeType());
        tipsDialog.setArguments(args);
        tipsDialog.show(getSupportFragmentManager(), "main_tips");
    }

    public boolean isDialogShowing() {
        return tipsDialog != null && tipsDialog.isAdded();
    }

    /** whether a popup (the tips) already covers the home, so pages hold back their own */
    public boolean hasShownPopup() {
        return isDialogShowing() || shouldShowMainTips();
    }

    // ------------------------------------------------------------------ foot bar

    /** the text of tab index in the foot bar */
    public void setTabTitle(int index, String title) {
        if (index >= 0 && index < TAB_COUNT) {
            tabTexts[index].setText(title);
        }
    }

    public void setTabTipVisible(int index, boolean visible) {
        if (index >= 0 && index < TAB_COUNT && tabTips[index] != null) {
            tabTips[index].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** the promotion bubble over the foot bar; a tap opens contentUrl */
    public void showFootBarBubble(String title, String subTitle, String contentUrl) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        footBubbleUrl = contentUrl;
        footBubble.setText(TextUtils.isEmpty(subTitle) ? title : title + "\n" + subTitle);
        footBubble.setVisibility(View.VISIBLE);
    }

    /** applies the tab icons again after FootBarIconManager loaded new ones */
    public void refreshFootBarIcons() {
        footBarIconManager.updateFootBar(this, bottomLayout, tabTexts, centerIcon);
    }

    // ------------------------------------------------------------------ top bar

    /** lays the status bar out over the top bar, with dark icons on the light top bar */
    protected void applyStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** colours the top bar while tab index shows; the colour is kept for later alpha changes */
    public void setTopBarColor(int index, int color) {
        if (index != getCurrentTabIndex()) {
            return;
        }
        topBarColor = color;
        topBar.setBackgroundColor(color);
    }

    protected void setTabAlphaAndColor(int index, int color, float alpha) {
        setTopBarColor(index, color);
        applyTopBarStyle(alpha);
    }

    /** alpha 0: top bar transparent (content shows through), 1: opaque */
    protected void applyTopBarStyle(float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        topBar.setBackgroundColor(topBarColor);
        topBar.setAlpha(a);
    }

    /** the height of the top bar in pixels, which the health home's pull-to-refresh header sits under */
    public int getTopBarHeight() {
        return topBar.getHeight();
    }

    protected void resetTopBarAlpha() {
        topBarColor = getResources().getColor(R.color.main_top_bar);
        topBar.setBackgroundColor(topBarColor);
        topBar.setAlpha(1f);
    }

    /** fades the top bar in as the page of tab index scrolls: offset of width, scaled by fraction */
    protected void setTopBarGradient(int index, int offset, int width, float fraction) {
        if (index != getCurrentTabIndex() || width <= 0) {
            return;
        }
        applyTopBarStyle(fraction * offset / width);
    }
}

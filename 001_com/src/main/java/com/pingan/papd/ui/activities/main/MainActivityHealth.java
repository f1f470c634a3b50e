/*
 * Builds the home screen variant whose getHomeType returns 1. It is a four-tab pager holding the
 * home feed, a headline tab, a mall web tab and the mine tab. onCreate prepares the menses module,
 * the mall-tab tip and the foot bar. onResume queues startup tasks in HealthStartupManage once the
 * main tips are done. switchTab refreshes the foot-bar plugin view, reports ads, updates the mall
 * tip and sets the top bar alpha. The fields pendingIndex, pendingState and hasPendingTab are
 * written by setPendingTab, updateTopBarForTab and initReceivers, and updateTabAlpha reads them to
 * choose the top bar style.
 */
package com.pingan.papd.ui.activities.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.reactnative.model.RnSchemeModel;
import com.ixrovo.reactnative.ui.ReactNativeFragment;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.anydoor.anydoormain.PAAnydoor;
import com.pingan.anydoor.anydoorui.nativeui.CreateAnydoorViewCallbackAdapter;
import com.pingan.db.DBManager;
import com.pingan.papd.R;
import com.pingan.papd.anydoor.PAJKAnydoor;
import com.pingan.papd.health.homepage.HealthHomeFragment;
import com.pingan.papd.health.homepage.HealthWebTabFragment;
import com.pingan.papd.health.homepage.widget.floatwidget.NewUserGiftManager;
import com.pingan.papd.health.homepage.widget.healthstartup.HealthStartupManage;
import com.pingan.papd.health.homepage.widget.healthstartup.biztask.GroupCommandTask;
import com.pingan.papd.health.homepage.widget.healthstartup.biztask.NewUserStartupTask;
import com.pingan.papd.health.other.ShopCenterFootTipManager;
import com.pingan.papd.mine.NewMineTabFragment;
import com.pingan.papd.ui.fragments.tabs.WebViewTabFragment;
import com.pingan.papd.utils.HeadlineTabUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;

import java.util.List;

@Instrumented
public class MainActivityHealth extends BaseMainActivity {

    /**
     * This is set only when the adapter builds tab 1 from a React Native entry. getTabPageName and
     * onKeyUp read it, so it stays null when tab 1 is a web or empty fragment.
     */
    private ReactNativeFragment reactNativeFragment;
    private NewUserGiftManager newUserGiftManager;
    /**
     * pendingIndex is the color index saved by setPendingTab. pendingState is the value saved by
     * updateTopBarForTab. hasPendingTab is cleared by initReceivers.
     */
    private int pendingIndex;
    private int pendingState =0;
    private boolean hasPendingTab =false;
    /**
     * Tabs 1 and 2 both assign this field, so it holds whichever of the two web tabs the adapter
     * created last.
     */
    protected WebViewTabFragment webTabFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The gift manager is given the support fragment manager here and reset in onDestroy.
        newUserGiftManager = new NewUserGiftManager(this, getSupportFragmentManager());

        // The database is handed to MensesTools before its init call below.
        MensesTools.setDatabase(this, DBManager.getOrCreateDb(this).getDatabase());

        /*月经统计*/
        MensesTools.init(MainActivityHealth.this);

        //商城tab底部提示
        ShopCenterFootTipManager.showFootTipIfNeeded(this, new ShopCenterFootTipManager.FootTipSwitcher() {
            @Override
            public void setVisible(boolean visible) {
                // Index 2 is the mall tab's position, matching case 2 in HomeTabPageAdapter.
                setTabTipVisible(2, visible);
            }
        });

        // closeHomeByUser and initVisibleTasks both dereference footBar.
        footBar = (LinearLayout) findViewById(R.id.fl_rym);
        BufferEventManager.getInstance().uploadEvents();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new HomeTabPageAdapter(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        // While the main tips are pending, nothing is queued. Otherwise handleVisible(false) may
        // clear the queue and add the group command task first. The new-user task is added after
        // that, so the clear never removes it, and start() then runs the queue.
        if (!shouldShowMainTips()) {
            handleVisible(false);
            NewUserStartupTask newUserStartupTask = new NewUserStartupTask(newUserGiftManager);
            HealthStartupManage.getInstance().addTask(newUserStartupTask);
            PajkLogger.log(" onResume sp001");
            HealthStartupManage.getInstance().start();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 发送组命令
     */
    private void handleVisible(boolean visible) {
        if(shouldShowMainTips()){return;}
        int currentPostion = getCurrentTabIndex();
        if (currentPostion != 0) {
            return;
        }
        //仅在首页时处理
        //过滤掉主动打开的情况
        if (visible) {
            String action = getIntent().getAction();
            if (!TextUtils.isEmpty(action) && action.equals("action_main_switch")) {
                return;
            }
            PajkLogger.log("send broadcast : com.ixrovo.papd.action.VIEW_GROUP_COMMAND_INFO--1");
            HealthStartupManage.getInstance().clearTasks();
            HealthStartupManage.getInstance().addTask(GroupCommandTask.getInstance(this, getPackageName()));
        } else {
            List<Activity> activityList = ActivityListManager.getActivityList();
            if (activityList == null) {
                return;
            }
            if (activityList.size() == 0) {
                return;
            }
            Activity curActicity = activityList.get(0);
            if (curActicity != null) {
                String curName = curActicity.getLocalClassName();
                if (TextUtils.isEmpty(curName)) {
                    return;
                }
                if (curName.equals("ui.activities.main.MainActivityHealth")
                        || curName.equals("ui.activities.JKLogoActivity")
                        || curName.equals("ui.activities.main.MainActivityDispatcher")) {
                    PajkLogger.log("send broadcast : com.ixrovo.papd.action.VIEW_GROUP_COMMAND_INFO--2");
                    HealthStartupManage.getInstance().clearTasks();
                    HealthStartupManage.getInstance().addTask(GroupCommandTask.getInstance(this, getPackageName()));
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus,getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 切换Tab
     */
    @Override
    protected void switchTab(int tabIndex) {
        super.switchTab(tabIndex);
        closeHomeByUser();
        if (!shouldShowMainTips()) {
            if (adGlanceUtil != null) {
                adGlanceUtil.reportTabSwitch(getApplicationContext(), getHomeType(), tabIndex);
            }
        }

        if (2 == tabIndex) {
            //商城tab底部提示，切换tab时重新更新
            ShopCenterFootTipManager.showFootTipIfNeeded(this, new ShopCenterFootTipManager.FootTipSwitcher() {
                @Override
                public void setVisible(boolean visible) {
                    setTabTipVisible(2, visible);
                }
            });
        }

        if (0 ==tabIndex) {
            updateTabAlpha(1f);
        } else {
            resetTopBarAlpha();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PAJKAnydoor.getInstance();
        if (PAJKAnydoor.isRymProxyEnabled(this)) {
            PAJKAnydoor.getInstance().release();
        }

        if (null != newUserGiftManager) {
            newUserGiftManager.reset();
        }
    }


    /*=======Start:广告、任意门===========================================================================================================*/

    public void closeHomeByUser() {
        boolean enable = getTabSource(viewPager.getCurrentItem());
        if (enable) {
            footBar.setVisibility(View.GONE);
            return;
        }
        if (PAJKAnydoor.getInstance().getViewStatus(getApplicationContext()) == 1) {
            PAJKAnydoor.createView(this, new CreateAnydoorViewCallbackAdapter() {
                @Override
                public void callback(View anyDoorView) {
                    super.callback(anyDoorView);
                    PAJKAnydoor.getInstance().setView(anyDoorView);
                }
            });
            PAJKAnydoor.getInstance().init(getApplicationContext());
            PAJKAnydoor.reportStart(getApplicationContext());
            PajkLogger.info("MainActivityHealth", "startAnyDoor_" + "anydoor view'status is 1");
        }
        initVisibleTasks();
    }

    /**
     * Returns true when the foot bar should be hidden: the home type is not 1, the tab is not 0,
     * or the tab is 0 with the proxy switch off. For example, tab 2 hits the default case and
     * returns true.
     */
    private boolean getTabSource(int tabType) {
        /*1. 不是健康版*/
        if (getHomeType() != 1) {
            PajkLogger.info("MainActivityHealth", "filterRulers_" + "current Activity is not health activity");
            return true;
        }

        /*2. 当前Tab*/
        switch (tabType) {
            case 0: {
                /*3.开关逻辑*/
                if (!PAJKAnydoor.isRymProxyEnabled(this)) {
                    PajkLogger.info("MainActivityHealth", "filterRulers_" + "anydoor switch close");
                    return true;
                }
                break;
            }
            default:
                return true;
        }

        return false;
    }

    /**
     * The foot bar is made visible whenever a view is stored. The view is added only if the bar
     * has no children and the view has no parent, so it is attached at most once, with wrap width
     * and match height. The one-shot layout listener removes itself before asking the plugin to
     * show its main-screen view.
     */
    private void initVisibleTasks() {
        if (PAJKAnydoor.getInstance().getView() == null) {
            return;
        }
        try {
            View view = PAJKAnydoor.getInstance().getView();
            if (view != null) {
                footBar.setVisibility(View.VISIBLE);
                if (footBar.getChildCount() != 0) return;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (null != view.getParent()) return;
                footBar.addView(view, layoutParams);
                footBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        footBar.removeOnLayoutChangeListener(this);
                        PAAnydoor.getInstance().showMainScreenPluginView(0, true);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getTabPageName(int i) {
        if (1 == i) {
            if (null != reactNativeFragment) {
                return reactNativeFragment.getPluginId();
            }
        }
        return null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (null != reactNativeFragment) {
            if (reactNativeFragment.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Saves j as the pending color and marks a pending tab. The color is applied right away only
     * when i is the current page.
     */
    public void setPendingTab(int i, int j) {
        pendingIndex = j;
        hasPendingTab = true;
        if (i ==viewPager.getCurrentItem()) {
            setTopBarColor(i, j);
        }
    }

    public void initReceivers() {
        hasPendingTab = false;
        resetTopBarAlpha();
    }

    public void updateTopBarForTab(int state) {
        pendingState = state ;
    }

    /**
     * With a pending tab there are three cases. State 1 on tab 0 applies the alpha with the
     * pending color. Any tab other than 0 resets the top bar. Tab 0 with any other state uses the
     * default style. Without a pending tab, only tab 0 is styled. For example, hasPendingTab true,
     * pendingState 0 and tab 0 leads to applyTopBarStyle(alpha).
     */
    public void updateTabAlpha(float alpha) {
        try {
            if (hasPendingTab) {
                if (pendingState == 1 &&
                        getCurrentTabIndex() == 0) {
                    setTabAlphaAndColor(0, pendingIndex, alpha);
                } else if (getCurrentTabIndex() != 0) {
                    resetTopBarAlpha();
                } else {
                    applyTopBarStyle(alpha);
                }
            } else {
                if (getCurrentTabIndex() == 0) {
                    applyTopBarStyle(alpha);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getHomeType() {
        return 1;
    }

    /*=======End:广告===========================================================================================================*/

    class HomeTabPageAdapter extends FragmentPagerAdapter {
        public HomeTabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 1 prefers the React Native entry, then a headline URL web tab, and otherwise an
         * empty placeholder Fragment. Position 2 uses the "StoreNew" config value when present and
         * a fixed default URL otherwise. Position 3 links the mine tab to the base class's
         * msgCountObserver. getCount returns 4, so positions 0 to 3 are the only ones asked for.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = HealthHomeFragment.newInstance();
                    break;
                case 1:
                    RnSchemeModel schemeModel = HeadlineTabUtil.getHeadlineTabEntry();
                    if (schemeModel == null) {
                        String headlineUrl = HeadlineTabUtil.getHeadlineTabUrl();
                        if (!TextUtils.isEmpty(headlineUrl)) {
                            webTabFragment = HealthWebTabFragment.newInstance(headlineUrl,
                                    getString(R.string.health_home_tab_headline), 0, true,
                                    null, "headline_tab");
                            webTabFragment.setTabMode(true);
                            fragment = webTabFragment;
                        } else {
                            fragment = new Fragment();
                        }
                    } else {
                        reactNativeFragment = ReactNativeFragment.newInstance(schemeModel.pluginid, schemeModel.moduleid,
                                schemeModel.componentname, schemeModel.params, false, true);
                        fragment = reactNativeFragment;
                    }
                    break;
                case 2:
                    if (EnvWrapper.getConfigContent("StoreNew") != null) {
                        webTabFragment = HealthWebTabFragment.newInstance(EnvWrapper.getConfigContent("StoreNew"),
                                getString(R.string.health_home_tab_mall), 0, true, null, "pharmacy_tab");

                    }else{
                        webTabFragment = HealthWebTabFragment.newInstance("https://drugstore.dev.example/index.html",
                                getString(R.string.health_home_tab_mall), 0, true, null, "pharmacy_tab");

                    }

                    webTabFragment.setTabMode(true);

                    fragment = webTabFragment;
                    break;
                case 3:
                    NewMineTabFragment mineTabFragment = new NewMineTabFragment();
                    mineTabFragment.setPageInfo(true, "hthmine");
                    mineTabFragment.setMsgCountObserver(msgCountObserver);
                    fragment = mineTabFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * As in the dispatcher, each lifecycle override here reports to the trace agent around the
     * platform call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}

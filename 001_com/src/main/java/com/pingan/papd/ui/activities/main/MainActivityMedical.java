/*
 * Hosts the medical home page: a tabbed main screen whose tab 0 is swapped between an enterprise
 * page and a public page, built by MedicalHomeInitDelegate and held in a MedicalVPAdapter.
 * onCreate wires three delegates and EventBus. onResume and onPause subscribe and unsubscribe the
 * enterprise cache. onDestroy releases the EventBus registration and the tab-0 subscription. Tab
 * changes arrive either directly through switchTab or as PageTabChangeEvents, and status changes
 * arrive through onMedicalStatusChanged, which replaces page 0 in the adapter. Each of the six
 * lifecycle callbacks also forwards its event to lifecycleRegistry, so observers tied to this
 * activity follow its state.
 */
package com.pingan.papd.ui.activities.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.event.PageTabChangeEvent;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimelineAnalyze;
import com.pingan.common.EventHelper;
import com.pingan.papd.ui.activities.main.medical.MedicalVPAdapter;
import com.pingan.papd.ui.activities.main.medical.del.EnterpriseCacheDelegate;
import com.pingan.papd.ui.activities.main.medical.del.MedicalHomeInitDelegate;
import com.pingan.papd.ui.activities.main.medical.del.Tab0SwitchDelegate;
import com.pingan.papd.ui.activities.main.medical.manager.MedicalTitleBarColorManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * [医疗健康功能一级页] (tab0显示 企业版/大众版 页面)
 */
@Instrumented
public class MainActivityMedical extends BaseMainActivity implements LifecycleOwner {
    // The support library in use (25.4.0) does not make an activity a LifecycleOwner: the medical
    // page's delegates observe their LiveData with this activity as owner, so the activity's own
    // callbacks drive this registry.
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    // 视图
    private MedicalVPAdapter pagerAdapter;
    // 逻辑
    private MedicalHomeInitDelegate homeInitDelegate = new MedicalHomeInitDelegate();
    private Tab0SwitchDelegate tab0Switch;
    private EnterpriseCacheDelegate enterpriseCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Create, start and resume are signalled after the matching super call, while pause, stop
        // and destroy are signalled before it, so registry observers see the activity as active
        // only while it really is.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        EventHelper.trackEventWithKeyValue(this, "pajk_med_revolve_page_onload", "source", "medMain");
        // Registration lasts until onDestroy; while registered, EventBus delivers
        // PageTabChangeEvent to onEvent by method name.
        EventBus.getDefault().register(this);
        homeInitDelegate.updateTabTitle(this);
        tab0Switch = new Tab0SwitchDelegate();
        tab0Switch.subscribe(this);
        // Built after super.onCreate, so it holds whichever adapter createPagerAdapter has stored
        // in pagerAdapter by then; onResume and onPause then use it.
        enterpriseCache = new EnterpriseCacheDelegate(pagerAdapter);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        // The tab fragments get msgCountObserver from the base class, and the adapter is also kept
        // in pagerAdapter so onMedicalStatusChanged can later replace page 0.
        List<Fragment> pages = homeInitDelegate.createTabFragments(this, msgCountObserver);
        pagerAdapter = homeInitDelegate.createAdapter(this, getSupportFragmentManager(), pages);
        return pagerAdapter;
    }

    @Override
    protected void switchTab(int index) {
        // Index 0 starts the tab-0 timer and records a show event, index 3 leaves a running timer
        // untouched, and any other index drops it. For example, switchTab(0) then switchTab(3)
        // keeps the timer, while switchTab(0) then switchTab(2) removes it. Both happen before
        // super.switchTab, so the timing includes the switch itself.
        if (index == 0) {
            // tab0 切换计时
            TimelineAnalyze.getInstance().apiStartTimes("tab1_switch_tab0", "TAB", System.currentTimeMillis());
            // 首页 TAB 切换到该页面时打点"revolve_page_show"
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("source", "medMain");
            EventHelper.trackEventWithMapAndKey(this, "pajk_med_revolve_page_show", "", extras);
        } else if (index != 3) { // 切到其它 TAB
            TimelineAnalyze.getInstance().remove("tab1_switch_tab0");
        }
        // 实现切换
        super.switchTab(index);
        // Tab switches are reported only when the main tips are not due and the ad helper exists;
        // the report carries getHomeType(), which is 16 here.
        if (!shouldShowMainTips() && adGlanceUtil != null) {
            adGlanceUtil.reportTabSwitch(getApplicationContext(), getHomeType(), index);
        }
    }

    public void onEvent(PageTabChangeEvent event) {
        // Only events whose params hold the medical_tab_change key switch tabs; a null event or
        // any other event is ignored.
        if (event != null && event.params.containsKey("medical_tab_change")) {
            switchTab(event.index);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            applyStatusBarStyle(this);
        }
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // onResume runs before subscribe; unsubscribe in onPause pairs with this, so each resume
        // opens one subscription that the next pause closes.
        enterpriseCache.onResume(getApplicationContext());
        enterpriseCache.subscribe(getApplicationContext());
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
        enterpriseCache.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        tab0Switch.unsubscribe();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus, this.getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }

    //----------------------------------- 企业版/大众版 切换  -------------------------------------//
    public void onMedicalStatusChanged(Integer medicalType) {
        // Only 2001 and 2000 change anything; other values leave page 0 as it is. medicalType must
        // not be null, because intValue() is called on it. Only the enterprise branch refreshes
        // the title bar colour.
        if (2001 == medicalType.intValue()) { // 切换为企业版
            pagerAdapter.replaceFragment(0, homeInitDelegate.createEnterpriseFragment(this));
            homeInitDelegate.updateTabTitle(this);
            MedicalTitleBarColorManager.refreshTitleBarColor(this);
        } else if (2000 == medicalType.intValue()) { // 切换为大众版
            pagerAdapter.replaceFragment(0, homeInitDelegate.createMedicalFragment(this));
            homeInitDelegate.updateTabTitle(this);
        }
    }
    //----------------------------------------------------------------------------------------//

    public void setTabWithOffset(int index, int offset, int width) {
        // Forwards to setTopBarGradient with a fixed last argument of 1.0F.
        setTopBarGradient(index, offset, width, 1.0F);
    }

    @Override
    protected int getHomeType() {
        return 16;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

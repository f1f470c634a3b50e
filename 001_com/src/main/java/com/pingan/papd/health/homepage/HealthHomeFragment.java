/*
 * Home tab fragment that shows a pull-to-refresh RecyclerView of widgets driven by
 * HealthHomeManager, and reacts to results in handleMessage. Message 256 carries page info: it
 * enables pulling, fills the adapter, sets the header and queues message 259. Message 257 reports
 * a failure. Pull-down, the error button and an APP_MAINPAGE_MODULE local broadcast all rerun the
 * same reload of page info, pre-requests and ads. Two scroll listeners drive lazy widget loading,
 * combine widget 27 and PAJKAnydoor. Visibility hints and resume/pause calls pause or resume the
 * widgets.
 */
package com.pingan.papd.health.homepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;
import com.ixrovo.hm.sdk.android.util.monitor.TimelineMonitor;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.anydoor.PAJKAnydoor;
import com.pingan.papd.health.advertisement.JigGetMoneyView;
import com.pingan.papd.health.homepage.widget.BoothKeyType;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PtrInnerRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomheadline.HomeBottomHealthLinearItemDecoration;
import com.pingan.papd.health.homepage.widget.healthplan.HealthPlanView;
import com.pingan.papd.health.homepage.widget.promoteatmosphere.PromoteAtmosphereManager;
import com.pingan.papd.health.homepage.widget.videoclips.homewidget.VideoClipsHomePopView;
import com.pingan.papd.ui.activities.main.BaseMainActivity;
import com.pingan.papd.ui.activities.main.MainActivityHealth;
import com.pingan.papd.ui.activities.main.MainTabFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Instrumented
public class HealthHomeFragment extends MainTabFragment implements View.OnClickListener, PullToRefreshHealthHome.IEventParamsDeliver
{

    /**
     * Factory with no arguments; all state is built in the lifecycle callbacks.
     */
    public static HealthHomeFragment newInstance() {
        return new HealthHomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TimelineMonitor.getInstance().ApiMonitor().apiEndTimes("tab-onCreate", "tab-onCreate");
        super.onCreate(savedInstanceState);

        // Built before any view exists, so later callbacks can use it once onCreate has run. It
        // gets the same handler this class uses to post 259 to itself.
        manager = new HealthHomeManager(activity,handler);
        manager.loadBooths(true);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        disposables = new CompositeDisposable();
        // Paired with reset() in onDestroy.
        PromoteAtmosphereManager.getInstance().bindHomeManager(manager);

        Map<String,Object> param = new HashMap<>();
        param.put("source", "healthMain");
        EventHelper.trackEventWithMapAndKey(activity,"pajk_healthy_revolve_page_onload",null,param);
    }

    @Override
    public View createTabView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_health_home_fragment, container, false);

        errorView = rootView.findViewById(R.id.ll_error);
        errorRefreshButton = errorView.findViewById(R.id.btn_error_refresh);
        errorRefreshButton.setOnClickListener(this);

        getMoneyView = (JigGetMoneyView)rootView.findViewById(R.id.get_money);
        videoClipsView = (VideoClipsHomePopView)rootView.findViewById(R.id.video_clips_home_view);
        videoClipsView.setVisibility(View.GONE);

        pullToRefresh = (PullToRefreshHealthHome) rootView.findViewWithTag("health_home_ptr");
        pullToRefresh.setEventParamsDeliverCallback(this);
        recyclerView = (PullToRefreshHealthHome.PtrCoreRecyclerView) pullToRefresh
                .getRefreshableView();

        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAnimation(null);
        recyclerView.setNestedScrollingEnabled(true);
        // The same adapter goes to the manager, the RecyclerView and the item decoration.
        adapter = new HealthHomeRvAdapter(activity,manager);
        manager.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HomeBottomHealthLinearItemDecoration(activity,adapter));
        // Pulling stays off until the first page info arrives in message 256. Case 257 uses this
        // DISABLED mode to tell that nothing has been shown yet.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        // Needs activity, which is set by now; see computeScrollThreshold for the value.
        scrollThreshold = computeScrollThreshold();

        // Both scroll listeners go on the same view and are cleared together in onDestroyView.
        setupRefresh();
        setupAnydoorScrollListener();
        setupWidgetScrollListener();
        return rootView;
    }

    /**
     * After 5 seconds, enable loading all widgets if a visible widget has not been loaded yet.
     */
    private void scheduleLoadCheck() {
        // Observable.timer emits once on RxJava's computation scheduler, so the map runs off the
        // main thread and observeOn brings the result back. The subscription sits in disposables,
        // so onDestroy cancels a check that has not fired yet.
        disposables.add(Observable.timer(5, TimeUnit.SECONDS)
                .map(new Function<Long, Boolean>() {

                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        // Any of these may be missing when the timer fires; false means nothing
                        // changes.
                        if(layoutManager == null || adapter == null || manager == null) {
                            return false;
                        }

                        Map<Integer, HealthHomeManager.WidgetLoadStatuModel> loadStatuModelMap = manager.getLoadStatuses();
                        // Scans the visible range widened by one row on each side and clamped to
                        // the list. For example, rows 0..3 visible in a list of 10 scans rows
                        // 0..4.
                        int begin = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 1);
                        int end = Math.min(adapter.getItemCount() - 1, layoutManager.findLastVisibleItemPosition() + 1);
                        for (int i = begin;i <= end;i++) {

                            final int itemViewType = adapter.getItemViewType(i);
                            // Only view types strictly between 0 and 1073741823 are looked up. The
                            // first row of any other type ends the scan with false.
                            if(itemViewType > 0 && itemViewType < 1073741823){
                                HealthHomeManager.WidgetLoadStatuModel loadStatuModel = loadStatuModelMap.get(itemViewType);
                                // Rows with no status, or whose visible flag is set, are skipped.
                                // The first row whose flag is false makes the answer true.
                                if (loadStatuModel == null || loadStatuModel.visible) {
                                    continue;
                                }
                                else {
                                    return true;
                                }
                            }
                            else {
                                return false;
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean loadAll) throws Exception {
                        // True only when the scan found such a row; every widget may then load,
                        // and the whole list rebinds.
                        if(loadAll && adapter != null) {
                            adapter.enableLoadAll();
                            adapter.notifyDataSetChanged();
                        }
                    }
                },new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two calls with different flag pairs; what the flags mean is decided inside
        // HealthHomeManager.
        manager.loadMainPageInfo(true,false);
        manager.loadMainPageInfo(false,true);

        manager.initPreRequest(activity);
        // startAds runs on a pool thread, so startLoading on the next line does not wait for it
        // and reads getAdRequests at once.
        JKThreadPool.getInstance().execute(() -> manager.startAds());
        getMoneyView.startLoading(manager.getAdRequests());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_MAINPAGE_MODULE");
        // Registered here and unregistered in onDestroyView.
        broadcastManager.registerReceiver(mainPageReceiver,intentFilter);

        // Started last, after the first loads have been requested.
        scheduleLoadCheck();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HealthHomeFragment.class);
        // Only the error view's refresh button triggers a reload. The refreshing flag blocks
        // repeat taps until 256 or 257 clears it.
        if(v == errorRefreshButton) {
            if(refreshing) {
                // return here, so the refreshing flag won't be set again.
                return;
            }
			/*
			 * fall through to the refreshing action
			 */
            refreshing = true;

        }
        else {
            return;
        }

        // The same three-step reload used by pull-down and by the broadcast receiver.
        manager.loadMainPageInfo(false, false);
        manager.initPreRequest(activity);
        manager.startAds();
    }

    private void setupRefresh() {
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PullToRefreshHealthHome.PtrCoreRecyclerView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
                manager.loadMainPageInfo(false, false);
                manager.initPreRequest(activity);
                manager.startAds();
                // Marks the next booth delivery in 260 as coming from a pull-down; 260 resets it
                // to 0.
                refreshType = 1;
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
                if(videoClipsView != null){
                    // Pull-up sends no booths to the video clips view, only type 2.
                    videoClipsView.onBoothsLoaded((List)null, 2);
                }
            }
        });
    }

    private void enablePullFromStart() {
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the activity has become invalid, so all view work is skipped
        // then.
        if (isActivityInvalid()) {
            return;
        }
        switch (msg.what) {
            case 256:
                // Page info arrived: hide the error view and end any refresh before applying the
                // list.
                errorView.setVisibility(View.GONE);

                refreshing = false;
                pullToRefresh.onRefreshComplete();

                if(msg.obj instanceof RCMainPageInfoList){
                    // An arg2 of 16 marks the data as cached when it is applied.
                    boolean bCache = (msg.arg2 == 16);
                    // From now on pull-down is possible, which also stops 257 from showing the
                    // error view.
                    enablePullFromStart();
                    if(activity instanceof MainActivityHealth) {
                        // The header size and the info-flow offset both follow the activity's top
                        // bar height.
                        int size = ((MainActivityHealth) activity).getTopBarHeight();
                        pullToRefresh.setShowHeaderViewSize(size);
                        manager.setInfoFlowOffset(size);
                    }

                    try {
                        // A failure while applying is only printed; the header setup below still
                        // runs.
                        manager.applyMainPageInfo((RCMainPageInfoList) msg.obj,bCache);
                        if(adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // When arg1 is 16, the topic color and booths are not reloaded, and 259 fires
                    // after 2000 ms instead of 2500 ms.
                    if(16 != msg.arg1){
                        applyTopicColor((RCMainPageInfoList) msg.obj);
                        manager.loadBooths(false);
                        handler.sendEmptyMessageDelayed(259, 2500);
                    }
                    else {
                        handler.sendEmptyMessageDelayed(259, 2000);
                    }

                    // The header has three states. A dropdown floor with an image URL shows that
                    // image and its link. Losing a previously shown image switches back to the
                    // pill loading view. Otherwise the header just refreshes. headerImageShown
                    // also gates onOverScroll.
                    RCMainPageInfo dropdownfloorInfo = manager.getDropdownFloor();
                    if(dropdownfloorInfo != null && !TextUtils.isEmpty(dropdownfloorInfo.imgUrl)){
                        headerImageShown = true;
                        pullToRefresh.setOpenNewPageUrl(dropdownfloorInfo.operationContent);
                        pullToRefresh.showActivityLoading(dropdownfloorInfo.imgUrl);
                    }else if(headerImageShown) {
                        headerImageShown = false;
                        pullToRefresh.showPillLoading();
                    } else {
                        pullToRefresh.refreshNow();
                    }
                }
                break;
            case 257:
                // Clears refreshing so the error button works again.
                refreshing = false;
                if(activity instanceof MainActivityHealth) {
                    int size = ((MainActivityHealth) activity).getTopBarHeight();
                    pullToRefresh.setShowHeaderViewSize(size);
                    manager.setInfoFlowOffset(size);
                }
                if(PullToRefreshBase.Mode.DISABLED == pullToRefresh.getMode()) {
                    // only when there is no data, show the error view
                    errorView.setVisibility(View.VISIBLE);
                }
                pullToRefresh.onRefreshComplete();

                // On failure, 259 is sent with no delay.
                handler.sendEmptyMessage(259);
                break;
            case 260:
                // Passes refreshType along, then resets it, so only the first delivery after a
                // pull-down carries 1.
                if (videoClipsView != null && manager.getBooths() != null) {
                    videoClipsView.onBoothsLoaded(manager.getBooths(),refreshType);
                    refreshType = 0;
                }
                break;
            case 259:
                if(activity instanceof BaseMainActivity) {
                    ((MainActivityHealth) activity).closeHomeByUser();
                }
                break;
        }
    }

    private void setupAnydoorScrollListener() {
        recyclerView.addScrollListener(new PullToRefreshHealthHome.PtrCoreRvScrollListener() {
            // One flag per listener, so showMainScreen fires at most once between two idle states
            // of the inner list.
            private boolean anydoorShown = false;

            @Override
            public void onScrolled2(RecyclerView recyclerView, int dx,
                                    int dy) {
                if (recyclerView != null && recyclerView instanceof PtrInnerRecyclerView) {

                    // when inner rv scrolls up to show anydoor
                    if (dy >= 1 && !anydoorShown) {
                        PAJKAnydoor.showMainScreen();
                        anydoorShown = true;
                    }
                } else {
                    // Scrolls of any list other than the inner one are forwarded to PAJKAnydoor
                    // every time.
                    PAJKAnydoor.getInstance().onScrolled(getContext(),
                            recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged2(RecyclerView rv, int newState) {
                // reset when inner rv becomes idle
                if (rv != null && rv instanceof PtrInnerRecyclerView
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    anydoorShown = false;
                }
            }
        });
    }

    private void setupWidgetScrollListener() {
        recyclerView.addScrollListener(new PullToRefreshHealthHome.PtrCoreRvScrollListener() {

            @Override
            public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
                // Any real scroll turns on loading of all widgets; the isLoadAll check makes this
                // happen only once.
                if (adapter != null && !adapter.isLoadAll() && dy != 0) {
                    adapter.enableLoadAll();
                }
                // Running sum of dy since the last reset in onRefresh or onDestroyView. Scrolling
                // down adds to it and scrolling up subtracts.
                scrollOffset += dy;
            }

            @Override
            public void onScrollStateChanged2(RecyclerView recyclerView,
                                             int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    manager.release();
                    manager.refreshCombineWidget(27);
                }

                // when scroll state changes, notify the getmoney view
                getMoneyView.onScrollStateChanged(newState);

                // Widget 27 starts only near the top. With a threshold of 504 px, a list scrolled
                // down 600 px no longer starts it on drag or settle.
                if (scrollOffset < scrollThreshold && (RecyclerView.SCROLL_STATE_DRAGGING == newState ||
                        RecyclerView.SCROLL_STATE_SETTLING == newState)) {
                    manager.startCombineWidget(27);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // only notify manager when visible
        if (userVisible && manager != null) {
            // userVisible comes from setUserVisibleHint, so a hidden tab does not resume its
            // widgets when the activity resumes.
            manager.resumeWidgets();
            reportPageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (userVisible && manager != null) {
            manager.pauseWidgets();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onResume and onPause. wasVisible stays false until the first visible hint, so
        // that first hint only sets the flag, and later hints resume or pause the widgets. manager
        // may still be null if a hint comes before onCreate.
        userVisible = isVisibleToUser;

        // notify manager the visible state changes
        if (manager != null && wasVisible) {
            if (isVisibleToUser) {
                manager.resumeWidgets();
                reportPageShow();
            } else {
                manager.pauseWidgets();
            }
        }
        if(isVisibleToUser) {
            wasVisible = true;
        }

        if(!isVisibleToUser) {
            if(pullToRefresh != null){
                pullToRefresh.onInvisible();
            }
        } else {
            // Each time the tab becomes visible, the tab alpha returns to 1 and scrollOffset
            // resets.
            onRefresh();
        }
    }

    /**
     * report healthy revolve page_show
     */
    private void reportPageShow() {
        Map<String,Object> params = new HashMap<>();
        params.put("source","healthMain");
        EventHelper.trackEventWithMapAndKey(activity,"pajk_healthy_revolve_page_show",null,params);
    }

    @Override
    public void onDestroyView() {
        // The health plan widget has its own receiver, which is removed before the view goes away.
        HealthBaseWidgetInterface hbwi = manager.getWidgets().get(BoothKeyType.KEY_HEALTH_PLAN.getTypeId());
        if(hbwi instanceof HealthPlanView){
            ((HealthPlanView) hbwi).unregisterUpdateReceiver();
        }

        // unregister broadcast receiver
        broadcastManager.unregisterReceiver(mainPageReceiver);

        manager.stopAds();
        manager.clearPreRequest();

        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }

        // Reset so that a recreated view starts with combine widget 27 active near the top.
        scrollOffset = 0;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PromoteAtmosphereManager.getInstance().reset();
        // Cancels a five-second load check that has not fired yet.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if(activity == null){
            return;
        }
        ((MainActivityHealth) activity).updateTabAlpha(1.0f);
        // Alpha goes back to 1 because onOverScroll may have faded it toward 0.
        scrollOffset = 0;
    }

    private float computeScrollThreshold() {
        int width = DisplayUtil.getScreenWidth(activity);
        // 7/15f is float division, so a 1080-pixel-wide screen gives 504 and a 720-pixel one gives
        // 336; integer 7/15 would be 0.
        return width * (7/15f);
    }

    private void applyTopicColor(RCMainPageInfoList rcMainPageInfoList){

        try {
            boolean colorSchemeSet = false;
            if(rcMainPageInfoList != null && rcMainPageInfoList.value != null && !rcMainPageInfoList.value.isEmpty()){
                int color = 0;
                for (RCMainPageInfo rcMainPageInfo : rcMainPageInfoList.value) {
                    // The first entry with this code and a summary longer than three characters
                    // wins.
                    if (rcMainPageInfo != null && rcMainPageInfo.code.equals("HEALTHINDEX_AACTIVITY_TOPPIC") && !TextUtils.isEmpty(rcMainPageInfo.summary) && rcMainPageInfo.summary.length() > 3) {
                        colorSchemeSet = true;
                        // Drops the first two characters and adds "#", so a summary of "--FF8800"
                        // becomes "#FF8800". A bad color throws, and the catch below leaves the
                        // top bar untouched.
                        color = Color.parseColor("#" + rcMainPageInfo.summary.substring(2));
                        break;
                    }
                }

                // change top bar color
                if (colorSchemeSet) {
                    // When a color is found, the top bar switches for tab 1 and the color is held
                    // as pending for tab 0.
                    if (activity != null && activity instanceof MainActivityHealth) {
                        ((MainActivityHealth) activity).updateTopBarForTab(1);
                        ((MainActivityHealth) activity).setPendingTab(0, color);
                    }
                    return;
                }
            }

            // An empty list or no matching entry sends the top bar back to tab 0 and re-inits the
            // activity's receivers.
            if (activity != null && activity instanceof MainActivityHealth) {
                ((MainActivityHealth) activity).updateTopBarForTab(0);
                ((MainActivityHealth) activity).initReceivers();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private BroadcastReceiver mainPageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only APP_MAINPAGE_MODULE broadcasts trigger the reload.
            if(intent == null || !"APP_MAINPAGE_MODULE".equals(intent.getAction())){
                return;
            }

            if(manager != null) {
                manager.loadMainPageInfo(false, false);
                manager.initPreRequest(activity);
                manager.startAds();
            }
        }
    };

    @Override
    public void onOverScroll(float previousOffset, float currentOffset) {
        // The fade applies only while a header image is shown, and only while the offset grows.
        if(!headerImageShown) {
            return;
        }

        if(currentOffset <= previousOffset) {
            return;
        }


        float finalMaxOffset = currentOffset - previousOffset;
        // magic constant 150
        finalMaxOffset = finalMaxOffset > 150 ? 150 : finalMaxOffset;

        // The capped delta maps linearly to alpha. A previous offset of 20 and a current one of 95
        // give 75 and alpha 0.5; a delta of 200 is capped and gives alpha 0.
        float alpha = 1 - (finalMaxOffset / 150);
        ((MainActivityHealth) activity).updateTabAlpha(alpha);
    }

    private PullToRefreshHealthHome pullToRefresh;
    private PullToRefreshHealthHome.PtrCoreRecyclerView recyclerView;
    private View rootView;
    private HealthHomeManager manager;
    private HealthHomeRvAdapter adapter;
    private LinearLayoutManager layoutManager;

    private View errorView, errorRefreshButton;
    /**
     * Set by the error button and cleared by messages 256 and 257.
     */
    private boolean refreshing;

    private JigGetMoneyView getMoneyView;
    private VideoClipsHomePopView videoClipsView;

    /**
     * Holds 1 after a pull-down until message 260 delivers booths, and 0 otherwise.
     */
    private int refreshType = 0;
    private boolean userVisible;
    /**
     * Becomes true at the first visible hint and stays true.
     */
    private boolean wasVisible;
    /**
     * True while the header shows a dropdown floor image; enables the over-scroll fade.
     */
    private boolean headerImageShown;

    private LocalBroadcastManager broadcastManager;
    /**
     * Holds the load-check timer; disposed in onDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * Pixels scrolled since the last reset, compared against scrollThreshold.
     */
    private int scrollOffset = 0;
    // scroll offset threshold
    private float scrollThreshold;
}

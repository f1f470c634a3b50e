/*
 * Shows one tab of headline items as a paged list with ads placed inside it, and a fixed ad handed
 * to the adapter. When the view is built, a locally cached response is read and posted through the
 * handler, so handleMessage renders it as refreshed data from the cache. Network pages come from
 * HeadlineApiService, which receives PAGE_SIZE and the itemSize and lastAdIndex cursor returned by
 * the previous response. Both sources go through handleHeadlineResult, which builds typed items,
 * saves first pages to the cache and inserts ad rows. Loads start from setTabsEnabled; when the
 * view is not ready they are marked pending and run later from setUserVisibleHint or
 * onActivityCreated.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.cache.LocalJsonCache;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.PullToRefreshHealthHome;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.BaseInfoFlowTabInterface;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.HomeInfoFlowMainTabAdapter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PtrInnerRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PullToRefreshForInnerRV;
import com.pingan.papd.health.homepage.widget.bottomheadline.model.HeadlineFallsItemData;
import com.pingan.papd.health.repository.HeadlineApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页资讯的标签内页
 */
@Instrumented
public class HomeInfoFlowMainFragment extends Fragment implements NoLeakHandler.HandlerCallback, BaseInfoFlowTabInterface {
    /**
     * Message code for a parsed cached response; handleHeadlineResult removes any still-queued one
     * so a newer network result is not replaced by cached data.
     */
    private static final int H_INFO_MSG_READ_CACHE_FINISHED = 1;
    private static final int PAGE_SIZE = 10;

    private final int tabType = 1;
    private Context context;
    /**
     * Paging cursor taken from the last response and sent with the next request; setTabsEnabled
     * sets it back to 0 so the next load starts from the first page.
     */
    private int itemSize;
    /**
     * Second half of the paging cursor, updated and reset together with itemSize.
     */
    private int lastAdIndex;
    private PtrInnerRecyclerView recyclerView;
    private PullToRefreshForInnerRV refreshView;
    private LinearLayout emptyView;
    private NoLeakHandler handler;
    private LocalJsonCache<Api_HEADLINE_HeadlineInfoWithAD> jsonCache;
    private HomeInfoFlowMainTabAdapter adapter;
    private RCShowcase showcase;
    private int topBarSize;
    /**
     * Kept so a recyclerView created after selectTab still receives the value in initViews.
     */
    private int stickyY;
    /**
     * Set when setTabsEnabled could not load; cleared once the deferred load runs in
     * setUserVisibleHint or onActivityCreated.
     */
    private boolean pendingLoad = false;

    private ADApiRequest adRequest;
    /**
     * Slot ids sent by requestAds for the fixed ad; they are appended in initViews.
     */
    private ArrayList<String> adSlotIds = new ArrayList<String>();

    private boolean userVisible = false;

    /**
     * Stores the top bar size under the argument key that initViews reads back.
     */
    public static HomeInfoFlowMainFragment newInstance(int mainTopBarSize) {
        HomeInfoFlowMainFragment fragment = new HomeInfoFlowMainFragment();
        Bundle args = new Bundle();
        args.putInt("main_top_bar_size", mainTopBarSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(R.layout.fg_info_flow_main_tab_layout, null);
        initViews(view);
        loadJsonCache();
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }


    /**
     * Must run before loadJsonCache in onCreateView, because the cache callback posts to the
     * handler created here.
     */
    private void initViews(View view) {
        if (getArguments() != null)
            topBarSize = getArguments().getInt("main_top_bar_size");
        handler = new NoLeakHandler(this);

        refreshView = (PullToRefreshForInnerRV) view.findViewWithTag("info_flow_main_tab_ptr");
        refreshView.setShowHeaderViewSize(topBarSize);
        // Only pull-up (load more) is enabled; pull-down does nothing in the listener below.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView = (PtrInnerRecyclerView) refreshView.getRefreshableView();
        // The layout manager is set only when onAttach has already stored a context.
        if (context != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context); //用于显示列表
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        adapter = new HomeInfoFlowMainTabAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setAnimation(null);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setStickyY(stickyY);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PullToRefreshHealthHome.PtrCoreRecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) { //底部上拉刷新
                // Pull-up requests the next page with isRefresh false, so there is no scroll to
                // the top and no cache save.
                loadHeadlines(false);
                HashMap<String, Object> map = new HashMap<>();
                // The tracked tab name is the showcase title, or an empty string when there is no
                // showcase or no title.
                map.put("tab_nm", showcase != null && !TextUtils.isEmpty(showcase.title) ? showcase.title : "");
                EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_course_pullup_click", map);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
            }
        });
        emptyView = (LinearLayout) view.findViewById(R.id.ll_no_content);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeInfoFlowMainFragment.class);
            }
        });

        //for ad
        adSlotIds.add("MP018");
        adSlotIds.add("MP020");
        adSlotIds.add("MP019");
        adRequest = new ADApiRequest(context);
    }

    /**
     * The jsonCache null guard makes this load at most once per fragment. The key is the class
     * simple name, which is the same key handleHeadlineResult saves under.
     */
    public void loadJsonCache() {
        if (context != null && jsonCache == null) {
            jsonCache = new LocalJsonCache<>(context);
            jsonCache.setCallback(new LocalJsonCache.Callback<Api_HEADLINE_HeadlineInfoWithAD>() {
                @Override
                public void onSave(String key) {
                }

                @Override
                public void onParse(String key, Api_HEADLINE_HeadlineInfoWithAD result) {
                    handleParsed(key, result);
                }

                private void handleParsed(String key, final Api_HEADLINE_HeadlineInfoWithAD result) {
                    // The parsed result is queued as a message rather than handled at once, so
                    // handleHeadlineResult can drop it with removeMessages if a network result is
                    // handled first.
                    Message.obtain(handler, H_INFO_MSG_READ_CACHE_FINISHED, result).sendToTarget();
                }
            });
            jsonCache.load(HomeInfoFlowMainFragment.class.getSimpleName(), Api_HEADLINE_HeadlineInfoWithAD.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (recyclerView != null && userVisible) {
            if (pendingLoad) {
                loadHeadlines(true);
                requestAds();
            }
            pendingLoad = false;
            recyclerView.onVisibleToUser();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (pendingLoad && userVisible) {
            loadHeadlines(true);
            requestAds();
            pendingLoad = false;
        }
    }

    private void requestAds() {
        adRequest.request(adSlotIds, adResultListener);
    }

    @Override
    public void selectTab(int stickyY) {
        this.stickyY = stickyY;
        if (recyclerView != null) {
            recyclerView.setStickyY(stickyY);
        }
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
        itemSize = 0;
        lastAdIndex = 0;
        if (enabled && recyclerView != null) {
            loadHeadlines(true);
            requestAds();
            pendingLoad = false;
        } else {
            pendingLoad = true;
        }
    }

    @Override
    public void showShowcase(RCShowcase showcase) {
        this.showcase = showcase;
    }

    /**
     * @param isRefresh 是否是刷新操作
     */
    private void loadHeadlines(boolean isRefresh) {
        if (isRefresh && refreshView != null) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
        HeadlineApiService.getAdRecommendInfoList(context, PAGE_SIZE, itemSize, lastAdIndex).compose(RxApiResponseHelper.handleResponse(context)).compose(RxSchedulersHelper.applySchedulers()).subscribe(response -> handleHeadlineResult(response, isRefresh, false), error -> onLoadError(isRefresh));
    }

    /**
     * @param response   接口返回的资讯数据
     * @param isRefresh  是否是刷新操作
     * @param isFromDb   是否是从db读取数据
     */
    private void handleHeadlineResult(Api_HEADLINE_HeadlineInfoWithAD response, boolean isRefresh, boolean isFromDb) {
        // Cancels a queued cached result so it cannot arrive after, and overwrite, this response.
        handler.removeMessages(H_INFO_MSG_READ_CACHE_FINISHED);
        refreshView.onRefreshComplete();

        // A missing response shows the empty state only for network results on an empty adapter. A
        // cached result that is missing or empty is ignored.
        if (response == null || response.headlineInfoList == null) {
            if (!isFromDb) {
                if (adapter.isHeadlinesEmpty()) {
                    showEmptyState(true);
                }
            }
            return;
        }

        // The cursor is updated before the items are checked, so a page with no usable items still
        // advances it.
        itemSize = response.itemSize;
        lastAdIndex = response.lastAdIndex;
        List<HeadlineFallsItemData> items = buildFallsItems(response.headlineInfoList);

        if (items == null || items.size() <= 0) {
            if (!isFromDb) {
                if (adapter.isHeadlinesEmpty())
                    showEmptyState(true);
            }
            return;
        } else {
            showEmptyState(false);
        }
        // Only network first pages are saved, so the cache holds the latest first page for the
        // next loadJsonCache.
        if (isRefresh && !isFromDb) {
            jsonCache.save(HomeInfoFlowMainFragment.class.getSimpleName(), response);
        }
        //store headlines
        adapter.setHeadlines(items, isRefresh);

        // Ads are inserted into the adapter's full list after the new items are stored, so adIndex
        // refers to positions in that combined list.
        insertAdItems(adapter.getHeadlines(), response.infoAdAResponses);

        adapter.notifyDataSetChanged();

        // disable load more when data length >= 100
        if(adapter.getItemCount() >= 100){
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * A failed pull-up only stops the spinner; the empty state appears only when a refresh fails
     * with nothing shown.
     */
    private void onLoadError(boolean refresh) {
        if (refresh && adapter != null && adapter.isHeadlinesEmpty()) {
            showEmptyState(true);
        }

        refreshView.onRefreshComplete();
    }

    /**
     * true hides the list and disables pulling. false only makes the list visible again; the pull
     * mode is restored by a refresh in loadHeadlines.
     */
    private void showEmptyState(boolean flag) {
        if (refreshView != null) {
            if (flag) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                refreshView.setVisibility(View.GONE);
            } else {
                refreshView.setVisibility(View.VISIBLE);
            }
        }
        emptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns an empty list for null or empty input. Example: a VIDEO headline gets type 2 even
     * with 3 images. Three or more images give type 3 unless the headline type is MORNING_PAPER or
     * TOPIC, or the show type is ONE_IMAGE. Everything else, including 3 images with ONE_IMAGE,
     * gets type 4.
     */
    private List<HeadlineFallsItemData> buildFallsItems(Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfoList headlineInfoList) {
        if (headlineInfoList == null || headlineInfoList.headlineInfos == null || headlineInfoList.headlineInfos.size() <= 0) {
            return new ArrayList<HeadlineFallsItemData>();
        }
        List<HeadlineFallsItemData> data = new ArrayList<>();
        HeadlineFallsItemData fallsItemData = null;
        for (Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headlineInfo : headlineInfoList.headlineInfos) {
            fallsItemData = new HeadlineFallsItemData();
            fallsItemData.headLineInfo = headlineInfo;
            if ("VIDEO".equalsIgnoreCase(headlineInfo.headlineType)) {//视频
                fallsItemData.type = 2;
            } else if (headlineInfo.images != null && headlineInfo.images.size() >= 3 &&
                    !"MORNING_PAPER".equalsIgnoreCase(headlineInfo.headlineType)
                    && !"TOPIC".equalsIgnoreCase(headlineInfo.headlineType)
                    && !("ONE_IMAGE".equalsIgnoreCase(headlineInfo.showType))
                    ) { //三张大图
                fallsItemData.type = 3;
            } else { //一张大图
                fallsItemData.type = 4;
            }
            data.add(fallsItemData);
        }

        return data;
    }

    /**
     * For each ad response, only the first matched ad and its first creative are used; a response
     * missing any of these levels is skipped.
     */
    private void insertAdItems(List<HeadlineFallsItemData> items, List<Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_InfoAdAResponse> responses) {
        if (items == null || items.size() <= 0 || responses == null || responses.size() <= 0) {
            return;
        }

        for (Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_InfoAdAResponse response : responses) {
            if (response == null || response.adAppResponse == null || response.adAppResponse.adResponse == null || response.adAppResponse.adResponse.size() <= 0) {
                continue;
            }
            ADNewModel.Api_ADROUTER_AdMatched matched = response.adAppResponse.adResponse.get(0);
            if (matched == null || matched.booth == null || matched.creatives == null || matched.creatives.size() <= 0) {
                continue;
            }
            ADNewModel.Api_ADROUTER_Creative creative = matched.creatives.get(0);
            if (creative == null || creative.materials == null) {
                continue;
            }

            HeadlineFallsItemData fallsItemData = new HeadlineFallsItemData();
            fallsItemData.isAdData = true;
            fallsItemData.adInfo = matched;

            // item type depends on the creative's materials, style and type
            if (creative.materials.size() < 3) {
                if (creative.style == 1) {
                    if (creative.type == 32) {
                        fallsItemData.type = 8;
                    } else {
                        fallsItemData.type = 5;
                    }
                } else if (creative.style == 2) {
                    fallsItemData.type = 6;
                } else {
                    fallsItemData.type = 6;
                }
            } else {
                // 三张大图
                fallsItemData.type = 7;
            }

            // adIndex is 1-based and is checked against the list as it stands, including ads
            // already inserted. Example: with 10 items, adIndex 3 goes to index 2. adIndex 11 is
            // dropped unless an earlier ad has already grown the list to 11. adIndex 0 is always
            // dropped.
            int index = response.adIndex - 1;
            if (index >= 0 && index < items.size()) {
                items.add(index, fallsItemData);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == H_INFO_MSG_READ_CACHE_FINISHED
                && msg.obj != null && msg.obj instanceof Api_HEADLINE_HeadlineInfoWithAD) {
            Api_HEADLINE_HeadlineInfoWithAD response = (Api_HEADLINE_HeadlineInfoWithAD) msg.obj;
            //for distinguish db data or net data
            if (response != null && response.headlineInfoList != null)
                handleHeadlineResult(response, true, true);
        }
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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

    /**
     * Fixed-slot ads go straight to the adapter, apart from the inline ads; an error removes any
     * fixed ad shown.
     */
    public OnADResultListener adResultListener = new OnADResultListener() {
        @Override
        public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse adResponse) {
            adapter.setFixedAd(adResponse);
        }

        @Override
        public void onError(String errorMsg) {
            adapter.clearFixedAd();
        }
    };
}

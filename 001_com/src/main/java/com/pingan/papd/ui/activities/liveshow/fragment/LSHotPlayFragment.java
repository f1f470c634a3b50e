/*
 * Shows a paged list of live broadcasts and recorded videos under a banner. Pulling down reloads
 * from page 1, and pulling up fetches the page in pageInfo. Requests go through the actions
 * creator on a dispatcher built on the default EventBus. Results return to onEvent, which advances
 * pageInfo, merges the page into broadcastVideoList and refreshes the adapter. The first page is
 * stored as a whole, and later pages are merged into it with repeated ids skipped. The banner's
 * handler is stopped in onPause, onStop and onDestroy and restarted in onResume.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVideoListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSHotPlayActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.LSHotPlayAdapter;
import com.pingan.papd.ui.activities.liveshow.views.LSBannerViewNew;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.LSHotPlayStore;
import com.pingan.papd.ui.activities.liveshow.stores.Store;
import com.pingan.common.EventTracker;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSHotPlayFragment extends BaseTabFragment {

    private Dispatcher dispatcher;
    private LSHotPlayActionsCreator actionsCreator;
    private LSHotPlayStore store;

    private PullToRefreshListView refreshListView;
    private LSBannerViewNew bannerView;
    /**
     * Paging cursor: pageNo is the next page to ask for. It is reset to 1 by loadFirstPage and
     * increased by each successful list event.
     */
    SnsPageInfo pageInfo;
    private LSHotPlayAdapter adapter;

    /**
     * Given to the adapter's constructor and afterwards only changed in place, never reassigned.
     * Code here holds at most one element: appendVideoList adds only when the list is empty, and
     * later pages are merged into that element.
     */
    private List<BroadcastVideoListVO> broadcastVideoList = new ArrayList<BroadcastVideoListVO>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.ls_hotplay_layout, null);
        initView(inflate);
        return inflate;
    }

    public static LSHotPlayFragment newInstance() {
        return new LSHotPlayFragment();
    }

    public void initView(View view) {
        EventTracker.onEvent(context, "pajk_live_topic_list");
        // Runs before the adapter and listeners so that the reload at the end of initView has an
        // actions creator to call.
        initPresenters();
        adapter = new LSHotPlayAdapter(context, broadcastVideoList);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.plist);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the cursor left by the last success, so if no page has loaded yet, the
                // same page number is requested again.
                requestData(pageInfo);
            }
        });
        initBanner();
        reload();
    }

    /**
     * Clears and notifies before requesting so that rows from the earlier data disappear at once.
     * It then fetches the banner and page 1 as two independent requests.
     */
    public void reload() {
        showLoading();
        if (broadcastVideoList != null) {
            broadcastVideoList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        refreshHotPlayList();
        loadFirstPage();
    }

    @Override
    public void onResume() {
        // Stops the banner before starting it, so each resume starts from a stopped handler.
        if (bannerView != null) {
            bannerView.stopHandle();
            bannerView.startHandle();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        register();
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.stopHandle();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stop runs, so this fragment and its store stop
        // receiving dispatcher events while stopped.
        unregister();
        if (bannerView != null) {
            bannerView.stopHandle();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.stopHandle();
        }
        super.onDestroy();
    }

    private void initPresenters() {
        // Uses the process-wide default bus, unlike a fragment that builds its own EventBus
        // instance.
        dispatcher = Dispatcher.get(EventBus.getDefault());
        actionsCreator = LSHotPlayActionsCreator.get(dispatcher);
        store = LSHotPlayStore.get(dispatcher);
    }

    public void register() {
        if (dispatcher != null) {
            dispatcher.register(this);
            dispatcher.register(store);
        }
    }

    public void unregister() {
        if (dispatcher != null) {
            dispatcher.unregister(this);
            dispatcher.unregister(store);
        }
    }
    private void initBanner() {
        bannerView = new LSBannerViewNew(context, null);
        bannerView.setFillColor(Color.parseColor("#ff5722"));
        bannerView.setViewPagerBackground(R.drawable.ground_banner_bg);
        refreshListView.getRefreshableView().addHeaderView(bannerView);
    }

    private void loadFirstPage() {
        pageInfo = new SnsPageInfo();
        pageInfo.pageNo = 1;
        pageInfo.pageSize = 10;
        requestData(pageInfo);
    }

    private void requestData(SnsPageInfo pageInfo) {
        if (actionsCreator != null) {
            actionsCreator.getData(context, pageInfo);
        }
    }

    public void refreshHotPlayList() {
        if (actionsCreator != null) {
            actionsCreator.getBannerData(context);
        }
    }

    @Subscribe
    public void onEvent(Store.ActionEvent event) {
        if (event == null) {
            Log.w("LSHotPlayFragment", "onEvent: ",
                    new IllegalArgumentException("event object maybe not null!"));
            return;
        }
        // Appending "" maps a null type to "null", which falls to default instead of throwing in
        // the String switch.
        switch (event.type + "") {
            case "LSHotPlayActionsCreator_action_get_data":
                LogUtil.i("LSHotPlayFragment", "请求热播视频列表数据成功");
                // Advances before the payload is examined, so a success with null data still moves
                // to the next page. For example, the first success after loadFirstPage sets pageNo
                // to 2.
                pageInfo.pageNo = pageInfo.pageNo + 1;
                refreshListView.onRefreshComplete();
                BroadcastVideoListVO listVO = (BroadcastVideoListVO) event.data;
                appendVideoList(listVO);
                adapter.notifyDataSetChanged();
                updateEmptyState();
                break;
            case "LSHotPlayActionsCreator_action_get_data_fail":
                LogUtil.i("LSHotPlayFragment", "获取热播列表数据失败");
                refreshListView.onRefreshComplete();
                // A fail with nothing loaded shows the empty view. With rows already showing, it
                // keeps them and only shows a toast.
                if (broadcastVideoList == null || broadcastVideoList.size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                    LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case "LSHotPlayActionsCreator_action_get_data_error":
                LogUtil.i("LSHotPlayFragment", "网络异常");
                refreshListView.onRefreshComplete();
                // An error shows the retry view only when the list is empty. Otherwise the loaded
                // rows stay and a toast explains the failure.
                if (broadcastVideoList == null || broadcastVideoList.size() == 0) {
                    showErrorView(1, new LSHotPlayRetryListener(this));
                } else {
                    LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
                }
                break;
            case "LSHotPlayActionsCreator_action_get_banner_data_fail":
                LogUtil.i("LSHotPlayFragment", "获取广告条数据失败");
                break;
            case "LSHotPlayActionsCreator_action_get_banner_data":
                LogUtil.i("LSHotPlayFragment", "请求广告条数据成功");
                // A null booth leaves the banner as it was.
                RCBooth rcBooth = (RCBooth) event.data;
                if (rcBooth != null) {
                    bannerView.setBannerList(rcBooth.showcases);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges into element 0 in two steps, broadcasts and then videos. A null page is ignored.
     */
    public void appendVideoList(BroadcastVideoListVO broadcastVideoListVO) {
        if (broadcastVideoListVO == null || broadcastVideoList == null) {
            return;
        }
        if (broadcastVideoList.size() == 0) {
            broadcastVideoList.add(broadcastVideoListVO);
        } else {
            mergeBroadcasts(broadcastVideoListVO);
            mergeVideos(broadcastVideoListVO);
        }
    }

    public void mergeBroadcasts(BroadcastVideoListVO broadcastVideoListVO) {
        List<BroadcastVO> broadcastVOListList = broadcastVideoListVO.broadcastVOList;
        if (broadcastVOListList == null || broadcastVOListList.size() == 0) {
            return;
        }
        // 上一拨数据中直播列表
        List<BroadcastVO> lastBroadcastVOList = broadcastVideoList.get(0).broadcastVOList;
        // When the held list is null, a new empty list is put into element 0. The local variable
        // points to a different empty list, so the size check below takes the first-load branch
        // and fills the new stored list.
        if (lastBroadcastVOList == null) {
            lastBroadcastVOList = new ArrayList<>();
            broadcastVideoList.get(0).broadcastVOList = new ArrayList<>();
        }
        if (lastBroadcastVOList.size() == 0) {// 第一次加载 直接赋值
            broadcastVideoList.get(0).broadcastVOList.addAll(broadcastVOListList);
        } else {
            // 不是第一次加载数据  要进行唯一判断，去除重复的
            for (int i = 0; i < broadcastVOListList.size(); i++) {
                BroadcastVO nowSubVO = broadcastVOListList.get(i);
                boolean isUniq = true;
                for (int j = 0; j < lastBroadcastVOList.size(); j++) {
                    BroadcastVO lastSubVO = lastBroadcastVOList.get(j);
                    if (nowSubVO.id == lastSubVO.id) {
                        isUniq = false;
                    }
                }
                if (isUniq) {
                    broadcastVideoList.get(0).broadcastVOList.add(nowSubVO);
                }
            }
        }
    }

    /**
     * Uses the same merge rules as mergeBroadcasts, applied to the recorded-video list: a null
     * holder list is replaced, an empty one takes the whole page, and otherwise only new ids are
     * appended.
     */
    public void mergeVideos(BroadcastVideoListVO broadcastVideoListVO) {
        List<VideoVO> videoVOList = broadcastVideoListVO.videoVOList;
        if (videoVOList == null || videoVOList.size() == 0) {
            return;
        }
        // 上一拨数据中录播列表
        List<VideoVO> lastVideoVOList = broadcastVideoList.get(0).videoVOList;
        if (lastVideoVOList == null) {
            lastVideoVOList = new ArrayList<>();
            broadcastVideoList.get(0).videoVOList = new ArrayList<>();
        }
        if (lastVideoVOList.size() == 0) {// 第一次加载 直接赋值
            broadcastVideoList.get(0).videoVOList.addAll(videoVOList);
        } else {
            // 不是第一次加载数据  要进行唯一判断，去除重复的
            for (int i = 0; i < videoVOList.size(); i++) {
                VideoVO nowSubVO = videoVOList.get(i);
                boolean isUniq = true;
                for (int j = 0; j < lastVideoVOList.size(); j++) {
                    VideoVO lastSubVO = lastVideoVOList.get(j);
                    if (nowSubVO.id == lastSubVO.id) {
                        isUniq = false;
                    }
                }
                if (isUniq) {
                    broadcastVideoList.get(0).videoVOList.add(nowSubVO);
                }
            }
        }
    }

    /**
     * Checks only the outer list, so a stored element whose inner lists are both empty still
     * counts as content.
     */
    public void updateEmptyState() {
        if (broadcastVideoList == null || broadcastVideoList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}

/*
 * Shows a pull-to-refresh grid of the media in one category, loaded page by page. initViews reads
 * the category id, binds the adapter to mediaList and calls refresh. refresh clears the list and
 * asks CategoryStore for page 1 of 10 items. Results come back as ActionEvent objects through the
 * Dispatcher, which is registered in onStart and unregistered in onStop. A success appends items
 * and advances pageInfo.pageNo so that pulling up asks for the next page. An error or failure
 * shows either a full-page view or a toast, depending on whether items are already shown.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.CategoryStore;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.MediaStore;
import com.pingan.papd.ui.activities.liveshow.stores.SingleCategoryStore.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSSingleCategoryListFragment extends BaseTabFragment {

    private CategoryStore categoryStore;
    private MediaStore mediaStore;
    private Dispatcher actionsCreator;
    /**
     * Filled from the "categoryId" argument in initViews and sent with every page request.
     */
    private long categoryId;

    private PullToRefreshGridView pullToRefreshGridView;
    private CategoryMediaAdapter adapter;
    /**
     * The adapter is built over this same list object, so it must be changed in place
     * (clear/addAll) followed by notifyDataSetChanged, never reassigned.
     */
    List<MediaVO> mediaList = new ArrayList<>();
    /**
     * Paging cursor: pageNo is the next page to ask for. requestFirstPage replaces it and each
     * successful load increments it, so after the first success pageNo is 2.
     */
    SnsPageInfo pageInfo;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ls_single_category_fragment, null);
        initViews(v);
        return v;
    }

    public static LSSingleCategoryListFragment newInstance() {
        return new LSSingleCategoryListFragment();
    }

    /**
     * initStores must run before any request, because requestPage silently does nothing while
     * categoryStore is null. getArguments() must be non-null here; newInstance sets no arguments,
     * so the caller has to attach a bundle with "categoryId" first.
     */
    public void initViews(View v) {
        EventTracker.trackEvent(context, "pajk_live_cate_list_more");
        initStores();
        categoryId = getArguments().getLong("categoryId");
        adapter = new CategoryMediaAdapter(context, mediaList);
        pullToRefreshGridView = (PullToRefreshGridView) v.findViewById(R.id.plist);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setAdapter(adapter);
        
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // 下拉 重新加载
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // Reuses the current cursor: after a success it points one page further on, while
                // after an error or failure pageNo is unchanged, so the same page is asked for
                // again.
                requestPage(pageInfo);
            }
        });

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MediaVO media = (MediaVO) adapter.getItem(position);
                if (null != media) {
                    if (!TextUtils.isEmpty(media.title)) {
                        // Item clicks only record an analytics event. The page logged is
                        // pageInfo.pageNo, which after a successful load is one past the last page
                        // loaded.
                        EventTracker.trackEvent(view.getContext(), "pajk_play_start", media.title, null, "page:" + pageInfo.pageNo);
                    }
                }
            }
        });

        // Starts the first load as soon as the views are set up.
        refresh();
    }

    /**
     * 刷新当前页面视频
     */
    public void refresh() {
        // The list is emptied and the adapter notified before the request, so old items vanish at
        // once; the error handlers later test this emptiness to pick between a full-page view and
        // a toast.
        showLoading();
        if (mediaList != null) {
            mediaList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        requestFirstPage();
    }

    /**
     * Called from onStart. While unregistered, load results for this fragment are not delivered,
     * so a response arriving after onStop leaves the spinner and list as they were.
     */
    public void registerBus() {
        if (actionsCreator != null) {
            actionsCreator.register(this);
            actionsCreator.register(mediaStore);
        }
    }

    public void unregisterBus() {
        if (actionsCreator != null) {
            actionsCreator.unregister(this);
            actionsCreator.unregister(mediaStore);
        }
    }

    /**
     * Always starts a fresh SnsPageInfo at page 1 with 10 items per page, which resets paging for
     * both the pull-down and the first load.
     */
    private void requestFirstPage() {
        pageInfo = new SnsPageInfo();
        pageInfo.pageNo = 1;
        pageInfo.pageSize = 10;
        requestPage(pageInfo);
    }

    /**
     * The parameter shadows the field; callers pass the field itself, so the store receives the
     * live cursor object.
     */
    public void requestPage(final SnsPageInfo pageInfo){
        if (categoryStore != null) {
            categoryStore.loadCategoryMedia(context, categoryId, pageInfo);
        }
    }

    private void initStores() {
        actionsCreator = Dispatcher.get(EventBus.getDefault());
        categoryStore = CategoryStore.getInstance(actionsCreator);
        mediaStore = MediaStore.getInstance(actionsCreator);
    }

    /**
     * Dispatches on the action string carried by the event; any other action is ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        switch (event.action) {
            case "LSSingleCategoryActionsCreator_action_get_data":
                LogUtil.i("LSSingleCategoryListFragment", "请求单个栏目下视频列表成功");
                // The page number is advanced only on success, before the items are appended, so
                // the next pull-up requests the following page.
                pageInfo.pageNo += 1;
                pullToRefreshGridView.onRefreshComplete();
                appendMedia((CategoryMediaVO) event.data);
                adapter.notifyDataSetChanged();
                // Picks the empty view when the list is still empty after appending, for example
                // when page 1 comes back with no items.
                updateViewState();
                break;

            case "LSSingleCategoryActionsCreator_action_get_data_error":
                LogUtil.i("LSSingleCategoryListFragment", "网络异常");
                pullToRefreshGridView.onRefreshComplete();
                // With nothing on screen, a full error view is shown whose click restarts from
                // page 1 via refresh; with items already shown, they are kept and only a toast
                // appears.
                if (mediaList == null || mediaList.size() == 0) {
                    // 显示空页面
                    showError(1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                } else {//显示toast  （网络不可用，请检查）
                    LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
                }
                break;

            case "LSSingleCategoryActionsCreator_action_get_data_fail":
                LogUtil.i("LSSingleCategoryListFragment", "获取主播所有视频失败");
                pullToRefreshGridView.onRefreshComplete();
                // A failure with items shown keeps the content and toasts; with no items it falls
                // back to the empty view rather than the retryable error view.
                if (mediaList != null && mediaList.size() != 0) {
                    showContentView();
                    LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    showEmptyView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBus();
    }

    /**
     * 添加视频到显示列表
     */
    public void appendMedia(CategoryMediaVO data) {
        // A null or empty batch adds nothing. Items are appended in the order received with no
        // de-duplication, so a page delivered twice appears twice.
        if (null != mediaList && data != null && data.mediaVOList != null &&
                data.mediaVOList.size() != 0 && mediaList != null) {
            mediaList.addAll(data.mediaVOList);
        }
    }

    /**
     * 刷新页面状态,判断有无数据来判断显示空页面或者视频列表
     */
    public void updateViewState() {
        if (mediaList == null || mediaList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}

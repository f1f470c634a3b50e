/*
 * Shows a pull-to-refresh list of live-show categories, using a small action/store flow built on a
 * Dispatcher over the process-wide default EventBus. initControllers creates the Dispatcher, an
 * actions creator that issues the request and a CategoryStore. initView then calls refresh, which
 * clears the list and asks for data. Results come back as ActionEvent objects to onEvent while the
 * fragment is started, because onStart registers the fragment and the store and onStop unregisters
 * them. onEvent refills the categories list, keeping only categories that hold media, and switches
 * between content, empty and error views.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.CategoryActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryAdapter;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.CategoryStore;
import com.pingan.papd.ui.activities.liveshow.store.event.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSCategoryFragment extends BaseTabFragment {

    private PullToRefreshListView listView;
    private CategoryAdapter adapter;
    /**
     * The same list instance is handed to CategoryAdapter, so it is cleared and refilled in place
     * and each change is followed by notifyDataSetChanged.
     */
    private List<CategoryMediaVO> categories = new ArrayList<>();

    private Dispatcher liveStore;
    private CategoryActionsCreator categoryActions;
    private CategoryStore categoryStore;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_show_category_layout, null);
        initView(view);
        return view;
    }

    public static LSCategoryFragment newInstance() {
        LSCategoryFragment fragment = new LSCategoryFragment();
        return fragment;
    }

    public void initView(View view) {
        EventTracker.trackEvent(context, "pajk_live_cate_list_more");
        // Must run before refresh, because loadData silently does nothing while categoryActions is
        // still null.
        initControllers();
        listView = (PullToRefreshListView) view.findViewById(R.id.plist);
        adapter = new CategoryAdapter(context, categories);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        refresh();
    }

    /**
     * 注册本主页事件的订阅
     */
    public void register() {
        // liveStore is null until createContentView has run initControllers, so a call before that
        // registers nothing.
        if (liveStore != null) {
            liveStore.register(this);
            // The store is registered alongside the fragment so it also receives events through
            // the same Dispatcher.
            liveStore.register(categoryStore);
        }
    }

    /**
     * 注销本主页的订阅事件
     */
    public void unregister() {
        if (liveStore != null) {
            liveStore.unregister(this);
            liveStore.unregister(categoryStore);
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        showLoading();
        // Emptying the list and notifying the adapter first keeps stale rows from showing under
        // the loading state while the new request runs.
        if (categories != null) {
            categories.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        loadData();
    }

    private void loadData() {
        if (categoryActions != null) {
            categoryActions.requestData(context);
        }
    }

    /**
     * Description: 初始化控制器
     */
    private void initControllers() {
        // Uses the shared default bus, so events posted there by other components with matching
        // action names also reach this fragment.
        liveStore = Dispatcher.create(EventBus.getDefault());
        categoryActions = CategoryActionsCreator.create(liveStore);
        categoryStore = CategoryStore.create(liveStore);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event == null) {
            Log.w(LSCategoryFragment.class.getSimpleName(), "onEvent: ", new IllegalArgumentException("event object maybe not null!"));
            return;
        }
        // Appending "" turns a null action into the text "null", which matches no case, instead of
        // making the string switch throw a NullPointerException.
        switch (event.action + "") {
            case "LSCategoryActionsCreator_action_get_data":
                LogUtil.i(LSCategoryFragment.class.getSimpleName(), "请求栏目tab视频列表成功");
                listView.onRefreshComplete();
                // A null payload is ignored by setCategoryList, so the list keeps whatever it
                // held, which is empty after refresh.
                setCategoryList((CategoryMediaListVO) event.data);
                adapter.notifyDataSetChanged();
                updateViewState();
                break;
            case "LSCategoryActionsCreator_action_get_data_error":
                LogUtil.i(LSCategoryFragment.class.getSimpleName(), "网络异常");
                listView.onRefreshComplete();
                // A network error replaces the screen with the retry view only when nothing is
                // shown yet; with rows already listed it keeps them and only shows a toast.
                if (categories == null || categories.size() == 0) {
                    showErrorView(1, new RetryCategoryListener(this));
                } else {
                    LiveToast.makeText(context, "网络不可用，请检查", 0).show();
                }
                break;
            case "LSCategoryActionsCreator_action_get_data_fail":
                LogUtil.i(LSCategoryFragment.class.getSimpleName(), "请求栏目tab视频列表失败");
                listView.onRefreshComplete();
                if (categories == null || categories.size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                    LiveToast.makeText(context, "网络异常，请稍后再试", 0).show();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        register();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregister();
    }

    /***
     * 设置并过滤栏目分类列表
     */
    public void setCategoryList(CategoryMediaListVO data) {
        // Returns without clearing when data is null, so an empty response never wipes the current
        // list.
        if (categories == null || data == null)
            return;
        categories.clear();
        addNonEmptyCategories(data);
    }

    /**
     * 添加栏目列表里面非空的分类
     */
    public void addNonEmptyCategories(CategoryMediaListVO data) {
        List<CategoryMediaVO> categoryMediaList = data.categoryMediaList;
        if (categoryMediaList == null || categoryMediaList.size() <= 0)
            return;
        // Categories whose mediaVOList is null or empty are skipped; for three categories holding
        // 2, 0 and null items only the first is kept.
        for (CategoryMediaVO media : categoryMediaList) {
            if (media.mediaVOList == null || media.mediaVOList.size() <= 0)
                continue;
            categories.add(media);
        }
    }

    /**
     * 更新视图状态
     */
    public void updateViewState() {
        if (categories == null || categories.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}

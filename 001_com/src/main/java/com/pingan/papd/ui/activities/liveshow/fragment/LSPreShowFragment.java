/*
 * Shows a paged list of upcoming shows the user can reserve. Pulling down reloads from page 1, and
 * pulling up fetches the page in pageInfo, 20 items at a time. The adapter gets the actions
 * creator so rows can start reservation actions. Their results come back to onEvent alongside page
 * results as Store.ActionEvents. Each fetched page is appended to previews, the list given to the
 * adapter, and reservation results update the matching entries in place. Registration on the
 * default-EventBus dispatcher is tied to onStart and onStop.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewActionResult;
import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSPreShowActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.LSPreShowAdapter;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.LSPreShowStore;
import com.pingan.papd.ui.activities.liveshow.stores.Store;
import com.pingan.common.EventTracker;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSPreShowFragment extends BaseTabFragment {

	private Dispatcher dispatcher;
	private LSPreShowActionsCreator actionsCreator;
	private LSPreShowStore store;

	/**
	 * Paging cursor: pageNo is the next page to request. It is reset to 1 by loadFirstPage and
	 * increased by each successful list event.
	 */
	SnsPageInfo pageInfo;
	private PullToRefreshListView refreshListView;
	private LSPreShowAdapter adapter;
	List<PreviewVO> previews = new ArrayList<PreviewVO>();

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.ls_pre_show_fragment, null);
		initView(inflate);
		return inflate;
	}

	public static LSPreShowFragment newInstance() {
		return new LSPreShowFragment();
	}

	public void initView(View view) {
		EventTracker.onEvent(context, "pajk_live_topic_forecast");
		initPresenters();
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.plist);
		adapter = new LSPreShowAdapter(context, previews);
		// Set before the adapter is attached, so rows can send reservation requests through the
		// same dispatcher this fragment listens on.
		adapter.setActionsCreator(actionsCreator);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				reload();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				requestData(pageInfo);
			}
		});
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		reload();
	}

	/**
	 * Clears the shared list and notifies the adapter before requesting page 1, so old rows vanish
	 * while loading.
	 */
	public void reload() {
		showLoading();
		if (previews != null) {
			previews.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		loadFirstPage();
	}

	private void loadFirstPage() {
		pageInfo = new SnsPageInfo();
		pageInfo.pageNo = 1;
		pageInfo.pageSize = 20;
		requestData(pageInfo);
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

	private void initPresenters() {
		dispatcher = Dispatcher.get(EventBus.getDefault());
		actionsCreator = LSPreShowActionsCreator.get(dispatcher);
		store = LSPreShowStore.get(dispatcher);
	}

	public void requestData(SnsPageInfo pageInfo) {
		if (actionsCreator != null) {
			actionsCreator.getData(context, pageInfo);
		}
	}

	@Subscribe
	public void onEvent(Store.ActionEvent event) {
		Log.i("xyz", "LSPreShowStore onEvent");
		// Expects a non-null event with a non-null type, because a switch on a null String throws
		// NullPointerException.
		switch (event.type) {
		case "LSPreShowActionsCreator_action_get_data":
			LogUtil.i("LSPreShowFragment", "请求视频预约列表成功");
			// Advances even if the payload turns out null. The first success sets pageNo to 2, so
			// the next pull-up asks for page 2.
			pageInfo.pageNo = pageInfo.pageNo + 1;
			refreshListView.onRefreshComplete();
			PreviewListVO previewListVO = (PreviewListVO) event.data;
			appendPreviews(previewListVO);
			adapter.notifyDataSetChanged();
			updateEmptyState();
			break;

		case "LSPreShowActionsCreator_action_do_preview":
			LogUtil.i("LSPreShowFragment", "预约或者取消预约成功");
			PreviewActionResult result = (PreviewActionResult) event.data;
			// Updates the entries in place, so notifying the adapter is enough to redraw the
			// changed status and count.
			updatePreviewStatus(result);
			adapter.notifyDataSetChanged();
			break;
		case "LSPreShowActionsCreator_action_get_data_error":
			LogUtil.i("LSPreShowFragment", "网络异常");
			refreshListView.onRefreshComplete();
			// An error shows the retry view only when nothing is loaded. Otherwise the rows stay
			// and a toast is shown.
			if (previews == null || previews.size() == 0) {
				showErrorView(1, new LSPreShowRetryListener(this));
			} else {
				LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			}
			break;
		case "LSPreShowActionsCreator_action_get_data_fail":
			LogUtil.i("LSPreShowFragment", "请求视频预约列表失败");
			refreshListView.onRefreshComplete();
			if (previews == null || previews.size() == 0) {
				showEmptyView();
			} else {
				showContentView();
				LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		// Only logged, so a failed reservation leaves the row's status unchanged.
		case "LSPreShowActionsCreator_action_do_preview_fail":
			LogUtil.i("LSPreShowFragment", "预约或者取消预约失败");
			break;
		default:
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

	/**
	 * Appends without checking ids, and ignores null or empty pages.
	 */
	public void appendPreviews(PreviewListVO previewListVO) {
		if (previews != null && previewListVO != null
				&& previewListVO.datas != null && previewListVO.datas.size() != 0) {
			if (previews != null) {
				previews.addAll(previewListVO.datas);
			}
		}
	}

	public void updateEmptyState() {
		if (previews == null || previews.size() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	/**
	 * Updates every entry whose id matches. A toast appears only when the new status is PREVIEW in
	 * any letter case, so a cancellation changes the row silently.
	 */
	public void updatePreviewStatus(PreviewActionResult result) {
		if (previews == null || result == null) {
			return;
		}
		for (int i = 0; i < previews.size(); i++) {
			PreviewVO previewVO = previews.get(i);
			if (result.previewId == previewVO.id) {
				previewVO.currentUserPreviewStatus = result.currentUserPreviewStatus;
				previewVO.orderNum = result.previewNumber;
				if ("PREVIEW".equalsIgnoreCase(result.currentUserPreviewStatus)) {
					LiveToast.makeText(context, "预约成功", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
}

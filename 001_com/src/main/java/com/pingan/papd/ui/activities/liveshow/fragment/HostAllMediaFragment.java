/*
 * Shows one host's videos in a pull-to-refresh grid, ten per page. initViews wires an action
 * creator and a store onto a dispatcher over the default EventBus, reads the host id from the
 * arguments and starts the first load. Replies arrive as ActionEvents in onEvent while the
 * fragment is between onStart and onStop. On success the page is appended without repeating any
 * videoId, and pageInfo.pageNo moves on. Errors and failures show an error view, an empty view or
 * a toast, depending on whether any videos are already shown.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.HostAllMediaActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.HostAllMediaStore;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HostAllMediaFragment extends BaseTabFragment {
	PullToRefreshGridView pullGridView;
	
	private Dispatcher dispatcher;
	private HostAllMediaActionsCreator actionsCreator;
    private HostAllMediaStore store;
	/**
	 * Paging cursor: loadFirstPage replaces it with page 1, and each successful reply increments
	 * pageNo, so after two successful loads it reads 3.
	 */
	SnsPageInfo pageInfo;
	private long userId;
	private CategoryMediaAdapter adapter;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ls_all_media_grid_fragment, null);
		initViews(v);
		return v;
	}

    public static HostAllMediaFragment newInstance() {
    	return new HostAllMediaFragment();
    }
    
	public void initViews(View v) {
		EventTracker.track(context,
				"pajk_live_video_onload");
		// Must run before refresh(), since loadPage does nothing while actionsCreator is null.
		initDependencies();
		// Requires an arguments bundle holding "userId"; newInstance() sets none, and
		// getArguments() is null when no bundle was given. It is read before refresh() because
		// every request sends it.
		userId = getArguments().getLong("userId");
		adapter = new CategoryMediaAdapter(context, mediaList);
		pullGridView = (PullToRefreshGridView) v.findViewById(R.id.plist);
		pullGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullGridView.setAdapter(adapter);
		pullGridView.setOnRefreshListener(new HostAllMediaRefreshListener(this));
		pullGridView.setOnItemClickListener(new HostAllMediaItemClickListener(this));
		refresh();
	}

	public void refresh() {
		showLoading();
		if (mediaList != null) {
			// Emptying the list first means a failed reload finds nothing shown, so the full error
			// or empty view appears rather than a toast.
			mediaList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		loadFirstPage();
	}

	private void loadFirstPage() {
		pageInfo = new SnsPageInfo();
		pageInfo.pageNo = 1;
		pageInfo.pageSize = 10;
		loadPage(pageInfo);
	}

	public void loadPage(SnsPageInfo pageInfo) {
		if (actionsCreator != null) {
			actionsCreator.loadMedia(context, userId, pageInfo);
		}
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

	private void initDependencies() {
		// The dispatcher gets the process-wide default EventBus, not a bus of its own.
		dispatcher = Dispatcher.create(EventBus.getDefault());
		actionsCreator = HostAllMediaActionsCreator.create(dispatcher);
		store = HostAllMediaStore.create(dispatcher);
	}

	@Subscribe
	public void onEvent(ActionEvent event) {
		switch (event.type) {
		case "HostAllMediaActionsCreator_action_get_data":
			LogUtil.i("HostAllMediaFragment", "请求单个栏目下视频列表成功");
			// pageNo advances only on success, so after an error or failure it still holds the
			// number of the page that did not load.
			pageInfo.pageNo++;
			pullGridView.onRefreshComplete();
			MediaListVO mediaListVO = (MediaListVO) event.data;
			addMedia(mediaListVO);
			adapter.notifyDataSetChanged();
			updateEmptyState();
			break;
		case "HostAllMediaActionsCreator_action_get_data_error":
			LogUtil.i("HostAllMediaFragment", "网络异常");
			pullGridView.onRefreshComplete();
			// With nothing loaded, a full error view with a retry listener appears; with videos
			// already shown, only a toast appears and the grid stays.
			if (mediaList == null || mediaList.size() == 0) {
				showErrorView(1, new HostAllMediaRetryListener(this));
			} else {
				LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			}
			break;
		case "HostAllMediaActionsCreator_action_get_data_fail":
			LogUtil.i("HostAllMediaFragment", "获取主播所有视频失败");
			pullGridView.onRefreshComplete();
			// A failed response with nothing shown gives the empty view; otherwise the current
			// videos remain and a toast is shown.
			if (mediaList == null || mediaList.size() == 0) {
				showEmptyView();
			} else {
				showContentView();
				LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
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
	 * 视频放在这儿
	 */
	List<MediaVO> mediaList = new ArrayList<MediaVO>();

	public void addMedia(MediaListVO mediaListVO) {
		// A null response, or one with no datas, adds nothing; the first batch into an empty list
		// is added whole, and later batches go through mergeMedia.
		if (mediaList != null && mediaListVO != null &&mediaListVO.datas != null
				&& mediaListVO.datas.size() != 0 && mediaList != null) {
			int listSize = mediaList.size();
			if (listSize == 0) {
				mediaList.addAll(mediaListVO.datas);
			} else {
				mergeMedia(mediaListVO);
			}
		}
	}

	/**
	 * Appends each incoming video whose videoId matches none already held, keeping incoming order.
	 * Example: with held ids 1 and 2 and incoming 2 and 3, only 3 is added. Items added earlier in
	 * the same loop are already in mediaList, so duplicates within one batch are also dropped
	 * here, unlike the first batch. Each check scans the whole list.
	 */
	public void mergeMedia(MediaListVO mediaListVO) {
		List<MediaVO> newMediaList = mediaListVO.datas;
		if (newMediaList != null && newMediaList.size() > 0) {
			for (int i = 0; i < newMediaList.size(); i++) {
				MediaVO m1 = newMediaList.get(i);
				boolean add = true;
				for (int j = 0; j < mediaList.size(); j++) {
					MediaVO m0 = mediaList.get(j);
					if (m1.videoId == m0.videoId) {
						add = false;
					}
				}
				if (add) {
					mediaList.add(m1);
				}
			}
		}
	}

	/**
	 * 更新空列表与错误界面
	 */
	public void updateEmptyState() {
		// Called after every successful page, so a reply that leaves the list empty switches to
		// the empty view.
		if (mediaList == null || mediaList.size() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}
}

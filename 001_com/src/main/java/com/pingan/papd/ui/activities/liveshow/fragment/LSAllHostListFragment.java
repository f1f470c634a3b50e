/*
 * Lists the anchors of one ranking type in a pull-to-refresh list, fifteen per page, with follow
 * actions. The ranking type comes from the arguments. Requests go out through an action creator on
 * a dispatcher, and replies return to onEvent while the fragment is started. Successful pages are
 * appended to anchors, and follow replies update the matching anchors' status and count in place.
 * Errors and failures show an error view, an empty view or a toast, depending on whether anything
 * is already listed.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSHostListActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.LSAllHostListAdapter;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.LSHostListStore;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSAllHostListFragment extends BaseTabFragment {
	PullToRefreshListView pullListView;
	
	private Dispatcher dispatcher;
	private LSHostListActionsCreator actionsCreator;
	private LSHostListStore store;
	SnsPageInfo pageInfo;
	/**
	 * Read once from the "rankingType" argument and sent with every page request.
	 */
	int rankingType;
	private LSAllHostListAdapter adapter;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ls_all_host_list_fragment, null);
		initViews(v);
		return v;
	}

    public static LSAllHostListFragment newInstance() {
    	return new LSAllHostListFragment();
    }
    
	public void initViews(View v) {
		EventTracker.track(context,
				"pajk_live_anch_topic_more");
		// Read before refresh() because loadFirstPage passes it to the request; getArguments() is
		// null if no bundle was set.
		rankingType = getArguments().getInt("rankingType");
		initDependencies();
		pullListView = (PullToRefreshListView) v.findViewById(R.id.plist);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new LSAllHostListAdapter(context, anchors);
		// Gives the adapter the action creator bound to this fragment's private dispatcher.
		adapter.setActionsCreator(actionsCreator);
		pullListView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new HostListRefreshListener(this));
		pullListView.setOnItemClickListener(new HostListItemClickListener(this));
		refresh();
	}

	private void initDependencies() {
		// Uses an EventBus of its own, so only replies to this fragment's requests are handled
		// here.
		dispatcher = Dispatcher.create(new EventBus());
		actionsCreator = LSHostListActionsCreator.create(dispatcher);
		store = LSHostListStore.create(dispatcher);
	}

	public void refresh() {
		showLoading();
		if (anchors != null) {
			// Emptying the list first means a failed reload shows the full error or empty view
			// rather than a toast.
			anchors.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		loadFirstPage();
	}

	private void loadFirstPage() {
		pageInfo = new SnsPageInfo();
		pageInfo.pageNo = 1;
		// Each request asks for fifteen anchors starting at page 1; later pages reuse this same
		// pageInfo object.
		pageInfo.pageSize = 15;
		loadPage(rankingType,pageInfo);
	}

	void loadPage(int rankingType, SnsPageInfo pageInfo) {
		if (actionsCreator != null) {
			actionsCreator.loadRankingList(context ,rankingType, pageInfo);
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

	@Subscribe
	public void onEvent(ActionEvent event) {
		switch (event.type) {
		case "LSHostListActionCreator_action_get_ranking_type":
			LogUtil.i("LSAllHostListFragment", "相应视频排行榜的主播列表");
			// pageNo advances only on success; after an error or failure it still holds the page
			// that did not load.
			pageInfo.pageNo++;
			pullListView.onRefreshComplete();
			AnchorRankingVO anchorRankingVO = (AnchorRankingVO) event.data;
			addAnchors(anchorRankingVO);
			adapter.notifyDataSetChanged();
			updateEmptyState();
			break;
		case "LSHostListActionCreator_action_get_data_error":
			LogUtil.i("LSAllHostListFragment", "网络异常");
			pullListView.onRefreshComplete();
			// A network error with nothing listed shows an error view with a retry listener;
			// otherwise only a toast appears over the current list.
			if (anchors == null || anchors.size() == 0) {
				showErrorView(1, new HostListRetryListener(this));
			} else {
				LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			}
			break;
		case "LSHostListActionCreator_action_get_ranking_type_fail":
			LogUtil.i("LSAllHostListFragment", "获取相应类型的主播列表失败");
			pullListView.onRefreshComplete();
			// A failed response with nothing listed gives the empty view; otherwise the current
			// anchors stay and a toast appears.
			if (anchors == null || anchors.size() == 0) {
				showEmptyView();
			} else {
				showContentView();
				LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case "LSHostListActionCreator_action_follow_anchor":
			// Follow replies change the data in place and then redraw; a failed follow is only
			// logged, so the shown state stays as it was.
			LogUtil.i("LSAllHostListFragment", "主播关注成功");
			SnsFollowActionResult result = (SnsFollowActionResult) event.data;
			updateFollowStatus(result);
			adapter.notifyDataSetChanged();
			break;
		case "LSHostListActionCreator_action_follow_anchor_fail":
			LogUtil.i("LSAllHostListFragment", "主播关注失败");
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
	
	List<AnchorVO> anchors = new ArrayList<AnchorVO>();

	public void addAnchors(AnchorRankingVO anchorRankingVO) {
		// Appends the page as it is, with no duplicate check against earlier pages; a null or
		// empty response adds nothing.
		if (anchors != null && anchorRankingVO != null && anchorRankingVO.anchors != null && anchorRankingVO.anchors.size() != 0 && anchors != null) {
			anchors.addAll(anchorRankingVO.anchors);
		}
	}

	/**
	 * Updates every anchor whose userId equals result.targetId, not just the first, and sets both
	 * its follow status and its follower count (followNumber cast to int). Example: targetId 42
	 * with followNumber 120 sets attentionNumber to 120 on each entry for user 42. A null result
	 * or an empty list changes nothing.
	 */
	public void updateFollowStatus(SnsFollowActionResult result) {
		if (result != null && anchors != null && anchors.size() != 0) {
			for (int i = 0; i < anchors.size(); i++) {
				AnchorVO a = anchors.get(i);
				if (result.targetId == a.userId) {
					a.currentUserFollowStatus =  result.currentUserFollowStatus;
					a.attentionNumber = (int) result.followNumber;
				}
			}
		}
	}
	
	/**
	 * 更新空列表与错误界面
	 */
	public void updateEmptyState() {
		// Called after each successful page, so a reply that leaves the list empty shows the empty
		// view.
		if (anchors == null || anchors.size() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}
}

/*
 * Shows anchor rankings, each holding its own anchors, loaded in one request with no paging,
 * together with follow actions and per-ranking flags. initViews sets up an action creator and a
 * store on a dispatcher over the default EventBus, gives the adapter that creator and an event
 * listener, and loads. onEvent runs between onStart and onStop. On success it replaces the
 * rankings with a filtered copy of the reply, and on follow replies it updates counts across every
 * ranking. On failure it shows an empty view, an error view or a toast, depending on whether
 * rankings are already shown.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorRankingVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSAnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.LSAnchorAdapter;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.LSAnchorStore;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSAnchorFragment extends BaseTabFragment {
	PullToRefreshListView pullListView;
	
	private Dispatcher dispatcher;
	private LSAnchorActionsCreator actionsCreator;
    private LSAnchorStore store;
	LSAnchorAdapter adapter;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ls_anchor_layout, null);
		initViews(v);
		return v;
	}

    public static LSAnchorFragment newInstance() {
    	return new LSAnchorFragment();
    }
    
	public void initViews(View v) {
		EventTracker.track(context,
				"pajk_live_anch_list");
		initDependencies();
		pullListView = (PullToRefreshListView) v.findViewById(R.id.plist);
		adapter = new LSAnchorAdapter(context, rankings);
		adapter.setActionsCreator(actionsCreator);
		pullListView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new AnchorRefreshListener(this));
		adapter.setListener(new AnchorAdapterEventListener(this));
		refresh();
	}

	private void initDependencies() {
		dispatcher = Dispatcher.create(EventBus.getDefault());
		actionsCreator = LSAnchorActionsCreator.create(dispatcher);
		store = LSAnchorStore.create(dispatcher);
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
	
	public void refresh() {
		// Clearing first makes a failed reload show the empty or error view instead of a toast.
		showLoading();
		if (rankings != null) {
			rankings.clear();
		}
		loadData();
	}

	public void loadData() {
		if (actionsCreator != null) {
			actionsCreator.loadAnchors(context);
		}
	}
	
	@Subscribe
	public void onEvent(ActionEvent event) {
		// A null event is logged with a stack trace and dropped.
		if (event == null) {
			Log.w("LSAnchorFragment", "onEvent: ", new IllegalArgumentException("event object maybe not null!"));
			return;
		}
		// Concatenating with "" turns a null type into the string "null", which matches no case
		// and falls to default instead of throwing in the switch.
		switch ("" + event.type) {
		case "LSAnchorActionsCreator_action_get_data":
			LogUtil.i("LSAnchorFragment", "主播列表数据获取成功");
			pullListView.onRefreshComplete();
			AnchorRankingListVO anchorRankingListVO = (AnchorRankingListVO) event.data;
			// This replaces the list rather than appending to it, because addRankings clears it
			// before refilling.
			addRankings(anchorRankingListVO);
			adapter.notifyDataSetChanged();
			updateEmptyState();
			break;
		case "LSAnchorActionsCreator_action_get_data_fail":
			LogUtil.i("LSAnchorFragment", "主播列表数据获取失败");
			pullListView.onRefreshComplete();
			// A failed response with nothing shown gives the empty view; otherwise the current
			// rankings remain and a toast is shown.
			if (rankings == null || rankings.size() == 0) {
				showEmptyView();
			} else {
				showContentView();
				LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case "LSAnchorActionsCreator_action_get_data_error":
			LogUtil.i("LSAnchorFragment", "网络异常");
			pullListView.onRefreshComplete();
			// A network error with nothing shown shows an error view with a retry listener;
			// otherwise only a toast appears.
			if (rankings == null || rankings.size() == 0) {
				showErrorView(1, new AnchorRetryListener(this));
			} else {
				LiveToast.makeText(context, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			}
			break;
		case "LSAnchorActionsCreator_action_follow_anchor":
			LogUtil.i("LSAnchorFragment", "关注主播或者取消主播成功");
			// A successful follow or unfollow updates the matching anchors in place; a failed one
			// is only logged.
			SnsFollowActionResult result = (SnsFollowActionResult) event.data;
			updateFollowStatus(result);
			adapter.notifyDataSetChanged();
			break;
		case "LSAnchorActionsCreator_action_follow_anchor_fail":
			LogUtil.i("LSAnchorFragment", "关注主播或者取消主播失败");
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
	
	private List<AnchorRankingVO> rankings = new ArrayList<AnchorRankingVO>();

	public void addRankings(AnchorRankingListVO list) {
		// A null response, or one with no anchorRankings, changes nothing; a non-empty one
		// replaces the whole list with its filtered entries.
		if (rankings != null && list != null && list.anchorRankings != null && list.anchorRankings.size() != 0 && rankings != null && list != null) {
			rankings.clear();
			addFilteredRankings(list);
		}
	}

	public void updateFollowStatus(SnsFollowActionResult result) {
		// Walks the anchors of every ranking, since one user can appear in several, and updates
		// each match. Example: user 42 in two rankings gets the new status and count in both.
		if (result != null && rankings != null) {
			for (int i = 0; i < rankings.size(); i++) {
				List<AnchorVO> anchors = rankings.get(i).anchors;
				// rankings of other types may come without anchors
				if (anchors == null) {
					continue;
				}
				for (int j = 0; j < anchors.size(); j++) {
					AnchorVO a = anchors.get(j);
					if (result.targetId == a.userId) {
						a.currentUserFollowStatus = result.currentUserFollowStatus;
						a.attentionNumber = (int) result.followNumber;
					}
				}
			}
		}
	}
	
	/**
	 * 将后台返回的AnchorRankingListVO中的
	 * List<AnchorRankingVO> anchorRankings
	 * 集合根据条件转移到rankings集合当中
	 * @param list
	 */
	public void addFilteredRankings(AnchorRankingListVO list) {
		List<AnchorRankingVO> anchorRankings = list.anchorRankings;
		if (anchorRankings != null && anchorRankings.size() > 0) {
			// Keeps entries in response order when their title is non-null and non-empty. Type 10
			// entries also need at least one anchor; other types are kept even with no anchors.
			// Example: titles "A" (type 10, no anchors), "B" (type 3, anchors null) and "" (type
			// 5) leave only "B".
			for (AnchorRankingVO anchorRankingVO : anchorRankings) {
				if (anchorRankingVO.title != null
						&& !"".equals(anchorRankingVO.title)) {
					if (anchorRankingVO.type == 10) {
						if (anchorRankingVO.anchors != null && anchorRankingVO.anchors.size() > 0) {
							rankings.add(anchorRankingVO);
						}
					} else {
						rankings.add(anchorRankingVO);
					}
				}
			}
		}
	}

	/**
	 * 更新空列表与错误界面
	 */
	public void updateEmptyState() {
		// This is checked after filtering, so a reply whose entries are all dropped shows the
		// empty view.
		if (rankings == null || rankings.size() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	/**
	 * Sets the flag on every ranking whose type matches, not only the first; it does nothing when
	 * the list is empty or no type matches.
	 */
	public void setRankingFlag(int type, boolean flag) {
		if (rankings != null && rankings.size() > 0) {
			for (int i = 0; i < rankings.size(); i++) {
				if (type == rankings.get(i).type) {
					rankings.get(i).flag = flag;
				}
			}
		}
	}
}

/*
 * Shows a gift-giver ranking for the current anchor in a tab, with the first three givers in a
 * header view and the rest in the list adapter. initPresenters builds a dispatcher on a new
 * EventBus, the actions creator sends the request, and the result comes back to onEvent as a
 * Store.ActionEvent. The anchor id comes from AnchorStore's broadcast, or else its video.
 * loadIfNeeded requests data only when the tab is visible, the id is nonzero and the loaded flag
 * is still set. register, called from onStart, must run before any event can reach this fragment.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.LSDetailTopActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.LSDetailTopAdapter;
import com.pingan.papd.ui.activities.liveshow.views.LSDetailTopHeaderView;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.AnchorStore;
import com.pingan.papd.ui.activities.liveshow.stores.LSDetailTopStore;
import com.pingan.papd.ui.activities.liveshow.stores.Store;
import com.pingan.common.EventTracker;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSDetailTopFragment extends BaseTabFragment {
    private LSDetailTopHeaderView header;
    private PullToRefreshListView refreshListView;
    private Dispatcher dispatcher;
    private LSDetailTopActionsCreator actionsCreator;
    private LSDetailTopStore store;
    private LSDetailTopAdapter adapter;
    private AnchorStore liveStore;
    /**
     * True until the first ranking request is sent; loadIfNeeded clears it and nothing in this
     * class sets it back, so visibility changes and store events trigger at most one load through
     * that path.
     */
    private boolean loaded = true;

    /**
     * Holds the latest list from the server until showPresents trims it to the header's first
     * three entries.
     */
    private List<PresentGiverVO> presentGivers = new ArrayList<PresentGiverVO>();
    // 加载数据相关参数
    protected int offset = 0;
    /**
     * Nothing in this class changes offset, so every request asks for the same first page of 10
     * givers.
     */
    protected int pageSize = 10;

    private LinearLayout errorLayout;
    private Button retryButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.live_show_top_layout, null);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        // Runs before the views are built so that liveStore and actionsCreator exist when
        // setUserVisibleHint or onStart reaches them.
        initPresenters();
        refreshListView = (PullToRefreshListView) inflate.findViewById(R.id.plist);
        // Pull gestures are disabled, so the onRefreshComplete call in onEvent only resets the
        // widget's state.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.getRefreshableView().setFooterDividersEnabled(false);

        header = new LSDetailTopHeaderView(context);
        refreshListView.getRefreshableView().addHeaderView(header);

        adapter = new LSDetailTopAdapter(context);
        refreshListView.setAdapter(adapter);

        errorLayout = (LinearLayout) inflate.findViewById(R.id.ll_error);
        retryButton = (Button) inflate.findViewById(R.id.btn_error_refresh);
    }

    public static LSDetailTopFragment newInstance() {
        return new LSDetailTopFragment();
    }


    /**
     * Splits the list by position: with 5 givers, indices 3 and 4 go to the adapter and 0 to 2
     * stay for the header. With 3 or fewer, the adapter gets an empty list. With an empty list,
     * neither view is updated.
     */
    public void showPresents(PresentGiverListVO presentGiverListVO) {
        replacePresents(presentGiverListVO);
        ArrayList<PresentGiverVO> tempPresents = new ArrayList<>();
        ArrayList<PresentGiverVO> removePresents = new ArrayList<>(); //剩余的列表
        if (presentGivers != null && presentGivers.size() > 0) {
            int size = presentGivers.size();
            if (size > 3) {
                for (int i = 3; i < size; i++) {
                    removePresents.add(presentGivers.get(i));
                }
                presentGivers.removeAll(removePresents);
            }
            // The header receives a separate list object, not presentGivers itself.
            tempPresents.addAll(presentGivers);
            header.setData(tempPresents);

            if (adapter != null) {
                adapter.setData(removePresents);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The ranking is requested when the tab becomes visible, but only if the anchor id is
        // already known. If the broadcast or video arrives later, onEvent loads it while the tab
        // is still visible.
        if (isVisibleToUser) {
            // Is 0 until AnchorStore holds a broadcast or video, and loadIfNeeded then does
            // nothing. The broadcast or video events in onEvent retry the load later.
            long anchorId = getAnchorUserId();
            loadIfNeeded(anchorId, true);

            if (!isActivityInvalid()) {
                EventTracker.onEvent(context, "pajk_play_rank_label");
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Prefers the live broadcast's anchor and falls back to the recorded video's. It returns 0
     * when the store or both entities are missing.
     */
    public long getAnchorUserId() {
        long anchorId = 0;
        if (liveStore != null && liveStore.broadcast != null) {
            anchorId = liveStore.broadcast.anchorUserId;
        } else if (liveStore != null && liveStore.video != null) {
            anchorId = liveStore.video.anchorUserId;
        }
        return anchorId;
    }

    /**
     * All three conditions must hold. The flag is cleared right after the request is sent, not
     * when the response arrives.
     */
    public void loadIfNeeded(long anchorId, boolean isVisibleToUser) {
        if (anchorId != 0 && loaded && isVisibleToUser) {
            refreshData(anchorId);
            loaded = false;
        }
    }


    private void initPresenters() {
        dispatcher = Dispatcher.get(new EventBus());
        actionsCreator = LSDetailTopActionsCreator.get(dispatcher);
        store = LSDetailTopStore.get(dispatcher);
        liveStore = AnchorStore.get(dispatcher);
    }

    /**
     * The store is registered next to the fragment so that it can handle the creator's actions and
     * post the ActionEvents this fragment subscribes to.
     */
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


    /**
     * Clearing first means that if the request then fails, the fail branch in onEvent sees an
     * empty list and shows the empty view.
     */
    public void refreshData(long anchorId) {
        showLoading();
        if (presentGivers != null) {
            presentGivers.clear();
        }
        loadData(anchorId);
    }

    public void loadData(long anchorId) {
        if (actionsCreator != null) {
            actionsCreator.getData(context, anchorId, offset, pageSize);
        }
    }

    @Subscribe
    public void onEvent(Store.ActionEvent event) {
        if (event == null) {
            LogUtils.e("onEvent: ",
                    new IllegalArgumentException("event object maybe not null!"));
            return;
        }
        // Appending "" turns a null type into the string "null", which falls to default instead of
        // throwing in the String switch.
        switch (event.type + "") {
            case "LSDetailTopActions_Creatoraction_get_data":
                refreshListView.onRefreshComplete();
                if (event.data instanceof PresentGiverListVO) {
                    showPresents((PresentGiverListVO) event.data);
                }
                showContentView();
                break;
            case "LSDetailTopActions_Creatoraction_get_data_fail":
                // After a successful load, presentGivers holds at most three entries, so any
                // earlier success keeps the content shown and only a toast appears.
                if (presentGivers == null || presentGivers.size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                    LiveToast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case "LSDetailTopActions_Creatoraction_get_data_error":
                // Unlike the fail case, an error always replaces the content with the error view
                // and its retry listener.
                showErrorView(1, new LSDetailTopRetryListener(this));
                break;
            case "action_get_broadcast_ok":
                BroadcastVO brocast = liveStore.broadcast;
                if (brocast != null) {
                    // getUserVisibleHint keeps a broadcast that arrives while the tab is hidden
                    // from starting a load. setUserVisibleHint picks it up once the tab is shown.
                    loadIfNeeded(brocast.anchorUserId, getUserVisibleHint());
                }
                break;
            case "action_get_video_ok":
                VideoVO video = liveStore.video;
                if (video != null) {
                    loadIfNeeded(video.anchorUserId, getUserVisibleHint());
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // =============================================================================
    // 数据操作操作

    public void replacePresents(PresentGiverListVO presentGiverListVO) {
        // Expects a non-null argument whose presentGiverVOList is non-null, because addAll throws
        // on a null collection.
        if (presentGivers != null) {
            presentGivers.clear();
            presentGivers.addAll(presentGiverListVO.presentGiverVOList);
        }
    }
}

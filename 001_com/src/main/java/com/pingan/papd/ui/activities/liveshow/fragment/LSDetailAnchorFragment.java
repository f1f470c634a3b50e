/*
 * Shows the detail tab for one anchor: a gold/profile view, a list of that anchor's broadcasts or
 * videos, and the anchor's notice. It builds its own Dispatcher over a new private EventBus, with
 * an AnchorStore, an AnchorEventStore and an actions creator. The anchor's user id is read from
 * the AnchorStore's broadcast or video. A single request for the anchor's media is sent through
 * loadAnchorIfVisible once that id is known and the tab is visible, either when setUserVisibleHint
 * reports visibility or when a broadcast or video arrives. Responses come back to onEvent, which
 * fills the views through showAnchorData or shows the empty or error view.
 */
package com.pingan.papd.ui.activities.liveshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;
import com.pingan.papd.ui.activities.liveshow.actions.AnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.AnchorEventStore;
import com.pingan.papd.ui.activities.liveshow.store.AnchorStore;
import com.pingan.papd.ui.activities.liveshow.store.event.ActionEvent;
import com.pingan.papd.ui.activities.liveshow.views.LSAnchorGoldView;
import com.pingan.papd.ui.activities.liveshow.views.LSComponentItemTitle;
import com.pingan.papd.ui.activities.liveshow.views.LSMyAnchorView;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

/**
 * Description: 主播详情主页面
 */
public class LSDetailAnchorFragment extends BaseTabFragment {
    private LSMyAnchorView myAnchorView;
    private LSAnchorGoldView goldView;
    private LSComponentItemTitle titleView;
    private TextView noticeView;//主播公告

    /**
     * Passed unchanged with each request; nothing in this class moves offset forward, so each call
     * asks for the first pageSize items.
     */
    protected int offset = 0;
    protected int pageSize = 10;//条数

    private Dispatcher liveStore;
    private AnchorEventStore detailStore;
    private AnchorActionsCreator anchorActions;
    private AnchorStore anchorStore;
    /**
     * Starts as an empty object, not null, so the fail branch in onEvent shows the empty view only
     * after setMediaList(null) was called.
     */
    private MediaListVO mediaList = new MediaListVO();
    /**
     * Cleared after the first request is sent, which limits loadAnchorIfVisible to one request per
     * fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_show_detail_anchor_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        goldView = (LSAnchorGoldView) view.findViewById(R.id.goldview);
        myAnchorView = (LSMyAnchorView) view.findViewById(R.id.my_anchor_view);
        titleView = (LSComponentItemTitle) view.findViewById(R.id.live_title);
        noticeView = (TextView) view.findViewById(R.id.live_content);
        // Controllers exist only after the view is created, so an earlier setUserVisibleHint sees
        // a user id of 0 and loads nothing.
        initControllers();
    }

    public static LSDetailAnchorFragment newInstance() {
        LSDetailAnchorFragment fragment = new LSDetailAnchorFragment();
        return fragment;
    }

    /**
     * 显示主播页面的
     *
     * @param mediaList 直播或者视频
     */
    public void showAnchorData(MediaListVO mediaList) {
        // Stored first, so a later failure event sees that data is already shown and keeps the
        // content view.
        setMediaList(mediaList);

        titleView.setMoreText("");
        titleView.setMoreVisible(false);
        // Expects mediaList.anchor to be non-null, since both the gold view and the notice check
        // below read it without a test.
        goldView.setData(mediaList.anchor);
        if (mediaList.datas == null || mediaList.datas.size() == 0) {
            myAnchorView.setVisibility(View.GONE);
        } else {
            myAnchorView.setVisibility(View.VISIBLE);
            // The list is shown for any host activity, but it is bound to data only when the host
            // is LiveActivity, which supplies the live session.
            if (getActivity() instanceof LiveActivity) {
                LiveActivity.LiveSession session = ((LiveActivity) getActivity()).getLiveSession();
                long anchorUserId = getAnchorUserId();
                myAnchorView.bindData(mediaList, session, anchorUserId);
            }
        }

        if(!TextUtils.isEmpty(mediaList.anchor.notice)){
            titleView.setVisibility(View.VISIBLE);
            noticeView.setText(mediaList.anchor.notice);
        }else{
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The id is passed with true explicitly because super.setUserVisibleHint runs only
        // afterwards, so getUserVisibleHint would still return the old value here.
        if (isVisibleToUser) {
            long userId = getAnchorUserId();
            loadAnchorIfVisible(userId, true);
            if(!isActivityInvalid()){
                EventTracker.trackEvent(context, "pajk_play_anchor_label");
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Description: 创建各种控制器
     */
    private void initControllers() {
        // A new bus rather than the default one keeps this fragment's events separate from other
        // screens that use the same action names.
        liveStore = Dispatcher.create(new EventBus());
        anchorStore = AnchorStore.create(liveStore);
        anchorActions = AnchorActionsCreator.create(liveStore);
        detailStore = AnchorEventStore.create(liveStore);
    }

    /**
     * 注册本焦点需要的事件的订阅
     */
    public void register() {
        if (liveStore != null) {
            liveStore.register(this);
            liveStore.register(detailStore);
        }
    }

    /**
     * 注销本焦点的事件的订阅
     */
    public void unregister() {
        if (liveStore != null) {
            liveStore.unregister(this);
            liveStore.unregister(detailStore);
        }
    }

    /**
     * 获取当前主播详情主播的
     */
    public long getAnchorUserId() {
        // Returns 0 when no broadcast or video is loaded; a broadcast takes precedence, so with
        // broadcast id 7 and video id 9 the result is 7.
        long userId = 0;
        if (anchorStore != null) {
            if (anchorStore.broadcast != null) {
                userId = anchorStore.broadcast.anchorUserId;
            } else if (anchorStore.video != null) {
                userId = anchorStore.video.anchorUserId;
            }
        }
        return userId;
    }

    /**
     * 请求主播的直播或者视频数据
     *
     * @param userId 玩家也就是主播的用户uid
     */
    public void requestAnchor(long userId) {
        showLoading();
        fetchAnchorData(userId);
    }

    public void fetchAnchorData(long userId) {
        if (anchorActions != null) {
            anchorActions.requestData(context, userId, offset, pageSize);
        }
    }

    /**
     * 当窗口可视时请求主播的数据
     */
    public void loadAnchorIfVisible(long anchorUserId, boolean visibleToUser) {
        // Needs a real id, the first load and visibility; for example a broadcast arriving while
        // the tab is hidden passes false and waits for setUserVisibleHint(true).
        if (anchorUserId != 0 && firstLoad && visibleToUser) {
            requestAnchor(anchorUserId);
            firstLoad = false;
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event == null) {
            LogUtils.e("onEvent: ", new IllegalArgumentException("event object maybe not null!"));
            return;
        }
        Log.i("dev", " onEvent");
        // The "" concatenation makes a null action fall through every case instead of throwing.
        switch (event.action + "") {
            case "LSDetailAnchorActionsCreator_action_get_data":
                // A payload of another type is skipped, but the content view is still shown.
                if (event.data instanceof MediaListVO) {
                    //主播视频数据
                    showAnchorData((MediaListVO) event.data);
                }
                showContentView();
                break;
            case "LSDetailAnchorActionsCreator_action_get_data_fail":
                if (mediaList == null) {
                    showEmptyView();
                } else {
                    showContentView();
                    LiveToast.makeText(context, "网络异常，请稍后再试", 0).show();
                }
                break;
            case "LSDetailAnchorActionsCreator_action_get_data_error":
                // Unlike the failure case, an error always replaces the screen with the retry
                // view, even when data is already displayed.
                showErrorView(1, new RetryAnchorListener(this));
                break;
            case "action_get_broadcast_ok":
                // The broadcast is read from the store, not from event.data, and the store is
                // expected to have set it before this event arrives.
                BroadcastVO broadcast = anchorStore.broadcast;
                if (broadcast != null) {
                    // Passes the current visibility so a broadcast arriving while the tab is hidden
                    // does not load yet; the load waits for setUserVisibleHint.
                    loadAnchorIfVisible(broadcast.anchorUserId, getUserVisibleHint());
                }
                break;
            case "action_get_video_ok":
                VideoVO video = anchorStore.video;
                if (video != null) {
                    loadAnchorIfVisible(video.anchorUserId, getUserVisibleHint());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onPause() {
        super.onPause();
    }

    public void setMediaList(MediaListVO mediaList) {
        this.mediaList = mediaList;
    }
}

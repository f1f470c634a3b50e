package com.pingan.papd.ui.activities.liveshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.EnterRoomVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.actions.AnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter.PageType;
import com.pingan.papd.ui.activities.liveshow.fragment.HostAllMediaFragment;
import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailLiveChatFragment;
import com.pingan.papd.ui.activities.liveshow.fragment.LSDetailReplayChatFragment;
import com.pingan.papd.ui.activities.liveshow.store.AnchorStore;
import com.pingan.papd.ui.activities.liveshow.store.BaseStore;

/**
 * The live room: the player (BaseShowActivity) above the room's title and anchor, and the tabs of
 * the room (chat, anchor, ranking) with the chat bar under them. It opens with the extras the
 * live launcher gives (LiveShowUtils.EXTRAS_SHOW_TYPE "LIVE" or "REPLAY", EXTRAS_ROOM_ID the room
 * or the recorded video), loads the room (hm.getBroadcastByRoomId / hm.getVideoById) and plays
 * its stream; a live room also enters the room's chat (hm.enterChatRoom).
 */
public class LiveActivity extends BaseShowActivity {
    /** hm.snsUserAction's actionType */
    public static final int ACTION_FOLLOW = 1;
    public static final int ACTION_UNFOLLOW = 2;

    private long roomId;
    private PageType pageType;
    private AnchorStore anchorStore;
    private AnchorActionsCreator anchorActions;
    private ShowStatisticsPagerAdapter pagerAdapter;
    private TextView titleText;
    private TextView anchorText;
    private LinearLayout bottomContainer;
    private LinearLayout chatContainer;
    private final LiveSession liveSession = new LiveSession();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getLongExtra(LiveShowUtils.EXTRAS_ROOM_ID, 0);
        pageType = "REPLAY".equals(getIntent().getStringExtra(LiveShowUtils.EXTRAS_SHOW_TYPE)) ? PageType.REPLAY : PageType.LIVE;
        showType = pageType;
        initRoomViews();
        anchorStore = AnchorStore.getInstance(dispatcher);
        anchorActions = AnchorActionsCreator.create(dispatcher);
        loadRoom();
    }

    private void initRoomViews() {
        LinearLayout fragments = (LinearLayout) findViewById(R.id.layout_fragments);
        View room = LayoutInflater.from(this).inflate(R.layout.live_room, fragments, false);
        fragments.addView(room);
        titleText = (TextView) room.findViewById(R.id.tv_live_title);
        anchorText = (TextView) room.findViewById(R.id.tv_live_anchor);
        bottomContainer = (LinearLayout) room.findViewById(R.id.ll_live_bottom);
        chatContainer = (LinearLayout) room.findViewById(R.id.ll_live_chat);
        ViewPager pager = (ViewPager) room.findViewById(R.id.vp_live);
        pagerAdapter = new ShowStatisticsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPageType(pageType);
        pagerAdapter.setTitles(getResources().getStringArray(R.array.live_tabs));
        pager.setAdapter(pagerAdapter);
    }

    private void loadRoom() {
        if (pageType == PageType.REPLAY) {
            anchorActions.loadVideo(this, roomId);
        } else {
            anchorActions.loadBroadcast(this, roomId);
        }
    }

    public LinearLayout getBottomContainer() {
        return bottomContainer;
    }

    public LinearLayout getChatContainer() {
        return chatContainer;
    }

    public LiveSession getLiveSession() {
        return liveSession;
    }

    @Override
    protected void onNetworkConnected() {
        if (anchorStore == null) {
            return;
        }
        if (anchorStore.broadcast != null && pageType == PageType.LIVE) {
            play(anchorStore.broadcast);
        } else if (anchorStore.video != null && pageType == PageType.REPLAY) {
            play(anchorStore.video);
        } else {
            loadRoom();
        }
    }

    /** The room's answers (AnchorStore). */
    public void onEvent(BaseStore.ActionEvent event) {
        if ("action_get_broadcast_ok".equals(event.type) && event.data instanceof BroadcastVO) {
            BroadcastVO broadcast = (BroadcastVO) event.data;
            showRoom(broadcast.title, broadcast.anchorUserNick);
            LSDetailLiveChatFragment chat = pagerAdapter.getLiveChatFragment();
            if (chat != null) {
                chat.setRoomAndAnchor(broadcast.roomId, broadcast.anchorUserId);
            }
            enterChatRoom(broadcast.roomId);
            play(broadcast);
        } else if ("action_get_video_ok".equals(event.type) && event.data instanceof VideoVO) {
            VideoVO video = (VideoVO) event.data;
            showRoom(video.title, video.anchorUserNick);
            LSDetailReplayChatFragment chat = pagerAdapter.getReplayChatFragment();
            if (chat != null) {
                chat.setVideoAndAnchor(video.id, video.anchorUserId);
            }
            play(video);
        } else if ("action_get_broadcast_ko".equals(event.type) || "action_get_video_ko".equals(event.type)) {
            showStatus(PlayStatus.retry);
        }
    }

    private void showRoom(String title, String anchor) {
        titleText.setText(title == null ? "" : title);
        anchorText.setText(anchor == null ? "" : anchor);
    }

    private void play(BroadcastVO broadcast) {
        // status 0: not started yet, 2: ended
        if (broadcast.status == 0) {
            showPreviewStatus(broadcast.previewTime, PlayStatus.preview);
        } else if (broadcast.status == 2) {
            initPlayback(PageType.LIVE, null, null, null, broadcast.watcherNumStr, broadcast.currentUserFollowStatus, broadcast.title);
            showStatus(PlayStatus.stop);
        } else {
            initPlayback(PageType.LIVE, broadcast.ccUserId, broadcast.ccRoomId, String.valueOf(broadcast.id),
                    broadcast.watcherNumStr, broadcast.currentUserFollowStatus, broadcast.title);
        }
    }

    private void play(VideoVO video) {
        initPlayback(PageType.REPLAY, video.ccUserId, video.ccRoomId, video.ccVideoId,
                video.viewerNumStr, video.currentUserFollowStatus, video.title);
    }

    private void enterChatRoom(long roomId) {
        NetManager.getInstance(this).doEnterChatRoom(roomId, new OnResponseListener<EnterRoomVO>() {
            @Override
            public void onComplete(boolean isSuccess, EnterRoomVO room, int code, String msg) {
                LSDetailLiveChatFragment chat = pagerAdapter.getLiveChatFragment();
                if (isSuccess && room != null && chat != null) {
                    chat.setChatInfo(room.mucId, room.userTypeDesc, String.format("%d", room.userType),
                            room.userTalkingStatus, room.banType);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
            }
        });
    }

    /** The follow button of the player: follows or unfollows the room's anchor. */
    @Override
    public void onAttentionClick(boolean following) {
        long anchorUserId = anchorStore.broadcast != null ? anchorStore.broadcast.anchorUserId
                : anchorStore.video != null ? anchorStore.video.anchorUserId : 0;
        if (anchorUserId <= 0) {
            return;
        }
        NetManager.getInstance(this).doSnsUserAction(anchorUserId, following ? ACTION_UNFOLLOW : ACTION_FOLLOW,
                new OnResponseListener<SnsFollowActionResult>() {
                    @Override
                    public void onComplete(boolean isSuccess, SnsFollowActionResult result, int code, String msg) {
                        if (isSuccess && result != null && !TextUtils.isEmpty(result.currentUserFollowStatus)) {
                            setSubtitle(result.currentUserFollowStatus);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                    }
                });
    }

    /**
     * What the room's tabs may do with the room: open another show of the anchor, or list all of
     * the anchor's shows.
     */
    public class LiveSession {
        public void playMedia(MediaVO media) {
            CategoryMediaAdapter.open(LiveActivity.this, media);
        }

        public void showAllMedia(long anchorUserId) {
            HostAllMediaFragment fragment = HostAllMediaFragment.newInstance();
            Bundle args = new Bundle();
            args.putLong("userId", anchorUserId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragments, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }
}

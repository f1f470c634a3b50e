package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVideoListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.pingan.papd.ui.activities.liveshow.views.LSHotPlayBigItemView;

import java.util.List;

/**
 * Rows of the hot-play tab: the rooms on air of the merged list (element 0, see
 * LSHotPlayFragment.appendVideoList), then its recorded shows. Tapping a row opens the room or
 * the show through the live scheme launcher.
 */
public class LSHotPlayAdapter extends BaseAdapter {
    private final Context context;
    private final List<BroadcastVideoListVO> data;

    public LSHotPlayAdapter(Context context, List<BroadcastVideoListVO> data) {
        this.context = context;
        this.data = data;
    }

    private List<BroadcastVO> broadcasts() {
        return data == null || data.isEmpty() ? null : data.get(0).broadcastVOList;
    }

    private List<VideoVO> videos() {
        return data == null || data.isEmpty() ? null : data.get(0).videoVOList;
    }

    private int broadcastCount() {
        return broadcasts() == null ? 0 : broadcasts().size();
    }

    @Override
    public int getCount() {
        return broadcastCount() + (videos() == null ? 0 : videos().size());
    }

    @Override
    public Object getItem(int position) {
        return position < broadcastCount() ? broadcasts().get(position) : videos().get(position - broadcastCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LSHotPlayBigItemView itemView = convertView instanceof LSHotPlayBigItemView
                ? (LSHotPlayBigItemView) convertView : new LSHotPlayBigItemView(context);
        Object item = getItem(position);
        itemView.setData(item instanceof BroadcastVO ? (BroadcastVO) item : asBroadcast((VideoVO) item));
        itemView.setItemClickListener(new OpenShowListener(context, detailOf(item)));
        return itemView;
    }

    /** A recorded show in the card of a room: cover, anchor, category, title and viewers. */
    private static BroadcastVO asBroadcast(VideoVO video) {
        BroadcastVO card = new BroadcastVO();
        card.id = video.id;
        card.anchorUserId = video.anchorUserId;
        card.anchorUserNick = video.anchorUserNick;
        card.categoryName = video.categoryName;
        card.title = video.title;
        card.broadcastImg = video.videoImg;
        card.watcherNumStr = video.viewerNumStr;
        return card;
    }

    /** What the live scheme launcher opens: a room on air (BROADCAST) or a recorded show (VIDEO). */
    static LiveShowDetailInfo detailOf(Object item) {
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        if (item instanceof BroadcastVO) {
            BroadcastVO broadcast = (BroadcastVO) item;
            info.videotype = "BROADCAST";
            info.targetid = String.valueOf(broadcast.roomId);
            info.ccRoomID = broadcast.ccRoomId;
            info.timescode = broadcast.timesCode;
        } else {
            VideoVO video = (VideoVO) item;
            info.videotype = "VIDEO";
            info.targetid = String.valueOf(video.id);
            info.ccRoomID = video.ccRoomId;
            info.timescode = video.timesCode;
        }
        return info;
    }

    static class OpenShowListener implements LSHotPlayBigItemView.ItemClickListener {
        private final Context context;
        private final LiveShowDetailInfo info;

        OpenShowListener(Context context, LiveShowDetailInfo info) {
            this.context = context;
            this.info = info;
        }

        @Override
        public void onItemClick() {
            LiveSchemeLauncher.gotoLiveDetailWithInfo(context, info, false, true, "hotplay");
        }
    }
}

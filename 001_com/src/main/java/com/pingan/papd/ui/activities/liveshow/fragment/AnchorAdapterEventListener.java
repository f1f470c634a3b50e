package com.pingan.papd.ui.activities.liveshow.fragment;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.pingan.papd.ui.activities.liveshow.views.LSAnchorListItemView;

/**
 * The anchors tab's answers to its rankings: an anchor on air opens the anchor's room, expanding
 * or collapsing a ranking is kept on the ranking.
 */
class AnchorAdapterEventListener implements LSAnchorListItemView.AnchorItemListener {
    private final LSAnchorFragment fragment;

    AnchorAdapterEventListener(LSAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnchorClick(AnchorVO anchor) {
        if (anchor != null && anchor.roomId > 0) {
            LiveShowDetailInfo info = new LiveShowDetailInfo();
            info.videotype = "BROADCAST";
            info.targetid = String.valueOf(anchor.roomId);
            LiveSchemeLauncher.gotoLiveDetailWithInfo(fragment.getActivity(), info, false, true, "anchor");
        }
    }

    @Override
    public void onTitleMoreClick() {
    }

    @Override
    public void onExpandChanged(int type, boolean flag) {
        fragment.setRankingFlag(type, flag);
        fragment.adapter.notifyDataSetChanged();
    }
}

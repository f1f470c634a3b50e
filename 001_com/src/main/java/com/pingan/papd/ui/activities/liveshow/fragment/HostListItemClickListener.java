package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;

/**
 * A tap on an anchor of the ranking opens the anchor's room when the anchor is on air.
 */
class HostListItemClickListener implements AdapterView.OnItemClickListener {
    private final LSAllHostListFragment fragment;

    HostListItemClickListener(LSAllHostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= fragment.anchors.size()) {
            return;
        }
        AnchorVO anchor = fragment.anchors.get(index);
        if (anchor.roomId > 0) {
            LiveShowDetailInfo info = new LiveShowDetailInfo();
            info.videotype = "BROADCAST";
            info.targetid = String.valueOf(anchor.roomId);
            LiveSchemeLauncher.gotoLiveDetailWithInfo(fragment.getActivity(), info, false, true, "anchor");
        }
    }
}

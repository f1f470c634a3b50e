package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.liveshow.AnchorVO;

import java.util.List;

/**
 * All the anchors of one ranking, without collapsing: the anchor rows of AnchorAdapter.
 */
public class LSAllHostListAdapter extends AnchorAdapter {

    public LSAllHostListAdapter(Context context, List<AnchorVO> anchors) {
        super(context, anchors);
    }
}

package com.ixrovo.video.goods.ui.commonrecycleview.LayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the pull-to-load lists; built from the orientation alone (the list
 * supplies no context).
 */
public class PTLLinearLayoutManager extends LinearLayoutManager {

    public PTLLinearLayoutManager(int orientation) {
        super((Context) null, orientation, false);
    }

    public PTLLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

package com.pingan.papd.ui.activities.discover;

import android.app.Activity;
import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ActivityInfo;
import com.pingan.views.pulltorefresh.PullToRefreshGridView;

import java.util.List;

/**
 * Grid of the activities recommended for a habit tag (GoodHabits3Activity); the grid it fills is
 * the screen's pull-to-refresh grid.
 */
class ActivityAdapter extends ActivityGridAdapter {

    final PullToRefreshGridView gridView;

    ActivityAdapter(Context context, Activity activity, List<ActivityInfo> activities,
                    PullToRefreshGridView gridView) {
        super(context, activity, activities);
        this.gridView = gridView;
    }
}

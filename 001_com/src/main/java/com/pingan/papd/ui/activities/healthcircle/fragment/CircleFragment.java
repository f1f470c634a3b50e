package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;

/**
 * The health-circle tab's hot page: the hot topics of all circles.
 */
public class CircleFragment extends TopicPageFragment {

    /** All circles. */
    static final long ALL_CIRCLES = 0;

    public static CircleFragment newInstance(HealthCircleTabFragment tabFragment) {
        return new CircleFragment();
    }

    @Override
    void requestTopics(SnsPageInfo pageInfo, OnResponseListener<SnsTopicInfoList> listener) {
        NetManager.getInstance(context).doPageGetHotTopics(pageInfo, ALL_CIRCLES, listener);
    }
}

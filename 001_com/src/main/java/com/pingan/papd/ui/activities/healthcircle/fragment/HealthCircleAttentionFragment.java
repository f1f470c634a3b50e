package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;

/**
 * The health-circle tab's "mine" page: the topics the signed-in user follows. The type ("MINE")
 * is kept in the arguments.
 */
public class HealthCircleAttentionFragment extends TopicPageFragment {

    static final String ARG_TYPE = "type";

    public static HealthCircleAttentionFragment newInstance(String type, HealthCircleTabFragment tabFragment) {
        HealthCircleAttentionFragment fragment = new HealthCircleAttentionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void requestTopics(SnsPageInfo pageInfo, OnResponseListener<SnsTopicInfoList> listener) {
        NetManager.getInstance(context).doSnsPageGetFollowedTopic(SharedPreferenceUtil.getUid(context), pageInfo, listener);
    }
}

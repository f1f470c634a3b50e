package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.JoinGroupRTInfo;
import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;
import org.fentanex.util.MessageUtil;

/**
 * Joining the group of a banner: once joined its forum opens.
 */
class JoinGroupCallback implements OnJoinGroupAndGetInfoListener {

    private final HallTabFragment fragment;

    JoinGroupCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, JoinGroupRTInfo data, int code, String msg) {
        fragment.dismissLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (isSuccess && data != null && data.joinResult) {
            HealthSquareForumDetailActivity.start(fragment.getActivity(), fragment.groupId, fragment.groupName, 0);
        } else {
            MessageUtil.showShortToast(fragment.getActivity(), ErrorCodeUtil.getErrorMessage(fragment.getActivity(), code));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.im.core.util.UserIMUtil;

/**
 * The user's consult status from the gateway: kept in the status cache of this user and shown as
 * the bound doctor or the bind hint.
 */
class UserStatusCallback implements OnResponseListener<Object> {

    private final HallTabFragment fragment;

    UserStatusCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!isSuccess || obj == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        try {
            UserStatus status = obj instanceof UserStatus ? (UserStatus) obj : UserStatus.deserialize(obj.toString());
            if (status == null) {
                return;
            }
            fragment.userStatus = status;
            fragment.userStatusCache.save(UserStatus.class.getSimpleName() + UserIMUtil.getUserId(), status);
            HallTabFragment.initUserBind(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        // the header keeps what it shows
    }
}

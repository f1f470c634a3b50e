package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The user's consult status (its JSON text): kept on the screen, then the consult records load.
 */
class AskUserStatusListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskUserStatusListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (isSuccess && obj != null) {
            try {
                fragment.userStatus = UserStatus.deserialize(obj.toString());
            } catch (Exception e) {
                isSuccess = false;
            }
        }
        AskFragment.onUserStatusLoaded(fragment, isSuccess, msg);
    }

    @Override
    public void onInernError(int code, String msg) {
        if (fragment.isAdded()) {
            AskFragment.onUserStatusLoaded(fragment, false, msg);
        }
    }
}

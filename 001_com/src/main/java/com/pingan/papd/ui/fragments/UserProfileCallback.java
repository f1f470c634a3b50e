package com.pingan.papd.ui.fragments;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.pingan.db.DbManager;

/**
 * The user's profile fetched again after the bind, for AdviserFragment: it is stored locally (the
 * info collection page reads it from there) and the info collection page opens.
 */
class UserProfileCallback implements OnGetUserProfileLisener {
    private final AdviserFragment fragment;

    UserProfileCallback(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
        if (!isSuccess || data == null) {
            Message.obtain(fragment.handler, MessageHandler.MSG_FAILED, msg).sendToTarget();
            return;
        }
        if (fragment.getActivity() != null) {
            try {
                DbManager.getDbUtils(fragment.getActivity()).saveOrUpdate(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message.obtain(fragment.handler, MessageHandler.MSG_PROFILE).sendToTarget();
    }

    @Override
    public void onInernError(int code, String msg) {
        Message.obtain(fragment.handler, MessageHandler.MSG_FAILED, msg).sendToTarget();
    }
}

package com.pingan.papd.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrovo.hm.sdk.android.util.LocalUtils;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of AdviserFragment's bind flow. what 1: the doctor is bound, so the user's
 * profile is fetched again; what 2: the profile arrived, the info collection page opens; what 3:
 * a step failed, msg.obj is an optional toast text. 2 and 3 close the loading dialog.
 */
class MessageHandler extends Handler {

    static final int MSG_BOUND = 1;
    static final int MSG_PROFILE = 2;
    static final int MSG_FAILED = 3;

    private final WeakReference<AdviserFragment> fragmentRef;

    MessageHandler(AdviserFragment fragment) {
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<AdviserFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        AdviserFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_BOUND:
                fragment.refreshUserProfile();
                break;
            case MSG_PROFILE:
                fragment.dismissLoading();
                fragment.startUserInfoCollectActivity();
                break;
            case MSG_FAILED:
                fragment.dismissLoading();
                if (msg.obj != null) {
                    LocalUtils.showToast(fragment.getActivity(), (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}

package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.ConsultingRecordResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The user's consult records: a user who has consulted doctors goes on to the doctor cards, any
 * other user to the doctor view with the default doctor.
 */
class AskConsultingRecordListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskConsultingRecordListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        ConsultingRecordResult result = isSuccess && obj instanceof ConsultingRecordResult ? (ConsultingRecordResult) obj : null;
        fragment.hasBound = result != null && result.doctorlist != null && !result.doctorlist.isEmpty();
        AskFragment.leaveView(fragment, 1, 0);
    }

    @Override
    public void onInernError(int code, String msg) {
        if (fragment.isAdded()) {
            fragment.hasBound = false;
            AskFragment.leaveView(fragment, 1, 0);
        }
    }
}

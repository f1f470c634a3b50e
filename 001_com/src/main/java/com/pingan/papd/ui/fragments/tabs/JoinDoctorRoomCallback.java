package com.pingan.papd.ui.fragments.tabs;

import android.content.Intent;
import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.papd.ui.activities.room.ConsultingRoomActivity;
import com.pingan.papd.utils.IntentExtraKeys;
import org.fentanex.util.MessageUtil;

/**
 * Joining the room of a doctor banner: once joined the doctor's consulting room opens.
 */
class JoinDoctorRoomCallback implements OnJoinTempGroupListener {

    private final HallTabFragment fragment;
    private final long doctorId;

    JoinDoctorRoomCallback(HallTabFragment fragment, long doctorId) {
        this.fragment = fragment;
        this.doctorId = doctorId;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        fragment.dismissLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (isSuccess) {
            Intent intent = new Intent(fragment.getActivity(), ConsultingRoomActivity.class);
            intent.putExtra(IntentExtraKeys.DOCTOR_ID, doctorId);
            fragment.startActivity(intent);
        } else {
            MessageUtil.showShortToast(fragment.getActivity(), ErrorCodeUtil.getErrorMessage(fragment.getActivity(), code));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}

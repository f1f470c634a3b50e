package com.pingan.papd.ui.fragments.tabs;

import android.view.View;
import android.content.Intent;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.papd.ui.activities.room.ConsultingRoomActivity;
import com.pingan.papd.utils.IntentExtraKeys;

/**
 * The bound doctor's card opens that doctor's consulting room.
 */
class DoctorCardClickListener implements View.OnClickListener {

    private final HallTabFragment fragment;
    private final DoctorProfile profile;

    DoctorCardClickListener(HallTabFragment fragment, DoctorProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ConsultingRoomActivity.class);
        intent.putExtra(IntentExtraKeys.DOCTOR_ID, profile.doctorId);
        fragment.startActivity(intent);
    }
}

package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.papd.ui.activities.ImControlActivity;

/**
 * The doctor profile of a doctor-detail answer (a DoctorInfo), or null.
 */
final class AskDoctorDetails {

    private AskDoctorDetails() {
    }

    static DoctorProfile profileOf(boolean isSuccess, Object obj) {
        return isSuccess && obj instanceof DoctorInfo ? ImControlActivity.toDoctorProfile((DoctorInfo) obj) : null;
    }
}

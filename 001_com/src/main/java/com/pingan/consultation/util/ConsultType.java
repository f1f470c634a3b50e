package com.pingan.consultation.util;

import com.pingan.consultation.utils.DoctorCapabilities;

/**
 * The consult kinds a doctor list can be opened for; value is the doctors' capability bit
 * (capSwitchBits) of the kind.
 */
public enum ConsultType {
    videoDoctor(DoctorCapabilities.videoDoctor.flag);

    public final int value;

    ConsultType(int value) {
        this.value = value;
    }
}

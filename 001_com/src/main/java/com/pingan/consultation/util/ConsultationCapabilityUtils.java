package com.pingan.consultation.util;

import com.pingan.consultation.utils.DoctorCapabilities;

/**
 * Tests one capability bit of a doctor's capSwitchBits.
 */
public class ConsultationCapabilityUtils {

    public static final int videoDoctor = DoctorCapabilities.videoDoctor.flag;

    public static boolean isCapabilityEnabled(int capability, int capSwitchBits) {
        return (capSwitchBits & capability) != 0;
    }
}

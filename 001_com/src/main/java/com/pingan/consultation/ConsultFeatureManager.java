package com.pingan.consultation;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * The consult features a consultation is asked for with: its service type and where it was
 * started from (ConsultSourceCode).
 */
public class ConsultFeatureManager {
    private static final ConsultFeatureManager INSTANCE = new ConsultFeatureManager();

    public static ConsultFeatureManager getInstance() {
        return INSTANCE;
    }

    public ConsultFeatures getConsultFeatures(int serviceType, int sourceCode) {
        ConsultFeatures features = new ConsultFeatures();
        features.serviceType = serviceType;
        features.sourceFromMask = sourceCode;
        return features;
    }

    /** The features of a consultation of the service type with no known source. */
    public ConsultFeatures getDefaultConsultFeatures(int serviceType) {
        return getConsultFeatures(serviceType, 0);
    }
}

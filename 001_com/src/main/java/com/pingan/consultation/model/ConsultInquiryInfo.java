/*
 * Bundles the data an online consultation needs into one Serializable bean: the patient id,
 * consult features, doctor query, and the chief complaint with its extended details.
 */
package com.pingan.consultation.model;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

import java.io.Serializable;

/**
 * 线上问诊信息bean
 */
public class ConsultInquiryInfo implements Serializable{
    public long mUserPatientId;
    public ConsultFeatures mConsultFeatures;
    public ChooseDoctorQuery mChooseDoctorQuery;
    public ChiefComplaintParam mChiefComplaintParam;
    public ChiefComplaintExtendParam mChiefComplaintExtendParam;

    public ConsultInquiryInfo() {
    }

    /**
     * The parameter order (query, features, patient id, complaint, extended complaint) differs
     * from the field order, so callers must match arguments by type and not by position in the
     * field list.
     */
    public ConsultInquiryInfo(ChooseDoctorQuery mChooseDoctorQuery, ConsultFeatures mConsultFeatures, long mUserPatientId, ChiefComplaintParam mChiefComplaintParam, ChiefComplaintExtendParam mChiefComplaintExtendParam) {
        this.mChooseDoctorQuery = mChooseDoctorQuery;
        this.mConsultFeatures = mConsultFeatures;
        this.mUserPatientId = mUserPatientId;
        this.mChiefComplaintParam = mChiefComplaintParam;
        this.mChiefComplaintExtendParam = mChiefComplaintExtendParam;
    }
}

/*
 * A Serializable set of parameters passed when opening a consultation: the doctor, the chief
 * complaint parts, the new-register flag, the existing consulting info, the features, and the
 * service type as both an int and an enum.
 */
package com.pingan.consultation.model;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.ExternalConsultingInfo;

import java.io.Serializable;

/**
 * 跳转咨询时传递的参数
 */
public class ConsultingSkipModel implements Serializable{

    public long doctorId;
    public String doctorName;
    public ChiefComplaintParam chiefComplaintParam;
    public ChiefComplaintExtendParam chiefComplaintExtendParam;
    public boolean isNewRegister;
    public ConsultingInfo consultingInfo;
    public ConsultFeatures consultFeatures;
    public int serviceType;
    /** The service type as its enum, where the form is opened from a consult of that type. */
    public com.ixrovo.hm.sdk.android.ConsultServiceType consultServiceType;

    /**
     * below code is deprecated
     * */
    @Deprecated
    public int sourceFromCode;
    @Deprecated
    public long serviceOrderItemId;
    /**
     * serverId defaults to -1 rather than 0, so a model that was never given a server id carries
     * -1.
     */
    @Deprecated
    public long serverId = -1;
    @Deprecated
    public ExternalConsultingInfo externalConsultingInfo;
    @Deprecated
    public String extendText;

}

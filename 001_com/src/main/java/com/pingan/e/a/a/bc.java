package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultUserInfo;

/**
 * Gateway request hm.serveConsult; its answer is read into bo.
 */
public class bc extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public bc(long chooseDoctorId, long chooseItemId, ConsultFeatures consultFeatures, long srcOrderId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam, ConsultUserInfo patient) {
        setMethodName("hm.serveConsult");
        put("chooseDoctorId", chooseDoctorId);
        put("chooseItemId", chooseItemId);
        put("consultFeatures", consultFeatures);
        put("srcOrderId", srcOrderId);
        put("chiefComplaintParam", chiefComplaintParam);
        put("chiefComplaintExtendParam", chiefComplaintExtendParam);
        put("patient", patient);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}

package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;

/**
 * Gateway request hm.submitChiefComplaintExternal; its answer is read into kh.
 */
public class in extends com.pingan.e.b.c_2<com.pingan.e.a.b.kh> {

    public in(long doctorId, ChiefComplaintParam chiefComplaintParam, ChiefComplaintExtendParam chiefComplaintExtendParam) {
        setMethodName("hm.submitChiefComplaintExternal");
        put("doctorId", doctorId);
        put("chiefComplaintParam", chiefComplaintParam);
        put("chiefComplaintExtendParam", chiefComplaintExtendParam);
    }

    @Override
    protected com.pingan.e.a.b.kh parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.kh(content);
    }
}

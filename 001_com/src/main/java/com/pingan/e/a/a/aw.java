package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * Gateway request hm.getConsultingContext; its answer is read into bj.
 */
public class aw extends com.pingan.e.b.c_2<com.pingan.e.a.b.bj> {

    public aw(long doctorId, ConsultFeatures consultFeatures) {
        setMethodName("hm.getConsultingContext");
        put("doctorId", doctorId);
        put("consultFeatures", consultFeatures);
    }

    @Override
    protected com.pingan.e.a.b.bj parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bj(content);
    }
}

package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * Gateway request hm.chooseAndGetConsultingContext; its answer is read into bj.
 */
public class av extends com.pingan.e.b.c_2<com.pingan.e.a.b.bj> {

    public av(ChooseDoctorQuery chooseDoctorQuery, ConsultFeatures consultFeatures) {
        setMethodName("hm.chooseAndGetConsultingContext");
        put("chooseDoctorQuery", chooseDoctorQuery);
        put("consultFeatures", consultFeatures);
    }

    @Override
    protected com.pingan.e.a.b.bj parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bj(content);
    }
}

package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.shopmall.UseAppointmentDoctorServiceParam;

/**
 * Gateway request hm.appointmentFamousDoctor; its answer is read into ay.
 */
public class hv extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hv(UseAppointmentDoctorServiceParam param) {
        setMethodName("hm.appointmentFamousDoctor");
        put("param", param);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

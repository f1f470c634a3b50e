package com.pingan.e.a.a;

/**
 * Gateway request hm.bindDoctor.
 */
public class DoBindDoctorRequest extends com.pingan.e.b.c_2<Object> {

    public DoBindDoctorRequest(long doctorId) {
        setMethodName("hm.bindDoctor");
        put("doctorId", doctorId);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

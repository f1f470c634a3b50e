package com.pingan.e.a.a;

/**
 * Gateway request hm.bindExternalDoctor; its answer is read into ay.
 */
public class fd extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public fd(long externalDoctorId, boolean newlyReg, int bindChannel) {
        setMethodName("hm.bindExternalDoctor");
        put("externalDoctorId", externalDoctorId);
        put("newlyReg", newlyReg);
        put("bindChannel", bindChannel);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

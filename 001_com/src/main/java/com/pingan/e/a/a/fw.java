package com.pingan.e.a.a;

/**
 * Gateway request hm.queryExternalDoctor; its answer is read into gf.
 */
public class fw extends com.pingan.e.b.c_2<com.pingan.e.a.b.gf> {

    public fw(String externalDoctorCode) {
        setMethodName("hm.queryExternalDoctor");
        put("externalDoctorCode", externalDoctorCode);
    }

    @Override
    protected com.pingan.e.a.b.gf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gf(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.getUserIdByDoctorId; its answer is read into gf.
 */
public class ha extends com.pingan.e.b.c_2<com.pingan.e.a.b.gf> {

    public ha(long doctorId) {
        setMethodName("hm.getUserIdByDoctorId");
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.e.a.b.gf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gf(content);
    }
}

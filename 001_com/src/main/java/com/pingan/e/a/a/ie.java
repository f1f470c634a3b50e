package com.pingan.e.a.a;

/**
 * Gateway request hm.getMyDoctorList; its answer is read into ks.
 */
public class ie extends com.pingan.e.b.c_2<com.pingan.e.a.b.ks> {

    public ie() {
        setMethodName("hm.getMyDoctorList");
    }

    @Override
    protected com.pingan.e.a.b.ks parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ks(content);
    }
}

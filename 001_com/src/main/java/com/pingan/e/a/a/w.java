package com.pingan.e.a.a;

/**
 * Gateway request hm.getPostsByDoctorId; its answer is read into am.
 */
public class w extends com.pingan.e.b.c_2<com.pingan.e.a.b.am> {

    public w(long doctorId, int pageNo, int pageSize) {
        setMethodName("hm.getPostsByDoctorId");
        put("doctorId", doctorId);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.am parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.am(content);
    }
}

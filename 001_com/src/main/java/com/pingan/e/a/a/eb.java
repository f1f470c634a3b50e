package com.pingan.e.a.a;

/**
 * Gateway request hm.getImRecords; its answer is read into fo.
 */
public class eb extends com.pingan.e.b.c_2<com.pingan.e.a.b.fo> {

    public eb(long userId, long doctorId, String startTime, String endTime) {
        setMethodName("hm.getImRecords");
        put("userId", userId);
        put("doctorId", doctorId);
        put("startTime", startTime);
        put("endTime", endTime);
    }

    @Override
    protected com.pingan.e.a.b.fo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fo(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.getHealthRecordVO; its answer is read into bz.
 */
public class bh extends com.pingan.e.b.c_2<com.pingan.e.a.b.bz> {

    public bh(long recordDate) {
        setMethodName("hm.getHealthRecordVO");
        put("recordDate", recordDate);
    }

    @Override
    protected com.pingan.e.a.b.bz parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bz(content);
    }
}

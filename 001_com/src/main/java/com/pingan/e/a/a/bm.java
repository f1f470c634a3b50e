package com.pingan.e.a.a;

/**
 * Gateway request hm.syncHealthRecordVOs; its answer is read into ca.
 */
public class bm extends com.pingan.e.b.c_2<com.pingan.e.a.b.ca> {

    public bm(long yearMonth) {
        setMethodName("hm.syncHealthRecordVOs");
        put("yearMonth", yearMonth);
    }

    @Override
    protected com.pingan.e.a.b.ca parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ca(content);
    }
}

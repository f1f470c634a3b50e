package com.pingan.e.a.a;

/**
 * Gateway request hm.getHealthRecordVOs; its answer is read into ca.
 */
public class bi extends com.pingan.e.b.c_2<com.pingan.e.a.b.ca> {

    public bi(long yearMonth) {
        setMethodName("hm.getHealthRecordVOs");
        put("yearMonth", yearMonth);
    }

    @Override
    protected com.pingan.e.a.b.ca parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ca(content);
    }
}

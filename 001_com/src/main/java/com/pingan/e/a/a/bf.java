package com.pingan.e.a.a;

/**
 * Gateway request hm.addHealthRecord; its answer is read into bz.
 */
public class bf extends com.pingan.e.b.c_2<com.pingan.e.a.b.bz> {

    public bf(long recordDate, boolean start, boolean end, String content) {
        setMethodName("hm.addHealthRecord");
        put("recordDate", recordDate);
        put("start", start);
        put("end", end);
        put("content", content);
    }

    @Override
    protected com.pingan.e.a.b.bz parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bz(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.snsGetSubjectsWithStartAndSize; its answer is read into jb.
 */
public class gu extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public gu(int size, long startTime, String topic) {
        setMethodName("hm.snsGetSubjectsWithStartAndSize");
        put("size", size);
        put("startTime", startTime);
        put("topic", topic);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.getSystemTaskInfoList; its answer is read into ie.
 */
public class fs extends com.pingan.e.b.c_2<com.pingan.e.a.b.ie> {

    public fs() {
        setMethodName("hm.getSystemTaskInfoList");
    }

    @Override
    protected com.pingan.e.a.b.ie parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ie(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteTask; its answer is read into ay.
 */
public class g extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public g(long taskId) {
        setMethodName("hm.deleteTask");
        put("taskId", taskId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.updateUserTaskRemind; its answer is read into ay.
 */
public class ap extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public ap(long taskId, String remind) {
        setMethodName("hm.updateUserTaskRemind");
        put("taskId", taskId);
        put("remind", remind);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

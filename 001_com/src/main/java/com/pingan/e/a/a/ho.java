package com.pingan.e.a.a;

/**
 * Gateway request hm.snsUserAction; its answer is read into ir.
 */
public class ho extends com.pingan.e.b.c_2<com.pingan.e.a.b.ir> {

    public ho(long targetId, int actionType) {
        setMethodName("hm.snsUserAction");
        put("targetId", targetId);
        put("actionType", actionType);
    }

    @Override
    protected com.pingan.e.a.b.ir parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ir(content);
    }
}

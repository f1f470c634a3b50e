package com.pingan.e.a.a;

/**
 * Gateway request hm.previewAction; its answer is read into nd.
 */
public class jz extends com.pingan.e.b.c_2<com.pingan.e.a.b.nd> {

    public jz(long previewId, int actionType) {
        setMethodName("hm.previewAction");
        put("previewId", previewId);
        put("actionType", actionType);
    }

    @Override
    protected com.pingan.e.a.b.nd parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.nd(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.getGeneItem; its answer is read into ex.
 */
public class ds extends com.pingan.e.b.c_2<com.pingan.e.a.b.ex> {

    public ds(long itemId) {
        setMethodName("hm.getGeneItem");
        put("itemId", itemId);
    }

    @Override
    protected com.pingan.e.a.b.ex parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ex(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.getSearchDB; its answer is read into fw.
 */
public class ec extends com.pingan.e.b.c_2<com.pingan.e.a.b.fw> {

    public ec() {
        setMethodName("hm.getSearchDB");
    }

    @Override
    protected com.pingan.e.a.b.fw parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fw(content);
    }
}

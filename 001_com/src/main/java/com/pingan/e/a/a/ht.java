package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteAddressById; its answer is read into ay.
 */
public class ht extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public ht(long id) {
        setMethodName("hm.deleteAddressById");
        put("id", id);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.queryUserVoucher; its answer is read into mi.
 */
public class jg extends com.pingan.e.b.c_2<com.pingan.e.a.b.mi> {

    public jg(int pageNo, int pageSize) {
        setMethodName("hm.queryUserVoucher");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.e.a.b.mi parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mi(content);
    }
}

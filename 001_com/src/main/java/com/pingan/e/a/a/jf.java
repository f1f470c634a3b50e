package com.pingan.e.a.a;

/**
 * Gateway request hm.bindVoucher; its answer is read into mj.
 */
public class jf extends com.pingan.e.b.c_2<com.pingan.e.a.b.mj> {

    public jf(String voucherSecret) {
        setMethodName("hm.bindVoucher");
        put("voucherSecret", voucherSecret);
    }

    @Override
    protected com.pingan.e.a.b.mj parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mj(content);
    }
}

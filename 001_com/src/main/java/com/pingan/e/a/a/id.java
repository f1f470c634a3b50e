package com.pingan.e.a.a;

/**
 * Gateway request hm.getInvoiceOptions; its answer is read into ky.
 */
public class id extends com.pingan.e.b.c_2<com.pingan.e.a.b.ky> {

    public id() {
        setMethodName("hm.getInvoiceOptions");
    }

    @Override
    protected com.pingan.e.a.b.ky parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ky(content);
    }
}

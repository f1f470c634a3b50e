package com.pingan.e.a.a;

/**
 * Gateway request hm.e_2.
 */
public class e_2 extends com.pingan.e.b.c_2<Object> {

    public e_2() {
        setMethodName("hm.e_2");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

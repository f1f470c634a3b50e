package com.pingan.e.a.a;

/**
 * Gateway request hm.fx.
 */
public class fx extends com.pingan.e.b.c_2<Object> {

    public fx() {
        setMethodName("hm.fx");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

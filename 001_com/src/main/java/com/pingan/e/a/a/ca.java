package com.pingan.e.a.a;

/**
 * Gateway request hm.getMsgList.
 */
public class ca extends com.pingan.e.b.c_2<Object> {

    public ca() {
        setMethodName("hm.getMsgList");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

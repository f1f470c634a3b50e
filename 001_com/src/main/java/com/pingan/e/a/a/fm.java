package com.pingan.e.a.a;

/**
 * Gateway request hm.fm.
 */
public class fm extends com.pingan.e.b.c_2<Object> {

    public fm() {
        setMethodName("hm.fm");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

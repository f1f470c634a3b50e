package com.pingan.api.protocol.request;

/**
 * Gateway request hm.dotRunnable.
 */
public class DotRunnable extends com.pingan.e.b.c_2<Object> {

    public DotRunnable() {
        setMethodName("hm.dotRunnable");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

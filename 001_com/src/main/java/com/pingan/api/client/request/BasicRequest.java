package com.pingan.api.client.request;

/**
 * Gateway request hm.basic.
 */
public class BasicRequest extends com.pingan.e.b.c_2<Object> {

    public BasicRequest() {
        setMethodName("hm.basic");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

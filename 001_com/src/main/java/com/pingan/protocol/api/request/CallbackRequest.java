package com.pingan.protocol.api.request;

/**
 * Gateway request hm.callback.
 */
public class CallbackRequest extends com.pingan.e.b.c_2<Object> {

    public CallbackRequest() {
        setMethodName("hm.callback");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

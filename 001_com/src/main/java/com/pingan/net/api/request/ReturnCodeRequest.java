package com.pingan.net.api.request;

/**
 * Gateway request hm.returnCode.
 */
public class ReturnCodeRequest extends com.pingan.e.b.c_2<Object> {

    public ReturnCodeRequest() {
        setMethodName("hm.returnCode");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.logout.
 */
public class LogoutRequest extends com.pingan.e.b.c_2<Object> {

    public LogoutRequest() {
        setMethodName("hm.logout");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

package com.pingan.net.api.request;

/**
 * Gateway request hm.queryHealthHome.
 */
public class QueryHealthHomeRequest extends com.pingan.e.b.c_2<Object> {

    public QueryHealthHomeRequest() {
        setMethodName("hm.queryHealthHome");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

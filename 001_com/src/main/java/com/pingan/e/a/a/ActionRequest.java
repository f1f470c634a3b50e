package com.pingan.e.a.a;

/**
 * Gateway request hm.action.
 */
public class ActionRequest extends com.pingan.e.b.c_2<Object> {

    public ActionRequest() {
        setMethodName("hm.action");
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

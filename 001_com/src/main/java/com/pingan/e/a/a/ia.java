package com.pingan.e.a.a;

/**
 * Gateway request hm.checkHCode.
 */
public class ia extends com.pingan.e.b.c_2<Object> {

    public ia(long itemId, String hCode) {
        setMethodName("hm.checkHCode");
        put("itemId", itemId);
        put("hCode", hCode);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.submitSuggest.
 */
public class fx extends com.pingan.e.b.c_2<Object> {

    public fx(String phoneNum, String content) {
        setMethodName("hm.submitSuggest");
        put("phoneNum", phoneNum);
        put("content", content);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return content;
    }
}

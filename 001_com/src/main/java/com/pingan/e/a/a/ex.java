package com.pingan.e.a.a;

/**
 * Gateway request hm.getRCSerivceList; its answer is read into gt.
 */
public class ex extends com.pingan.e.b.c_2<com.pingan.e.a.b.gt> {

    public ex(String boothCode) {
        setMethodName("hm.getRCSerivceList");
        put("boothCode", boothCode);
    }

    @Override
    protected com.pingan.e.a.b.gt parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gt(content);
    }
}

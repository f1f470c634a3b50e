package com.pingan.e.a.a;

/**
 * Gateway request hm.doctorSearch; its answer is read into ff.
 */
public class dz extends com.pingan.e.b.c_2<com.pingan.e.a.b.ff> {

    public dz(String key, int pageNo, int pageSize, int isShowTestAccount) {
        setMethodName("hm.doctorSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("isShowTestAccount", isShowTestAccount);
    }

    @Override
    protected com.pingan.e.a.b.ff parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ff(content);
    }
}

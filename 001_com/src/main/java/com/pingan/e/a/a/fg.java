package com.pingan.e.a.a;

import java.util.List;

/**
 * Gateway request hm.getBannerInfosByTypes; its answer is read into hg.
 */
public class fg extends com.pingan.e.b.c_2<com.pingan.e.a.b.hg> {

    public fg(List types) {
        setMethodName("hm.getBannerInfosByTypes");
        put("types", types);
    }

    @Override
    protected com.pingan.e.a.b.hg parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.hg(content);
    }
}

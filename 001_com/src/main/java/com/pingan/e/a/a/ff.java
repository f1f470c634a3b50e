package com.pingan.e.a.a;

/**
 * Gateway request hm.getBannerInfos; its answer is read into hg.
 */
public class ff extends com.pingan.e.b.c_2<com.pingan.e.a.b.hg> {

    public ff(String bannerType) {
        setMethodName("hm.getBannerInfos");
        put("bannerType", bannerType);
    }

    @Override
    protected com.pingan.e.a.b.hg parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.hg(content);
    }
}

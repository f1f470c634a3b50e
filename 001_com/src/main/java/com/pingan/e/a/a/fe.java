package com.pingan.e.a.a;

/**
 * Gateway request sims.checkAppUpgrade; its answer is read into he.
 */
public class fe extends com.pingan.e.b.c_2<com.pingan.e.a.b.he> {

    public fe(int appId, String versionCode) {
        setMethodName("sims.checkAppUpgrade");
        put("appId", appId);
        put("versionCode", versionCode);
    }

    @Override
    protected com.pingan.e.a.b.he parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.he(content);
    }

    public void a(String p0) {
        put("channel", p0);
    }
}

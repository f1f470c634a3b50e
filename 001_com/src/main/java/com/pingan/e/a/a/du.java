package com.pingan.e.a.a;

/**
 * Gateway request hm.getLablesByDominAndCategory; its answer is read into fc.
 */
public class du extends com.pingan.e.b.c_2<com.pingan.e.a.b.fc> {

    public du(String category, String domain) {
        setMethodName("hm.getLablesByDominAndCategory");
        put("category", category);
        put("domain", domain);
    }

    @Override
    protected com.pingan.e.a.b.fc parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fc(content);
    }
}

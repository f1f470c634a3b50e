package com.pingan.e.a.a;

/**
 * Gateway request hm.joinGroupAndGetInfo; its answer is read into ag.
 */
public class ac extends com.pingan.e.b.c_2<com.pingan.e.a.b.ag> {

    public ac(String id, String nonce, int expires) {
        setMethodName("hm.joinGroupAndGetInfo");
        put("id", id);
        put("nonce", nonce);
        put("expires", expires);
    }

    public ac(long groupId) {
        setMethodName("hm.joinGroupAndGetInfo");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.e.a.b.ag parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ag(content);
    }
}

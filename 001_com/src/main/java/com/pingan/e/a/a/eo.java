package com.pingan.e.a.a;

/**
 * Gateway request hm.getAwardByInviteCode; its answer is read into gi.
 */
public class eo extends com.pingan.e.b.c_2<com.pingan.e.a.b.gi> {

    public eo(String inviteCode) {
        setMethodName("hm.getAwardByInviteCode");
        put("inviteCode", inviteCode);
    }

    @Override
    protected com.pingan.e.a.b.gi parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gi(content);
    }
}

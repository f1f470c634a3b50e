package com.pingan.e.a.a;

/**
 * Gateway request hm.saveUserTags; its answer is read into ay.
 */
public class hp extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hp(String tags, String priority, String userType, String channel) {
        setMethodName("hm.saveUserTags");
        put("tags", tags);
        put("priority", priority);
        put("userType", userType);
        put("channel", channel);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}

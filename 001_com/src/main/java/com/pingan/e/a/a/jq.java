package com.pingan.e.a.a;

/**
 * Gateway request hm.givePresent; its answer is read into mv.
 */
public class jq extends com.pingan.e.b.c_2<com.pingan.e.a.b.mv> {

    public jq(long presentId, long amount, long anchorUserId, String videoType, long videoId, long comboNumber) {
        setMethodName("hm.givePresent");
        put("presentId", presentId);
        put("amount", amount);
        put("anchorUserId", anchorUserId);
        put("videoType", videoType);
        put("videoId", videoId);
        put("comboNumber", comboNumber);
    }

    @Override
    protected com.pingan.e.a.b.mv parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mv(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.healthExchangeOrderCheck; its answer is read into gj.
 */
public class er extends com.pingan.e.b.c_2<com.pingan.e.a.b.gj> {

    public er(String itemType, long itemId, String activityCode) {
        setMethodName("hm.healthExchangeOrderCheck");
        put("itemType", itemType);
        put("itemId", itemId);
        put("activityCode", activityCode);
    }

    @Override
    protected com.pingan.e.a.b.gj parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gj(content);
    }
}

package com.pingan.e.a.a;

/**
 * Gateway request hm.createOrder; its answer is read into gk.
 */
public class en extends com.pingan.e.b.c_2<com.pingan.e.a.b.gk> {

    public en(String itemType, long itemId, String activityCode, String exchangeCode, long addressId, int quantity, long useCredits, String mobile) {
        setMethodName("hm.createOrder");
        put("itemType", itemType);
        put("itemId", itemId);
        put("activityCode", activityCode);
        put("exchangeCode", exchangeCode);
        put("addressId", addressId);
        put("quantity", quantity);
        put("useCredits", useCredits);
        put("mobile", mobile);
    }

    public en(long itemId, long addressId, int quantity, long useCredits, long useGolds, String returnUrlAfterPay) {
        setMethodName("hm.createOrder");
        put("itemId", itemId);
        put("addressId", addressId);
        put("quantity", quantity);
        put("useCredits", useCredits);
        put("useGolds", useGolds);
        put("returnUrlAfterPay", returnUrlAfterPay);
    }

    @Override
    protected com.pingan.e.a.b.gk parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gk(content);
    }
}

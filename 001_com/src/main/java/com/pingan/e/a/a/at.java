package com.pingan.e.a.a;

/**
 * Gateway request hm.agreeTransferTreatment; its answer is read into bo.
 */
public class at extends com.pingan.e.b.c_2<com.pingan.e.a.b.bo> {

    public at(long serviceOrderItemId, long itemId, long doctorId) {
        setMethodName("hm.agreeTransferTreatment");
        put("serviceOrderItemId", serviceOrderItemId);
        put("itemId", itemId);
        put("doctorId", doctorId);
    }

    @Override
    protected com.pingan.e.a.b.bo parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.bo(content);
    }
}

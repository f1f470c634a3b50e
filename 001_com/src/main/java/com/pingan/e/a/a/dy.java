package com.pingan.e.a.a;

/**
 * Gateway request hm.getAppointmentDoctorContext; its answer is read into ff.
 */
public class dy extends com.pingan.e.b.c_2<com.pingan.e.a.b.ff> {

    public dy(long itemId, long itemSkuId) {
        setMethodName("hm.getAppointmentDoctorContext");
        put("itemId", itemId);
        put("itemSkuId", itemSkuId);
    }

    @Override
    protected com.pingan.e.a.b.ff parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ff(content);
    }
}

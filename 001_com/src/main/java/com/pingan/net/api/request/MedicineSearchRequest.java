package com.pingan.net.api.request;

/**
 * Gateway request hm.medicineSearch; its answer is read into MedicineSearchResponse.
 */
public class MedicineSearchRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.MedicineSearchResponse> {

    public MedicineSearchRequest(String key, int pageNo, int pageSize, String ip, double lng, double lat) {
        setMethodName("hm.medicineSearch");
        put("key", key);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
        put("ip", ip);
        put("lng", lng);
        put("lat", lat);
    }

    @Override
    protected com.pingan.net.api.response.MedicineSearchResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.MedicineSearchResponse(content);
    }
}

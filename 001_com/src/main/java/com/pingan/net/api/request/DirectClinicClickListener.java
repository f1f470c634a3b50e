package com.pingan.net.api.request;

/**
 * Gateway request hm.linkArchive; its answer is read into ResultResp.
 */
public class DirectClinicClickListener extends com.pingan.e.b.c_2<com.pingan.net.api.response.ResultResp> {

    public DirectClinicClickListener(long linkUserId, String actType) {
        setMethodName("hm.linkArchive");
        put("linkUserId", linkUserId);
        put("actType", actType);
    }

    @Override
    protected com.pingan.net.api.response.ResultResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ResultResp(content);
    }
}

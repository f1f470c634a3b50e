package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getDoctorInfoByTagId; its answer is read into MoreButtonClickListener.
 */
public class DoctorInfoRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.MoreButtonClickListener> {

    public DoctorInfoRequest(long tagId, int pageIndex, int pageSize) {
        setMethodName("hm.getDoctorInfoByTagId");
        put("tagId", tagId);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.protocol.api.response.MoreButtonClickListener parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.MoreButtonClickListener(content);
    }
}

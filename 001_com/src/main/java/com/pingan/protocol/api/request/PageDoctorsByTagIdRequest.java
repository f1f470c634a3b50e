package com.pingan.protocol.api.request;

/**
 * Gateway request hm.pageGetDoctorsByTagId; its answer is read into MoreButtonClickListener.
 */
public class PageDoctorsByTagIdRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.MoreButtonClickListener> {

    public PageDoctorsByTagIdRequest(long tagId, int capSwitchBits, int pageIndex, int pageSize, int[] options) {
        setMethodName("hm.pageGetDoctorsByTagId");
        put("tagId", tagId);
        put("capSwitchBits", capSwitchBits);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
        put("options", options);
    }

    @Override
    protected com.pingan.protocol.api.response.MoreButtonClickListener parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.MoreButtonClickListener(content);
    }
}

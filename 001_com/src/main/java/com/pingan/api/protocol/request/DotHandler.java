package com.pingan.api.protocol.request;

/**
 * Gateway request hm.getArchiveInfo; its answer is read into UserArchiveResponse.
 */
public class DotHandler extends com.pingan.e.b.c_2<com.pingan.api.protocol.response.UserArchiveResponse> {

    public DotHandler(long personId) {
        setMethodName("hm.getArchiveInfo");
        put("personId", personId);
    }

    @Override
    protected com.pingan.api.protocol.response.UserArchiveResponse parseContent(String content) throws Exception {
        return new com.pingan.api.protocol.response.UserArchiveResponse(content);
    }
}

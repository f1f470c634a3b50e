package com.pingan.net.api.request;

/**
 * Gateway request hm.getArchiveListByUserId; its answer is read into ArchiveListResp.
 */
public class DotRunnable extends com.pingan.api.protocol.request.DotRunnable {

    public DotRunnable(int pageNo, int pageSize) {
        setMethodName("hm.getArchiveListByUserId");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected Object parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ArchiveListResp(content);
    }
}

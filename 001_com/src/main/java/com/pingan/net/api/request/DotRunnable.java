package com.pingan.net.api.request;

/**
 * Gateway request hm.getArchiveListByUserId.
 */
public class DotRunnable extends com.pingan.api.protocol.request.DotRunnable {

    public DotRunnable(int pageNo, int pageSize) {
        setMethodName("hm.getArchiveListByUserId");
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }
}

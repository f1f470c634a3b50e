package com.pingan.net.api.request;

import java.util.List;

/**
 * Gateway request hm.saveOrUpdateBatchPersonalWalkData; its answer is read into ResultResp.
 */
public class SaveOrUpdateBatchWalkDataReq extends com.pingan.e.b.c_2<com.pingan.net.api.response.ResultResp> {

    public SaveOrUpdateBatchWalkDataReq(List alist) {
        setMethodName("hm.saveOrUpdateBatchPersonalWalkData");
        put("alist", alist);
    }

    @Override
    protected com.pingan.net.api.response.ResultResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ResultResp(content);
    }
}

package com.pingan.net.api.request;

/**
 * Gateway request hm.getMyGroupList; its answer is read into GroupListResp.
 */
public class MyGroupListReq extends com.pingan.e.b.c_2<com.pingan.net.api.response.GroupListResp> {

    public MyGroupListReq() {
        setMethodName("hm.getMyGroupList");
    }

    @Override
    protected com.pingan.net.api.response.GroupListResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.GroupListResp(content);
    }
}

package com.pingan.net.api.request;

/**
 * Gateway request hm.saveOrUpdateUserInfo; its answer is read into ResultResp.
 */
public class SaveOrUpdateUserInfoReq extends com.pingan.e.b.c_2<com.pingan.net.api.response.ResultResp> {

    public SaveOrUpdateUserInfoReq(int height, int weight, long birth) {
        setMethodName("hm.saveOrUpdateUserInfo");
        put("height", height);
        put("weight", weight);
        put("birth", birth);
    }

    @Override
    protected com.pingan.net.api.response.ResultResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ResultResp(content);
    }
}

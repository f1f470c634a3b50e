package com.pingan.net.api.request;

/**
 * Gateway request hm.getIndividualRank; its answer is read into WalkDataArrayResp.
 */
public class MenuItemClickListener extends com.pingan.e.b.c_2<com.pingan.net.api.response.WalkDataArrayResp> {

    public MenuItemClickListener(long groupId) {
        setMethodName("hm.getIndividualRank");
        put("groupId", groupId);
    }

    @Override
    protected com.pingan.net.api.response.WalkDataArrayResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.WalkDataArrayResp(content);
    }
}

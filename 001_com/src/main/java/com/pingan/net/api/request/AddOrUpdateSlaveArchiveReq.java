package com.pingan.net.api.request;

/**
 * Gateway request hm.addOrUpdateSlaveArchive; its answer is read into ResultResp.
 */
public class AddOrUpdateSlaveArchiveReq extends com.pingan.e.b.c_2<com.pingan.net.api.response.ResultResp> {

    public AddOrUpdateSlaveArchiveReq(long personId, String nick, String gender, String imageUrl, String relationship, long birthday, float height, float weight) {
        setMethodName("hm.addOrUpdateSlaveArchive");
        put("personId", personId);
        put("nick", nick);
        put("gender", gender);
        put("imageUrl", imageUrl);
        put("relationship", relationship);
        put("birthday", birthday);
        put("height", height);
        put("weight", weight);
    }

    @Override
    protected com.pingan.net.api.response.ResultResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.ResultResp(content);
    }
}

package com.pingan.api.model.request;

/**
 * Gateway request hm.snsGetTopicDetail; its answer is read into TopicInfoResponse.
 */
public class TopicInfoRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.TopicInfoResponse> {

    public TopicInfoRequest(String topic) {
        setMethodName("hm.snsGetTopicDetail");
        put("topic", topic);
    }

    @Override
    protected com.pingan.api.model.response.TopicInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.TopicInfoResponse(content);
    }
}

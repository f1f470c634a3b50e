package com.pingan.api.client.request;

/**
 * Gateway request hm.getActivity; its answer is read into SSActivityDtoResponse.
 */
public class GetActivityRequest extends com.pingan.e.b.c_2<com.pingan.api.client.response.SSActivityDtoResponse> {

    public GetActivityRequest(String channel, String model, String type) {
        setMethodName("hm.getActivity");
        put("channel", channel);
        put("model", model);
        put("type", type);
    }

    @Override
    protected com.pingan.api.client.response.SSActivityDtoResponse parseContent(String content) throws Exception {
        return new com.pingan.api.client.response.SSActivityDtoResponse(content);
    }
}

package com.pingan.api.model.request;

/**
 * Gateway request hm.queryGroupCategoryBySnsCircleId; its answer is read into CircleGroupResponse.
 */
public class CircleGroupRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.CircleGroupResponse> {

    public CircleGroupRequest(long snsCircleId, long pageQueryTime, int pageNo, int pageSize) {
        setMethodName("hm.queryGroupCategoryBySnsCircleId");
        put("snsCircleId", snsCircleId);
        put("pageQueryTime", pageQueryTime);
        put("pageNo", pageNo);
        put("pageSize", pageSize);
    }

    @Override
    protected com.pingan.api.model.response.CircleGroupResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.CircleGroupResponse(content);
    }
}

package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getLastJoinDoctorUsers; its answer is read into SimpleUserInfoListResponse.
 */
public class GetLastJoinDoctorUsersRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.SimpleUserInfoListResponse> {

    public GetLastJoinDoctorUsersRequest(long roomId) {
        setMethodName("hm.getLastJoinDoctorUsers");
        put("roomId", roomId);
    }

    @Override
    protected com.pingan.protocol.api.response.SimpleUserInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.SimpleUserInfoListResponse(content);
    }
}

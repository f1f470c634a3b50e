package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getHallDoctorsByTag; its answer is read into TagDoctorsListArrayResponse.
 */
public class HallDoctorsByTagRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.TagDoctorsListArrayResponse> {

    public HallDoctorsByTagRequest() {
        setMethodName("hm.getHallDoctorsByTag");
    }

    @Override
    protected com.pingan.protocol.api.response.TagDoctorsListArrayResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.TagDoctorsListArrayResponse(content);
    }
}

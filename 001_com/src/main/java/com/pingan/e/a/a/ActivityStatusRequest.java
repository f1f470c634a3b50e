package com.pingan.e.a.a;

/**
 * Gateway request hm.getActivityStatus; its answer is read into ActivityStatusResponse.
 */
public class ActivityStatusRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.ActivityStatusResponse> {

    public ActivityStatusRequest() {
        setMethodName("hm.getActivityStatus");
    }

    @Override
    protected com.pingan.e.a.b.ActivityStatusResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ActivityStatusResponse(content);
    }
}

package com.pingan.net.api.request;

/**
 * Gateway request hm.getNewSystemConfig; its answer is read into SystemConfigResponse.
 */
public class SystemConfigRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.SystemConfigResponse> {

    public SystemConfigRequest(int domain, String key) {
        setMethodName("hm.getNewSystemConfig");
        put("domain", domain);
        put("key", key);
    }

    @Override
    protected com.pingan.net.api.response.SystemConfigResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.SystemConfigResponse(content);
    }
}

package com.pingan.net.api.request;

/**
 * Gateway request hm.getStepAlgorithmParam; its answer is read into StepParamResp.
 */
public class HttpErrorRetryListener extends com.pingan.e.b.c_2<com.pingan.net.api.response.StepParamResp> {

    public HttpErrorRetryListener() {
        setMethodName("hm.getStepAlgorithmParam");
    }

    @Override
    protected com.pingan.net.api.response.StepParamResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.StepParamResp(content);
    }
}

package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getHealthTipDetail.
 */
public class GetHealthTipDetailRequest extends com.pingan.e.a.a.fm {

    public GetHealthTipDetailRequest(long messageId) {
        setMethodName("hm.getHealthTipDetail");
        put("messageId", messageId);
    }
}

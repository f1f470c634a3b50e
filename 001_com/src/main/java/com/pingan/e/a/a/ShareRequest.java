package com.pingan.e.a.a;

import com.ixrovo.hm.sdk.android.entity.ShareInfo;

/**
 * Gateway request hm.shareSuccessCallBack; its answer is read into ShareResponse.
 */
public class ShareRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.ShareResponse> {

    public ShareRequest(ShareInfo shareInfo) {
        setMethodName("hm.shareSuccessCallBack");
        put("shareInfo", shareInfo);
    }

    @Override
    protected com.pingan.e.a.b.ShareResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ShareResponse(content);
    }
}

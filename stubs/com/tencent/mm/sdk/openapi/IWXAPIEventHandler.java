/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: WeChat is not installed here, so requests are not sent. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

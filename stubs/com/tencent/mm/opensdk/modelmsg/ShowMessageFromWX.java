/* Stand-in for the WeChat SDK (com.tencent.mm.opensdk), which is not served: WeChat is not installed here, so requests are not sent. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static final int TYPE = 4;

    public static class Req extends BaseReq {
        public String lang;
        public String country;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}

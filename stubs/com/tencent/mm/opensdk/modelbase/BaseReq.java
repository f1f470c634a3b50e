/* Stand-in for the WeChat SDK (com.tencent.mm.opensdk), which is not served: WeChat is not installed here, so requests are not sent. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}

package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

/**
 * Stand-in for the Weibo share SDK (not served): the answer to a share, read from the result
 * intent's extras.
 */
public class SendMessageToWeiboResponse extends BaseResponse {

    public SendMessageToWeiboResponse() {
    }

    public SendMessageToWeiboResponse(Bundle bundle) {
        if (bundle != null) {
            errCode = bundle.getInt("_weibo_resp_errcode", 2);
            errMsg = bundle.getString("_weibo_resp_errstr");
            transaction = bundle.getString("_weibo_transaction");
            reqPackageName = bundle.getString("_weibo_appPackage");
        }
    }
}

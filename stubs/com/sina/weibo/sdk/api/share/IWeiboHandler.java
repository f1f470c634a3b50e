/* Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: no Weibo app is present, so authorisation fails. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}

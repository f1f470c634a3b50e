/* Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: no Weibo app is present, so authorisation fails. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}

package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

/**
 * The web token of the signed-in user: kept, then the page's cookies are set and the page is
 * loaded again (message 38192).
 */
class WebUserTokenListener implements OnResponseListener<String> {

    private final WebViewActivityNew activity;

    WebUserTokenListener(WebViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isOK, String token, int totalPage, String backinfo) {
        if (isOK && token != null && token.length() > 0) {
            UserInfoUtil.saveWebUserToken(activity, token, 0);
            activity.handler.sendEmptyMessage(38192);
        }
    }

    @Override
    public void onInernError(int statecode, String responseString) {
    }
}

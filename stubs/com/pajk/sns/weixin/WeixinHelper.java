// Stand-in for com.pajk.sns.weixin.WeixinHelper of the app's share SDK (not served): whether a
// WeChat that can take shares is installed and its API, asked through the share module's
// WeiXinController.
package com.pajk.sns.weixin;

import android.content.Context;

import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeixinHelper {

    private final Context context;

    private WeixinHelper(Context context) {
        this.context = context;
    }

    public static WeixinHelper getInstance(Context context) {
        return new WeixinHelper(context);
    }

    public boolean isWeixinInstalled() {
        return WeiXinController.getInstance(context).isSupported();
    }

    /** the WeChat API of the share module, through which WeChat's answers are read */
    public IWXAPI getWXApi() {
        return WeiXinController.getInstance(context).getIwxapi();
    }
}

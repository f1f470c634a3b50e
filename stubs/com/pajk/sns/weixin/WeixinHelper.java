// Stand-in for com.pajk.sns.weixin.WeixinHelper of the app's share SDK (not served): whether a
// WeChat that can take shares is installed, asked through the share module's WeiXinController.
package com.pajk.sns.weixin;

import android.content.Context;

import com.ixrovo.sharemodule.sns.weixin.WeiXinController;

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
}

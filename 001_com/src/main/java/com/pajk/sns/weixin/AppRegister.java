/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat API handle and registers
 * the app ID with it.
 */
package com.pajk.sns.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
      
    // A new handle is made on each broadcast; its app ID is null here and is supplied by
    // registerApp below.
    final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
      
      // 将应用的appId注册到微信
      wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}

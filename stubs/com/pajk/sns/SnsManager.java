// Stand-in for com.pajk.sns.SnsManager of the app's share SDK (not served): shares a text, image
// or web page to WeChat (chat or moments) or by SMS, through the app's share module
// (WeiXinController, SMSController) over the WeChat SDK stand-in.
package com.pajk.sns;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrovo.sharemodule.sns.sms.SMSController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;

public class SnsManager {

    private static SnsManager sInstance;

    private final Context context;

    private SnsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SnsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SnsManager(context);
        }
        return sInstance;
    }

    public void init() {
        WeiXinController.getInstance(context).init();
    }

    public void share(String title, String content, String imageUrl, String imageLocal, String webPage,
                      Bitmap thumb, SharePlatform platform, OnShareListener listener) {
        if (platform == null) {
            return;
        }
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                WeiXinController.getInstance(context).sendTextMessage(title, content, imageLocal, imageUrl, webPage,
                        thumb, platform == SharePlatform.WEIXIN_CIRCLE, new SnsResponseAdapter(platform, listener));
                break;
            case SMS:
                boolean sent = SMSController.getInstance(context).sendMessage(content);
                if (listener != null) {
                    listener.onShareResult(platform, sent ? ShareResultCode.SUCCESS : ShareResultCode.FAILED, null);
                }
                break;
            default:
                if (listener != null) {
                    listener.onShareResult(platform, ShareResultCode.FAILED, "unsupported platform");
                }
                break;
        }
    }
}

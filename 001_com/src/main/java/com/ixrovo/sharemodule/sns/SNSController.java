/*
 * Routes a share request to the controller for the chosen platform. WeChat friend and WeChat
 * moments both go to the WeChat controller and differ only in the moments flag; SMS goes to the
 * SMS controller. One shared instance holds the application context that each call passes on to
 * those controllers.
 */
package com.ixrovo.sharemodule.sns;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrovo.sharemodule.entity.SHARE_MEDIA;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.sns.sms.SMSController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;

public class SNSController {
    /**
     * Created lazily by getInstance; the public constructor can still build separate instances.
     */
    private static SNSController Instance;

    private Context mContext;

    public SNSController(Context context) {
        mContext = context;
    }

    public static SNSController getInstance(Context context) {
        if (null == Instance) {
            // Stores the application context, so the shared instance keeps no activity alive.
            Instance = new SNSController(context.getApplicationContext());
        }
        return Instance;
    }

    public void initAll() {
        // Only WeChat is initialised here.
        WeiXinController.getInstance(mContext).init();
    }

    public void sendText(ShareItem shareItem, SHARE_MEDIA target, OnSnsResponseListener listener) {
        if (target == SHARE_MEDIA.WEIXIN) {
            WeiXinController.getInstance(mContext).sendTextMessage(shareItem, false, listener);
        } else if (target == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WeiXinController.getInstance(mContext).sendTextMessage(shareItem, true, listener);
        } else if (target == SHARE_MEDIA.QQ) {
        } else if (target == SHARE_MEDIA.SINA) {
        } else if (target == SHARE_MEDIA.SMS) {
            // A null item is skipped for SMS; the WeChat branches pass it on unchanged.
            if (shareItem != null) {
                SMSController.getInstance(mContext).sendMessage(shareItem.content);
            }
        }
    }

    public void sendText(String title, String text, String description, String targetUrl, String imageUrl, Bitmap iconBitmap, SHARE_MEDIA target, OnSnsResponseListener listener) {
        if (target == SHARE_MEDIA.WEIXIN) {
            // The controller receives targetUrl before description, the reverse of this method's
            // parameter order.
            WeiXinController.getInstance(mContext).sendTextMessage(title, text, targetUrl, description, imageUrl, iconBitmap, false, listener);
        } else if (target == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WeiXinController.getInstance(mContext).sendTextMessage(title, text, targetUrl, description, imageUrl, iconBitmap, true, listener);
        } else if (target == SHARE_MEDIA.QQ) {
        } else if (target == SHARE_MEDIA.SINA) {
        } else if (target == SHARE_MEDIA.SMS) {
            // SMS uses only the text; title, links and images are dropped.
            SMSController.getInstance(mContext).sendMessage(text);
        }
    }

    public void shareWXFriendSinglePic(String filePath) {
        WeiXinController.getInstance(mContext).sendSingleLocalImage(filePath);
    }
}

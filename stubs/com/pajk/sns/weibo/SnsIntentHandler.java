// Stand-in for com.pajk.sns.weibo.SnsIntentHandler of the app's share SDK (not served): shares to
// Weibo from an activity and hands Weibo's answer back to it, through the share module's
// WeiBoController over the Weibo SDK stand-in.
package com.pajk.sns.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixrovo.sharemodule.sns.weibo.WeiBoController;
import com.pajk.sns.OnShareListener;
import com.pajk.sns.SharePlatform;
import com.pajk.sns.SnsResponseAdapter;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class SnsIntentHandler {

    private final Activity activity;
    private final WeiBoController controller;
    private boolean attached;

    private SnsIntentHandler(Activity activity) {
        this.activity = activity;
        controller = WeiBoController.getInstance(activity);
    }

    public static SnsIntentHandler getInstance(Activity activity) {
        return new SnsIntentHandler(activity);
    }

    /** registers with Weibo for this activity; the response is what Weibo answers to */
    public void attachActivity(Intent intent, IWeiboHandler.Response response) {
        controller.init(intent, activity);
        attached = true;
    }

    /**
     * hands a result intent from Weibo to the response (an activity that answers Weibo itself
     * comes as one); false when it held none or the handler answers no Weibo response
     */
    public boolean handleWeiboResponse(Intent intent, Object response) {
        return response instanceof IWeiboHandler.Response
                && controller.setResponse(intent, (IWeiboHandler.Response) response);
    }

    public void shareToWeibo(String title, String content, String imageLocal, String imageUrl, String webPage,
                             Bitmap thumb, OnShareListener listener) {
        if (!attached) {
            controller.init(null, activity);
            attached = true;
        }
        controller.sendTextMessage(title, content, imageLocal, imageUrl, webPage, thumb,
                new SnsResponseAdapter(SharePlatform.WEIBO, listener));
    }
}

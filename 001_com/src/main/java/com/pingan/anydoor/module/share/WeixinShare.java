/*
 * Sends text, image or webpage content from a ShareEntity to WeChat through the open SDK. The
 * constructor builds an IWXAPI from the application context and registers the appId. shareContent
 * dispatches on mMsgType to shareText, shareImage or shareWebPage. Each of these builds a
 * WXMediaMessage and wraps it in a SendMessageToWX.Req with a type-prefixed transaction id. The
 * scene is chosen from mIsFriendCircle: the timeline when it is true, a chat session otherwise.
 * destroy unregisters and nulls mApi, so any later call that reaches mApi throws
 * NullPointerException, and destroy must be the last call.
 */
package com.pingan.anydoor.module.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享
 *
 */
public class WeixinShare implements ShareToOther {
    private static final String TAG = "WeixinShare";
    /**
     * Used only by isCanShare, which compares it with getWXAppSupportAPI() when the share targets
     * the timeline.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    public String mAppId;
    /**
     * False selects the chat session and true selects the timeline. The subclass sets it after
     * this constructor has already set it to false.
     */
    protected boolean mIsFriendCircle;
    private Context mContext;
    private IWXAPI mApi;

    public WeixinShare(Context context, String appId) throws Exception {
        mContext = context.getApplicationContext();
        mAppId = appId;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(mContext, mAppId, false);
        if (null == mApi) {
            throw new Exception("Failed to get IWXAPI api!");
        }
        mIsFriendCircle = false;

        // 将应用的appId注册到微信
        mApi.registerApp(mAppId);
    }

    @Override
    public void shareContent(ShareEntity share) {
        LogUtils.d(TAG, "share msg type = " + share.mMsgType);
        // Type 1 is text, 2 and 3 are images, and 4 is a webpage after a URL and title check.
        // Other types are ignored without any message.
        switch (share.mMsgType) {
            case 1:
                shareText(share.mDescription, share.mTitle);
                break;
            case 3:
            case 2:
                shareImage(share);
                break;
            case 4:
                // A missing URL or title shows a short toast with a string from the library
                // resources and sends nothing.
                if (!isValidUrlShare(share)) {
                    Toast.makeText(
                            mContext,
                            JarUtils.getResources().getString(
                                    R.string.invalid_share), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                shareWebPage(share);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // 释放内存资源
        mApi.unregisterApp();
        mApi = null;
    }

    @Override
    public boolean isSupportAppShare() {
        // 当应用未安装 或者 当前微信没有支持当前API的时候，调用会返回false
        return (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI());
    }

    private void shareImage(ShareEntity share) {
        LogUtils.d(TAG, "text = " + share.mDescription + ", title = "
                + share.mTitle);
        // Without image bytes there is nothing to wrap, so the method logs and returns without
        // sending.
        if (null == share.mImageData) {
            LogUtils.d(TAG, "No image!");
            return;
        }

        // 初始化一个WXImageObject对象
        WXImageObject imageObj = new WXImageObject(share.mImageData);

        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imageObj;
        // The thumbnail is assigned even when null, unlike the description and title, which are
        // set only when non-empty.
        msg.thumbData = share.mThumbImageData;
        if (!TextUtils.isEmpty(share.mDescription)) {
            msg.description = share.mDescription;
        }
        if (!TextUtils.isEmpty(share.mTitle)) {
            msg.title = share.mTitle;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // 发送到微信
        if (mIsFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        mApi.sendReq(req);
    }

    private void shareText(String text, String title) {
        LogUtils.d(TAG, "text = " + text + ", title = " + title);
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used as both the object text and the message description.
        msg.description = text;
        if (!TextUtils.isEmpty(title)) {
            msg.title = title;
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // 发送到微信
        if (mIsFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        mApi.sendReq(req);
    }

    private void shareWebPage(ShareEntity share) {
        // Only the webpage path checks installation and API level, so text and image requests go
        // out without this check. For example, a timeline share on an app level below the
        // threshold returns here silently.
        if (!isCanShare(mIsFriendCircle)) {
            return;
        }
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.mUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (TextUtils.isEmpty(share.mTitle)) {
            msg.title = null;
        } else {
            msg.title = share.mTitle;
        }
        msg.description = share.mDescription;
        // This assignment can be null when the entity has no thumbnail.
        msg.thumbData = share.mThumbImageData;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 发送到微信
        if (mIsFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        mApi.sendReq(req);
    }

    private boolean isValidUrlShare(ShareEntity share) {
        boolean isValid = true;
        if (TextUtils.isEmpty(share.mUrl) || TextUtils.isEmpty(share.mTitle)) {
            // 无url或者无title的时候，分享不了
            LogUtils.d(TAG, "No url or no title. Cannot share to WEIXIN");
            isValid = false;
        }
        return isValid;
    }

    private boolean isCanShare(boolean isFriendCircle) {
        // 判断当前微信是否支持需要的API
        boolean supportApp = mApi.isWXAppInstalled()
                && mApi.isWXAppSupportAPI();
        // A session share needs only the app installed and supported. A timeline share also needs
        // getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION.
        if (isFriendCircle) {
            // 判断微信版本是否支持分享到朋友圈
            supportApp = supportApp
                    && (mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION);
        }
        return supportApp;
    }

    /**
     * A null type yields only the milliseconds, while "text" yields "text" followed by them. The
     * type prefix keeps ids from different share kinds apart within the same millisecond.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}

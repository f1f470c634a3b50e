/*
 * Sends share content from an Activity to the Weibo client through the Weibo share SDK. A caller
 * creates a controller, calls init to create and register the share API, and then calls a
 * sendTextMessage overload. Both overloads fill in default text and pass the content to
 * sendSSOMultiMessage, which builds a multi message from text, a webpage card or an image. That
 * method sends the message together with auth info and any stored access token. The mWeiboShareAPI
 * field is assigned only in init, and several methods dereference it without a check, so init must
 * run first; setResponse later hands the returned Intent back to the SDK so the share result
 * reaches a callback.
 */
package com.ixrovo.sharemodule.sns.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.helper.ImageCache;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;
import com.ixrovo.sharemodule.sns.ShareConfig;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.support.logger.PajkLogger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WeiBoController {
    private String TAG = "share_module_WeiBo";
    /**
     * Stays null until init runs. isWeiboAppInstalled, setResponse and launchWeibo check it for
     * null; the send paths and isSupported do not.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    private Activity mActivity;
    private Context mContext;
    private BaseRequest mBaseRequest = null;
    private OnSnsResponseListener mOnSnsResponseListener;

    /**
     * Builds a new controller on every call instead of returning a shared one, so the API created
     * by init on one instance is not visible to another.
     */
    public static WeiBoController getInstance(Activity context) {
        return new WeiBoController(context);
    }

    /**
     * The same activity is stored twice. mContext is used for resources, token storage and the SDK
     * runners, and mActivity is the Activity that sendRequest needs.
     */
    public WeiBoController(Activity activity) {
        mContext = activity;
        mActivity = activity;
    }

    /**
     * Reads the token, expiry and uid from the auth result bundle, and writes the token to
     * AccessTokenKeeper only when the session is valid. Cancel and exception callbacks are
     * ignored.
     */
    class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String uid = values.getString("uid");
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
            if (accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(mContext, accessToken);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

    }

    /**
     * Maps the SDK result code to the module's error enum: 0 gives SUCCESS, 1 gives CANCEL and 2
     * gives FAILED. Any other code, for example 7, falls to default and returns null, so callers
     * must allow for a null result.
     */
    protected SnsErrorCode getSNSCode(int weiCode) {

        SnsErrorCode weiErrorCode = null;
        switch (weiCode) {
            case 0:
                weiErrorCode = SnsErrorCode.SUCCESS;
                break;
            case 1:
                weiErrorCode = SnsErrorCode.CANCEL;
                break;
            case 2:
                weiErrorCode = SnsErrorCode.FAILED;
                break;
            default:
                break;
        }
        return weiErrorCode;
    }

    /**
     * Returns null for null text, so a caller that assigns the result leaves the message field
     * unset.
     */
    private TextObject getTextObj(String text) {
        if (text == null) {
            return null;
        }
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Puts the string into imagePath, so the SDK reads it as a path to an image on the device.
     */
    private ImageObject getImageObj(String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        ImageObject imgAddObject = new ImageObject();
        imgAddObject.imagePath = imageUrl;
        return imgAddObject;
    }


    /**
     * Returns null when there is no link, because a webpage card needs an actionUrl. Each call
     * gets a fresh GUID as its identifier. Without a thumb, the thumbnail is decoded from the
     * default icon resource in ShareConfig; otherwise the thumb is scaled by
     * WeiXinController.imageZoom. The content serves as both the description and the default text.
     */
    private WebpageObject getWebpageObj(String title, String content, String imagePath,
                                        String imageUrl, String link, Bitmap thumb) {
        if (link == null) {
            return null;
        }
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = content;
        webpageObject.setThumbImage(thumb == null ? BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
                ShareConfig.getInstance().getDefaultIconResId()) : WeiXinController.imageZoom(thumb));
        webpageObject.actionUrl = link;
        webpageObject.defaultText = content;
        return webpageObject;
    }

    /**
     * Does nothing when the installed client does not support the share API. Clients at or above
     * the supported-API threshold get a multi message; older ones get a single message.
     */
    private void sendSSOMessage(String title, String content, String imagePath,
                                String imageUrl, String link, Bitmap thumb,
                                final OnSnsResponseListener listener) {
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            // newer Weibo clients accept multi messages
            if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
                sendSSOMultiMessage(title, content, imagePath, imageUrl, link, thumb, listener);
                return;
            }
            sendSSOSingleMessage(title, content, imagePath, imageUrl, link, thumb, listener);
        }
    }

    private void sendSSOSingleMessage(String title, String content, String imagePath,
                                      String imageUrl, String link, Bitmap thumb,
                                      final OnSnsResponseListener listener) {
        // A single message holds only one mediaObject and each later assignment overwrites the
        // earlier one, so a webpage wins over an image and an image wins over text.
        WeiboMessage weiboMessage = new WeiboMessage();
        if (title != null) {
            weiboMessage.mediaObject = getTextObj(content);
        }

        if (imageUrl != null) {
            weiboMessage.mediaObject = getImageObj(imageUrl);
        }

        if (link != null) {
            weiboMessage.mediaObject = getWebpageObj(title, content, imagePath,imageUrl, link, thumb);
        }
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // Uses the current time in milliseconds as the transaction id of this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        request.packageName = "com.pingan.papd";
        mWeiboShareAPI.sendRequest(mActivity, request);
    }

    private void sendSSOMultiMessage(String title, String content, String imagePath,
                                     String imageUrl, String link, Bitmap thumb, final OnSnsResponseListener listener) {
        // Text is attached whenever content is non-null. Link and image exclude each other: with
        // both a pageUrl and a local image, the result is a webpage card whose thumbnail comes
        // from that image, and no imageObject is set.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        if (content != null) {
            weiboMultiMessage.textObject = getTextObj(content);
        }
        if (link != null) {
            weiboMultiMessage.mediaObject = getWebpageObj(title, content, imagePath, imageUrl, link, thumb);
        } else if (imageUrl != null) {
            weiboMultiMessage.imageObject = getImageObj(imageUrl);
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMultiMessage;
        request.packageName = "com.pingan.papd";

        // The AuthInfo carries the app id, redirect URI and scope list, so the SDK can authorize
        // inside the send flow when no valid token is present.
        AuthInfo authInfo = new AuthInfo(mContext, ShareConfig.getInstance().getWeiBoAppId(),
                "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper
                .readAccessToken(mActivity.getApplicationContext());
        // An empty token is passed when nothing is stored, which leaves authorization to the SDK.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // This listener sees only the authorization step: a granted token is parsed and stored,
        // while exceptions and cancels are only logged. The share result itself returns through
        // setResponse.
        mWeiboShareAPI.sendRequest(mActivity, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                PajkLogger.error(TAG,"kiro-WeiboAuthListener-WeiboException"+e.toString());
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(mActivity.getApplicationContext(), newToken);
                PajkLogger.error(TAG,"kiro-WeiboAuthListener-onComplete");
            }

            @Override
            public void onCancel() {
                PajkLogger.error(TAG,"kiro-WeiboAuthListener-onCancel");
            }
        });
    }

    public void sendTextMessage(ShareItem shareItem, final OnSnsResponseListener listener) {
        // convertContentType normalizes the item. When it yields null, the method returns before
        // storing the listener and nothing is sent.
        shareItem = ShareItem.convertContentType(shareItem);
        if (shareItem == null) {
            return;
        }
        PajkLogger.error(TAG,"sendTextMessage");
        mOnSnsResponseListener = listener;
        // Empty or null content is replaced with a default string resource, so the text object is
        // never missing.
        if (TextUtils.isEmpty(shareItem.content)) {
            shareItem.content = mContext.getResources().getString(R.string.pingan_doctor_ask_doctor_anytime);
        }

        try {
            // Type 1 sends text only. Type 2 falls through to 3, which sends text plus the local
            // image. Types 4 and 5 send a webpage card for pageUrl with a thumbnail. Any other
            // type sends nothing.
            switch (shareItem.contentType) {
                case 1:
                    sendSSOMultiMessage(shareItem.title, shareItem.content, null, null, null, null, listener);
                    break;
                case 2:

                case 3:
                    sendSSOMultiMessage(shareItem.title, shareItem.content, null, shareItem.localImageUrl, null, null, listener);
                    break;
                case 4:
                case 5:
                    // The thumbnail is loaded only for a non-empty path. A null bitmap makes
                    // getWebpageObj fall back to the default icon.
                    Bitmap bitmap =
                            TextUtils.isEmpty(shareItem.localImageUrl) ?
                                    null : ImageCache.loadThumbnail(shareItem.localImageUrl);

                    sendSSOMultiMessage(shareItem.title, shareItem.content, shareItem.localImageUrl, shareItem.localImageUrl, shareItem.pageUrl, bitmap, listener);
                    break;
                default:
                    //just do nothing
                    break;
            }
        } catch (WeiboShareException e) {
            // A WeiboShareException is printed and logged only; the listener is not called.
            e.printStackTrace();
            PajkLogger.error(TAG,"sendTextMessage exception");
        }
    }

    /**
     * Passes the raw fields straight to the multi-message path, substituting the same default
     * string for empty content.
     */
    public void sendTextMessage(String title, String content, String imagePath,
                                String imageUrl, String link, Bitmap thumb, OnSnsResponseListener listener) {
        try {
            PajkLogger.error(TAG,"kiro-sendTextMessage");
            mOnSnsResponseListener = listener;
            sendSSOMultiMessage(title, TextUtils.isEmpty(content) ? mContext.getResources().getString(R.string.pingan_doctor_ask_doctor_anytime)
                    : content, imagePath, imageUrl, link, thumb, listener);
            PajkLogger.error(TAG,"kiro-sendTextMessage+1");
        } catch (WeiboShareException e) {
            e.printStackTrace();
            PajkLogger.error(TAG,"kiro-exception"+e);
        }
    }

    /**
     * Posts a status with a picture URL through the Weibo Open API, using the stored access token.
     * Both the success and error responses are ignored.
     */
    private void sendWeiboTextWithPicUrl(String text, String picUrl) {
        WeiboParameters requestParams = new WeiboParameters(ShareConfig.getInstance().getWeiBoAppId());
        requestParams.put("access_token", AccessTokenKeeper.readAccessToken(mContext).getToken());
        requestParams.put("status", text);
        requestParams.put("url", picUrl);

        String url = "https://api.weibo.com/2/statuses/upload_url_text.json";

        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(mContext);
        weiboRunner.requestAsync(url, requestParams, "POST", new RequestListener() {
            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onComplete(String response) {
            }
        });
    }

    /**
     * Same flow as sendWeiboTextWithPicUrl, but sends the picture under the "pic" parameter to the
     * upload endpoint.
     */
    private void sendWeiboTextWithImage(String text, String picPath) {
        WeiboParameters requestParams = new WeiboParameters(ShareConfig.getInstance().getWeiBoAppId());
        requestParams.put("access_token", AccessTokenKeeper.readAccessToken(mContext).getToken());
        requestParams.put("status", text);
        requestParams.put("pic", picPath);

        String url = "https://upload.api.weibo.com/2/statuses/upload.json";

        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(mContext);
        weiboRunner.requestAsync(url, requestParams, "POST", new RequestListener() {

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onComplete(String response) {
            }
        });
    }

    /**
     * Creates the share API with the configured app id before registering. A registration failure
     * is caught and logged, so mWeiboShareAPI is still set even when registerApp throws.
     */
    public void init(final Intent intent, Activity activity) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, ShareConfig.getInstance().getWeiBoAppId());
        try {
            PajkLogger.error(TAG,"kiro-init");
            mWeiboShareAPI.registerApp();
            PajkLogger.error(TAG,"kiro-init-registerApp");
        }catch (Exception e){
            e.printStackTrace();
            PajkLogger.error(TAG,"kiro-init-Exception:"+e);
        }


    }

    /**
     * Works without the SDK. It collects the package names of all installed packages and checks
     * whether the list contains packageName; a null package list gives false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    public boolean isWeiboAppInstalled() {
        if (mWeiboShareAPI == null) {
            return false;
        } else {
            return mWeiboShareAPI.isWeiboAppInstalled();
        }
    }

    /**
     * Needs init first, since mWeiboShareAPI is dereferenced without a null check. It returns true
     * only when the client is installed, supports the API and reports an API level above -1.
     */
    public boolean isSupported(){
        return mWeiboShareAPI.isWeiboAppInstalled()
                && mWeiboShareAPI.isWeiboAppSupportAPI() && mWeiboShareAPI.getWeiboAppSupportAPI() > -1;
    }

    /**
     * Returns false before init. Otherwise it returns what the SDK handler reports and forwards
     * the share result in the Intent to the callback.
     */
    public boolean setResponse(Intent intent,IWeiboHandler.Response callback){
        if(mWeiboShareAPI!=null){
            return mWeiboShareAPI.handleWeiboResponse(intent, callback);
        }
        return false;
    }

    /**
     * Returns null until init has run.
     */
    public IWeiboShareAPI getIWeiboShareAPI() {
        return mWeiboShareAPI;
    }

    /**
     * Does nothing before init.
     */
    public void launchWeibo(Activity activity){
        if(mWeiboShareAPI!=null){
            mWeiboShareAPI.launchWeibo(activity);
        }
    }
}

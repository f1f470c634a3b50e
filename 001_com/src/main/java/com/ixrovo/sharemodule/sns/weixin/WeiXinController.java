/*
 * Sends share, login and mini-program requests to the com.tencent.mm app through the open SDK's
 * IWXAPI, shrinking each attached image into a small thumbnail first. Callers get one shared
 * controller and must have the api field set, by calling init or any method that runs isSupported,
 * before any send method. Each send builds a WXMediaMessage, wraps it in a SendMessageToWX.Req
 * stamped by buildTransaction, and picks the timeline or chat scene from a boolean. The ShareItem
 * entry point maps a content type to a webpage, image, video, mini-program or text send, most of
 * which fall back to an image or plain-text share when their key field is empty. Local images can
 * also skip the SDK and go through a system ACTION_SEND intent aimed at the app's activity.
 */
package com.ixrovo.sharemodule.sns.weixin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.helper.ImageCache;
import com.ixrovo.sharemodule.entity.ResponseBean;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.entity.WXMiniProgramInfo;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;
import com.ixrovo.sharemodule.sns.ShareConfig;
import com.ixrovo.support.logger.PajkLogger;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one IWXAPI handle and the context used for resources, package queries, toasts and intents;
 * every share path runs on the calling thread and ends in a single api.sendReq or startActivity
 * call.
 */
@Instrumented
public class WeiXinController {
    /**
     * Lazily created by getInstance and kept for the process, so the context captured on the first
     * call is the one every later call uses.
     */
    private static WeiXinController Instance;
    /**
     * Log tag shared by the info and error logs in this class.
     */
    private String TAG = "share_module_WeiXin";
    /**
     * Used for resources, the package manager, the content resolver, toasts, analytics events and
     * starting the share activity.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Stays null until init runs; isSupported calls init on demand, but the private send helpers
     * dereference it directly, so they need init to have run first.
     */
    private IWXAPI api;

    /**
     * Size limit passed to imageZoom for ordinary thumbnails, in the same unit
     * ImageCache.getBitmapSizeKb returns.
     */
    private static final int DEFAULT_THUMB_SIZE = 12;
    /**
     * Larger size limit used only for mini-program thumbnails, in the same unit as
     * DEFAULT_THUMB_SIZE.
     */
    private static final int MINI_PROGRAM_THUMB_SIZE = 128;
    /**
     * Minimum versionCode of the installed com.tencent.mm package; compared in
     * isSupportedShareQRCodeImage and as the fallback test in isSupported.
     */
    private static final int MIN_WEIXIN_SUPPORT = 1100;

    public WeiXinController(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a request id by appending System.currentTimeMillis() to a prefix, so "img" at time
     * 12345 gives "img12345"; a null prefix gives the bare digits. Two calls in the same
     * millisecond with the same prefix produce equal ids.
     */
    private String buildTransaction(String paramString) {
        if (paramString == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return paramString + System.currentTimeMillis();
    }

    /**
     * Creates the controller on the first call only; later calls return that same instance
     * whatever context they pass, and it still needs init before sending.
     */
    public static WeiXinController getInstance(Context paramContext) {
        if (Instance == null) {
            Instance = new WeiXinController(paramContext);
        }
        return Instance;
    }

    /**
     * Reads versionName of the com.tencent.mm package; a missing package throws
     * NameNotFoundException, which the catch turns into "" after printing the stack trace.
     */
    public static String getWXAppVersionName(Context paramContext) {
        try {
            String versionName;
            PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_CONFIGURATIONS);
            if (localPackageInfo != null) {
                versionName = localPackageInfo.versionName;
            } else {
                versionName = "";
            }
            return versionName;
        } catch (Exception localNameNotFoundException) {
            ThrowableExtension.printStackTrace(localNameNotFoundException);
        }
        return "";
    }

    /**
     * Same lookup as getWXAppVersionName but returns versionCode, with 0 when the package is
     * absent or the lookup fails, so "not installed" always compares below MIN_WEIXIN_SUPPORT.
     */
    public static int getWeiXinAppVersion(Context paramContext) {
        try {
            int versionCode;
            PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_CONFIGURATIONS);
            if (localPackageInfo != null) {
                versionCode = localPackageInfo.versionCode;
            } else {
                versionCode = 0;
            }
            return versionCode;
        } catch (Exception localNameNotFoundException) {
            ThrowableExtension.printStackTrace(localNameNotFoundException);
        }
        return 0;
    }

    /**
     * Shrinks to the default thumbnail limit of 12.
     */
    public static Bitmap imageZoom(Bitmap paramBitmap) {
        return imageZoom(paramBitmap, DEFAULT_THUMB_SIZE);
    }

    /**
     * Returns null for a null bitmap or a limit of zero or less; otherwise rescales until the size
     * is at or under the limit, for at most five passes. For example, a 40 KB bitmap with limit 12
     * is handed to scaleBitmap(40, 12, bitmap) and measured again; if it is still over 12 after
     * the fifth pass, it is returned oversized. A bitmap already under the limit comes back as the
     * same object.
     */
    public static Bitmap imageZoom(Bitmap paramBitmap, double paramDouble) {
        if ((paramBitmap != null) && (!(paramDouble <= 0))) {
            double d1 = ImageCache.getBitmapSizeKb(paramBitmap);
            int i = 0;
            while ((d1 > paramDouble) && (i < 5)) {
                paramBitmap = ImageCache.scaleBitmap(d1, paramDouble, paramBitmap);
                d1 = ImageCache.getBitmapSizeKb(paramBitmap);
                i++;
            }
            return paramBitmap;
        }
        return null;
    }

    /**
     * True only when the installed package's versionCode is at least MIN_WEIXIN_SUPPORT; an absent
     * package reads as 0 and gives false.
     */
    public static boolean isSupportedShareQRCodeImage(Context paramContext) {
        if (getWeiXinAppVersion(paramContext) >= MIN_WEIXIN_SUPPORT) {
            return true;
        }
        return false;
    }

    /**
     * Registers the app id from ShareConfig with the SDK; init calls it right after creating api.
     */
    private void registerToWX() {
        api.registerApp(ShareConfig.getInstance().getWeiXinAppId());
    }

    /**
     * Sends a link card whose URL is paramString3, with paramString1 and paramString2 set as title
     * and description only when non-null. Without a bitmap, the default icon from ShareConfig is
     * decoded and used as the thumbnail. paramBoolean true posts to the timeline scene, false to a
     * chat.
     */
    private void sendWebpage(String paramString1, String paramString2, String paramString3, Bitmap paramBitmap, boolean paramBoolean) {
        WXWebpageObject wxWebpageObject;
        Bitmap bitmap;
        WXMediaMessage wxMediaMessage;
        wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = paramString3;
        wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        if (paramString1 != null) {
            wxMediaMessage.title = paramString1;
        }
        if (paramString2 != null) {
            wxMediaMessage.description = paramString2;
        }
        if (paramBitmap == null) {
            paramBitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ShareConfig.getInstance().getDefaultIconResId());
        }
        // The thumbnail bytes are taken from the zoomed copy before the source bitmap is recycled;
        // if the icon cannot be decoded, the card is sent without thumbData.
        if (paramBitmap != null) {
            bitmap = imageZoom(paramBitmap);
            PajkLogger.info(TAG, "loza,title:" + paramString1 + ",description:" + paramString2 + ",webUrl" + paramString3);
            wxMediaMessage.thumbData = ImageCache.compressToBytes(bitmap, true);
            paramBitmap.recycle();
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = wxMediaMessage;
        if (paramBoolean) {
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(localReq);
    }

    /**
     * Sends a text message whose body is paramString2 when it is non-empty, otherwise
     * paramString1; title "Hi" with empty content gives text "Hi". paramString1 always goes into
     * description.
     */
    private void shareText(String paramString1, String paramString2, boolean paramBoolean) {
        WXTextObject wxTextObject = new WXTextObject();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // When both strings are empty, no text object is attached and mediaObject stays null; the
        // try around sendReq below logs instead of letting an exception escape.
        if ((!TextUtils.isEmpty(paramString1)) || (!TextUtils.isEmpty(paramString2))) {
            String str;
            if (TextUtils.isEmpty(paramString2)) {
                str = paramString1;
            } else {
                str = paramString2;
            }
            wxTextObject.text = str;
            wxMediaMessage.mediaObject = wxTextObject;
        }
        wxMediaMessage.description = paramString1;
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        if (localReq.transaction == null) {
            localReq.transaction = buildTransaction("text");
        }
        localReq.message = wxMediaMessage;
        if (paramBoolean) {
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
        }
        try {
            api.sendReq(localReq);
        } catch (Exception localException) {
            LogUtil.e(TAG, "分享数据为空");
        }
    }

    /**
     * Shares a video by URL (paramString3). With no video URL it falls back to shareImage when the
     * local image path paramString4 is set, else to shareText. The thumbnail handling matches
     * sendWebpage: the given bitmap or the default icon, zoomed, compressed, then recycled.
     */
    private void shareVideo(String paramString1, String paramString2, String paramString3, Bitmap paramBitmap, String paramString4, boolean paramBoolean) {
        WXVideoObject wxVideoObject;
        Bitmap bitmap;
        WXMediaMessage wxMediaMessage;
        if (TextUtils.isEmpty(paramString3)) {
            if (!TextUtils.isEmpty(paramString4)) {
                shareImage(paramString1, paramString2, paramString4, paramBoolean);
            } else {
                shareText(paramString1, paramString2, paramBoolean);
            }
            return;
        }
        wxVideoObject = new WXVideoObject();
        wxVideoObject.videoUrl = paramString3;
        wxMediaMessage = new WXMediaMessage(wxVideoObject);
        if (paramString1 != null) {
            wxMediaMessage.title = paramString1;
        }
        if (paramString2 != null) {
            wxMediaMessage.description = paramString2;
        }
        if (paramBitmap == null) {
            paramBitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ShareConfig.getInstance().getDefaultIconResId());
        }
        if (paramBitmap != null) {
            bitmap = imageZoom(paramBitmap);
            PajkLogger.info(TAG, "loza,title:" + paramString1 + ",description:" + paramString2 + ",webUrl" + paramString3);
            wxMediaMessage.thumbData = ImageCache.compressToBytes(bitmap, true);
            paramBitmap.recycle();
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("video");
        localReq.message = wxMediaMessage;
        if (paramBoolean) {
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(localReq);
    }

    /**
     * Returns the SDK handle, which is null until init has run.
     */
    public IWXAPI getIwxapi() {
        return this.api;
    }

    /**
     * Creates a fresh IWXAPI for the configured app id (the false argument turns off the SDK's
     * signature check) and registers it; calling it again replaces the previous handle.
     */
    public void init() {
        api = WXAPIFactory.createWXAPI(mContext, ShareConfig.getInstance().getWeiXinAppId(), false);
        registerToWX();
    }

    /**
     * Initializes api if needed and logs a version analytics event on every call. It returns true
     * at once when the SDK reports the app installed and a supported API level of at least
     * 620757000. Otherwise it falls back to the package versionCode test against
     * MIN_WEIXIN_SUPPORT and reports why, so an SDK miss can still pass when the package is new
     * enough.
     */
    public boolean isSupported() {
        if(api == null){
            init();
        }
        makeEventOfWXVersion();
        boolean bDetach = false;
        boolean bWXAppInstalled = false;
        int nWXAppSupportAPI = 0;
        try {
            bWXAppInstalled = api.isWXAppInstalled();
            nWXAppSupportAPI = api.getWXAppSupportAPI();
            if (bWXAppInstalled && nWXAppSupportAPI >= 620757000) {
                return true;
            }
        } catch (IllegalStateException e) {
            ThrowableExtension.printStackTrace(e);
            bDetach = true;
        }

        int wxVersion = getWeiXinAppVersion(mContext);
        boolean pmVerionOk = wxVersion >= MIN_WEIXIN_SUPPORT; //微信app版本是否符合预期

        // Builds the debug string in a fixed key:value; order, such as
        // "detach:false;apiInstall:false;apiversion:0;pmverion:1200;pmSupport:true", sent as
        // debugInfo in the failure event and written to the log.
        StringBuilder sb = new StringBuilder();
        sb.append("detach:");
        sb.append(bDetach);
        sb.append(";");
        sb.append("apiInstall:");
        sb.append(bWXAppInstalled);
        sb.append(";");
        sb.append("apiversion:");
        sb.append(nWXAppSupportAPI);
        sb.append(";");
        sb.append("pmverion:");
        sb.append(wxVersion);
        sb.append(";");
        sb.append("pmSupport:");
        sb.append(pmVerionOk);

        //微信支付无法识别微信。
        Map<String, Object> map = new HashMap<>();
        map.put("debugInfo", sb.toString());
        ServiceManager.get().getAnalysisService().onEventMap(mContext, "pajk_weixin_share_pay_fail", "无法识别微信", map);
        PajkLogger.info(TAG, sb.toString());
        return pmVerionOk;
    }

    /**
     * Returns a ResponseBean whose code is 0 on success, 1 when isSupported fails (a toast is also
     * shown), 2 for a null info, empty userName or failed checkArgs, and 3 when sendReq returns
     * false. Because isSupported runs first, api is initialized before the send.
     */
    public ResponseBean launchMiniProgram(WXMiniProgramInfo miniProgramInfo) {
        ResponseBean mResponseBean = new ResponseBean();
        if (!isSupported()) {
            Toast.makeText(mContext, R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            mResponseBean.code = 1;
            mResponseBean.message = "[Launch MiniProgram]please install latest WeiXin app";
            return mResponseBean;
        }

        if (miniProgramInfo == null || TextUtils.isEmpty(miniProgramInfo.userName)) {
            PajkLogger.error("share_module", "[launchMiniProgram]param is empty");
            mResponseBean.code = 2;
            mResponseBean.message = "[Launch MiniProgram]params error";
            return mResponseBean;
        }

        WXLaunchMiniProgram.Req launch = new WXLaunchMiniProgram.Req();
        launch.miniprogramType = miniProgramInfo.miniProgramType;
        launch.userName = miniProgramInfo.userName;
        // The path is copied only when non-empty, so an empty string leaves the request's default
        // path.
        if (!TextUtils.isEmpty(miniProgramInfo.path)) {
            launch.path = miniProgramInfo.path;
        }

        if (launch.checkArgs()) {
            if (api.sendReq(launch)) {
                mResponseBean.code = 0;
                mResponseBean.message = "success";
            } else {
                mResponseBean.code = 3;
                mResponseBean.message = "[Launch MiniProgram]launch miniProgram error";
            }
        } else {
            mResponseBean.code = 2;
            mResponseBean.message = "[Launch MiniProgram]params error";
        }

        return mResponseBean;
    }

    /**
     * Sends the installed versionName, or "" when the package is absent, to the analysis service;
     * isSupported triggers this on each call.
     */
    public void makeEventOfWXVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("weixinversion", getWXAppVersionName(mContext));
        ServiceManager.get().getAnalysisService().onEventMap(mContext, "pajk_get_weixin_version", "获取微信版本号", map);
    }

    /**
     * Does nothing when init has not run; unlike isSupported, it does not create api.
     */
    public void openWXApp() {
        if (null != api)
            api.openWXApp();
    }

    /**
     * Shows a toast and sends nothing when isSupported fails; otherwise it sends a SendAuth
     * request with the userinfo scope and a fixed state constant.
     */
    public void sendOpenIdRequest() {
        if (!isSupported()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.weixin_not_installed), Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sns_weixin_open_id";
        api.sendReq(req);
    }

    /**
     * Shares one image file to a chat, never the timeline. It returns silently on an empty path, a
     * missing file, a bitmap that will not decode, or a null zoom result, and any exception is
     * only printed.
     */
    public void sendSingleLocalImage(String paramString) {
        try {
            if (TextUtils.isEmpty(paramString)) {
                return;
            }
            File file = new File(paramString);
            if (!file.exists()) {
                return;
            }
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXImageObject wxImageObject = new WXImageObject();
            wxMediaMessage.mediaObject = wxImageObject;
            // The full image goes by file path; only the zoomed copy below becomes the inline
            // thumbnail bytes.
            wxImageObject.setImagePath(paramString);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(paramString);
            if (bitmap == null) {
                return;
            }
            Bitmap bitmap1 = imageZoom(bitmap);
            if (bitmap1 == null) {
                return;
            }
            wxMediaMessage.thumbData = ImageCache.compressToBytes(bitmap1, true);
            if (bitmap != null) {
                bitmap.recycle();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Dispatches a ShareItem by its contentType after ShareItem.convertContentType normalizes it;
     * a null result sends nothing. paramBoolean selects the timeline scene and
     * paramOnSnsResponseListener is not read here. Cases that break out of the switch end in the
     * plain text share at the bottom, while the default case returns with nothing sent.
     */
    public void sendTextMessage(ShareItem paramShareItem, boolean paramBoolean, OnSnsResponseListener paramOnSnsResponseListener) {
        ShareItem shareItem = ShareItem.convertContentType(paramShareItem);
        if (shareItem == null) {
            return;
        }
        // A type-3 item going to a chat is rewritten to type 2 when the installed app passes the
        // version check, so it goes through the SDK as an image. Only on older app versions does
        // case 3 reach the system-intent path.
        if ((isSupportedShareQRCodeImage(mContext)) && (shareItem.contentType == 3) && (!paramBoolean)) {
            shareItem.contentType = 2;
        }
        int contentType = shareItem.contentType;
        switch (contentType) {
            // Type 1 does no work here and falls through to shareText below.
            case 1:
                //文本
                break;
            // Without a local image path this breaks out and ends as a text share.
            case 2:
                //单纯的图片
                if (!TextUtils.isEmpty(shareItem.localImageUrl)) {
                    shareImage(shareItem.title, shareItem.content, shareItem.localImageUrl, paramBoolean);
                    return;
                }
                break;
            // Timeline posts go through shareImage. Chat posts reach shareQRCodeImage only when
            // the rewrite above did not apply, decoding the file for the MediaStore route and
            // keeping the path as that route's fallback.
            case 3:
                //二维码
                if (!TextUtils.isEmpty(shareItem.localImageUrl)) {
                    if (paramBoolean) {
                        shareImage(shareItem.title, shareItem.content, shareItem.localImageUrl, paramBoolean);
                        return;
                    }
                    shareQRCodeImage(BitmapFactoryInstrumentation.decodeFile(shareItem.localImageUrl), shareItem.localImageUrl);
                    return;
                }
                break;
            // Order of preference: a webpage card with an optional thumbnail loaded from the local
            // image, then an image share, then the text share after the switch.
            case 4:
                //网页
                if (!TextUtils.isEmpty(shareItem.pageUrl)) {
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(shareItem.localImageUrl)) {
                        bitmap = ImageCache.loadThumbnail(shareItem.localImageUrl);
                    }
                    sendWebpage(shareItem.title, shareItem.content, shareItem.pageUrl, bitmap, paramBoolean);
                    return;
                }
                if (!TextUtils.isEmpty(shareItem.localImageUrl)) {
                    shareImage(shareItem.title, shareItem.content, shareItem.localImageUrl, paramBoolean);
                    return;
                }
                //有可能用户分享上来什么值都是空的，所以就执行最底层逻辑
                break;
            // Always hands off to shareVideo, which does its own fallback to image or text when
            // pageUrl, used as the video URL, is empty.
            case 5:
                //视频
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(shareItem.localImageUrl)) {
                    bitmap = ImageCache.loadThumbnail(shareItem.localImageUrl);
                }
                shareVideo(shareItem.title, shareItem.content, shareItem.pageUrl, bitmap, shareItem.localImageUrl, paramBoolean);
                return;
            // shareMiniProgram ignores paramBoolean and takes the scene from the item itself.
            case 6:
                //小程序
                shareMiniProgram(shareItem);
                return;
            default:
                return;
        }
        // Reached only from the cases that break: type 1, or types 2, 3 and 4 when their required
        // path or URL is empty.
        shareText(shareItem.title, shareItem.content, paramBoolean);
    }

    //分享一个非多图分享的文本消息
    public void sendTextMessage(String title, String content, String localImageUrl, String remoteImageUrl, String webPageUrl, Bitmap bitmap, boolean paramBoolean, final OnSnsResponseListener listener) {
        try {
            if ((TextUtils.isEmpty(title)) && (TextUtils.isEmpty(content)) && (TextUtils.isEmpty(localImageUrl)) && (TextUtils.isEmpty(remoteImageUrl)) && (TextUtils.isEmpty(webPageUrl))) {
                return;
            }
            if (!TextUtils.isEmpty(webPageUrl)) {
                sendWebpage(title, content, webPageUrl, bitmap, paramBoolean);
                return;
            }
            WXTextObject localWXTextObject = new WXTextObject();

            WXMediaMessage localWXMediaMessage = new WXMediaMessage();

            WXImageObject localWXImageObject = new WXImageObject();
            // The text object is attached only for a non-empty title; an image branch below
            // replaces it as mediaObject.
            if (!TextUtils.isEmpty(title)) {
                localWXTextObject.text = title;
                localWXMediaMessage.mediaObject = localWXTextObject;
            }
            localWXMediaMessage.description = content;
            // An existing local file sent to a chat goes through shareQRCodeImage's system intent
            // instead of the SDK; only timeline posts build an image message here.
            if ((!TextUtils.isEmpty(localImageUrl)) && (new File(localImageUrl).exists())) {
                if (!paramBoolean) {
                    shareQRCodeImage(BitmapFactoryInstrumentation.decodeFile(localImageUrl), localImageUrl);
                    return;
                }
                localWXImageObject.setImagePath(localImageUrl);
                localWXMediaMessage.mediaObject = localWXImageObject;
                Bitmap localBitmap = BitmapFactoryInstrumentation.decodeFile(localImageUrl);
                if (localBitmap == null) {
                    return;
                }
                localWXMediaMessage.thumbData = ImageCache.compressToBytes(imageZoom(localBitmap), true);

                localBitmap.recycle();
                SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                localReq.transaction = buildTransaction("img");
                localReq.message = localWXMediaMessage;
                if (paramBoolean) {
                    localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    localReq.scene = SendMessageToWX.Req.WXSceneSession;
                }
                api.sendReq(localReq);
                return;
            }
            if (!TextUtils.isEmpty(remoteImageUrl)) {
                try {
                    WXImageObject localWXImageObject2 = new WXImageObject();
                    localWXImageObject2.imagePath = remoteImageUrl;
                    localWXMediaMessage.mediaObject = localWXImageObject2;
                    // Downloads the remote image on the calling thread, so this call blocks for
                    // the network read. Any failure in this block is swallowed and the flow drops
                    // to the text send below.
                    Bitmap localBitmap1 = BitmapFactoryInstrumentation.decodeStream(new URL(remoteImageUrl).openStream());
                    if (localBitmap1 == null) {
                        return;
                    }
                    localWXMediaMessage.thumbData = ImageCache.compressToBytes(imageZoom(localBitmap1), true);

                    localBitmap1.recycle();
                    SendMessageToWX.Req localReq1 = new SendMessageToWX.Req();
                    localReq1.transaction = buildTransaction("img");
                    localReq1.message = localWXMediaMessage;
                    if (paramBoolean) {
                        localReq1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        localReq1.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(localReq1);
                    return;
                } catch (Exception localException) {
                }
            }
            // The fallback sends the message exactly as built so far, including any mediaObject an
            // earlier step set, and a failing sendReq is only logged.
            SendMessageToWX.Req localReq2 = new SendMessageToWX.Req();
            if (localReq2.transaction == null) {
                localReq2.transaction = buildTransaction("text");
            }
            localReq2.message = localWXMediaMessage;
            if (paramBoolean) {
                localReq2.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                localReq2.scene = SendMessageToWX.Req.WXSceneSession;
            }
            try {
                api.sendReq(localReq2);
            } catch (Exception localException2) {
                LogUtil.e(TAG, "分享数据为空");
            }
            return;
        } catch (Exception localException) {
            ThrowableExtension.printStackTrace(localException);
        }
    }

    /**
     * Follows the same webpage, local image, remote image and text order as the sendTextMessage
     * string overload, with three differences. A local image is sent through the SDK as an image
     * message in both scenes instead of going through the system intent, description is set only
     * for non-empty content, and the final text send is skipped when no media object was attached.
     */
    public void sendTextMessageUseOriginalWay(String title, String content, String localImageUrl, String remoteImageUrl, String webPageUrl, Bitmap bitmap, boolean paramBoolean, final OnSnsResponseListener listener) {
        try {
            if ((TextUtils.isEmpty(title)) && (TextUtils.isEmpty(content)) && (TextUtils.isEmpty(localImageUrl)) && (TextUtils.isEmpty(remoteImageUrl)) && (TextUtils.isEmpty(webPageUrl))) {
                return;
            }
            if (!TextUtils.isEmpty(webPageUrl)) {
                sendWebpage(title, content, webPageUrl, bitmap, paramBoolean);
                return;
            }
            WXTextObject localWXTextObject = new WXTextObject();
            
            WXMediaMessage localWXMediaMessage = new WXMediaMessage();
            
            WXImageObject localWXImageObject = new WXImageObject();
            if (!TextUtils.isEmpty(title)) {
                localWXTextObject.text = title;
                localWXMediaMessage.mediaObject = localWXTextObject;
            }
            if (!TextUtils.isEmpty(content)) {
                localWXMediaMessage.description = content;
            }
            if ((!TextUtils.isEmpty(localImageUrl)) && (new File(localImageUrl).exists())) {
                localWXImageObject.setImagePath(localImageUrl);
                localWXMediaMessage.mediaObject = localWXImageObject;
                Bitmap localBitmap = BitmapFactoryInstrumentation.decodeFile(localImageUrl);
                if (localBitmap == null) {
                    return;
                }
                // The source bitmap is recycled right after zooming, before the compress step on
                // the next line.
                Bitmap bitmap1 = imageZoom(localBitmap);
                localBitmap.recycle();
                localWXMediaMessage.thumbData = ImageCache.compressToBytes(bitmap1, true);

                SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                localReq.transaction = buildTransaction("img");
                localReq.message = localWXMediaMessage;
                if (paramBoolean) {
                    localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    localReq.scene = SendMessageToWX.Req.WXSceneSession;
                }
                api.sendReq(localReq);
                return;
            } else if (!TextUtils.isEmpty(remoteImageUrl)) {
                try {
                    WXImageObject localWXImageObject2 = new WXImageObject();
                    localWXImageObject2.imagePath = remoteImageUrl;
                    localWXMediaMessage.mediaObject = localWXImageObject2;
                    Bitmap localBitmap1 = BitmapFactoryInstrumentation.decodeStream(new URL(remoteImageUrl).openStream());
                    if (localBitmap1 == null) {
                        return;
                    }
                    localWXMediaMessage.thumbData = ImageCache.compressToBytes(imageZoom(localBitmap1), true);
                    localBitmap1.recycle();
                    SendMessageToWX.Req localReq1 = new SendMessageToWX.Req();
                    localReq1.transaction = buildTransaction("img");
                    localReq1.message = localWXMediaMessage;
                    if (paramBoolean) {
                        localReq1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        localReq1.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(localReq1);
                    return;
                } catch (Exception localException) {
                }
            }
            SendMessageToWX.Req localReq2 = new SendMessageToWX.Req();
            if (localReq2.transaction == null) {
                localReq2.transaction = buildTransaction("text");
            }
            localReq2.message = localWXMediaMessage;
            if (paramBoolean) {
                localReq2.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                localReq2.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // With an empty title and no usable image, mediaObject is still null here, so a
            // content-only call sends nothing.
            if (localReq2.message.mediaObject == null) {
                return;
            }
            
            api.sendReq(localReq2);
            return;
        } catch (Exception localException) {
            ThrowableExtension.printStackTrace(localException);
        }
    }

    /**
     * Falls back to shareText when the path paramString3 is empty. A path whose file does not
     * exist sends nothing, because there is no else branch; an existing file replaces the title's
     * text object with an image object and gets a zoomed thumbnail. Exceptions are printed, not
     * rethrown.
     */
    public void shareImage(String paramString1, String paramString2, String paramString3, boolean paramBoolean) {
        try {
            if (TextUtils.isEmpty(paramString3)) {
                PajkLogger.debug(TAG, "[shareImage] imageLocal is null, so share text");
                shareText(paramString1, paramString2, paramBoolean);
                return;
            }
            WXTextObject wxTextObject = new WXTextObject();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            WXImageObject wxImageObject = new WXImageObject();
            if (!TextUtils.isEmpty(paramString1)) {
                wxTextObject.text = paramString1;
                wxMediaMessage.mediaObject = wxTextObject;
            }
            wxMediaMessage.description = paramString2;
            File localFile = new File(paramString3);
            if (localFile.exists()) {
                wxImageObject.setImagePath(paramString3);
                wxMediaMessage.mediaObject = wxImageObject;
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(paramString3);
                if (bitmap == null) {
                    return;
                }
                Bitmap bitmap1 = imageZoom(bitmap);

                wxMediaMessage.thumbData = ImageCache.compressToBytes(bitmap1, true);
                // The check is always true here, because a null decode already returned above.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = wxMediaMessage;
                if (paramBoolean) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                api.sendReq(req);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sends a mini-program card, always to a chat scene. Without a mini-program user name it falls
     * back: with no pageUrl, it shares the local image or else text, with shareType != 0 selecting
     * the timeline; with a pageUrl but no user name, it returns having sent nothing.
     */
    protected void shareMiniProgram(ShareItem item) {
        //如果参数不合格，则使用其他方式发送
        if (item == null) {
            return;
        } else if (TextUtils.isEmpty(item.miniProgramUserName)) {
            if (TextUtils.isEmpty(item.pageUrl)) {
                if (!TextUtils.isEmpty(item.localImageUrl)) {
                    //降级为图片分享
                    shareImage(item.title, item.content, item.localImageUrl, item.shareType != 0);
                } else {
                    //降级为text分享
                    shareText(item.title, item.content, item.shareType != 0);
                }
            }
            return;
        }

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // pageUrl is copied as is, even when empty, as the card's webpageUrl.
        miniProgramObject.webpageUrl = item.pageUrl;
        miniProgramObject.miniprogramType = item.miniProgramType;
        miniProgramObject.userName = item.miniProgramUserName;
        if (!TextUtils.isEmpty(item.miniProgramPath)) {
            miniProgramObject.path = item.miniProgramPath;
        }
        miniProgramObject.withShareTicket = item.withShareTicket;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = item.title;
        msg.description = item.content;

        // Decodes the local image sampled to the wx_mini_program_thumb_size dimension, falls back
        // to the default icon, then zooms it to the larger MINI_PROGRAM_THUMB_SIZE limit before
        // compressing.
        int thumbSize = mContext.getResources().getDimensionPixelSize(R.dimen.wx_mini_program_thumb_size);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(item.localImageUrl)) {
            bitmap = ImageCache.decodeSampledBitmap(item.localImageUrl, thumbSize, thumbSize);
        }
        if (bitmap == null) {
            bitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ShareConfig.getInstance().getDefaultIconResId());
        }
        if (bitmap != null) {
            msg.thumbData = ImageCache.compressToBytes(imageZoom(bitmap, MINI_PROGRAM_THUMB_SIZE), true);
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Saves the bitmap into MediaStore images and shares the resulting content Uri through an
     * ACTION_SEND intent. It is sent only to the first resolved activity whose package is
     * com.tencent.mm; when none matches, nothing happens. Any exception, including from the insert
     * step, retries through the file-path overload when paramString is non-empty.
     */
    public void shareQRCodeImage(Bitmap paramBitmap, String paramString) {
        try {
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), paramBitmap, "", ""));

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // NEW_TASK allows starting the activity from a non-activity context such as the one
            // stored in mContext.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            intent.setType("image/*");

            // Lists every activity that accepts an image ACTION_SEND so the loop can pin the
            // intent to a com.tencent.mm component instead of showing a chooser.
            List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            ComponentName componentName = null;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).activityInfo.packageName, "com.tencent.mm")) {
                    componentName = new ComponentName(list.get(i).activityInfo.packageName, list.get(i).activityInfo.name);
                    break;
                }
            }
            if (componentName != null) {
                intent.setComponent(componentName);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(paramString)) {
                shareQRCodeImage(paramString);
            }
        }
    }

    public void shareQRCodeImage(String imageLocal) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Uri uri = Uri.fromFile(new File(imageLocal));
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");

            List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            ComponentName componentName = null;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).activityInfo.packageName, "com.tencent.mm")) {
                    componentName = new ComponentName(list.get(i).activityInfo.packageName, list.get(i).activityInfo.name);
                    break;
                }
            }
            if (componentName != null) {
                intent.setComponent(componentName);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }




}

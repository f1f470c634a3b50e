/*
 * Builds a Weibo share request from a ShareEntity and sends it through the Weibo SDK. The
 * constructor creates the API handle and registers with the Weibo app only when that app is
 * installed and supports the API. shareContent then picks one of two paths. If the app supports
 * sharing but reports an API level below the multi-message threshold, getSingleMessage wraps one
 * media object chosen by message type. Otherwise getMultiMessage combines text, image and webpage
 * parts and is sent with auth info and a stored access token, and a token returned by
 * authorization is saved for later calls.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.LogUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 新浪分享
 * 
 */
public class SinaWeiboShare implements ShareToOther {
	// 支持多消息分享的最低微博版本
	private static final int SUPPORT_MULTIMESSAGE_WEIBO_VERSION = 10351;

	/**
	 * The application context serves API creation, auth info and token storage, while the Activity
	 * is kept because sendRequest needs one.
	 */
	Context mContext;
	private Activity mActivity;
	private String mAppId;
	private IWeiboShareAPI mApi;

	private static final String TAG = "SinaWeiboShare";

	// 授权回调页
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	// 应用授权时所申请的权限
	private static final String SCOPE = "all";

	/**
	 * Throws if the SDK returns no handle. isSupportAppShare only queries the handle, so it can
	 * run here before registerApp.
	 */
	public SinaWeiboShare(Activity activity, String appId) throws Exception {
		mContext = activity.getApplicationContext();
		mActivity = activity;
		mAppId = appId;
		LogUtils.d(TAG, "appId = " + mAppId);
		mApi = WeiboShareSDK.createWeiboAPI(mContext, mAppId);
		if (null == mApi) {
			throw new Exception("Failed to get IWeiboShareAPI!");
		}
		if (isSupportAppShare()) {
			// 注册到新浪微博
			mApi.registerApp();
		}
	}

	/**
	 * Releases nothing, so the API handle lives as long as this object.
	 */
	@Override
	public void destroy() {
	}

	@Override
	public boolean isSupportAppShare() {
		LogUtils.d(TAG, "isWeiboAppInstalled = " + mApi.isWeiboAppInstalled());
		LogUtils.d(TAG, "isWeiboAppSupportAPI = " + mApi.isWeiboAppSupportAPI());
		// Both checks must be true. If either is false, shareContent takes the multi-message path
		// with authorization.
		return mApi.isWeiboAppInstalled() && mApi.isWeiboAppSupportAPI();
	}

	@Override
	public void shareContent(ShareEntity share) {
		// 实例化微博跳转鉴权控件
		com.sina.weibo.sdk.auth.AuthInfo mWeiboAuth = new  com.sina.weibo.sdk.auth.AuthInfo(mContext,
				mAppId, REDIRECT_URL, SCOPE);

		// With no stored token, token_str stays empty, and that empty string is what sendRequest
		// receives.
		Oauth2AccessToken accessToken = SinaWeiboAccessTokenKeeper
				.readAccessToken(mContext);
		String token_str = "";
		if (null != accessToken) {
			token_str = accessToken.getToken();
		}
		// Example: an installed app reporting level 10000 gives 10000 < 10351, so the
		// single-message path is used. A level of 10351 or more, or an app that is missing or
		// unsupported, goes to the multi-message branch.
		if (isSupportAppShare()
				&& mApi.getWeiboAppSupportAPI() < SUPPORT_MULTIMESSAGE_WEIBO_VERSION) {
			// 使用旧版本的api来分享数据。
			com.sina.weibo.sdk.api.share.BaseRequest weiboMessage = getSingleMessage(share);
			// getSingleMessage returns null for image types that carry no image data, and in that
			// case nothing is sent.
			if (null != weiboMessage) {
				mApi.sendRequest(mActivity, weiboMessage);
			}
		} else {
			// 使用新版本的API来分享数据。
			com.sina.weibo.sdk.api.share.BaseRequest weiboMessage = getMultiMessage(share);
			if (null != weiboMessage) {
				// This overload carries the auth info and the stored token. The listener only
				// logs, except onComplete.
				mApi.sendRequest(mActivity, weiboMessage, mWeiboAuth,
						token_str, new WeiboAuthListener() {

							@Override
							public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {
								LogUtils.d(TAG,
										"WeiboAuthListener.onWeiboException()");
							}

							@Override
							public void onComplete(Bundle bundle) {
								// 授权成功后保存accesstoken
								Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
								// Persisting the token lets the next shareContent call read it
								// back through readAccessToken.
								SinaWeiboAccessTokenKeeper.writeAccessToken(mContext,
										accessToken);
								LogUtils.d(TAG,
										"WeiboAuthListener.onComplete()");
							}

							@Override
							public void onCancel() {
								LogUtils.d(TAG,
										"WeiboAuthListener.onCancel()");
							}
						});
			}
		}
	}

	private com.sina.weibo.sdk.api.share.BaseRequest getSingleMessage(
			ShareEntity share) {
		WeiboMessage mediaObject = new WeiboMessage();
		
		LogUtils.d(TAG, "getSingleMessage(), share msg type = "
				+ share.mMsgType);
		// Type 1 gives text, 2 and 3 give an image, and 4 gives a webpage. Any other type leaves
		// mediaObject unset, but the request is still built and returned.
		switch (share.mMsgType) {
		case 1:
			TextObject textObject = getTextObject(share);
			mediaObject.mediaObject = textObject;
			break;
		case 2:
		case 3:
			ImageObject imageObject = getImageObject(share);
			if (imageObject != null) {
				mediaObject.mediaObject = imageObject;
			} else {
				// 没有图片数据时不分享
				return null;
			}
			break;
		case 4:
			// 分享网页
			mediaObject.mediaObject = getWebpageObject(share);
			break;
		default:
			break;
		}

		SendMessageToWeiboRequest req = new  SendMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, written as a decimal string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = mediaObject;

		return req;
	}

	/**
	 * 创建多消息分享请求。
	 * 
	 * @return 多消息分享请求。
	 */
	private com.sina.weibo.sdk.api.share.BaseRequest getMultiMessage(
			ShareEntity share) {
		LogUtils.d(TAG, "getMultiMessage()");
		// Each part is added on its own. An empty description skips the text, null image data
		// skips the image, and an empty URL skips the webpage. All three can be present together,
		// and an entity with none of them yields an empty multi-message.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// 文本
		if (!TextUtils.isEmpty(share.mDescription)) {
			LogUtils.d(TAG, "getMultiMessage(), set textObject");
			weiboMessage.textObject = getTextObject(share);
		}
		// 图片
		if (share.mImageData != null) {
			LogUtils.d(TAG, "getMultiMessage(), set imageObject");
			weiboMessage.imageObject = getImageObject(share);
		}
		if (!TextUtils.isEmpty(share.mUrl)) {
			LogUtils.d(TAG, "getMultiMessage(), set mediaObject");
			weiboMessage.mediaObject = getWebpageObject(share);
		}

		com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		return request;

	}

	private WebpageObject getWebpageObject(ShareEntity share) {
		WebpageObject mediaObject = new WebpageObject();
		// Each webpage object gets a fresh GUID from the SDK utility.
		mediaObject.identify = Utility.generateGUID();
		LogUtils.d(TAG, "mediaObject.identify = " + mediaObject.identify);
		mediaObject.title = share.mTitle;
		LogUtils.d(TAG, "mediaObject.title = " + mediaObject.title);
		mediaObject.description = share.mDescription;
		LogUtils.d(TAG, "mediaObject.description = " + mediaObject.description);
		// The thumbnail is copied only when present, so otherwise thumbData keeps the SDK object's
		// default.
		if (null != share.mThumbImageData) {
			mediaObject.thumbData = share.mThumbImageData;
		}

		mediaObject.actionUrl = share.mUrl;
		LogUtils.d(TAG, "mediaObject.actionUrl = " + mediaObject.actionUrl);
		// The description serves as both the description and the default text.
		mediaObject.defaultText = share.mDescription;
		return mediaObject;
	}

	private TextObject getTextObject(ShareEntity share) {
		TextObject textObject = new TextObject();
		textObject.text = share.mDescription;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObject(ShareEntity share) {
		ImageObject imageObject = new ImageObject();
		// Returns null when there are no image bytes. getSingleMessage relies on this to abort,
		// and getMultiMessage calls this only after checking mImageData itself.
		if (share.mImageData != null) {
			LogUtils.d(TAG, "mImageData length = "
					+ share.mImageData.length);
			imageObject.imageData = share.mImageData;
		} else {
			imageObject = null;
		}
		return imageObject;
	}
}

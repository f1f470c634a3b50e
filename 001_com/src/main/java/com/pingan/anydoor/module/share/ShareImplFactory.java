/*
 * Maps a channel number to a ShareToOther implementation. It returns null when the channel has no
 * implementation, when the number is unknown, or when the chosen constructor throws.
 */
package com.pingan.anydoor.module.share;

import android.app.Activity;
import android.content.Context;

import com.pingan.anydoor.common.utils.LogUtils;

public class ShareImplFactory {

    private static final String TAG = "ShareImplFactory";

    /**
     * Channel numbers accepted by getShareImpl; 5 is defined but builds nothing.
     */
    public static final int SHARE_OBJECT_WEIXIN_FRIEND = 1;
    public static final int SHARE_OBJECT_WEIXIN_CIRCLE = 2;
    public static final int SHARE_OBJECT_QQ_FRIEND = 3;
    public static final int SHARE_OBJECT_QQ_ZONE = 4;
    public static final int SHARE_OBJECT_PA_WETALK = 5;
    public static final int SHARE_OBJECT_SINA_WEIBO = 6;

	/**
	 * activity must not be null. Weixin sharers receive the application context, while QQ and
	 * Weibo sharers receive the activity itself. Constructor exceptions are caught and logged, so
	 * callers must check for null; for example, a null QQ SDK instance makes QQUserShare throw,
	 * and this method returns null.
	 */
	public static ShareToOther getShareImpl(Activity activity, String appId, int shareObject) {

        ShareToOther ret = null;
		Context ctx = activity.getApplicationContext();
		switch (shareObject) {
		case SHARE_OBJECT_WEIXIN_FRIEND:
            try {
                ret = new WeixinShare(ctx, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to new WeixinShare instance!");
            }
			break;
			
		case SHARE_OBJECT_WEIXIN_CIRCLE:
            try {
                ret = new WeixinCircleShare(ctx, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to new WeixinCircleShare instance!");
            }
			break;
		case SHARE_OBJECT_QQ_FRIEND:
            try {
                ret = new QQUserShare(activity, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to new QQUserShare instance!");
            }
			break;
		case SHARE_OBJECT_QQ_ZONE:
            try {
                ret = new QQZoneShare(activity, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to new QQZoneShare instance!");
            }
			break;
		case SHARE_OBJECT_SINA_WEIBO:
            try {
                ret = new SinaWeiboShare(activity, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to new SinaWeiboShare instance!");
            }
			break;
		// Leaves ret null.
		case SHARE_OBJECT_PA_WETALK:
			// no implementation for this channel
			break;
			
		// Unknown numbers are logged and give null.
		default:
            LogUtils.e(TAG, shareObject + " is a wrong share implement! ");
			break;
		}
		
		return ret;
	}
}

/*
 * Holds process-wide share settings in one lazily created instance: WeChat and Weibo app keys,
 * which channels are on, default icon and logo resources, and the listener and view factory for
 * the current share. Channels are bit flags combined with OR, and the has...Feature checks each
 * test one bit of the global mask. Setters return the instance so calls can be chained during
 * setup. clearData drops the per-share listener and factory once a share result has been handled.
 */
package com.ixrovo.sharemodule.sns;

import android.text.TextUtils;

import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.sns.view.BusinessShareViewFactory;

public class ShareConfig {
    /**
     * Each channel is a distinct bit, so several fit in one int. Example: friend plus SMS is 1 | 8
     * = 9.
     */
    public static final int FLAG_SHARE_WEIXIN_CHANNEL = 1; // 微信好友
    public static final int FLAG_SHARE_WEIXIN_CIRCLE_CHANNEL = 1 << 1; // 微信朋友圈
    public static final int FLAG_SHARE_WEIBO_CHANNEL = 1 << 2; // 微博
    public static final int FLAG_SHARE_SMS_CHANNEL = 1 << 3; // 短信

    /**
     * These reuse the bit values of the global flags, which lets getShareForMoneyChannel AND the
     * two masks directly.
     */
    public static final int FLAG_SHARE_FOR_MONEY_WEIXIN_CHANNEL = 1; // 代言渠道微信好友
    public static final int FLAG_SHARE_FOR_MONEY_WEIXIN_CIRCLE_CHANNEL = 1 << 1; // 代言渠道微信朋友圈
    public static final int FLAG_SHARE_FOR_MONEY_WEIBO_CHANNEL = 1 << 2; // 代言微博渠道
    public static final int FLAG_SHARE_FOR_MONEY_SMS_CHANNEL = 1 << 3; // 代言短信

    public static final String WEIXIN_APP_STATE_OPEN_ID = "sns_weixin_open_id";

    /**
     * 微博回调相关
     */
    public static final String REDIRECT_URL = "https://www.healthapp.example";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-joined list of Weibo permission scopes.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static final String URL_UPLOAD_TEXT_IMAGE = "https://upload.api.weibo.com/2/statuses/upload.json"; //上传图片和文字
    public static final String URL_UPLOAD_TEXT_URL = "https://api.weibo.com/2/statuses/upload_url_text.json";//上传文字和图片地址

    /**
     * Zero means unset; getDefaultIconResId then substitutes the built-in icon.
     */
    private int mDefaultIconResID = 0;
    private BusinessShareViewFactory mShareViewFactory;
    private OnSnsResponseListener mDefaultSnsRespondListener;
    /**
     * Promotion channels default to WeChat friend, moments and Weibo: 1 | 2 | 4 = 7.
     */
    private int mShareForMoneyChannel = FLAG_SHARE_FOR_MONEY_WEIXIN_CHANNEL | FLAG_SHARE_FOR_MONEY_WEIXIN_CIRCLE_CHANNEL | FLAG_SHARE_FOR_MONEY_WEIBO_CHANNEL;// 代言功能分享渠道
    private int mShareForMoneyLogoResId = 0; // 分享代言人logo
    /**
     * All four channels are on by default: 15.
     */
    private int mShareGlobalChannel = FLAG_SHARE_WEIXIN_CHANNEL
            | FLAG_SHARE_WEIXIN_CIRCLE_CHANNEL | FLAG_SHARE_WEIBO_CHANNEL | FLAG_SHARE_SMS_CHANNEL;

    private boolean hasTreasureFeature = true;

    private static ShareConfig mInstance;
    private String WEIBO_APP_ID;
    private String WEIXIN_APP_ID;
    private String WEIXIN_APP_SECRET;

    private ShareConfig() {
    }

    public static ShareConfig getInstance() {
        if (mInstance == null) {
            mInstance = new ShareConfig();
        }
        return mInstance;
    }

    /**
     * Clears only the listener and view factory; app keys, channels and resources stay.
     */
    public void clearData() {
        setDefaultSnsRespondListener(null);
        setShareViewFactory(null);
    }

    public int getDefaultIconResId() {
        // The fallback is cached in the field; a later setDefaultIconResId(0) brings the default
        // back on the next call.
        if (mDefaultIconResID == 0) {
            mDefaultIconResID = R.drawable.share_default_icon;
        }
        return mDefaultIconResID;
    }

    public OnSnsResponseListener getDefaultSnsRespondListener() {
        return mDefaultSnsRespondListener;
    }

    public int getShareForMoneyChannel() {
        // Promotion channels are limited by the global mask. Example: promotion 7 with global 9
        // (friend and SMS) gives 7 & 9 = 1, WeChat friend only.
        return mShareForMoneyChannel & mShareGlobalChannel;
    }

    public int getShareForMoneyRes() {
        // Zero falls back to the module's own logo without storing it.
        if (mShareForMoneyLogoResId != 0) {
            return mShareForMoneyLogoResId;
        } else {
            return R.drawable.sfm_share_qrcode_logo;
        }
    }

    public int getShareGlobalChannel() {
        return mShareGlobalChannel;
    }

    public BusinessShareViewFactory getShareViewFactory() {
        return mShareViewFactory;
    }

    public String getWeiBoAppId() {
        return WEIBO_APP_ID;
    }

    public String getWeiXinAppId() {
        return WEIXIN_APP_ID;
    }

    public String getWeiXinAppSecret() {
        return WEIXIN_APP_SECRET;
    }

    public boolean hasSMSFeature() {
        return (getShareGlobalChannel() & FLAG_SHARE_SMS_CHANNEL) != 0;
    }

    public boolean hasWeiboFeature() {
        return (getShareGlobalChannel() & FLAG_SHARE_WEIBO_CHANNEL) != 0;
    }

    public boolean hasWeixinCircleFeature() {
        return (getShareGlobalChannel() & FLAG_SHARE_WEIXIN_CIRCLE_CHANNEL) != 0;
    }

    public boolean hasWeixinFriendFeature() {
        return (getShareGlobalChannel() & FLAG_SHARE_WEIXIN_CHANNEL) != 0;
    }

    public boolean isHasTreasureFeature() {
        return hasTreasureFeature;
    }

    /**
     * A disabled Weibo channel counts as initialised; only an enabled one with an empty app id
     * returns false.
     */
    public boolean isInitedWeibo() {
        if ((mShareGlobalChannel & FLAG_SHARE_WEIBO_CHANNEL) != 0) {
            if (TextUtils.isEmpty(getWeiBoAppId())) {
                return false;
            }
        }
        return true;
    }

    public boolean isInitedWeixin() {
        // Either WeChat bit being on requires both the app id and the secret to be non-empty.
        if ((mShareGlobalChannel & (FLAG_SHARE_WEIXIN_CHANNEL | FLAG_SHARE_WEIXIN_CIRCLE_CHANNEL)) != 0) {
            if (TextUtils.isEmpty(getInstance().getWeiXinAppId())
                    || TextUtils.isEmpty(getInstance().getWeiXinAppSecret())) {
                return false;
            }
        }
        return true;
    }

    public ShareConfig setDefaultIconResId(int resID) {
        this.mDefaultIconResID = resID;
        return this;
    }

    public ShareConfig setDefaultSnsRespondListener(OnSnsResponseListener listener) {
        this.mDefaultSnsRespondListener = listener;
        return this;
    }

    public ShareConfig setHasTreasureFeature(boolean v) {
        hasTreasureFeature = v;
        return this;
    }

    public ShareConfig setShareForMoneyChannel(int channel) {
        mShareForMoneyChannel = channel;
        return this;
    }

    public ShareConfig setShareForMoneyLogoRes(int resId) {
        mShareForMoneyLogoResId = resId;
        return this;
    }

    public ShareConfig setShareGlobalChannel(int channel) {
        mShareGlobalChannel = channel;
        return this;
    }

    public ShareConfig setShareViewFactory(BusinessShareViewFactory shareViewFactory) {
        this.mShareViewFactory = shareViewFactory;
        return this;
    }

    public ShareConfig setWeiBoAppId(String appId) {
        this.WEIBO_APP_ID = appId;
        return this;
    }

    public ShareConfig setWeiXinAppID(String weiXinAppID) {
        this.WEIXIN_APP_ID = weiXinAppID;
        return this;
    }

    public ShareConfig setWeiXinAppSecret(String weiXinAppSecret) {
        this.WEIXIN_APP_SECRET = weiXinAppSecret;
        return this;
    }
}

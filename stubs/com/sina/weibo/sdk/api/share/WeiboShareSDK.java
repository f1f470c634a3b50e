package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboShareException;

/**
 * Stand-in for the Weibo share SDK (not served). Sharing needs the Weibo app: the stand-in looks
 * for it by package; without it no request is sent. A share is handed to the app as an intent.
 */
public class WeiboShareSDK {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context.getApplicationContext(), appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private boolean registered;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        private PackageInfo weiboPackage() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return weiboPackage() != null;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return getWeiboAppSupportAPI() > 0;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            PackageInfo info = weiboPackage();
            return info == null ? -1 : info.versionCode;
        }

        @Override
        public boolean registerApp() {
            if (appKey == null || appKey.isEmpty()) {
                throw new WeiboShareException("no app key");
            }
            registered = true;
            return true;
        }

        @Override
        public boolean launchWeibo(Activity activity) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE);
            if (intent == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!registered || !isWeiboAppInstalled()) {
                return false;
            }
            Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
            intent.setPackage(WEIBO_PACKAGE);
            intent.putExtra("_weibo_appKey", appKey);
            intent.putExtra("_weibo_transaction", request.transaction);
            intent.putExtra("_weibo_appPackage", request.packageName);
            try {
                activity.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                   WeiboAuthListener listener) {
            return sendRequest(activity, request);
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || intent.getExtras() == null
                    || !intent.getExtras().containsKey("_weibo_resp_errcode")) {
                return false;
            }
            handler.onResponse(new SendMessageToWeiboResponse(intent.getExtras()));
            return true;
        }
    }
}

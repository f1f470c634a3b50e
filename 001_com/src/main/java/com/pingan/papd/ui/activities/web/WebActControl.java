/*
 * Runs web-page tasks for an activity and reports back through a handler. doRenewToken asks the
 * token-renewal singleton to refresh and posts RENEW_TOKEN_OK or RENEW_TOKEN_KO to the UI handler.
 * doSweepstakes reports a share to the backend through WebActApiService. The int constants serve
 * as Message.what codes, and the string constants are shared key names. The activity is held
 * through a weak reference, so pending callbacks do not keep it alive.
 */
package com.pingan.papd.ui.activities.web;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTUserRenewUserTokenAndWebToken;
import com.ixrovo.hm.sdk.android.entity.ShareInfo;
import com.ixrovo.hm.sdk.android.entity.ShareResult;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.BaseApplication;
import com.pingan.api.response.ApiResponse;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class WebActControl {

    /**
     * Held weakly, so a renewal callback that arrives after the activity is collected sees null
     * instead of keeping the activity alive.
     */
    protected WeakReference<Activity> mActivity;
    protected NoLeakHandler mUiHandler;

    public static String TAG = WebActControl.class.getSimpleName();
    public static String KEY_URL = "web_url";
    public static String KEY_TITLE = "title";
    public static String KEY_DOMAIN = "domain";
    public static String KEY_IS_SHOW_H5TOPBAR = "is_show_h5topbar";
    public static String KEY_TYPE = "type";
    public static String KEY_TAB_TYPE = "tab_type";
    /**
     * Message.what values. Of these, this class itself posts only RENEW_TOKEN_OK and
     * RENEW_TOKEN_KO.
     */
    public static final int SCHEME_URL = 6;
    public static final int DO_CORDOVATITLE = 38200;
    public static final int HIDE_LOADING = 38184;
    public static final int DO_SHARE = 38199;
    public static final int DO_SHARE_SWEEPSTAKES = 38200;
    public static final int UPDATE_COUNT_OK = 38214;
    public static final int UPDATE_COUNT_KO = 38215;
    public static final int TIME_CHECK_RESULT_OK = 38216;
    public static final int TIME_CHECK_RESULT_KO = 38217;
    public static final int TC_URL = 38185;
    public static final int TIMEOUT_ERROR = 38183;
    public static final int LOAD_WEBTK_OK = 38192;
    public static final int LOAD_WEBTK_KO = 38193;
    public static final int DO_RENEW_TOKEN = 38196;
    public static final int RENEW_TOKEN_OK = 38197;
    public static final int RENEW_TOKEN_KO = 38198;
    public static final int LOAD_WEBURL = 38194;
    public static final int SHOW_BACK_VIEW = 38195;
    public static final int UPLOAD_IMG = 38210;
    public static final int H5_UPLOAD_IMG = 38211;
    public static final int DO_HIDE_NAVIGATION_MENU_ICON = 38213;
    public static final int DO_SHOW_NAVIGATION_MENU_ICON = 38212;
    public static final int PAF_PAY_FLAG = 38209;
    public static final int ACTION_WX_PAY_FLAG = 38208;
    public static final int ALI_PAY_FLAG = 38201;

    /**
     * The handler is kept as a strong reference; only the activity is wrapped weakly.
     */
    public WebActControl(Activity ac, NoLeakHandler hd) {
        mUiHandler = hd;
        mActivity = new WeakReference<Activity>(ac);
    }

    /**
     * Attaches the success and failure listener to the shared renewal instance, then starts the
     * work with DoWork(false).
     */
    public void doRenewToken() {
        final TTUserRenewUserTokenAndWebToken renewUserToken = TTUserRenewUserTokenAndWebToken.GetInstant();
        renewUserToken.AddRenewUserTokenListener(new TTUserRenewUserTokenAndWebToken.IRenewUserTokenAndWebToken() {
            @Override
            public void OnRenewSuccess() {
                // Posts only while the handler exists and the activity is still reachable and not
                // finishing, so no message reaches a closing screen. The failure callback applies
                // the same guard.
                if (null != mUiHandler && null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
                    Message.obtain(mUiHandler, RENEW_TOKEN_OK).sendToTarget();
                }
            }

            @Override
            public void OnRenewFail() {
                if (null != mUiHandler && null != mActivity && null != mActivity.get() && !mActivity.get().isFinishing()) {
                    Message.obtain(mUiHandler, RENEW_TOKEN_KO).sendToTarget();
                }
            }
        });
        renewUserToken.DoWork(false);
    }

    /**
     * A null context returns at once. The response helper is given the application context from
     * BaseApplication, not this parameter.
     */
    public static void doSweepstakes(Context context, String shareType){
        if(null == context) return;
        // Only shareType is set on the new ShareInfo before it is serialized.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareType = shareType;
        Observable<ApiResponse<ShareResult>> observable = WebActApiService.sendShareResult(shareInfo);
        // Null means serialization failed in WebActApiService, so nothing is sent.
        if (null != observable) {
            // handleResponse turns the ApiResponse stream into plain ShareResult values for the
            // first Consumer. The second Consumer takes any error, so the failure does not go to
            // RxJava as an unhandled error.
            observable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getContext()))
                    .compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<ShareResult>() {
                @Override
                public void accept(ShareResult shareResult) throws Exception {
                    handleShareResult(shareResult);

                }

                private void handleShareResult(ShareResult shareResult) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleShareError(throwable);
                }

                private void handleShareError(Throwable throwable) throws Exception {
                }
            });
        }
    }
}

/*
 * Reacts to the event_card_activated broadcast by reloading the user profile and, for users tied
 * to an enterprise, refreshing the enterprise state. onReceive filters the action, and
 * syncUserInfo fetches the user through UserApiService. When a bitmap comes back, syncUserInfo
 * saves it and posts to the shared user LiveData. syncEnterpriseInfo then starts an
 * EnterpriseSyncTask whose callback updates EnterpriseCacheManager and the saved default tab-0
 * fragment. Each step runs only if the one before it produced data.
 */
package com.pingan.papd.ui.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_UserBO_New;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.vm.UserInfoChangeHander;
import com.pingan.papd.repository.UserApiService;
import com.pingan.papd.ui.activities.main.medical.Tab0FragmentUtils;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.papd.ui.activities.main.medical.repository.EnterpriseSyncTask;
import com.pingan.papd.ui.activities.main.medical.repository.QueryParams;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

/**
 * 监听首页事件的广播接收者
 */
public class MainBroadcastReceiver extends BroadcastReceiver {
    public MainBroadcastReceiver(Handler handler) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped; any action other than event_card_activated is only logged.
        if (intent == null) {
            return;
        }
        DLog.withTag("MainBroadcastReceiver").logMessage("onReceive---->>" + intent.getAction());
        PajkLogger.debug("MainBroadcastReceiver:" + intent.toString());
        if ("event_card_activated".equals(intent.getAction())) {
            DLog.withTag("MainBroadcastReceiver").logMessage("syncUserInfo---->>" + intent.getAction());
            syncUserInfo(context);
        }
    }

    private void syncUserInfo(final Context context) {
        new UserApiService().getUserInfo()
        .compose(RxApiResponseHelper.<Api_USER_UserBO_New>handleResponse())
        .compose(RxSchedulersHelper.<Api_USER_UserBO_New>applySchedulers())
                .subscribe(new Consumer<Api_USER_UserBO_New>() {
                    @Override
                    public void accept(Api_USER_UserBO_New userInfo) throws Exception {
                        // A null or empty bitmap ends the sync here: nothing is saved, no LiveData
                        // update is posted and enterprise info is not fetched.
                        if (!TextUtils.isEmpty(userInfo.bitmap)) {
                            UserInfoUtil.saveUserBitmap(context, userInfo.bitmap);
                            DLog.withTag("MainBroadcastReceiver").logMessage("syncUserInfo-result--->>" + userInfo.bitmap);
                            // postValue may be called from any thread and delivers on the main
                            // thread; observers receive a new empty UserInfo rather than the
                            // fetched data.
                            UserInfoChangeHander.getInstance().getUserInfoLiveData().postValue(new UserInfo());
                            if (shouldSyncEnterprise(context)) {
                                syncEnterpriseInfo(context);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged and printed only; nothing retries the request.
                        DLog.withTag("MainBroadcastReceiver").logMessage("syncUserInfo-result--errror->>");
                        throwable.printStackTrace();
                    }
                });
    }

    private void syncEnterpriseInfo(final Context context) {
        Consumer<EnterpriseDetails> callback = new Consumer<EnterpriseDetails>() {
            @Override
            public void accept(EnterpriseDetails enterpriseDetails) throws Exception {
                // Enterprise status is checked again when the details arrive, because the sync may
                // have started only because the user holds an enterprise card; a card holder who
                // is not an enterprise user changes nothing here.
                if (UserInfoUtil.isEnterpriseUser(context)) {
                    EnterpriseCacheManager.getInstance().setEnterpriseEnabled(true);
                    // Null details or an empty jumpUrl still mark enterprise as enabled but leave
                    // the default fragment unchanged.
                    String url = (enterpriseDetails == null) ? null : enterpriseDetails.jumpUrl;
                    if (!TextUtils.isEmpty(url)) {
                        Tab0FragmentUtils.saveDefaultFragment(context, 2);
                    }
                }
            }
        };

        QueryParams queryParams = new QueryParams.Builder().setContext(context).setCallback(callback).build();
        EnterpriseSyncTask task = new EnterpriseSyncTask();
        task.execute(queryParams, true);
    }

    private boolean shouldSyncEnterprise(Context context) {
        // True when either check holds; for example, a card holder who is not an enterprise user
        // still triggers a sync.
        return UserInfoUtil.isEnterpriseUser(context) || UserInfoUtil.hasEnterpriseCard(context);
    }
}

/*
 * Drives what happens after a login or registration. It shows a toast, then on a worker thread
 * starts background initialisation and syncs the profile and user data. It then either sends the
 * user to voice-print liveness detection or loads user info and routes to a page. routeByUserInfo
 * picks a numbered destination, and gotoPage maps that number to one of the static goto helpers on
 * the main thread. The static helpers also serve launch decisions made without an instance, such
 * as choosing between login and voice login, or the home check.
 */
package com.pingan.papd.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixrovo.advertmodule.util.UserAgentUtil;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.im.core.xmpp.log.LogManager;
import com.ixrovo.mobileapi.dns.FbAntiSupport;
import com.ixrovo.modulebasic.home.HomePerference;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.user.common.UserHelper;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulebasic.user.model.UserInfo;
import com.ixrovo.modulevip.ui.activities.BabySelectActivity;
import com.ixrovo.modulevip.ui.activities.GenderSexSelectActivity;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.grayupgrade.PAJKGrayByModel;
import com.pingan.papd.grayupgrade.PAJKGrayUpgrade;
import com.pingan.papd.guide.GuideActivity;
import com.pingan.papd.monitor.OfflineLoganReceiver;
import com.pingan.papd.monitor.XmppApmLogger;
import com.pingan.papd.push.PushManager;
import com.pingan.papd.securepassword.logic.SecureSeverRequest;
import com.pingan.papd.shumeng.DeviceInfoUploader;
import com.pingan.papd.trafficstatus.TrafficDataTaskUtil;
import com.pingan.papd.ui.activities.login.LoginSelectActivity;
import com.pingan.papd.ui.activities.login.PrivacyProtocolActivity;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.main.HomeManager;
import com.pingan.papd.ui.activities.main.MainActivityMedical;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.voicepassword.VoiceBioassayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StartupManager {

    private static final String TAG = StartupManager.class.getSimpleName();
    /**
     * Used for toasts, preferences and startActivity; the routing helpers finish it when it is an
     * Activity.
     */
    private Context context;

    public StartupManager(Context context) {
        this.context = context;
    }

    public void afterLogin(final boolean isLogin) {
        // Only the toast is posted to the main thread; the rest of the work below waits on network
        // calls and runs on a worker.
        JKThreadPool.getInstance().runOnMainThread(() -> {
            if (isLogin) {
                Toast.makeText(context, R.string.login_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.register_success, Toast.LENGTH_SHORT).show();
            }
        });


        // Runs on a worker because isVoicePrintLivenessRequired sends a synchronous request.
        JKThreadPool.getInstance().execute(() -> {
            Log.d(TAG,"afterLogin, isLogin: " + isLogin);

            LastUserInfoManager.clearLastUser(context);
            // Returns at once; these tasks run on another thread and are not awaited before
            // routing.
            initBackgroundTasks();

            HomeInitManager.syncUserProfile(context);
            UserDataRepository.getInstance().syncUserInfo(context,null);

            // Only registrations (isLogin false) query the home-page determination.
            if (!isLogin) {//注册用户初始化首页信息（查询判定结果）
                requestDetermineInfo();//查询判定结果
            }

            HomeManager.initHomeDelayed(context, "action_main_launch_without", false);

            //是否需要声纹活检测
            if (isVoicePrintLivenessRequired(context)) {
                // When liveness detection is required, the routing and log upload below are
                // skipped; the voice page receives isAutoLogin false and the original isLogin.
                JKThreadPool.getInstance().runOnMainThread(() -> gotoVoiceBioassay(context, false, isLogin));
                return;
            }

            loadUserInfoAndRoute(isLogin);

            //上传log
            OfflineLoganReceiver.uploadHistoryLogs(context);
        });

    }


    /**
     * Fetches user info and routes by it; a failed fetch or null info goes straight to page 1, the
     * main page. Both branches route the same way, but a login additionally clears the first-login
     * state after routing starts.
     */
    public void loadUserInfoAndRoute(boolean isLogin) {

        UserDataRepository.getInstance().getUserInfo(context, (isSuccess, userInfo) -> {
            if(isSuccess && userInfo != null) {
                // Clears the caches again once fresh user info arrives, on top of the clear inside
                // initBackgroundTasks.
                HomeInitManager.clearCaches();

                if (UserInfoUtil.isEnterpriseUser(context)) {
                    HomeInitManager.syncEnterpriseData(context);
                }
                if (isLogin) {
                    routeByUserInfo(isLogin,userInfo);
                    // Checked after routeByUserInfo returns, though navigation may still be
                    // pending, because routeByUserInfo can wait on a tag request and gotoPage
                    // posts to the main thread. On a first login, the local flag is cleared and
                    // the server tag privacy_agreement is set to Y.
                    if (UserInfoUtil.isFirstLogin(context)) {
                        // 清除缓存用户是第一次登录的信息
                        UserInfoUtil.setFirstLogin(context, false);
                        // 将服务器隐私协议状态设置为Y
                        UserDataRepository.getInstance().updateUserTag(context, "privacy_agreement", "Y", null);
                    }
                } else {
                    routeByUserInfo(isLogin,userInfo);
                }
            }else {
                gotoPage(1, isLogin, userInfo);
            }
        });
    }


    /**
     * Chooses the destination in order. Null info gives 1 (main), and an incomplete profile gives
     * 3 (gender select). Otherwise the kids-info tag is fetched: failure gives 1, missing kid data
     * gives 4 (baby select), a VIP user gives 2 (VIP main) and anyone else gives 1. Example: a VIP
     * user with a complete profile but no kid data reaches 4, since the kid check comes before the
     * VIP check.
     */
    public void routeByUserInfo(boolean isLogin, UserInfo userInfo) {
        if (userInfo == null) {
            gotoPage(1,isLogin,userInfo);
            return;
        }

        if (UserHelper.needCompleteUserInfo(userInfo)) {//完善用户个人信息
            gotoPage(3,isLogin,userInfo);
        } else {
            UserDataRepository.getInstance().getUserTag(context, "kids-info", (isSuccess, kidInfo) -> {
                if(!isSuccess) {//数据异常时进入首页
                    gotoPage(1, isLogin, userInfo);
                } else if(!UserHelper.hasKidsInfo(kidInfo)){//完善宝宝姓名，性别
                    gotoPage(4,isLogin,userInfo);
                }else if (UserInfoUtil.isVipUser(context)) {
                    gotoPage(2, isLogin, userInfo);
                } else {
                    gotoPage(1, isLogin, userInfo);
                }
            });
        }
    }

    /**
     * Delegates straight to LastUserInfoManager, storing name and phoneArea as the last user's
     * phone.
     */
    public void saveLastUserInfo(String name, String phoneArea) {
        LastUserInfoManager.saveUserPhone(context, name, phoneArea);
    }


    /**
     * All steps share one async task and run in sequence on it; afterLogin's routing does not wait
     * for any of them.
     */
    public void initBackgroundTasks(){
        /** 模块初始化操作放在线程中异步执行 **/
        JKThreadPool.getInstance().executeAsync(() -> {
            HomeInitManager.updateConfigInfoFromServer(context);
            PAJKGrayByModel.getInstance().fetchGreyConfig(context);
            PAJKGrayUpgrade.getInstance().fetchGraySettings(context);

            // The phone is fetched from the server only when either the stored phone or its area
            // code is empty.
            if (TextUtils.isEmpty(LastUserInfoManager.getPhone(context)) || TextUtils.isEmpty(LastUserInfoManager.getPhoneArea(context))) {
                SecureSeverRequest.fetchUserPhone(context, null);
            }

            PushManager.bindPush(context);

            LogManager.setLogger(new XmppApmLogger(context.getApplicationContext()));

            FbAntiSupport.fetchWhiteScreenConfig();

            DeviceInfoUploader deviceInfoUploader = new DeviceInfoUploader();
            deviceInfoUploader.startDeviceInfoUpload(context);

            HomeInitManager.clearCaches();

            if(UserInfoUtil.isEnterpriseUser(context)) {
                HomeInitManager.syncEnterpriseData(context);
            }

            // Tracked as push 1 when notifications are enabled and 0 otherwise.
            boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            int pushStatus = isEnabled ? 1 : 0;

            HashMap<String, Object> args = new HashMap<>();
            args.put("push", pushStatus);
            EventHelper.trackEventWithMap(context, "pajk_public_syspermission_status", args);

            List<Integer> typeList = new ArrayList<>();
            typeList.add(2);
            typeList.add(1);
            TrafficDataTaskUtil.startTasks(context.getApplicationContext(), typeList);
        });
    }

    /**
     * Posts to the main thread, since every destination starts an activity; e.g. destPage 4 opens
     * BabySelectActivity and finishes context when it is an Activity. A number outside 1 to 5 is
     * logged as an error and falls back to the main page.
     */
    private void gotoPage(int destPage, boolean isLogin, UserInfo userInfo) {
        Log.d(TAG, "jump to page: " + destPage);
        JKThreadPool.getInstance().runOnMainThread(() -> {
            switch (destPage) {
                case 1:
                    gotoMain(context);
                    break;
                case 2:
                    gotoVipMainPage(context);
                    break;
                case 3:
                    gotoGenderSexSelect(context, userInfo);
                    break;
                case 4:
                    gotoBabySelect(context);
                    break;
                case 5:
                    gotoPrivacyProtocol(context, userInfo, false, isLogin);
                    break;
                default:
                    PajkLogger.error(TAG, "destPage is unknown!");
                    gotoMain(context);
            }
        });
    }



    /********************************以下静态方法暂时放在这里**********************************/
    /**
     * 进入普通用户引导页
     */
    public static void gotoGuide(Context context) {
        Log.d(TAG, "===>Goto GuideActivity.");
        // Starts the guide screen with no task flags and without finishing context.
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Goto Login or Scheme
     */
    public static void gotoLoginOrScheme(final Context context) {
        // With no network, or no valid last user, goes to login and finishes the calling activity
        // at once; otherwise the finish waits for the voice-login check callback.
        if (!NetworkUtil.isNetworkConnected(context) ||
                !LastUserInfoManager.isLastUserValid(context)) {
            ExecuteSchemeUtil.gotoLogin(context, false, false);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        PajkLogger.info(TAG, "Have last user info, check voice status");
        String phoneNumber = LastUserInfoManager.getFullPhone(context);
        // Voice login is offered only when the check for the full phone number reports true; any
        // other result falls back to the ordinary login.
        YzsUtil.isVoiceLoginOpen(phoneNumber, (ret, msg) -> {
            if (ret) {
                PajkLogger.info(TAG, "Voice Login Enable");
                context.startActivity(new Intent(context, LoginSelectActivity.class));
            } else {
                PajkLogger.error(TAG, "Voice Login Disable. Error: " + msg);
                ExecuteSchemeUtil.gotoLogin(context, false, false);
            }

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public static void gotoMain(Context context) {
        Log.d(TAG, "===>Goto MainActivity.");
        // Reopens the last home intent from HomeManager with its action replaced by
        // action_main_launch; unlike the routing helpers, this adds no task flags and does not
        // finish context.
        Intent intent = HomeManager.getLastOpenIntent(context);
        intent.setAction("action_main_launch");
        context.startActivity(intent);
    }

    /**
     * 登录或者注册后无宝宝属性,跳到宝爸，宝妈新增页面
     */
    private static void gotoGenderSexSelect(Context context, UserInfo userInfo) {
        Log.d(TAG, "===>Goto GenderSexSelectActivity");
        // Built from userInfo's birthday and gender, so userInfo must not be null; the flags clear
        // the current task before the screen opens.
        Intent intent = GenderSexSelectActivity.createIntent(context,
                userInfo.birthday, userInfo.gender);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 宝宝状态选择页面
     */
    private static void gotoBabySelect(Context context) {
        Log.d(TAG, "===>Goto BabySelectActivity");
        Intent intent = new Intent(context, BabySelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static void gotoVipMainPage(Context context) {
        Log.d(TAG, "===>Goto gotoVipMainPage");
        // Opens MainActivityMedical directly instead of the last home intent used by gotoMain, and
        // clears the task.
        Intent intent = new Intent(context, MainActivityMedical.class);
        intent.setAction("action_main_launch");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
    // 前往声纹活体
    private static void gotoVoiceBioassay(Context context, boolean isAutoLogin, boolean isLogin) {
        Log.d(TAG, "===>Goto VoiceBioassayActivity");
        // Neither finishes context nor clears the task; callers decide that, e.g. checkGotoHome
        // finishes afterwards.
        Intent intent = new Intent(context, VoiceBioassayActivity.class);
        intent.putExtra("isAutoLogin", isAutoLogin);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    public static void gotoPrivacyProtocol(Context context, UserInfo userInfo, boolean isAutoLogin, boolean isLogin) {
        Log.d(TAG, "===>Goto PrivacyProtocolActivity");
        // The two intents are launched together, so PrivacyProtocolActivity ends up on top of the
        // gender-select screen in a freshly cleared task; userInfo must be non-null for the first
        // intent.
        Intent intent1 = GenderSexSelectActivity.createIntent(context,
                userInfo.birthday, userInfo.gender);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent intent2 = new Intent(context, PrivacyProtocolActivity.class);
        intent2.putExtra("isAutoLogin", isAutoLogin);
        intent2.putExtra("isLogin", isLogin);
        Intent[] intents = {intent1, intent2};
        context.startActivities(intents);
    }

    public static void openScheme(Context context, String scheme) {
        ExecuteSchemeUtil.openSchemeUrl(context, scheme);
    }

    public static void checkGotoHome(Context context) {
        // The liveness check blocks on a request, so it runs off the main thread and only the
        // navigation is posted back. When the check is required the user goes to voice detection
        // with isAutoLogin true and isLogin false, otherwise to the main page; the activity is
        // finished in both cases.
        JKThreadPool.getInstance().executeAsync(() -> {
            Log.d(TAG, "===>checkGotoHome.");

            final boolean isNeedVoicePrintVerify = isVoicePrintLivenessRequired(context);

            JKThreadPool.getInstance().runOnMainThread(() -> {
                if(isNeedVoicePrintVerify) {
                    gotoVoiceBioassay(context, true, false);
                } else {
                    gotoMain(context);
                }
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            });
        });
    }
    /**
     * Three checks in turn, each able to end the call: a stored switch that defaults to true, a
     * local done flag that defaults to false, then a blocking server call through SyncApiRequest.
     * Example: switch true, local flag false and server value false give false and store the local
     * flag, so later calls stop before the network. A request error, a missing value or an
     * exception also gives false.
     */
    private static boolean isVoicePrintLivenessRequired(Context context) {
        boolean ret1 = SharedPreferenceUtil.getBoolean(context, "log_status", "voice-print-liveness-detect", true);
        PajkLogger.info(TAG, "checkVoicePrint ret1= " + ret1);
        if (!ret1) {
            return false;
        }
        boolean ret2 = SharedPreferenceUtil.getBoolean(context, "log_status", "has_voice_liveness_detect_local", false);
        PajkLogger.info(TAG, "checkVoicePrint ret2= " + ret2);
        if (ret2) {
            return false;
        }

        PajkLogger.info(TAG, "checkVoicePrint from server!");
        try {
            JkRequest request = new JkRequest.Builder().setApiName("trident.checkVoicePrint").build();
            JkResponse protocolResponse = SyncApiRequest.sendRequest(request, false);
            // Only errorCode 0 with a "value" key counts as an answer; everything else falls
            // through to the error log.
            if (protocolResponse.getErrorCode() == 0) {
                JSONObject jsonObj = SyncApiRequest.parseResult(protocolResponse);
                if (jsonObj != null && jsonObj.has("value")) {
                    boolean ret = jsonObj.getBoolean("value");
                    PajkLogger.info(TAG, "checkVoicePrint return " + ret);
                    if (!ret) {//已完成，标记为true
                        SharedPreferenceUtil.putBoolean(context, "log_status", "has_voice_liveness_detect_local", true);
                    }
                    return ret;
                }
            }
        } catch (Exception e) {
        }
        PajkLogger.error(TAG, "checkVoicePrint return error");
        return false;
    }

    /**
     * 请求服务端查询新用户或老用户接口请求
     */
    private void requestDetermineInfo(){
        PajkLogger.info(TAG, "getDetermineInfo");
        try {
            JkRequest request = new JkRequest.Builder()
                    .setApiName("firmiana.getDetermineInfo")
                    .addParam("determineType", "HOME_PAGE")
                    .build();
            ASyncApiRequest.sendRequest(request, new JkCallback() {
                @Override
                public void onComplete(int errorCode, Object resultObject) {
                    // Only a HOME_PAGE determination with result "0" is stored as the home type;
                    // other results, errors and null bodies leave the home type unchanged. The try
                    // block covers only building and sending the request, not this callback.
                    JSONObject object = (JSONObject) resultObject;
                    if (errorCode == 0 && object != null) {
                        String type = object.optString("determineType");
                        String result = object.optString("determineResult");
                        PajkLogger.info(TAG, String.format("The determineType:%s, determineResult:%s", type, result));
                        if("HOME_PAGE".equals(type)  && "0".equals(result)) {
                            PajkLogger.info(TAG, "Register!! set main home type from server: " + result);
                            HomePerference.setHomeType(context, result);
                        }
                    }
                }

                @Override
                public boolean onRawResponse(JkResponse response) {
                    return false;
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
            PajkLogger.error(TAG, "Exception archery.batchQueryUnreadNotification");
        }
    }

    /**
     * Builds a WebView only when no user agent has been saved yet, reads its default user-agent
     * string and stores it through UserAgentUtil, so later calls skip WebView creation.
     */
    public void saveUserAgent(Context context){
            // 只有在还没有保存过user agent的情况下，才进行构造
            if(TextUtils.isEmpty(UserAgentUtil.getUserAgent(context))) {
                // 获取ua字符串，放到SP里面去
                WebView webView = new WebView(context);
                WebSettings webSettings = webView.getSettings();
                String userAgentString = webSettings.getUserAgentString();
                UserAgentUtil.saveUserAgent(context, userAgentString);
                Log.d(TAG, "save ua : " + userAgentString);
            }
    }
}

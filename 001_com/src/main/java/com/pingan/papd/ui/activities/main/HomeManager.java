/*
 * Chooses and starts the home activity: the health page for type 1 or the medical page for type
 * 16. The startup type comes from getAbMainPageIntent, which tries the server setting first, then
 * the last saved type, then the user's category, then a fixed default. initHomeDelayed hands home
 * initialisation to HomeInitManager after a delay, either directly or through HomeManagerService
 * depending on the Android version. Switching between the two pages flips the type with
 * xorHomeType and finishes the current activity.
 */
package com.pingan.papd.ui.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.modulebasic.home.HomePerference;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.init.HomeInitInfo;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

import java.util.Timer;
import java.util.TimerTask;

public class HomeManager {
    private static final String TAG = "HomeManager";

    // 客户端默认首页类型
    private static final String DEFAULT_HOME_TYPE = "1";

    public static void prepareHome(Context context) {
    }

    /**
     * 延迟500ms初始化首页：android 8.0以上直接交给HomeInitManager,否则启动HomeManagerService
     * @param context
     * @param action
     * @param isRestore
     */
    public static void initHomeDelayed(final Context context, final String action, final boolean isRestore) {
        PajkLogger.info(TAG, "init: " + action);
        JKThreadPool.getInstance().execute(() -> {
            // Each call makes its own Timer, which runs the task once, 500 ms later, on the
            // timer's thread rather than the main thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // On Android 8.0 (API 26) and above, starting a background service is
                    // restricted, so init is dispatched in process. The home type is read when the
                    // timer fires, not when initHomeDelayed was called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        HomeInitInfo homeInitInfo = new HomeInitInfo();
                        homeInitInfo.action = action;
                        homeInitInfo.isRestore = isRestore;
                        homeInitInfo.homeType = MainPageManager.getInstance().getMainType();
                        HomeInitManager.dispatchHomeInit(context, homeInitInfo);
                    } else {
                        try {
                            Intent intent = new Intent(context, HomeManagerService.class);
                            intent.putExtra("action", action);
                            intent.putExtra("isRestore", isRestore);
                            context.startService(intent);
                        } catch (Exception e) {
                            PajkLogger.error(TAG, "Can't start HomeManagerService");
                        }
                    }
                }
            }, 500);
        });
    }

    /**
     * Builds a filter that matches only the "event_card_activated" broadcast action.
     */
    static IntentFilter createEventCardFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("event_card_activated");
        return intentFilter;
    }

    public static void switchMainPage(BaseMainActivity activity, View view, boolean isLaunch) {
        // Passes skipAnim as false, so a switch from here always plays the bottom-to-top
        // transition.
        switchMainActivity(activity, false, isLaunch);

    }

    private static void switchMainActivity(BaseMainActivity activity, boolean skipAnim, boolean isLaunch) {
        // The target is the other page: type 1 XOR 0x11 gives 16, and 16 gives 1. Any other type,
        // such as 0 giving 17, yields no intent, so only the error below is logged.
        Intent intent = getIntentForType(activity, xorHomeType(activity.getHomeType()));
        if (intent != null) {
            if (isLaunch) {
                intent.setAction("action_main_launch");
            } else {
                intent.setAction("action_main_ab_switch");
            }
            activity.startActivity(intent);
            if (!skipAnim) {
                activity.overridePendingTransition(R.anim.bottom_to_top, R.anim.fade_out);
            } else {
                activity.overridePendingTransition(0, 0);
            }
            // Finishing after startActivity replaces the current home page instead of stacking a
            // second one on top of it.
            activity.finish();
        } else {
            PajkLogger.error(TAG, "Can't switch the main activity!");
        }
    }

    public static void startHomeWithTab(Context context, int homeType, String tabInx) {
        // An unmapped homeType makes this a no-op. tabInx travels as a string extra for the new
        // page to read.
        Intent intent = getIntentForType(context, homeType);
        if (intent != null) {
            intent.setAction("action_main_ab_switch");
            intent.putExtra("extra_tab_index", tabInx);
            launchIntent(context, intent);
        }
    }

    private static void launchIntent(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        PajkLogger.info(TAG, "Launch Home page, no need uploadHomeType");
        // The start is posted to the main thread. A non-Activity context has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is set, which replaces any flags already on the intent.
        JKThreadPool.getInstance().runOnMainThread(() -> {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }

    public static void startMainPage(Context context, int homeType) {
        try {
            Intent intent = getIntentForType(context, homeType);
            if (intent == null) {
                // getAbMainPageIntent never returns null, so an unknown type still launches a
                // page. Any exception from the start is only printed.
                intent = getAbMainPageIntent(context);
            }
            intent.setAction("action_main_launch");
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    static Intent getCurrentMainIntent(Context context) {
        // Uses the type MainPageManager currently holds, so the result is null for any type other
        // than 1 or 16.
        int currentType = MainPageManager.getInstance().getMainType();
        return getIntentForType(context, currentType);
    }

    @Nullable
    private static Intent getIntentForType(Context context, int homeType) {
        // Only types 1 and 16 map to a page. Every other value returns null, which each caller
        // must handle.
        switch (homeType) {
            case 1:
                return new Intent(context, MainActivityHealth.class);
            case 16:
                return new Intent(context, MainActivityMedical.class);
            default:
                break;
        }
        return null;
    }

    /**
     * 上次打开的HomeActivity
     *
     * @param context
     * @return
     */
    @Nullable
    public static Intent getLastOpenIntent(Context context) {
        // A VIP last-open flag goes straight to the medical page (16). Otherwise the same decision
        // chain as a fresh start is used.
        if (HomePerference.isLastOpenVipHome(context)) {
            PajkLogger.info(TAG, "isLastOpenVIPHome");
            return getIntentForType(context, 16);
        } else {
            return getAbMainPageIntent(context);
        }
    }

    static Intent getAbMainPageIntent(Context context) {
        PajkLogger.info(TAG, "getABMainPageIntent");
        String initServerType = HomePerference.getServerHomeType(context);
        // A server type of "0" overrides everything else and selects 16 without consulting the
        // saved or user type.
        boolean useClientDefault = "0".equals(initServerType);
        int startupMainType;
        if (useClientDefault) {
            startupMainType = 16;
            PajkLogger.info(TAG, "Server Home Type: " + initServerType);
            return getIntentForType(context, startupMainType);
        }

        int lastTimeType = HomePerference.getLastHomeType(context);
        PajkLogger.info(TAG, "Get startup main type by last: " + lastTimeType);
        if (MainPageManager.isValidMainType(lastTimeType)) {
            startupMainType = lastTimeType;
        } else {
            // When the saved type is not valid, the user's category from getUserHomeType is tried
            // next.
            startupMainType = getUserHomeType(context);
            PajkLogger.info(TAG, "Get startup main type by user type: " + startupMainType);

            if (!MainPageManager.isValidMainType(startupMainType)) {
                int defaultStartupType = 16;
                // With DEFAULT_HOME_TYPE set to "1", this chain sets defaultStartupType to 1. An
                // empty value or "0" would keep 16, and any other value would keep the user type
                // unchanged.
                if (TextUtils.isEmpty(DEFAULT_HOME_TYPE)) {
                    PajkLogger.error(TAG, "Get MAIN_MEDICAL_ACTIVITY due to error");
                } else {
                    if (!DEFAULT_HOME_TYPE.equals("0")) {
                        if (DEFAULT_HOME_TYPE.equals("1")) {
                            defaultStartupType = 1;
                        } else {
                            defaultStartupType = startupMainType;
                        }
                    }
                    PajkLogger.info(TAG, "Get default startup main type: " + defaultStartupType);
                }
                startupMainType = defaultStartupType;
            }
        }

        Intent intent = getIntentForType(context, startupMainType);
        // Guarantees a non-null result, because a type with no mapped page falls back to the
        // medical page.
        if (intent != null) {
            return intent;
        } else {
            PajkLogger.error(TAG, "Invalid home type, Auto start the MainActivityMedical");
            return new Intent(context, MainActivityMedical.class);
        }
    }

    static int getUserHomeType(Context context) {
        // Medical or VIP users get 16, health users get 1, and anyone else gets 0. The medical/VIP
        // check wins when a user matches both.
        return (UserInfoUtil.isMedicalUser(context) || UserInfoUtil.isVipUser(context)) ? 16 : (UserInfoUtil.isHealthUser(context) ? 1 : 0);
    }

    // 在健康首页(1)与医疗首页(16)之间切换
    static int xorHomeType(int maintype) {
        return maintype ^ 0x11;
    }
}

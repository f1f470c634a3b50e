/*
 * Wraps the AnyDoor SDK for the host app. init builds an AnydoorInfo from the package version and
 * environment and hands it to the SDK, setupListeners wires the location and login callbacks, and
 * createView, setVisible, showMainScreen and onScrolled drive the entrance view. Most entry points
 * return early unless the "enable_rym_proxy" flag in the "others" preferences is on;
 * showMainScreen and onScrolled instead read the proxyEnabled snapshot taken by init. State is
 * static (view, handler, firstVisiblePosition, delayedRunnable), so instance and static methods
 * share it, and release clears it. SDK calls are guarded by PAAnydoorInternal.getContext(), and a
 * null or throwing lookup counts as not ready.
 */
package com.pingan.papd.anydoor;

import android.app.Activity;
import android.content.Context;

import com.pingan.common.EventHelper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.framework.bricks.PajkValueConsts;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.anydoor.anydoormain.PAAnydoor;
import com.pingan.anydoor.anydoorui.nativeui.ICreateAnydoorViewCallback;
import com.pingan.anydoor.rymlogin.sdk.model.YztLoginSdkBean;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.AnydoorInfo;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLocationManager;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.module.login.IHostAPPLoginStatusListener;
import com.pingan.anydoor.sdk.module.login.IHostLoginListener;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.papd.repository.UserApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.pingan.utils.LocationUtil;

import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

public class PAJKAnydoor {

    private PAJKAnydoor() {

    }

    private static PAJKAnydoor instance;

    /**
     * Lazily creates the single instance with double-checked locking; the private constructor
     * leaves this as the only way to obtain one.
     */
    public static PAJKAnydoor getInstance() {
        if (instance == null) {
            synchronized (PAJKAnydoor.class) {
                if (instance == null) {
                    instance = new PAJKAnydoor();
                }
            }
        }
        return instance;
    }


    /**
     * True when the SDK has no context or a view is already stored; an exception from the SDK
     * lookup yields false. init refuses to run while this is true, and release proceeds only while
     * it is true.
     */
    public boolean isInactive() {
        try {
            return (PAAnydoorInternal.getInstance().getContext() == null || view != null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Static, so setView through the instance writes the one shared field that isInactive and
     * getViewStatus read.
     */
    private static View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }


    /**
     * Tells the SDK the activity is destroyed, drops the view, cancels pending handler work and
     * discards the handler so onScrolled builds a fresh one.
     */
    public void release() {
        if (!isInactive()) {
            return;
        }
        PAAnydoor.getInstance().onActivityDestory();
        if (view != null) {
            view = null;
        }
        if (handler != null) {
            // A null token removes every pending callback of this handler, including a delayed
            // show posted by onScrolled.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (delayedRunnable != null) {
            delayedRunnable = null;
        }
    }


    //初始化任意门
    public int init(Context context) {
        // Returns -1 without touching the SDK, or 1 once the info has been handed over.
        if (isInactive()) {
            return -1;
        }
        // This snapshot is not refreshed later, so clearLogin turning the preference off does not
        // stop showMainScreen or onScrolled.
        proxyEnabled = isRymProxyEnabled(context);
        PajkLogger.info("开始初始化任意门");
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        // If the lookup fails, pi stays null and dataVersion falls back to "1.0.0".
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AnydoorInfo anydoorInfo = new AnydoorInfo();
        anydoorInfo.isHasYztUser = true;
        anydoorInfo.appId = "YOUR_ANYDOOR_APP_ID";
        if (pi != null) {
            anydoorInfo.dataVersion = pi.versionName; //此CODE为app对应的版本号
        } else {
            anydoorInfo.dataVersion = "1.0.0";
        }
        anydoorInfo.environment = getEnvironment();
        anydoorInfo.logState = "close";
        anydoorInfo.isShareAbility = false;
        YztLoginSdkBean bean = new YztLoginSdkBean("YOUR_YZT_APP_ID", "");
        PAAnydoor.getInstance().initAnydoorInfo(context, anydoorInfo, bean);
        return 1;
    }

    /**
     * False until init runs, so showMainScreen and onScrolled do nothing before then.
     */
    private static boolean proxyEnabled;

    /**
     * 1 while the AnyDoor entrance is switched on and its view is not created yet (the home then
     * creates and starts it), 0 otherwise.
     */
    public int getViewStatus(Context context) {
        return isRymProxyEnabled(context) && view == null ? 1 : 0;
    }

    /** records that the home started the AnyDoor entrance */
    public static void reportStart(Context context) {
        EventHelper.trackKeyedEvent(context, "pajk_anydoor_start");
    }

    /**
     * Reads through the application context and defaults to false when the key was never written;
     * clearLogin writes false.
     */
    public static boolean isRymProxyEnabled(Context context) {
        return SharedPreferenceUtil.getBoolean(context.getApplicationContext(), "others", "enable_rym_proxy", false);
    }

    /**
     * Registers the three SDK callbacks only while the flag is on; each captures the given
     * context.
     */
    public static void setupListeners(final Context context) {
        if (!isRymProxyEnabled(context)) return;
        PAAnydoorLocationManager.getInstance().setRequestLocationListener(new PAAnydoorLocationManager.RequestLocationListener() {
            @Override
            public void requestLocation() {
                // The location is fetched inside the callback and pushed to the SDK with
                // coordinate type "BMap".
                LocationInfo newLocationInfo = new LocationUtil(context).getLocation(context);
                PAAnydoorLocationManager.getInstance().setLocationInfo(newLocationInfo.longitude,
                        newLocationInfo.latitude, "BMap", newLocationInfo.cityname, newLocationInfo.cityCode);
            }
        });
        PAAnydoorLogin.getInstance().setHostLoginListener(new IHostLoginListener() {
            @Override
            public void onCallbackLogin(int from) {
                // Requests a mamc login; a response goes to applyLoginInfo, and any error passes
                // null so the SDK receives status -1.
                new UserApiService().mamcLogin().compose(RxApiResponseHelper.<Api_USER_MamcResp>handleResponse())
                        .compose(RxSchedulersHelper.<Api_USER_MamcResp>applySchedulers())
                        .subscribe(new Consumer<Api_USER_MamcResp>() {
                            @Override
                            public void accept(final Api_USER_MamcResp mamc) throws Exception {
                                applyLoginInfo(mamc);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                applyLoginInfo(null);
                            }
                        });
            }
        });
        PAAnydoorLogin.getInstance().setHostAPPLoginSatusListener(new IHostAPPLoginStatusListener() {
            @Override
            public int getHostAPPLoginStatus() {
                return 1;
            }
        });
    }

    /**
     * A non-null response copies the ticket, the secret as key and the id with status 1; null
     * sends status -1 with the other fields left unset.
     */
    private static void applyLoginInfo(Api_USER_MamcResp mamc) {
        LoginInfo loginInfo = new LoginInfo();
        if(mamc != null) {
            loginInfo.mamcSsoTicket = mamc.mamcSsoTicket;
            loginInfo.key = mamc.mamcSessionSecret;
            loginInfo.mamcID = mamc.mamcId;
            loginInfo.status = 1;
        } else {
            loginInfo.status = -1;
        }
        PAAnydoorLogin.getInstance().setLoginInfo(loginInfo);
    }

    /**
     * Runs only when the flag is on and the user source equals YIZHANGTONG's ordinal; it replays a
     * cached mamc login into the SDK.
     */
    public static void restoreLogin(Context context) {
        if (!SharedPreferenceUtil.getBoolean(context, "others", "enable_rym_proxy", false)
                ) {
            return;
        }
        int source = ConfigReader.getUserSource();
        if (PajkValueConsts.USER_SOURCE.YIZHANGTONG.ordinal() == source) {
            try {
                Api_USER_MamcResp result = GsonUtil.fromJson2(ConfigReader.getMamcInfo(), Api_USER_MamcResp.class);
                if (result != null) {
                    Api_USER_MamcResp resp = new Api_USER_MamcResp();
                    resp.mamcId = result.mamcId;
                    resp.mamcSessionSecret = result.mamcSessionSecret;
                    resp.mamcSsoTicket = result.mamcSsoTicket;
                    applyLoginInfo(resp);
                    // The cache is emptied only after a successful apply, so each saved login is
                    // replayed once; if parsing throws or yields null, the cache is left as it
                    // was.
                    ConfigWriter.setMamcInfo("");
                }
            } catch (Exception e) {
                // cached mamc info that cannot be parsed is ignored
            }
        }
    }

    /**
     * Env types 0 to 2 map to "stg2"; 3, 4 and any other value map to "prd".
     */
    public static String getEnvironment() {
        switch (EnvWrapper.getEnvType()) {
            case 0:
            case 1:
            case 2:
                return "stg2";//测试
            case 3:
            case 4:
                return "prd";
        }
        return "prd";
    }

    public static void createView(Activity activity, ICreateAnydoorViewCallback onCreateAnydoorViewListener) {
        if (!isRymProxyEnabled(activity.getApplication())) return;
        float density = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        AnyDoorViewConfig config = new AnyDoorViewConfig();
        // Converts 48dp to pixels with rounding: density 2.0 gives 96.5, cast to 96; density 2.75
        // gives 132.5, cast to 132.
        config.setmBottomPadding((int) (48 * density + 0.5));
        config.setVisible(true);
        config.setAddInWindow(false);
        PAAnydoor.getInstance().createAnydoorView(activity, config, onCreateAnydoorViewListener);
        setVisible(activity.getApplicationContext(), true);
    }

    public static void setVisible(Context context, boolean visible) {
        if (!isRymProxyEnabled(context.getApplicationContext())) return;
        PAAnydoor.getInstance().setAnyDoorVisible(visible);
    }

    /**
     * Passed as the first argument of the delayed show; showMainScreen and the up-scroll branch
     * pass the same value as the literal 700.
     */
    private static final int MSG_SHOW = 700;
    private static Handler handler;
    /**
     * The last first-completely-visible position seen by onScrolled, starting at 0.
     */
    private static int firstVisiblePosition;
    /**
     * Non-null exactly while a delayed show is pending; it is cleared when it runs, when an
     * up-scroll cancels it, or in release.
     */
    private static Runnable delayedRunnable;

    /**
     * Only an exception from the context lookup stops the call; its result is ignored.
     */
    public static void showMainScreen() {
        if (!proxyEnabled) return;
        try {
            PAAnydoorInternal.getInstance().getContext();
        } catch (Exception e) {
            return;
        }
        PAAnydoor.getInstance().showMainScreenPluginView(700, false);
    }

    /**
     * Shows the entrance immediately on an upward scroll, or after a configured delay when the
     * list is back at its top.
     */
    public static void onScrolled(Context context, RecyclerView recyclerView) {
        if (!proxyEnabled || recyclerView == null) return;
        try {
            PAAnydoorInternal.getInstance().getContext();
        } catch (Exception e) {
            return;
        }
        // Bound to the main looper, so the delayed show runs on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Requires a LinearLayoutManager on the RecyclerView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Example: last position 3, now 5, difference 2 > 0, so any pending delayed show is
        // cancelled and the view is shown at once; NO_POSITION on either side skips this branch.
        if (position != RecyclerView.NO_POSITION && firstVisiblePosition != RecyclerView.NO_POSITION &&
                (position - firstVisiblePosition) > 0) {//上滑 直接显示
            if (handler != null && delayedRunnable != null) {
                delayedRunnable = null;
                handler.removeCallbacksAndMessages(null);
            }
            PAAnydoor.getInstance().showMainScreenPluginView(700, false);
        } else if (position == 0 || position == 1) {//下拉 延迟显示
            // The pattern must match the whole string, so only one digit with an optional sign
            // passes: "3" gives 3000 ms, while "10" fails and becomes "1", giving 1000 ms.
            String delayedSecond = EnvWrapper.getConfigContent("AnyDoorDelaySecond");
            if (TextUtils.isEmpty(delayedSecond)) delayedSecond = "1";
            Pattern pattern = Pattern.compile("^[-+]?[0-9]");
            if (!pattern.matcher(delayedSecond).matches()) {
                delayedSecond = "1";
            }
            // a delayed show is already pending: keep the last position unchanged
            if (handler == null || delayedRunnable != null) {
                return;
            }
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before showing so a later scroll near the top can schedule again.
                    delayedRunnable = null;
                    PAAnydoor.getInstance().showMainScreenPluginView(MSG_SHOW, true);
                }
            };
            handler.postDelayed(delayedRunnable, Integer.valueOf(delayedSecond) * 1000);
        }
        // Stored for the next call's direction test; a stored NO_POSITION disables the up-scroll
        // branch on that call.
        firstVisiblePosition = position;
    }

    /**
     * Turns the flag off first, then clears the SDK login info if the SDK has a context;
     * exceptions are only logged. Afterwards every flag-gated method returns early, but
     * proxyEnabled keeps its value.
     */
    public void clearLogin(Context context) {
        if (isRymProxyEnabled(context.getApplicationContext())) {
            SharedPreferenceUtil.putBoolean(context, "others", "enable_rym_proxy", false);
            try {
                if (PAAnydoorInternal.getInstance().getContext() != null) {
                    PAAnydoorLogin.getInstance().clearLoginInfo();
                }
            } catch (Exception e) {
                PajkLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Forwards resume to the SDK only while the flag is on and the SDK has a context; exceptions
     * are logged, not rethrown.
     */
    public void onResume(Context context) {
        if (isRymProxyEnabled(context.getApplicationContext())) {
            try {
                if (PAAnydoorInternal.getInstance().getContext() != null) {
                    PAAnydoor.getInstance().onActivityResume();
                }
            } catch (Exception e) {
                PajkLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Same guard and logging as onResume, forwarding activity finish.
     */
    public void onFinish(Context context) {
        if (isRymProxyEnabled(context.getApplicationContext())) {
            try {
                if (PAAnydoorInternal.getInstance().getContext() != null) {
                    PAAnydoor.getInstance().onActivityFinish();
                }
            } catch (Exception e) {
                PajkLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Same guard and logging as onResume, forwarding activity stop.
     */
    public void onStop(Context context) {
        if (isRymProxyEnabled(context.getApplicationContext())) {
            try {
                if (PAAnydoorInternal.getInstance().getContext() != null) {
                    PAAnydoor.getInstance().onActivityStop();
                }
            } catch (Exception e) {
                PajkLogger.error(e.getMessage());
            }
        }
    }
}

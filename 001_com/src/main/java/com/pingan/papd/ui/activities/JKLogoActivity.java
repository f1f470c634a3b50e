/*
 * Runs the launch splash flow: it quits when an existing task is brought to the front, sends users
 * without privacy consent to the protocol page, then checks storage, phone-state and location
 * permissions before choosing the next page. On a first launch it opens the guide, and when login
 * is needed it opens login or a scheme. Otherwise it loads a startup ad on a pool thread under a
 * one-second timer. The ad callback, the timer, the ad countdown, ad clicks and the return from
 * the ad web page all end in onAdDone or onDefaultImageDone, which share lock and adDone and call
 * dispatchToHome. commonInit must run before the ad path because it sets context, location and
 * startupManager.
 */
package com.pingan.papd.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.startup.IStartupAdsManager;
import com.ixrovo.advertmodule.util.startup.StartupAdsManager;
import com.ixrovo.advertmodule.util.startup.StartupAdsRlView;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.SwitchStatus;
import com.valrato.permission.PermissionWrapper;
import com.pingan.common.EventHelper;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.adsdevice.AdGlanceUtil;
import com.pingan.papd.hmp.home.enterprise.EnterpriseModel;
import com.pingan.papd.sparta.Sparta;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.ui.activities.login.PrivacyProtocolActivity;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.utils.LocationUtil;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Instrumented
public class JKLogoActivity extends Activity {
    private static final String TAG = JKLogoActivity.class.getSimpleName();
    /**
     * Full set requested under code 0x1001 when storage permission is missing;
     * onRequestPermissionsResult re-checks only PermissionWrapper.storagePermissions from that
     * request.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Asked alone under code 0x1002 once storage is granted; the flow continues whether or not it
     * is granted.
     */
    private String[] locationPermissions = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION
    };
    private Context context;
    /**
     * Set under lock by onAdDone or onDefaultImageDone; onAdDone and the ad web page result both
     * skip their work once it is true.
     */
    private boolean adDone = false;
    /**
     * Written by the timer thread and read in the ad callback, so an ad that arrives after the
     * one-second timeout is dropped instead of shown over the home dispatch.
     */
    private boolean adTimedOut = false;
    //view
    private ImageView contentImage;
    private LinearLayout contentLayout;
    private RelativeLayout splashLayout;

    /**
     * Scaled biz logo, built once by canShowBizImage and reused by showBizLogo; onDestroy recycles
     * it.
     */
    private Bitmap bizLogoBitmap = null;

    //data
    private StartupManager startupManager = null;
    /**
     * Single-thread timer for the ad request; the ad callback shuts it down to cancel the pending
     * timeout task.
     */
    private ScheduledThreadPoolExecutor adExecutor = null;
    private ScheduledThreadPoolExecutor defaultImageExecutor = null;
    private LocationInfo location = null;

    /**
     * Set only when an ad click carries a scheme URL; dispatchToHome then opens that scheme
     * instead of the home page.
     */
    private String schemeUrl = null;
    /**
     * Guards adDone so the completion paths, which run on different threads, dispatch under one
     * monitor.
     */
    private Object lock = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        Log.d(TAG, String.format("Launch flag: %02x", getIntent().getFlags()));
        // When the intent only brings an existing task to the front, the activity finishes at once
        // without running the startup flow, ending the trace before returning.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_logo);

        // Without privacy consent the permission check and everything after it are skipped here.
        if (!UserInfoUtil.isPrivacyAgreed(this)) {
            PrivacyProtocolActivity.launch(this);
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        checkPermissions();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * When PermissionWrapper.hasStoragePermissions(this) is true only fine location is asked for, and the flow moves
     * on whatever the answer is. Otherwise the full required set is requested under code 0x1001,
     * and a refusal ends the activity through the fail dialog.
     */
    private void checkPermissions() {
        if (PermissionWrapper.hasStoragePermissions(this)) {
            if (PermissionChecker.hasPermissions(this, locationPermissions)) {
                gotoNextPage();
            } else {
                PermissionHelper.tryRequestMultiplePermissions(this, locationPermissions, 0x1002,
                        (dialog, which) -> gotoNextPage());
            }
        } else {
            //2、请求权限
            boolean allGranted = PermissionHelper.tryRequestMultiplePermissions(this, requiredPermissions, 0x1001,
                    (dialog, which) -> {
                        //请求权限失败
                        //3、去设置里面打开必须的权限
                        PermissionHelper.showPermissionFailDialog(this, PermissionWrapper.storagePermissions,
                                (dialog1, which1) -> {
                                    if (which1 == DialogInterface.BUTTON_POSITIVE) {
                                        PermissionHelper.openCurrentAppSetting(JKLogoActivity.this);
                                    }
                                    JKLogoActivity.this.finish();
                                });
                    });

            if (allGranted) {
                // With a true return, API 23+ devices (or the MNC preview codename) get the fail
                // dialog, which finishes the activity; older devices proceed to the next page.
                if (Build.VERSION.SDK_INT >= 23 || "MNC".equals(Build.VERSION.CODENAME)) {
                    PermissionHelper.showPermissionFailDialog(this, PermissionWrapper.storagePermissions, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            PermissionHelper.openCurrentAppSetting(JKLogoActivity.this);
                        }
                        JKLogoActivity.this.finish();
                    });
                } else {
                    gotoNextPage();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission in PermissionWrapper.storagePermissions must pass both PermissionChecker and
        // PermissionValidator, and one deny or permit event is logged per permission. A single
        // failure sends the user to the settings dialog, which finishes the activity whichever
        // button is pressed.
        if (requestCode == 0x1001) {
            boolean allCheck = true;
            for (String permission : PermissionWrapper.storagePermissions) { //判断多个权限是否都正确允许
                if (!PermissionChecker.hasPermission(this, permission)) { //部分通过
                    Log.i(TAG, "request permission result：" + permission + " not granted");
                    PermissionHelper.onEvent(this, "pajk_syspermion_deny", permission);
                    allCheck = false;
                    continue;
                }

                PermissionHelper.onEvent(this, "pajk_syspermion_permit", permission);
                if (!PermissionValidator.isPermissionGranted(this, permission)) {
                    allCheck = false;
                }
            }

            // Only a full pass notifies the application before moving on.
            if (allCheck) { //全部授权通过
                PriDocApplication application = (PriDocApplication) getApplication();
                application.onPermissionsGranted();
                gotoNextPage();
            } else { //有未授权的
                PermissionHelper.showPermissionFailDialog(this, PermissionWrapper.storagePermissions, (dialog, which) -> {
                    //3、去设置里面打开必须的权限
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PermissionHelper.openCurrentAppSetting(JKLogoActivity.this);
                    }
                    JKLogoActivity.this.finish();
                });
            }
        }else if(requestCode==0x1002){
            gotoNextPage();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Request 10000: a non-OK result finishes the activity, an OK result runs the permission
        // check again.
        if (requestCode == 10000) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                checkPermissions();
            }
        }
        else if (requestCode == 1)
        {
            if(!adDone)
            {
                Log.d(TAG, "AD Webview closed!");
                onAdDone();
                return;
            }
        }

    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
        // The custom transition is applied after super.finish so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.right_in, R.anim.left_out_launch);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Only a bitmap that is not yet recycled is recycled and the field cleared.
        if(bizLogoBitmap != null)
        {
            if(!bizLogoBitmap.isRecycled())
            {
                bizLogoBitmap.recycle();
                bizLogoBitmap = null;
            }
        }
    }

    private void gotoNextPage() {


        // Must come first: every branch below, and the ad path, uses the context, location and
        // startupManager it sets.
        commonInit();

        // 判断user是否第一次启动APP
        if (SharedPreferenceUtil.getBoolean(this, "default_settings",
                "key_first_start_app", true)) {
            new AdGlanceUtil().reportActivation(context, true);
            Log.d(TAG, "===>Goto GuideActivity. APP is First Start.");

            // APP是第一次启动，设置为非第一次启动，转入到新手页面
            SharedPreferenceUtil.putBoolean(context, "default_settings",
                    "key_first_start_app", false);
            StartupManager.gotoGuide(this);
            finish();
        } else if (MobileApiConfig.GetInstant().needLogin()) {
            Log.d(TAG, "===>Goto JKLoginActivity. User need login!");

            // 判断user是否需要登录
            StartupManager.gotoLoginOrScheme(this);
        }  else {
            autoLoginInit();
        }
    }

    private void commonInit()
    {
        Log.d(TAG, "commonInit");
        // 获得地理位置
        context = this;

        // The location is read once here; loadAdInfo later passes its latitude and longitude with
        // the ad request.
        LocationUtil locationUtil = new LocationUtil(this);
        location = locationUtil.getLocation(this);
        startupManager = new StartupManager(this);
        startupManager.saveUserAgent(context);
        // Tracking runs on the shared pool so it does not block the splash screen.
        JKThreadPool.getInstance().execute(this::trackDeviceUser);
    }

    private void autoLoginInit() {
        Log.d(TAG, "autoLoginInit");
        // Views are looked up on the UI thread before the background ad load, which later adds to
        // contentLayout and contentImage.
        contentImage = (ImageView) findViewById(R.id.img_content);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        splashLayout = (RelativeLayout) findViewById(R.id.layout_splash);

        JKThreadPool.getInstance().execute(() -> {
            loadAdInfo();
        });
    }


    private void dispatchToHome() {
        Log.d(TAG, "dispatch");
        Sparta.getInstance(this).startUpload();
        // The scheme path calls finish before opening the scheme; without a scheme StartupManager
        // decides the home target.
        if (!TextUtils.isEmpty(schemeUrl)) {
            Log.d(TAG, "===>Goto Home page with scheme!");
            finish();
            StartupManager.openScheme(this, schemeUrl);
        } else {
            Log.d(TAG, "===>checkGotoHome.");
            StartupManager.checkGotoHome(this);
        }
    }

    /**
     * Both completion paths set adDone under the same lock and then dispatch. onAdDone ignores a
     * call made after adDone is set, so the ad countdown and the ad click open the home page once.
     */
    private void onAdDone() {
        synchronized (lock) {
            if (adDone) {
                return;
            }
            Log.d(TAG, "AD Process Done");
            adDone = true;
            dispatchToHome();
        }
    }

    /**
     * Sets adDone, so a later onAdDone returns early, but dispatches on every call without
     * checking the flag first.
     */
    private void onDefaultImageDone() {
        synchronized (lock) {
            Log.d(TAG, "Default Image Done");
            adDone = true;
            dispatchToHome();
        }
    }

    private void showAdView(final ADNewModel.Api_ADROUTER_AdMatched adModel, boolean fullScreen) {
        PajkLogger.info(TAG, "showAdView");
        // The countdown finishing calls closeAdView, and a click passes the event URL to
        // handleAdUrl before reporting the click.
        final StartupAdsRlView adView = StartupAdsManager.getInstance().createView(this, adModel, fullScreen);
        adView.setCallBack(new IStartupAdsManager.IStartupCallback() {
            @Override
            public void onFinished() {
                closeAdView(adView);
            }

            @Override
            public void onClick(View view, ADNewModel.Api_ADROUTER_Creative ad, String event) {

                handleAdUrl(event);
                adView.reportImageClick();
            }

        });
        adView.reportImageShow();
        LinearLayout.LayoutParams params = null;
        // Full-screen ads fill contentLayout; otherwise height 0 with weight 8.1 gives the ad its
        // weighted share of the layout's height beside other weighted children.
        if (fullScreen) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            params.weight = 8.1f;
        }
        contentLayout.addView(adView, params);

        // The fade starts before the countdown, so the ad's display time runs from when it becomes
        // visible.
        showContentWithFade();
        adView.startCountdown();
    }

    private void showContentWithFade() {
        // Starting at alpha 0 and then making the view visible avoids a flash of fully opaque
        // content before the 300 ms fade in.
        contentLayout.setAlpha(0.0f);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.animate().alpha(1).setDuration(300);
    }

    /**
     * Runs on a JKThreadPool thread; the result arrives through the callback while the executor
     * below enforces a one-second limit, and every outcome calls initBackgroundTasks once.
     */
    private void loadAdInfo() {
        Log.d(TAG, "Get AD Info");
        adExecutor = new ScheduledThreadPoolExecutor(1);
        StartupAdsManager.getInstance().requestFirstAd(this, location.latitude, location.longitude,
                (adModel, fullScreen) -> {
                    Log.d(TAG, "getStartupADModel done!");
                    // Cancels the pending timeout task; if it already ran, adTimedOut is true and
                    // the ad is discarded.
                    adExecutor.shutdownNow();
                    if (adTimedOut) {
                        PajkLogger.error(TAG, "Get ad model from startup manager timeout, not show it!");
                        return;
                    }
                    if (adModel != null) {
                        Log.d(TAG, "Get ad model from startup manager!");
                        runOnUiThread(() -> {
                            showAdView(adModel, fullScreen);
                            startupManager.initBackgroundTasks();
                        });
                        reportAdLoad(true);
                    } else {
                        PajkLogger.error(TAG, "The ad info is empty");
                        boolean isBizUser = SharedPreferenceUtil.getBoolean(context, "log_status",
                                "key_is_biz_user", false);
                        // A biz user with a ready logo sees it for one second through
                        // scheduleDefaultImage before dispatch; anyone else is dispatched right
                        // away on the callback's thread.
                        if (isBizUser && canShowBizImage()) {
                            scheduleDefaultImage();
                            runOnUiThread(() -> {
                                showBizLogo();
                                startupManager.initBackgroundTasks();
                            });
                        } else {
                            PajkLogger.error(TAG, "Not biz user!");

                            startupManager.initBackgroundTasks();
                            //非业务线
                            onDefaultImageDone();
                        }

                        reportAdLoad(false);

                    }
                });

        // If the callback already ran synchronously, the executor is shut down and scheduling on
        // it would be rejected, so no timer is started.
        if (adExecutor.isTerminating() || adExecutor.isTerminated() || adExecutor.isShutdown()) {
            Log.w(TAG, "Time shutdown before start");
            return;
        }
        Log.d(TAG, "Start AD timer");
        // Fires after 1000 ms unless the callback has shut the executor down; it marks the timeout
        // and dispatches on the UI thread.
        adExecutor.schedule(() -> {
            PajkLogger.error(TAG, "Get AD timeout!");
            adTimedOut = true;
            runOnUiThread(() -> {
                startupManager.initBackgroundTasks();
                onDefaultImageDone();
            });
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private void closeAdView(StartupAdsRlView view) {
        Log.d(TAG, "Close AD View");
        // Called when the ad countdown ends; stopping it first keeps the countdown from firing
        // again after dispatch.
        view.stopCountdown();
        onAdDone();
    }

    /**
     * An empty event and a scheme URL both end the ad phase at once, the scheme being stored for
     * dispatchToHome; any other URL opens a titled web page with request code 1 and the ad phase
     * waits for its return in onActivityResult.
     */
    private void handleAdUrl(String event) {
        if (TextUtils.isEmpty(event)) {
            PajkLogger.error(TAG, "The AD url is null");
            onAdDone();
        } else {
            if (SchemeUtil.isSchemeUrl(event)) {
                Log.d(TAG, "Jump scheme url: " + event);
                schemeUrl = event;
                onAdDone();
            } else {
                Log.d(TAG, "Open AD url: " + event);
                Intent intent = new Intent(this, WebViewHasTitleActivity.class);
                intent.putExtra("web_url", event);
                intent.putExtra("topbar_status", "show");
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 显示业务线图片
     */
    private void showBizLogo() {
        Log.d(TAG, "Show Biz Logo");
        //判断是否是业务线用户
        boolean isBizUser = SharedPreferenceUtil.getBoolean(context, "log_status",
                "key_is_biz_user", false);
        //如果是 则取出 图片路径进行显示
        if (isBizUser && bizLogoBitmap != null) {
            contentImage.setImageBitmap(bizLogoBitmap);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Wrap-content size centered in the parent keeps the scaled logo at its own pixel size
            // in the middle of the splash.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentImage.setLayoutParams(params);
            splashLayout.setVisibility(View.VISIBLE);
            showContentWithFade();
        }
    }

    private void scheduleDefaultImage() {
        // A new single-thread executor delays the dispatch by 1000 ms so the biz logo stays on
        // screen that long.
        defaultImageExecutor = new ScheduledThreadPoolExecutor(1);
        defaultImageExecutor.schedule(() -> {
            onDefaultImageDone();
        }, 1000, TimeUnit.MILLISECONDS);
    }
    /**
     * True only when a splash_pic path is stored, its download is marked finished, and the file
     * decodes; the scaled result is cached in bizLogoBitmap so later calls skip decoding.
     */
    private boolean canShowBizImage() {
        String splashUrl = SharedPreferenceUtil.getString(context,
                "log_status", "splash_pic");
        Log.d(TAG, "canShowBizImage: splashUrl=" + splashUrl);
        if (TextUtils.isEmpty(splashUrl)) return false;
        boolean bizPicDownloadFinished = SharedPreferenceUtil.getBoolean(getApplicationContext(),
                "log_status", "key_is_pic_load_finish",
                false);
        Log.d(TAG, "canShowBizImage: bizPicDownloadFinished=" + bizPicDownloadFinished);
        if (!bizPicDownloadFinished) return false;
        if (bizLogoBitmap == null) {
            Bitmap bitmap = BitmapHelper.getBitmapFromSD(splashUrl);
            bizLogoBitmap = JKLogoActivity.scaleBitmap(bitmap, calculateLogoScale());

            // The unscaled source is recycled once the scaled copy exists, since only the copy is
            // kept.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // When the stored file cannot be decoded, a download task for the same path is started
            // and this launch shows no logo.
            if (bizLogoBitmap == null) {
                EnterpriseModel.DownLoadAdTask task = new EnterpriseModel.DownLoadAdTask(splashUrl, true, this);
                task.execute();
            }
        }
        return bizLogoBitmap != null;
    }

    /**
     * 根据目标宽度计算缩放比
     */
    private float calculateLogoScale() {
        // Scales the logo to a fixed share of screen width: for a 1080 px screen, 1080 × 0.5074627
        // ≈ 548.06, and 548.06 / 370 ≈ 1.48.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(localDisplayMetrics);
        int screenWidth = localDisplayMetrics.widthPixels;
        final float LOGO_WIDTH = 370;
        final float LOGO_RATIO = 0.5074627f;
        float bestWidth = screenWidth * LOGO_RATIO;
        return bestWidth / LOGO_WIDTH;
    }
    /**
     * Returns null for a null input; otherwise a filtered copy scaled equally on both axes.
     */
    private static Bitmap scaleBitmap(Bitmap input, float scale) {
        Bitmap output = null;
        if (input != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            output = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        }
        return output;
    }

    private void reportAdLoad(boolean hasAd) {

        HashMap<String, Object> params = new HashMap<>();
        // The event records 1 when an ad model arrived and 0 when it did not.
        params.put("hasadv", hasAd ? 1 : 0);
        EventHelper.onEvent(this, "pajk_app_start_page_onload", params);

    }


    /**
     * Runs on a JKThreadPool thread from commonInit.
     */
    private void trackDeviceUser() {
    	//获取渠道
        String entranceKey1 = getIntent().getStringExtra("entrance_key");

        // An entrance_key extra equal to the s_samsung string resource is reported as its own
        // event.
        if (entranceKey1 != null && entranceKey1.equals(this.getString(R.string.s_samsung))) {
            EventHelper.onEvent(this,
                    this.getString(R.string.s_samsung));
            Log.d(
                    TAG,
                    "SDOAnalyzeAgentInterface samsung");
        }

        // The switch is stored as JSON; an empty value leaves sw null and both branches skip the
        // TCAgent call.
        String enable_keji_tcagent =
                SharedPreferenceUtil.getString(this, "others",
                        "enable_keji_tcagent");
        Gson gson = new Gson();

        SwitchStatus sw = null;
        if (!TextUtils.isEmpty(enable_keji_tcagent))
            sw = gson.fromJson(enable_keji_tcagent, SwitchStatus.class);


        if (MobileApiConfig.GetInstant().needLogin()) {

            if (sw != null && sw.enabledFlag) {
                try {
                    // Any Exception or Error here clears both switch flags and saves them, so
                    // later launches skip this call.
                    TCAgent.onEvent(this, "设备$用户信息", "启动", null);
                }catch(Exception|Error e)
                {
                    sw.secondaryFlag = false;
                    sw.enabledFlag = false;
                    SharedPreferenceUtil.putString(this, "others",
                            "enable_keji_tcagent", gson.toJson(sw));
                }
            }

            Log.d(
                    TAG,
                    "SDOAnalyzeAgentInterface needLogin");

        } else {

            if (sw != null && sw.enabledFlag) {
                Map<String, Object> map = new HashMap<>();
                map.put("userid", ConfigReader.getUid());

                try {
                    // Logged-in users are reported with their uid in the event map; a failure
                    // disables the switch the same way as above.
                    TCAgent.onEvent(this, "设备$用户信息", "登陆", map);
                }catch (Exception|Error e)
                {
                    sw.secondaryFlag = false;
                    sw.enabledFlag = false;
                    SharedPreferenceUtil.putString(this, "others",
                            "enable_keji_tcagent", gson.toJson(sw));
                }
            }
            Log.d(
                    TAG,
                    "SDOAnalyzeAgentInterface no needLogin");
        }

    }
    @Override
    public void onPause() {
        // Each lifecycle override wraps its superclass call in the matching ActivityInfo calls,
        // with start and end calls around onStart and onResume.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}

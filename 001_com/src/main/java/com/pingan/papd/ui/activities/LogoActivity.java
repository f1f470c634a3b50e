/*
 * Runs the launch screen: on the very first start it hands off to the guide screen. Otherwise it
 * starts the message-center service, shows a splash or ad image (or a loading dialog when
 * relaunched with the logo-start action), sets up push, and asks NetManager for the user's login
 * state. The reply arrives in initUserSession's listener, which either opens info collection at
 * once or posts MSG_SHOW_LOADING_DIALOG to LogoHandler; dispatchMessage then chooses the main
 * screen, info collection, re-login or an error dialog. The firstEnter flag is shared between
 * onCreate and dispatchMessage so that, on the splash path, only the second of two such messages
 * routes. finish removes pending handler messages so nothing routes after the screen closes.
 */
package com.pingan.papd.ui.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.core.LoginConstants;
import com.ixrovo.usercenter.core.UserCenterHelper;
import com.ixrovo.usercenter.sdk.android.UserCenterCallback;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.db.DbManager;
import com.pingan.im.core.ImDataManager;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.anydoor.AnyDoorManager;
import com.pingan.papd.guide.GuideActivity;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.ui.activities.login.JKLoginActivity;
import com.pingan.papd.utils.AdDownloadUtils;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.AppConstants;
import com.pingan.papd.utils.DeviceUtils;
import com.pingan.papd.utils.DialogUtils;
import com.pingan.papd.utils.MetaDataUtils;
import com.pingan.papd.utils.PushUtils;
import com.talkingdata.pingan.gd.GDTCAgent;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CheckVersionUtil;

/**
 * 启动页
 */
@TargetApi(16)
public class LogoActivity extends BaseActivity {
    public static final String TAG = LogoActivity.class.getSimpleName();
    /**
     * Set only on the splash path for a logged-out user. Two MSG_SHOW_LOADING_DIALOG messages can
     * arrive: the 1000 ms delayed one and the one posted after the reply. Whichever comes first
     * only clears this flag, and the second one routes.
     */
    private boolean firstEnter = false;

    Context context;
    private ImageView splashImage;
    private LinearLayout splashBottomLayout;
    private RelativeLayout splashLayout;

    /**
     * Message code that dispatchMessage turns into a switch to InfoCollectionActivity; finish
     * removes it along with the other codes.
     */
    private final int infoCollectionWhat = 17;

    /**
     * Handler holding a weak reference to this activity; every routing decision in dispatchMessage
     * runs through it.
     */
    LogoHandler handler;
    Dialog netErrorDialog = null;
    /**
     * Login-state reply stored by initUserSession's listener before handleMediatorEntity runs;
     * routeByUserStatus reads it later and does nothing while it is still null.
     */
    private MediatorEntity mediatorEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new LogoHandler(this);

        setContentView(R.layout.activity_logo);

        splashImage = (ImageView) findViewById(R.id.splash_bg);
        splashBottomLayout = (LinearLayout) findViewById(R.id.splash_bg_below);
        splashLayout = (RelativeLayout) findViewById(R.id.splash_rl);

        // First launch: the flag is marked done before leaving, so the next launch skips the
        // guide; only the tracking code at the end of onCreate still runs on this path.
        if (AppConstants.isFirstStart(this)) {
            AppConstants.setFirstStartDone(this);

            LogUtils.d("First start!");
            startActivity(new Intent(this, GuideActivity.class));
            finish();

        } else {

            startMsgCenterService();

            LogUtils.d("NetManager is" + NetManager.getInstance(this));

            // The logo-start action gives no splash image, only a loading dialog. No delayed
            // message is posted here, so routing depends only on the initUserSession reply.
            if (AppConstants.ACTION_LOGO_START.equals(getIntent().getAction())) {
                NetManager.getInstance(this).refreshEnvInfo();
                ImDataManager.imDataManager = null;
                splashImage.setVisibility(View.GONE);
                showLoadingDialog("");

                LogUtils.d("handlerMessage showloading dialog");
                String from = getIntent().getStringExtra("from");
                // A "from" extra equal to "register" adds a user-data refresh, turns new-message
                // acceptance on if it is off, and schedules an alarm through AlarmUtils.
                if (from != null && from.equals("register")) {
                    UserCenterHelper.getInstance(this).refreshUserData();
                    if (!SharedPreferenceUtil.getAcceptNewMsg(this)) {
                        SharedPreferenceUtil.setAcceptNewMsg(this, true);
                    }
                    AlarmUtils.scheduleAlarm(this, 1, 12);
                }
                resetExitTimeAndStartService();
                // The login-state request is asynchronous; clearUserData below runs before its
                // reply is handled in the listener.
                initUserSession(true);
                UserInfoUtil.clearUserData(this);
                registerApnsToken();
                PushUtils.initPush(context);
                PushUtils.bindPush(context);
            } else {
                splashImage.setVisibility(View.VISIBLE);
                // Splash path: backgrounds are decoded at screen size to limit bitmap memory.
                // Business users get the ad or default splash in the ImageView; others get a fixed
                // splash layout background.
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                BitmapSize screenSize = new BitmapSize(screenWidth, screenHeight);
                setDecodedBackground(splashBottomLayout, screenSize, R.drawable.guide_shanpingbg);

                if (!SharedPreferenceUtil.isBizUser(context)) {
                    setDecodedBackground(splashLayout, screenSize, R.drawable.ls_guide_shanping);

                } else {
                    loadSplashImage(splashImage, screenSize);
                }
                // Fires after 1000 ms. For a user still logged in, it leads to the re-login branch
                // of dispatchMessage; for a logged-out user, it pairs with the reply message
                // through firstEnter.
                handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING_DIALOG, 1000);

                // Only logged-out users request login state here; logged-in users are routed by
                // the delayed message alone.
                if (!UserInfoUtil.isLogin(this)) {
                    NetManager.getInstance(this).refreshEnvInfo();
                    registerApnsToken();
                    firstEnter = true;
                    LogUtils.d("handlerMessage");
                    initUserSession(false);
                    resetExitTimeAndStartService();

                    PushUtils.initPush(context);
                    PushUtils.bindPush(context);
                }
            }
        }

        // Tracks launches whose entrance_key extra matches the s_samsung string resource.
        if ((getIntent().getStringExtra("entrance_key") != null) && getIntent().getStringExtra("entrance_key").equals(getString(R.string.s_samsung))) {
            TCAgent.onEvent(LogoActivity.this, getString(R.string.s_samsung));
            EventTracker.trackEvent(LogoActivity.this, getString(R.string.s_samsung));
            LogUtils.d("samsung");
        }

        if (SharedPreferenceUtil.CheckDay(context)) {
            AnyDoorManager.handleDayChanged(this);
        }
        // Logged-in launches log a "启动" event; otherwise the stored uid is sent with a "登陆" event.
        if (UserInfoUtil.isLogin(this)) {
            GDTCAgent.onEvent(this, "设备$用户信息", "启动", null);
        } else {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("userid", SharedPreferenceUtil.getUid(this));
            GDTCAgent.onEvent(this, "设备$用户信息", "登陆", param);
        }
    }

    private static final int MSG_SHOW_LOADING_DIALOG = 1;
    private static final int MSG_ID = 4100;

    /** 加载广告图片 */
    private void loadSplashImage(final ImageView view, final BitmapSize splashSize) {
        // Fallback order: no stored URL, splash loading not allowed, or a bitmap that failed to
        // load all set guide_shanping as the layout background; only a loaded bitmap goes into the
        // ImageView.
        String imageBitmapUrl = SharedPreferenceUtil.getSplashUrl(context);
        if (TextUtils.isEmpty(imageBitmapUrl)) {// 无广告链接，默认设置为启动图片
            setDecodedBackground(splashLayout, splashSize, R.drawable.guide_shanping);
        } else {// 有广告链接，加载图片，加载失败则默认设置为启动图片
            if (UserInfoUtil.canLoadSplash(getApplicationContext())) {
                Bitmap imgBitmap = AdDownloadUtils.loadBitmap(imageBitmapUrl);
                // scaleBitmap passes null through, so the null check after scaling also catches a
                // failed load.
                imgBitmap = scaleBitmap(imgBitmap, getScreenScale());
                if (imgBitmap == null) {
                    setDecodedBackground(splashLayout, splashSize, R.drawable.guide_shanping);
                } else {
                    view.setImageBitmap(imgBitmap);
                }
            } else {
                setDecodedBackground(splashLayout, splashSize, R.drawable.guide_shanping);
            }
        }
    }

    /** 获取屏幕缩放比例 **/
    private float getScreenScale() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Scale grows linearly with screen width. A 1080-pixel width gives 1080 × 0.5074627 ≈
        // 548.06, and dividing by 370 gives ≈ 1.48, so the image is enlarged by about 48% in both
        // directions.
        float scale = (outMetrics.widthPixels * 0.5074627f) / 370f;
        return scale;
    }

    /** 缩放Bitmap **/
    private static Bitmap scaleBitmap(final Bitmap bitmap, final float scale) {
        Bitmap resize = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // createBitmap with filtering returns a new bitmap transformed by the matrix; a null
            // input skips this and yields null instead of throwing.
            resize = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return resize;
    }

    /**
     * Sent on every non-first launch; resetExitTimeAndStartService sends the same service a second
     * intent with another action.
     */
    private void startMsgCenterService() {
        // 后台启动消息中心
        Intent msgCenter = new Intent(this, MsgCenterService.class);
        msgCenter.setAction(AppConstants.ACTION_START_MSG_SERVICE);
        startService(msgCenter);
    }

    /**
     * A stored push token is passed on directly. With none, Mi devices register with MiPushClient
     * using manifest meta-data (app id, then app key), which leaves the token empty, so
     * registerPushToken returns early. Other devices register with ArcheryPushManager and read its
     * token.
     */
    private void registerApnsToken() {
        HarwkinLogUtil.info("Apns", "register apns token");
        String apnsToken = SharedPreferenceUtil.getPushToken(this);
        if (TextUtils.isEmpty(apnsToken)) {
            //小米
            if (DeviceUtils.isMiPushDevice()) {
                boolean miStatus = ((PriDocApplication) context.getApplicationContext()).shouldInitMiPush();
                if (miStatus) {
                    String key = MetaDataUtils.getMetaValue(context, "MIPUSH_APPKEY");
                    String value = MetaDataUtils.getMetaValue(context, "MIPUSH_APPID");
                    com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, value, key);
                }
            } else {
                com.ixrovo.archery.ArcheryPushManager.register(
                        this.getApplicationContext());
                apnsToken = com.ixrovo.archery.ArcheryPushManager.getToken(this);
            }
        }
        LogUtils.d("registerApnsToken : tokenId = " + apnsToken);
        registerPushToken(apnsToken);
    }

    /**
     * Opens the login screen marked as coming from the logo start: a re-login with back navigation
     * disabled that goes to the main screen after login. This screen then closes.
     */
    private void gotoLogin2() {
        LogUtils.d("gotoLogin()");
        Intent i = new Intent(context, JKLoginActivity.class);
        i.putExtra(AppConstants.EXTRA_LOGIN_ACTION, AppConstants.ACTION_LOGO_START);
        i.putExtra(AppConstants.EXTRA_LOGIN_FROM, AppConstants.FROM_LOGO);
        i.putExtra(LoginConstants.EXTRA_IS_RELOGIN, true);
        i.putExtra(LoginConstants.EXTRA_CAN_GO_BACK, false);
        i.putExtra(LoginConstants.EXTRA_GOTO_MAIN_AFTER_LOGIN, true);
        startActivity(i);
        finish();
    }

    /**
     * 注册设备的推送token
     */
    private void registerPushToken(String token) {
        // Returns early when a token was already registered or the token is empty, so repeated
        // launches do not register again.
        if (SharedPreferenceUtil.isRegisterApnsToken(this) || TextUtils.isEmpty(token)) {
            return;
        }
        LogUtils.d("registerToken : tokenId = " + token);
        com.ixrovo.usercenter.sdk.android.UserCenterClient.
                getInstance(this).registerPushToken(token, new UserCenterCallback() {
            @Override
            public void onSuccess(String uid, String mobileNo) {
            }

            @Override
            public void onError(int errCode, String msg) {
            }
        });
    }

    @Override
    public void finish() {
        LogUtils.d("on Finish");
        handler.removeMessages(MSG_ID);
        handler.removeMessages(MSG_SHOW_LOADING_DIALOG);
        handler.removeMessages(infoCollectionWhat);
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void dispatchMessage(Message msg) {
        // The loading dialog is hidden for every message, before the switch picks a branch.
        hideLoadingDialog();
        switch (msg.what) {
            case MSG_ID: {
                hideLoadingDialog();

                LocalUtils.showToast(this, (String) msg.obj);
                // An arg1 of 1 means the error also closes the screen; both failure paths in
                // initUserSession send 1, with the server message as the toast text.
                if (msg.arg1 == 1) {
                    finish();
                }
                break;
            }
            case infoCollectionWhat: {
                hideLoadingDialog();
                startInfoCollection();
                break;
            }
            case MSG_SHOW_LOADING_DIALOG: {

                LogUtils.d("On handlerMessagecontext=" + (this != null) + " fisrtEnter= " + firstEnter);
                // First arrival on a logged-out splash launch only clears the flag; routing waits
                // for the next message.
                if (firstEnter) {
                    firstEnter = false;
                } else if (UserInfoUtil.isLogin(context)) {
                    SharedPreferenceUtil.clearLogStatus(this);
                    try {
                        DbManager.getInstance(getApplicationContext()).dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // 清空用户数据
                    UserInfoUtil.clearUserData(this);
                    gotoLogin2();
                } else {
                    // Everyone else is routed by the stored reply.
                    routeByUserStatus(mediatorEntity);
                }
                break;
            }

            default:
                break;
        }
    }

    private void startInfoCollection() {
        Intent it = new Intent();
        it.setClass(this, InfoCollectionActivity.class);
        startActivity(it);
        finish();
    }

    private void initUserSession(boolean shouldRequest) {
        // On success with data, the reply is stored and then handled. A failed or empty reply and
        // an internal error both post MSG_ID with arg1 1, which shows msg as a toast and finishes.
        NetManager.getInstance(this).doInitLoginInfo(new OnResponseListener<MediatorEntity>() {
            @Override
            public void onComplete(boolean isOk, MediatorEntity data, int errorCode, String msg) {
                if (isOk && data != null) {
                    setMediatorEntity(data);
                    handleMediatorEntity(data);
                } else {
                    handler.obtainMessage(MSG_ID, 1, 0, msg).sendToTarget();
                }
            }

            @Override
            public void onInernError(int errorCode, String msg) {
                handler.obtainMessage(MSG_ID, 1, 0, msg).sendToTarget();
            }
        });
        // Health-center user info is requested only while the preference reports it has not been
        // fetched.
        if (!SharedPreferenceUtil.isGetHCUserHealthPara(getApplicationContext())) {
            fetchHealthCenterUserInfo();
        }

        CheckVersionUtil.newInstance().initWebViewCache(context.getApplicationContext(), false);

    }

    private void fetchHealthCenterUserInfo() {
        NetManager.getInstance(LogoActivity.this).doGetHealthCenterUserInfo(new OnResponseListener() {

            @Override
            public void onComplete(boolean isOk, Object data, int errorCode, String msg) {
            }

            @Override
            public void onInernError(int errorCode, String msg) {
            }
        });
    }

    private void resetExitTimeAndStartService() {
        LogUtil.d(TAG, "---startService---");
        // The exit time is reset to 0 in preferences before the service is told through
        // ACTION_RESET_EXIT_TIME.
        SharedPreferenceUtil.setExitAppTime(this, 0);
        Intent intent = new Intent(this, MsgCenterService.class);
        intent.setAction(AppConstants.ACTION_RESET_EXIT_TIME);
        startService(intent);
    }

    private void setMediatorEntity(MediatorEntity mediatorEntity) {
        this.mediatorEntity = mediatorEntity;
    }

    /**
     * INIT_NOT_BIND and BIND_NO_DATA go straight to InfoCollectionActivity with the entity as
     * extra_data. Every other status posts MSG_SHOW_LOADING_DIALOG, so dispatchMessage decides.
     */
    final void handleMediatorEntity(MediatorEntity entity) {
        String status = entity.getUserStatus();
        entity.getRecommendPages();

        if ("INIT_NOT_BIND".equals(status) || "BIND_NO_DATA".equals(status)) {
            Intent politicIntent = new Intent();
            politicIntent.setClass(this, InfoCollectionActivity.class);
            politicIntent.putExtra("extra_data", entity);
            startActivity(politicIntent);
            finish();
        } else {
            handler.obtainMessage(MSG_SHOW_LOADING_DIALOG).sendToTarget();
        }
    }

    /**
     * A null entity does nothing, and a null status shows the exit-only network error dialog.
     * DATA_CELLECTED or COMPLATE opens MainActivityNew, while BIND_NO_DATA or INIT_NOT_BIND opens
     * InfoCollectionActivity, each with the entity as extra_data and this screen finishing. Any
     * other status starts nothing and leaves this screen open.
     */
    private void routeByUserStatus(MediatorEntity entity) {
        if (entity != null) {
            String status = entity.getUserStatus();
            Intent mainIntent = new Intent();

            if (status == null) {
                showNetErrorDialog();

            } else {
                if (status.equals("DATA_CELLECTED") || status.equals("COMPLATE")) {
                    LogUtils.e("Start main here");
                    mainIntent.setClass(this, MainActivityNew.class);
                    mainIntent.putExtra("extra_data", entity);
                    startActivity(mainIntent);
                    finish();
                } else {
                    if (status.equals("BIND_NO_DATA") || status.equals("INIT_NOT_BIND")) {
                        mainIntent.setClass(this, InfoCollectionActivity.class);
                        mainIntent.putExtra("extra_data", entity);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * Static nested class holding only a weak reference, so queued delayed messages do not keep a
     * destroyed activity alive. A message is dropped when the activity is gone or already
     * finishing.
     */
    static class LogoHandler extends Handler {

        private WeakReference<LogoActivity> activityRef;

        public LogoHandler(LogoActivity activity) {
            activityRef = new WeakReference<LogoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogoActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private void showNetErrorDialog() {
        // Only the right (exit) button has an action: it dismisses the dialog and finishes this
        // screen.
        netErrorDialog = DialogUtils.createConfirmDialog(this, null, getString(R.string.toast_net_error), null, getString(R.string.dlg_btn_exit), null, new DialogUtils.BtnClickCallback() {

            @Override
            public void onRightBtnClick() {
                netErrorDialog.dismiss();
                finish();
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
        netErrorDialog.show();
    }

    @SuppressWarnings("deprecation")
    private void setDecodedBackground(View v, BitmapSize size, int drawableId) {
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromResource(getResources(), drawableId, size, null);
        Drawable backgroundDrawable = null;
        if (Build.VERSION.SDK_INT >= 16) {
            backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
            v.setBackground(backgroundDrawable);
        } else {
            v.setBackgroundResource(drawableId);
        }

    }
}

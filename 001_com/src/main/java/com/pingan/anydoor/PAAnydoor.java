/*
 * Gives a host app one entry point for driving the SDK. A lazily created singleton holds the
 * application context, the host's AnydoorInfo, the login state, the dock view and the listeners
 * the host supplies. initAnydoorInfo must run first: it loads configuration, preferences, the
 * database and the caches, then marks the instance as initialised. createAnydoorView then builds
 * the view and adds it to an activity's window. Most other public methods return early, as a no-op
 * or with null, 0 or false, when mToggle is false or init has not run, and otherwise delegate to a
 * manager. onDestory detaches the view and resets both setup flags, so init and create can run in
 * full again.
 */
package com.pingan.anydoor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.base.db.DataBaseListener;
import com.pingan.anydoor.base.db.DatabaseManager;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.AnydoorSettings;
import com.pingan.anydoor.common.ConfigSettings;
import com.pingan.anydoor.common.bizmsg.BizMsgManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnyDoorViewConfig;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.model.ShareCallback;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.model.ShareIdentity;
import com.pingan.anydoor.common.model.ShareIdentityInfo;
import com.pingan.anydoor.common.txtlogin.TxtLoginManager;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.MsgCenterUtils;
import com.pingan.anydoor.common.utils.PAAppId;
import com.pingan.anydoor.common.utils.PluginLayoutHelper;
import com.pingan.anydoor.common.utils.PreferenceUtils;
import com.pingan.anydoor.common.utils.ReflectUtils;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.hybrid.bridge.CallbackMethodConstant;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.msgcenter.MsgCenterHelper;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgCenterConstants;
import com.pingan.anydoor.module.msgcenter.module.UniteNotification;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.pmsg.PushMsgManager;
import com.pingan.anydoor.nativeui.common.AnydoorView;
import com.pingan.core.manifest.ManifestConfig;
import com.talkingdata.pingan.sdk.PAAgent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initAnydoorInfo and createAnydoorView lock on PAAnydoor.class, getAnydoorInfo locks on the
 * instance, and every other method reads and writes the fields without a lock.
 */
public class PAAnydoor {

    // 判断单行还是双行
    private boolean mSingleLine = false;

    /**
     * Replaced by the caller's own object in initAnydoorInfo; getAnydoorInfo creates an empty one
     * if it is asked for earlier.
     */
    private AnydoorInfo mAnydoorInfo;

    /**
     * Holds the application context from initAnydoorInfo and is null until then, so methods that
     * use it depend on the init guard.
     */
    private Context mContext;

    /**
     * Rebuilt whenever createAnydoorView gets an activity whose context differs from the current
     * view's, and set to null in onDestory.
     */
    private AnydoorView mAnydoorView;

    private SsoLoginListener mSsoLoginListener;

    /**
     * Created on first use by getInstance; onDestory never clears it.
     */
    private static PAAnydoor sInstance;

    /**
     * getLoginInfo loads this once from preferences. cleanloginInfo blanks its fields in place but
     * keeps the object.
     */
    private LoginInfo mLoginInfo;

    /**
     * Holds the last activity passed to createAnydoorView; onDestory leaves it set.
     */
    private Activity mActivity;

    /**
     * Login result codes, each declared under two spellings with the same value: success 1, fail
     * -1, unhandled 0.
     */
    public static int LOGIN_SUCCESS = 1;

    public static int Login_Success = 1;

    public static int LOGIN_FAIL = -1;

    public static int Login_Fail = -1;

    public static int LOGIN_UNHANDLE = 0;

    public static int LoginUnhanler = 0;

    private static final String TAG = "PAAnydoor";

    /**
     * Set by initAnydoorInfo and cleared by onDestory; most public methods return early while this
     * is false.
     */
    private boolean isInitAnydoorInfo = false;

    /**
     * Makes createAnydoorView run once until setIsCreateAnydoorViewFalse or onDestory clears it.
     */
    private boolean isCreateAnydoorView = false;

    /**
     * Last count computed by getMsgCenterNum; an unknown type returns this previous value
     * unchanged.
     */
    private int num4Unreaded;

    public static final String TOP = "top";

    public static final String BOTTOM = "bottom";

    /**
     * Starts at TOP. The four-argument initAnydoorInfo sets BOTTOM, and createAnydoorView replaces
     * it with the config's position.
     */
    private String mPosition = TOP;

    /**
     * Only stored and returned by setLoginKey and getLoginKey.
     */
    private String mLoginKey;
    private AnydoorHidden mAnydoorHidden;

    /**
     * Written by createAnydoorView from the config and by both shade setters.
     */
    private boolean mIsFullScreenShade = false;

    private VoiceRegisterCallback voiceRegisterCallback;

    /**
     * Only stored and returned by setEncryptkey and getEncryptkey.
     */
    private String mEncryptkey;

    /**
     * Last page loaded by getMsgList; an unknown type returns this earlier list again.
     */
    private List<UniteNotification> mMsgList;

    private OnCallAppFunctionListener onCallAppFunctionListener;

    private OnCallAppFunctionResultListener mOnCallAppFunctionResultListener;

    private UpdateLocationListener mUpdateLocationListener;

    private RequestLocationUpdatesListener mRequestLocationUpdatesListener;

    /**
     * Static and keyed by plugin id; read through isModuleEnable, which falls back to the caller's
     * default when a key is absent.
     */
    public static Map<String, Boolean> mEnableModules = new HashMap<String, Boolean>();

    /**
     * Static and keyed by view id. setModuleViewVisible writes it, and so does setModuleEnable
     * when it disables a module.
     */
    public static Map<String, Boolean> mEnableModuleViews = new HashMap<String, Boolean>();

    /**
     * Maps a plugin id to its view id so that disabling a module also hides its view.
     */
    public static Map<String, String> mEnableModuleMapViews = new HashMap<String, String>();
    private ShareIdentityInfo mShareIdentityInfo;
    private OnReceivePushMsgListener mReceivePushMsgListener;

    static {
        // Pairs the app module with its view, so setModuleEnable("moduleApp", false) also stores
        // false for "moduleAppview".
        mEnableModuleMapViews.put("moduleApp", "moduleAppview");
    }
    /**
     * 数据库监听器
     */
    private DataBaseListener mDataBaseListener= new DataBaseListener() {

        // Handed to DatabaseManager.init; when the database is created, the app list and plugin
        // list are loaded from it.
        @Override
        public void onDataBaseCreate(SQLiteDatabase db) {
            //装载应用列表和插件列表.
            ADAppManager.getInstance().loadCachedAppList(db);
            PluginManager.getInstance().loadCachedPluginList(db);
        }
    };

    /**
     * createAnydoorView overwrites this with AnydoorSettings.isEnabled(), so a value set earlier
     * lasts only until the view is created.
     */
    private boolean mToggle = true;// mToggle为true，代表当前的版本不失效，可以正常使用SDK的所有功能；mToggle为false，代表当前版本已失效，SDK的功能不可用。
    /**
     * Sets the flag directly, with neither the init guard nor the toggle check.
     */
    public void setmIsToggle(boolean b){
        mToggle = b;
    }
    /**
     * Synchronized on the class, so concurrent first calls share one instance.
     */
    public static synchronized PAAnydoor getInstance() {
        if (null == sInstance) {
            sInstance = new PAAnydoor();
        }
        return sInstance;
    }

    /**
     * Creates an empty AnydoorInfo if none is set yet; initAnydoorInfo later replaces it with the
     * caller's object.
     */
    public synchronized AnydoorInfo getAnydoorInfo() {
        if (mAnydoorInfo == null) {
            mAnydoorInfo = new AnydoorInfo();
        }
        return mAnydoorInfo;
    }

    /**
     * 初始信息
     */
    public void initAnydoorInfo(Context context, String appID, String appVersion, String channel) {
        // Forces the bottom position. The empty environment and logState make the full overload
        // skip the ENV and LOGSTATE config overrides.
        mPosition = BOTTOM;
        AnydoorInfo anydoorInfo = new AnydoorInfo();
        anydoorInfo.appId = appID;
        anydoorInfo.appVersion = appVersion;
        anydoorInfo.environment = "";
        anydoorInfo.logState = "";
        initAnydoorInfo(context, anydoorInfo);

    }

    public void initAnydoorInfo(Context context, AnydoorInfo info) {
        synchronized (PAAnydoor.class) {
            // A null context or null info returns without setting anything, so a later call can
            // still initialise.
            if (context == null || info == null) return;
            // An activity in landscape also returns before the flag is set, so init can run on a
            // later portrait call.
            if (context instanceof Activity && !isPortraitScreen((Activity) context))
                return;

            // Repeat calls after a successful init do nothing until onDestory resets the flag.
            if (isInitAnydoorInfo) return;
            CommonUtils.setStartTime(System.currentTimeMillis());
            // Switches to the application context so that the singleton keeps no activity alive.
            context = context.getApplicationContext();
            mContext = context;
            // 初始化解析配置文件扫描器（重要）
            ManifestConfig.init(mContext);
            // 初始化监听器
            initSysComponentCallbacks(mContext);
            // 初始化插件环境(是jar还是apk)
            initJarUtils(mContext);
            // 初始化配置
            ADConfigManager.getInstance().init();
            // The caller's environment overrides the loaded config only when it is non-empty;
            // logState below follows the same rule.
            if (!TextUtils.isEmpty(info.environment)) {
                ADConfigManager.getInstance().setConfig(ADConfigManager.ENV, info.environment);
            }
            if (!TextUtils.isEmpty(info.logState)) {
                ADConfigManager.getInstance().setConfig(ADConfigManager.LOGSTATE, info.logState);
            }
            // Debug logging turns on only for "open" in any letter case; a null or any other value
            // turns it off.
            String anydoorLogConfig = ADConfigManager.getInstance().getConfig("anydoorLog");
            if (anydoorLogConfig != null && anydoorLogConfig.equalsIgnoreCase("open")) {
                LogUtils.IS_DEBUG = true;
            } else {
                LogUtils.IS_DEBUG = false;
            }

            // The caller's object is stored by reference, and its device fields are filled in
            // place, so the caller sees these changes.
            mAnydoorInfo = info;
            mAnydoorInfo.devicedId = PAAgent.getDeviceId(mContext);
            mAnydoorInfo.deviceType = "android";
            mAnydoorInfo.osVersion = CommonUtils.getOsVersion();
            mAnydoorInfo.sdkVersion = ADConfigManager.getInstance().getConfig("version");
            // SharedPreference中存储的静态变量初始化
            PreferenceUtils.initCache(mContext);
            // 初始化数据库
            DatabaseManager.init(context, mDataBaseListener);
            //初始化应用信息缓存.
            ADAppManager.getInstance().loadAppList();
            //初始化插件信息缓存.
            PluginManager.getInstance().loadPluginList();
            //初始化推送信息缓存.
            PushMsgManager.getInstance().loadPushMsgList();
            //初始化配置信息缓存.
            ConfigSettings.getInstance().loadConfig();

            // Set before the login clean-up below, which is itself guarded by isInitAnydoorInfo;
            // all the other setup above has run by now.
            isInitAnydoorInfo = true;

            // 登录初始化清空数据
            if (!PAAppId.PATXT_APP_ID.equals(mAnydoorInfo.appId)) {
                // Runs only for apps other than PATXT_APP_ID. It wipes stored login state on each
                // fresh init, then starts an automatic news login.
                cleanloginInfo(mContext);

                // 新闻自动登录
                boolean isFromLaunch = false;
                boolean isAutoLogin = true;
                TxtLoginManager.getInstance().login(true, isFromLaunch, isAutoLogin);
            }
        }
    }

    /**
     * Keeps the existing view only when it belongs to the same context; a different activity gets
     * a new view.
     */
    private void initAnydoorView(Context context) {
        if (null == mAnydoorView || context != mAnydoorView.getContext()) {
            mAnydoorView = new AnydoorView(context);
        }
    }


    /**
     * Returns null before createAnydoorView and after onDestory.
     */
    public AnydoorView getAnydoorView() {
        return mAnydoorView;
    }

    /**
     *  起到刷新的作用
     */
    public void setIsCreateAnydoorViewFalse(){
        // Makes the next createAnydoorView call run in full and re-add the view.
        isCreateAnydoorView = false;
    }

    /**
     * Goes through the private overload, which arrives at the five-argument version with a bottom
     * padding of 0.
     */
    public void createAnydoorView(Activity activity, int topPadding, boolean isVisible,
            String topBarId) {
        createAnydoorView(activity, 0, topPadding, 0, isVisible, topBarId);
    }

    public void createAnydoorView(Activity activity, int topPadding, int bottomPadding,
            boolean isVisible, String topBarId) {
        // The position is fixed to "bottom" and full-screen shade is off, whatever the caller
        // wants; topBarId is not used.
        AnyDoorViewConfig config = new AnyDoorViewConfig();
        config.setmPosition("bottom");
        config.setmTopPadding(topPadding);
        config.setmBottomPadding(bottomPadding);
        config.setVisible(isVisible);
        config.setFullScreenShade(false);
        createAnydoorView(activity, config);
    }

    /**
     * @deprecated
     */
    private void createAnydoorView(Activity activity, int width,
            int topPadding, int bottomPadding, boolean isVisible, String topBarId) {
        // Drops the width and forwards everything else.
        createAnydoorView(activity, topPadding, bottomPadding, isVisible, topBarId);
    }

    /**
     * 初始化视图
     */
    public void createAnydoorView(Activity activity, AnyDoorViewConfig config) {
        synchronized (PAAnydoor.class) {
            if (config == null) return;
            // The view needs the context and AnydoorInfo from initAnydoorInfo, so it is refused
            // until init has run.
            if (!isInitAnydoorInfo) {
                LogUtils.i(TAG, "anydoor is not initial");
                return;
            }

            if (isCreateAnydoorView) return;

            mPosition = config.getmPosition();
            mSingleLine = config.isSingleLine();
            //为PAAnydoor提供是显示图标文字还是只显示图标和文字的方式入口.
            String sharedDisplayState = CommonUtils.getSharedString(mContext, "shared_display_state");
            // The stored value beats the config. "true" gives single line, any other non-empty
            // value gives double line, and "" keeps the config value.
            if(!"".equals(sharedDisplayState) ){
                mSingleLine = false;
                if("true".equals(sharedDisplayState)){
                    mSingleLine = true;
                }
                //单行true,双行false
            }

            mPosition = config.getmPosition();
            initAnydoorView(activity);
            //设置AnydoorView的显示隐藏
            mToggle = AnydoorSettings.getInstance(mContext).isEnabled();

            if(!mToggle){
                config.setVisible(false);
            }
            AnydoorSettings.getInstance(mContext).setAppId(mAnydoorInfo.appId);
            AnydoorSettings.getInstance(mContext).loadSettings();

            mIsFullScreenShade = config.isFullScreenShade();
            mActivity = activity;
            // Sets the global frame delay for all nineoldandroids animators to 33 ms, about 30
            // frames per second.
            ValueAnimator.setFrameDelay(33L);
            // The view fills its parent; the config paddings become top and bottom margins, which
            // the padding setters below edit later.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = config.getmTopPadding();
            params.bottomMargin = config.getmBottomPadding();
            if(mAnydoorView!=null){
                mAnydoorView.setVisibility(config.isVisible()?View.VISIBLE:View.INVISIBLE);
            }
            // The view is attached only in portrait. In landscape, isCreateAnydoorView is still
            // set, so it stays unattached until the flag is reset.
            if (isPortraitScreen(activity)) {
                // A view that already has a parent cannot be added again, so it is removed from
                // its old parent first.
                ViewParent parent = mAnydoorView.getParent();
                if (parent instanceof ViewManager) {
                    ((ViewManager) parent).removeView(mAnydoorView);
                }
                activity.getWindow().addContentView(mAnydoorView, params);
            }
            isCreateAnydoorView = true;
        }
    }

    /**
     * 打开插件
     */
    public boolean openPluginWithId(final String pluginId, String exParameterId){
        // Saves exParameterId in preferences and clears the OpenBySDK flag, then returns
        // PluginLauncher's result for a launch with the app context.
        PreferenceUtils.putString(mContext, "exParameterId_F", exParameterId);
        CallbackMethodConstant.OpenBySDK = false;
        return PluginLauncher.getInstance().openPlugin(mContext);
    }

    /**
     * 判断是否为竖屏
     * @param activity
     * @return boolean
     */
    private boolean isPortraitScreen(Activity activity) {
        // Only ORIENTATION_PORTRAIT counts, so landscape, square and undefined orientations all
        // return false.
        Configuration cf = activity.getResources().getConfiguration();
        int ori = cf.orientation;
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取Activity引用
     *
     * @return Activity
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 返回单双行状态
     *
     * @return boolean :true 单行；false：双行
     */
    public boolean getSingleLine() {
        return mSingleLine;
    }

    /**
     * 获取加密Key，接入方没有用不用看这个方法
     *
     * @return String
     */
    public String getEncryptkey() {
        return mEncryptkey;
    }

    /**
     * 设置加密Key，接入方没有用不用看这个方法
     */
    public void setEncryptkey(String encryptkey) {
        this.mEncryptkey = encryptkey;
    }

    /**
     * 设置Dock栏视图的上边距
     */
    public void setTopPadding(int topPadding) {
    	// Works only after the view is attached: before that its layout params are null, and the
    	// call does nothing.
    	if(!mToggle){
    		return;
    	}
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        if (null != mAnydoorView) {
            // The cast depends on the FrameLayout params set in createAnydoorView.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if (params != null) {
                params.topMargin = topPadding;
                mAnydoorView.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置Dock栏视图的下边距
     */
    public void setBottomPadding(int bottomPadding) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        if (null != mAnydoorView) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if (params != null) {
                params.bottomMargin = bottomPadding;
                mAnydoorView.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取Dock栏视图的上边距
     */
    public int getTopPadding() {
    	// Returns 0 when the SDK is disabled, init has not run, there is no view, or the view has
    	// no layout params yet.
    	if(!mToggle){
           return 0;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return 0;
        }
        if (null != mAnydoorView) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            return params != null ? params.topMargin : 0;
        }

        return 0;
    }

    /**
     * 获取Dock栏视图的下边距
     */
    public int getBottomPadding() {
    	if(!mToggle){
    		return 0;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return 0;
        }

        if (null != mAnydoorView) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            return params != null ? params.bottomMargin : 0;
        }

        return 0;
    }

    /**
     * 获取接入方用户登录信息
     *
     * @return LoginInfo
     */
    public LoginInfo getLoginInfo() {
    	// Loaded from preferences on the first call only; later calls return the cached object,
    	// even after cleanloginInfo blanks its fields.
    	if(!mToggle){
    		return null;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return null;
        }

        if (mLoginInfo == null) {
            mLoginInfo = PreferenceUtils.getLoginInfo(mContext);
        }
        return mLoginInfo;
    }

    /**
     * Same guards as the other calls, then hands authcode and agent to SsoHelper.
     */
    public HashMap<String, String> getSSOSHA1(String authcode, String agent) {
    	if(!mToggle){
   		 	return null;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return null;
        }
        return SsoHelper.getSSOSHA1(authcode,agent);
    }

    /**
     * 获取锚视图关联位置，上左或者下左
     * @return String
     */
    public String getPosition() {
        return mPosition;
    }

    public boolean isFullScreenShade() {
        return mIsFullScreenShade;
    }

    /**
     * Both this and setFullScreenShade write the same field.
     */
    public void setIsfullScreenShade(boolean isFullScreenShade) {
        this.mIsFullScreenShade = isFullScreenShade;
    }

    public void setFullScreenShade(boolean isFullScreenShade) {
        this.mIsFullScreenShade = isFullScreenShade;
    }

    /**
     * 退出登录要做的操作*
     */
    public void cleanloginInfo(Context context) {
        // Always clears the WebView cookies as well.
        cleanloginInfo(context, true);
    }

    /**
     * 退出登录要做的操作*
     */
    public void cleanloginInfo(Context context, boolean flag) {
    	// Login fields are blanked only if mLoginInfo was loaded. The SSO listener, cookies,
    	// message-center ids and red dot are handled either way.
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
            if (mLoginInfo != null) {
                mLoginInfo.setMamc_sso_ticket("");
                mLoginInfo.setmAMCID("");
                mLoginInfo.setKey("");
                // Blanks the ticket copy that setLoginInfo saves under the same key.
                CommonUtils.putSharedString(context,"shared_logniticket", "");
                mLoginInfo.setPoints("");
                mLoginInfo.setCode("");
                mLoginInfo.setBind(false);
                // Reloads the preference cache after the login fields are cleared.
                PreferenceUtils.initCache(context);
                PersonalCenterManager.getInstance().clearUserInfo();

                // 登录清除缓存
                if (mContext != null) {
                    // The caches are cleared and business messages requested again only when
                    // mContext is set.
                    TxtLoginManager.getInstance().clearCache();
                    BizMsgManager.getInstance().clearCache();
                    // 业务消息
                    BizMsgManager.getInstance().requestBizMsg(true, null);
                    EventBus.getDefault().post(new BusEvent(1, null));
                }
                // 通知iloan清掉缓存信息
                ReflectUtils.getInstance().invoke("com.pingan.anydoor.module.iloan.ILoanManager",
                        "destroyILoan", "getInstance");
            }
            // Drops the host's SSO listener on every logout.
            setSsoLoginListener(null);

        // 清除cookie
        if (flag) {
            // createInstance must run before CookieSyncManager.getInstance, which otherwise throws
            // IllegalStateException.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeAllCookie();
        }

        // Resets the message-center identity, so the red-dot refresh that follows works without a
        // logged-in member.
        MsgCenterConstants.clientNo = "";
        MsgCenterConstants.memberId = "";

        // 消息红点刷新
        MsgCenterHelper.getInstance().refreshRedDot();

    }

    /**
     * 返回插件渲染容器的高度大小
     * @return
     */
    public int getPluginHeight() {
        // Delegates to PluginLayoutHelper; there is no toggle or init guard.
        return PluginLayoutHelper.getInstance().getPluginHeight();
    }

    public SsoLoginListener getSsoLoginListener() {
        return mSsoLoginListener;
    }

    /**
     * Passing null clears the listener; cleanloginInfo does this on logout.
     */
    public void setSsoLoginListener(SsoLoginListener ssoLoginListener) {
        this.mSsoLoginListener = ssoLoginListener;
    }


    /** 业务消息登录监听器 */
    private LoginListener mLoginListener;
    /** 设置业务消息登录监听器 */
    public void setLoginListener(LoginListener loginListener) {
        // Not cleared on logout, only in onDestory.
        this.mLoginListener = loginListener;
    }

    /** 返回业务消息登录监听器 */
    public LoginListener getLoginListener() {
        return mLoginListener;
    }

    public RequestLocationUpdatesListener getRequestLocationUpdatesListener() {
        return mRequestLocationUpdatesListener;
    }

    /**
     * onDestory clears this listener.
     */
    public void setRequestLocationUpdatesListener(RequestLocationUpdatesListener mRequestLocationUpdatesListener) {
        this.mRequestLocationUpdatesListener = mRequestLocationUpdatesListener;
    }

    public UpdateLocationListener getUpdateLocationListener() {
        return mUpdateLocationListener;
    }

    public void setUpdateLocationListener(UpdateLocationListener mUpdateLocationListener) {
        this.mUpdateLocationListener = mUpdateLocationListener;
    }

    public OnCallAppFunctionListener getOnCallAppFunctionListener() {
        return onCallAppFunctionListener;
    }

    public OnCallAppFunctionResultListener getOnCallAppFunctionResultListener() {
        return mOnCallAppFunctionResultListener;
    }

    public void setOnCallAppFunctionListener(OnCallAppFunctionListener onCallAppFunctionListener) {
        this.onCallAppFunctionListener = onCallAppFunctionListener;
    }

    public void setOnCallAppFunctionResultListener(OnCallAppFunctionResultListener mOnCallAppFunctionResultListener) {
        this.mOnCallAppFunctionResultListener = mOnCallAppFunctionResultListener;
    }

    /**
     * A host callback carrying only the name of the function being called.
     */
    public interface OnCallAppFunctionListener {
        void onCallAppFunction(String name);
    }

    public interface OnCallAppFunctionResultListener {
        void onCallResult(boolean result, String data);
    }

    public interface UpdateLocationListener {
        void updateLocation(String x, String y);
    }

    public interface RequestLocationUpdatesListener {
        void requestLocation();
    }

    /**
     * The host registers this with setPushListener; it carries the raw message plus a title and
     * content.
     */
    public interface OnReceivePushMsgListener {
        void onReceivePushMsg(Object msg, String title, String content);
    }

    /**
     * Takes a result code such as LOGIN_SUCCESS, LOGIN_FAIL or LOGIN_UNHANDLE.
     */
    public interface SsoLoginListener {
        void SsoLoginFinish(int result);
    }

    public interface LoginListener {
        void onCallbackLogin();
    }

    /**
     * 设置登录信息
     */
    public void setLoginInfo(String ticket, String token, String mAmcId) {
    	// The toggle is checked first, then that all three values are non-empty, then init; any
    	// failure returns without saving anything.
    	if(!mToggle){
    		return;
    	}
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(token) || TextUtils.isEmpty(mAmcId))
            return;
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        // Both guards have already passed, so getLoginInfo loads from preferences here instead of
        // returning null early.
        mLoginInfo = getLoginInfo();
        mLoginInfo.setMamc_sso_ticket(ticket);
        // Mirrors the ticket in shared strings under the key that cleanloginInfo blanks on logout.
        CommonUtils.putSharedString(mContext,"shared_logniticket", ticket);
        mLoginInfo.setKey(token);
        /** add for amcid **/
        mLoginInfo.setmAMCID(mAmcId);
        PersonalCenterManager.getInstance().setTicket(ticket);
        // Saves the updated login info, so a later first call to getLoginInfo loads these values.
        PreferenceUtils.saveLoginInfo(mContext, mLoginInfo);
        LogUtils.i("userSys", "mAMCID: " + mAmcId);


        // When the account id has not been seen before, data kept from the logged-out state is
        // cleared before syncing.
        if (!MsgCenterManager.getInstance().getLoginIds().contains(mAmcId)) {
            // 清除未登录状态数据
            MsgCenterManager.getInstance().clearUnloginData();
        }
        MsgCenterHelper.getInstance().hasUnknownState();
        MsgCenterManager.getInstance();
        // state is always "2" here, so the batch sync below always runs.
        String state = "2";
        if (state != null) {
            // 批量同步
            MsgCenterHelper.getInstance().batchSync(state);
        }

        // 消息红点刷新
        MsgCenterHelper.getInstance().refreshRedDot();
        //appid不是PATXT_APP_ID时自动进行登录
        if(!PAAppId.PATXT_APP_ID.equals(this.getAnydoorInfo().appId)){
            //新闻登录
            boolean isFromLaunch = false;
            boolean isAutoLogin = true;
            // Apps other than PATXT_APP_ID start an automatic news login; PATXT requests business
            // messages instead.
            TxtLoginManager.getInstance().login(true, isFromLaunch, isAutoLogin);
        } else {
            // 登录了,业务消息登录
            BizMsgManager.getInstance().requestBizMsg(true, null);
        }

    }

    public interface ShareListener {
        /**
         * Values passed as the option argument of share.
         */
        int SHARE_OBJECT_WEIXIN_FRIEND = 1; // 微信好友
        int SHARE_OBJECT_WEIXIN_CIRCLE = 2; // 微信朋友圈
        int SHARE_OBJECT_QQ_FRIEND = 3; // QQ好友
        int SHARE_OBJECT_QQ_ZONE = 4; // QQ空间
        int SHARE_OBJECT_PA_WETALK = 5; // 微脸
        int SHARE_OBJECT_SINA_WEIBO = 6; // 新浪微博

        void share(Activity activity, ShareEntity entity, int option, ShareCallback callback);
    }

    /**
     *  隐藏回调接口
     */
    public interface AnydoorHidden {
        /**
         * Takes true when the dock is hidden.
         */
        public void AnydoorHidden(boolean isHidden);
    }

    /**
     * Only stored here.
     */
    public void setAnydoorHidden(AnydoorHidden hidden) {
        this.mAnydoorHidden = hidden;
    }


    /**
     * 滚动anydoor视图到指定位置.
     * @param x
     * @param y
     */
    public void scrollAnydoorViewTo(int x, int y) {
    	// Scrolls the dock view's contents; does nothing when no view exists.
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        if (mAnydoorView != null) {
            mAnydoorView.scrollTo(x, y);
        }

    }

    /**
     * 设置anydoor显示隐藏
     */
    public void setAnyDoorVisible(boolean visible) {
    	// Hidden means INVISIBLE, not GONE, so the view keeps its layout space.
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        if (mAnydoorView != null) {
            mAnydoorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 展开锚视图
     * @return Boolean
     */
    public Boolean switchToCenterScreen() {
    	// Returns a boxed Boolean; false whenever a guard fails or no view exists.
    	if(!mToggle){
    		return false;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return false;
        }
        if (mAnydoorView != null) {
            return mAnydoorView.switchToCenterScreen();
        } else {
            return false;
        }
    };

    /**
     * 获取Dock栏视图的高度
     * @return int
     */
    public int getInfoBarHeight() {
    	if(!mToggle){
    		return 0;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return 0;
        }
        // The resource dimension is converted to pixels and truncated to an int.
        return (int) JarUtils.getResources().getDimension(R.dimen.rym_bule_height);
    }

    /**
     *  打开消息中心
     */
    public void openMsgCenter(String version) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        // An empty PluginInfo is sent along with the configured message-center URL.
        String redirectUrl = ConfigSettings.getInstance().getMsgCenterUrl();
        PluginInfo pluginInfo = new PluginInfo();
        Intent intent = new Intent(getContext(), MsgCenterWebviewActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("plugin", pluginInfo);
        intent.putExtra("redirectUrl", redirectUrl);
        getContext().startActivity(intent);
        // Records the opening as an analytics event, with version as the "Loc" value.
        CommonUtils.trackEvent(getContext(), JarUtils.getResources().getString(R.string.rym_talkinData_open_msg_center_host),
                JarUtils.getResources().getString(R.string.rym_takingData_msgCenter_interface), "Loc", version);
    }

    /**
     * newsFlagType未读消息msgUnreaded,全部消息msgAll,
     */
    public int getMsgCenterNum(String newsFlagType) {
    	if(!mToggle){
    		return 0;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return 0;
        }

        // 获取未读消息
        if ("msgUnreaded".equals(newsFlagType)) {
            // Counts by fetching every matching message with Integer.MAX_VALUE as the size and 0
            // as the start, then taking the list size.
            List<UniteNotification> list = MsgCenterManager
                    .getInstance()
                    .queryMessagesByReadState(false, "0", Integer.MAX_VALUE, 0, MsgCenterUtils.getUserKey(), "1");
                    num4Unreaded = list.size();

        } else if ("msgAll".equals(newsFlagType)) {
            // 获取所有消息
            List<UniteNotification> ss = MsgCenterManager.getInstance()
                    .queryMessages("0", Integer.MAX_VALUE, 0, MsgCenterUtils.getUserKey(), "1");
            num4Unreaded = ss.size();

        };
        return num4Unreaded;
    }

    /**
     * 分页获取消息列表
     * @param popSize
     * @param i
     * @param newsFlagType
     * @return
     */
    public List<UniteNotification> getMsgList(int popSize, int i,
            String newsFlagType) {

    	if(!mToggle){
    		return null;
        }
        // i is 1-based: it is checked before init and passed on as i-1, so i=1 becomes 0. Zero or
        // a negative i returns null.
        if (i <= 0) return null;
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return null;
        }

        if("msgAll".equals(newsFlagType)){
            // 获取所有消息
            if(popSize == -1){
                mMsgList = MsgCenterManager.getInstance().queryMessages("0", Integer.MAX_VALUE, 0, MsgCenterUtils.getUserKey(), "1");
            }else{
                mMsgList = MsgCenterManager.getInstance().queryMessages("0",popSize, i-1, MsgCenterUtils.getUserKey(), "1");
            }

        }else if("msgUnreaded".equals(newsFlagType)){
            // 获取未读消息
            if(popSize == -1){
                mMsgList = MsgCenterManager.getInstance().queryMessagesByReadState(false, "0", Integer.MAX_VALUE, 0, MsgCenterUtils.getUserKey(), "1");
            }else{
                mMsgList = MsgCenterManager.getInstance().queryMessagesByReadState(false, "0", popSize, i-1, MsgCenterUtils.getUserKey(), "1");
            }
        }

        // 判断未知状态,是否有了
        if (MsgCenterHelper.getInstance().hasUnknownState()) {
            MsgCenterManager.getInstance();
            String state = "3";
            if (state != null) {
                // 批量同步
                MsgCenterHelper.getInstance().batchSync(state);
            }
        }
        return mMsgList;
    }

    /**
     * 改变消息状态
     */

    public void changeMsgState(List<String> listMsgId) {
    	if(!mToggle){
    		return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // Marks the given ids with state "2" through MsgCenterManager.
        MsgCenterManager.getInstance().updateMsgState(listMsgId, "2");
    }
    /**
     * Unlike changeMsgState, this call has no toggle or init guard.
     */
    public void changeMsgStateWithTime(String id) {

        MsgCenterManager.getInstance().updateMsgStateWithTime(id, "2");
    }

    /**
     * 批量TalkingData
     */

    public void setTalkingData(String moduleId, String option, Map<String, String> kvMap) {
    	if(!mToggle){
    		return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // Sends the module id, option and key-value map as a batch of analytics events.
        CommonUtils.trackEvents(getContext(), moduleId, option, kvMap);
    }

    /**
     * 在退出app时必须调用此方法
     */
    public void onDestory() {
        // Clears only the login and location-request listeners; all other listeners, mContext,
        // mLoginInfo and mActivity remain.
        setLoginListener(null);
        setRequestLocationUpdatesListener(null);

        if (mAnydoorView != null) {
            ViewParent parent = mAnydoorView.getParent();
            // Removes the view from the window before dropping the reference to it.
            if (parent != null && parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(mAnydoorView);
            }
            mAnydoorView = null;
        }

        // After this reset, the next initAnydoorInfo repeats the full setup, including the login
        // clean-up.
        isInitAnydoorInfo = false;
        isCreateAnydoorView = false;
    }

    /**
     * 提供接口供接入方缓存key-value
     */
    public void setShareData(String key, String value) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // Stores the host's key-value pair in preferences through PreferenceUtils.
        PreferenceUtils.putShareData(mContext,key, value);

    }
    public String getShareData(String key) {
    	if(!mToggle){
    		return null;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return null;
        }

        // Returns null when a guard fails, as well as whatever PreferenceUtils gives for a missing
        // key.
        return PreferenceUtils.getShareData(mContext,key);
    }
    public void clearShareData() {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        PreferenceUtils.clearShareData(mContext);
    }

    /**
     * 设置登录key
     */
    public void setLoginKey(String loginKey) {
        // Stored without any guard.
        this.mLoginKey = loginKey;
    }

    /**
     * 返回登录key *
     */
    public String getLoginKey() {
        return mLoginKey;
    }

    /**
     * 供addHeaderView的内部实现使用
     *
     * @param l
     * @param sv
     * @param t
     * @param oldt
     */
    public void onScollHostView(int l, ScrollView sv, int t, int oldt) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // Scroll events are ignored unless the view exists and is VISIBLE.
        if(mAnydoorView==null|| mAnydoorView.getVisibility()!=View.VISIBLE) return;

        int maxY;
        if (sv != null && sv.getChildCount() > 0) {
            View scrolledView = sv.getChildAt(0);
            // The scroll range is the child's height minus the ScrollView's height: a 1500-pixel
            // child in a 1000-pixel view gives maxY 500.
            maxY = scrolledView.getHeight() - sv.getHeight();
        } else {
            maxY = 0;
        }

        // With maxY 500, t=-10 snaps to 0 and t=600 snaps to 500; only t=250 reaches
        // handleScroll(l, 0, 500, 250, oldt).
        if (t <= 0) {
            sv.scrollTo(sv.getScrollX(), 0);
        } else if (t >= maxY) {
            sv.scrollTo(sv.getScrollX(), maxY);
        } else {
            mAnydoorView.handleScroll(l, 0, maxY, t, oldt);
        }
    }

    /**
     * 供hostview 内部实现使用
     */
    public void onScollHostView(boolean down, int arg,
                                boolean islistviewSwipeToBottom) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        // 向下滑动
        if (down) {
            if (null != mAnydoorView) {
                // The range is fixed at 0 to 20, and the two directions differ only in the order
                // of the last two arguments.
                mAnydoorView.handleScroll(-1, 0, 20, 0, 20);
            }
        } else {
            // 向上滑动
            if (null != mAnydoorView) {
                mAnydoorView.handleScroll(-1, 0, 20, 20, 0);
            }
        }
    }


    /**
     *     获取sdk版本信息
     * @return
     */
    public String getSDKVersion(){
       // Reads the same config key that initAnydoorInfo copies into sdkVersion; there is no guard.
       return ADConfigManager.getInstance().getConfig("version");
    }

    /**
     * 展示主屏幕的插件界面
     * @param position:主屏幕服务的位置
     * @param animation:是否需要动画
     */
    public void showMainScreenPluginView(int position , boolean animation){
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // Does nothing unless the view exists and is VISIBLE.
        if(mAnydoorView==null||mAnydoorView.getVisibility()!=View.VISIBLE) return;
        mAnydoorView.showMainScreenPluginView(position, animation);
    }



    /**
     * Disabling a plugin also stores false for its mapped view. An unmapped id stores false under
     * a null key, and enabling never restores the view.
     */
    public void setModuleEnable(String pluginId, boolean b){
        mEnableModules.put(pluginId, b);
        if(!b){
            mEnableModuleViews.put(mEnableModuleMapViews.get(pluginId), b);
        }
    }

    /**
     * Returns defaultValue when no value was ever set for pluginId.
     */
    public boolean isModuleEnable(String pluginId , boolean defaultValue){
        Boolean b = mEnableModules.get(pluginId);
        return  b != null?b:defaultValue;
    }

    public void setModuleViewVisible(String viewId, boolean b){
        mEnableModuleViews.put(viewId,b);
    }

    public boolean isModuleViewVisible(String viewId , boolean defaultValue){
        Boolean b =  mEnableModuleViews.get(viewId);
        return b != null ? b : defaultValue;
    }


    /**
     * 接入方开关行为
     */
    public void initPushService(Context context,int paIconResid, boolean b) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        // ADpushManager is reached by class name through ReflectUtils. paIconResid and b are boxed
        // to match the Integer and Boolean type names.
        ReflectUtils.getInstance().invokeWithArgs("com.pingan.anydoor.module.push.ADpushManager", "initPushService","android.content.Context","java.lang.Integer","java.lang.Boolean"
                ,context,paIconResid,b,"getInstance");
        /**
         * 设置推送通知图标
         */
        if(context!=null&&paIconResid>0){
            // The icon id is saved only when the context is non-null and the id is positive.
            PreferenceUtils.putInt(context, "pawifi_notfication_icon", paIconResid);
        }
    }

    /**
     * 设置推送消息监听器
     * @param listener
     */
    public void setPushListener(OnReceivePushMsgListener listener) {
        this.mReceivePushMsgListener = listener;
    }

    public OnReceivePushMsgListener getPushListener() {
        return mReceivePushMsgListener;
    }

    /**
     * 接入方接入到内部的一些操作
     */
    public void doPushAction(boolean b, Activity activity, Object msg) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }
        // Hands the flag, activity and message to ADpushManager.doPushAction through reflection.
        ReflectUtils.getInstance().invokeWithArgs("com.pingan.anydoor.module.push.ADpushManager", "doPushAction","java.lang.Boolean","android.app.Activity", "java.lang.Object", b, activity, msg,"getInstance");
    }

    /**
     * Registered on the application context; asks for garbage collection on low memory and ignores
     * configuration changes.
     */
    static class SysComponentCallbacks implements ComponentCallbacks {

        @Override
        public void onLowMemory() {
            System.gc();
        }

        @Override
        public void onConfigurationChanged(Configuration arg0) {
        }
    }

    @TargetApi(14)
    private void initSysComponentCallbacks(Context context) {
        ComponentCallbacks memoryCallbacks = new SysComponentCallbacks();
        try {
            // registerComponentCallbacks exists from API 14, so older platforms skip registration;
            // any exception is swallowed.
            if (Build.VERSION.SDK_INT >= 14) {
                Context appContext = context.getApplicationContext();
                appContext.registerComponentCallbacks(memoryCallbacks);
            }
        } catch (Exception e) {
        }
    }

    private void initJarUtils(Context context) {
        boolean isJar;
        try {
            // Checks whether the jar asset exists by opening and closing it: success turns on jar
            // mode, and any exception leaves the default.
            InputStream inputStream = context.getAssets().open(JarUtils.getJarName());
            inputStream.close();
            isJar = true;
        } catch (Exception e) {
            isJar = false;
        }
        if (isJar) {
            JarUtils.setAsJar(context);
        }
    }


    /**
     * Null until regShareInfo or setShareListener has fetched the shared instance.
     */
    public ShareIdentityInfo getShareInfo() {
        return mShareIdentityInfo;
    }

    /**
     * 分享识别
     * @param shareId
     * @param shareIdentity
     */
    public void regShareInfo(String shareId, Bundle shareIdentity) {
    	if(!mToggle){
            return;
        }
        if (!isInitAnydoorInfo) {
            LogUtils.i(TAG, "anydoor is not initial");
            return;
        }

        if (mShareIdentityInfo == null) {
            mShareIdentityInfo = ShareIdentityInfo.getInstance();
        }
        try {
        	// A null bundle registers nothing. Exceptions thrown while building the ShareIdentity
        	// are logged, not passed on.
        	if(shareIdentity != null){
	            ShareIdentity s = new ShareIdentity(shareIdentity);
	            mShareIdentityInfo.addShareId(shareId, s);
        	}
        } catch (Exception e) {
        	LogUtils.logException(TAG, e);
        }

    }

   // 注册分享回调
   public void setShareListener(ShareListener shareListener) {
        // Unlike regShareInfo, this has no guards, so a listener can be set before init.
        if (mShareIdentityInfo == null) {
            mShareIdentityInfo = ShareIdentityInfo.getInstance();
        }
        mShareIdentityInfo.setShareListener(shareListener);
    }

   public VoiceRegisterCallback getVoiceRegisterCallback() {
       return voiceRegisterCallback;
   }

   public void setVoiceRegisterCallback(VoiceRegisterCallback l) {
       this.voiceRegisterCallback = l;
   }

   /**
     * 语音注册回调。
     *
     */
    public interface VoiceRegisterCallback {
        /**
         * Callback with no arguments; the host registers it with setVoiceRegisterCallback.
         */
        void voiceRegister();
    }


}

/*
 * Hosts the H5 version of the entry panel as a full-screen FrameLayout with three WebViews: a main
 * page filling the view, a 100-pixel bar page along the bottom that replaces it when collapsed,
 * and a local view that preloads a bundled asset page on the first offline run. The constructor
 * picks what to load from shared preferences and the Verify4H5util singleton. Later loads arrive
 * as PluginBusEvents handled in onEventMainThread, which also switches between bar and main page,
 * keeps registered H5 listeners and manages a shake icon. State is shared through the ViewConfig
 * and Verify4H5util singletons and the "isOfflineFirst" preference, and mHasLoadWeb keeps the main
 * page from being loaded twice. Failure paths and TimeoutRunnable hand the host over to the native
 * UI, and detaching unregisters from the bus and destroys all three WebViews.
 */
package com.pingan.anydoor.anydoorui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.anydoorui.module.app.AnyDoorDownloadManager;
import com.pingan.anydoor.anydoorui.module.h5.Verify4H5util;
import com.pingan.anydoor.anydoorui.nativeui.AnyDoorWebView;
import com.pingan.anydoor.anydoorui.nativeui.CreateAnydoorViewCallbackAdapter;
import com.pingan.anydoor.anydoorui.nativeui.ICreateAnydoorViewCallback;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.anydoorui.nativeui.maskview.ShakeView;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.hybird.bridge.ADH5IfManager;
import com.pingan.anydoor.hybird.utils.WebViewHelper;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfcache.utils.ManifestTools;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.extramodule.shake.model.ShakeBean;
import com.pingan.anydoor.sdk.module.offlinecache.ADCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*************
 * H5界面的根view 
 */
@Instrumented
public class AnyDoorH5RootView extends FrameLayout {
    /**
     * Alpha is 0, so the main, local and bar WebViews all get a fully transparent background.
     */
    private static final int BG_ANYDOOR_COLOR = Color.parseColor("#00000000");
    private static final int BG_BULE_COLOR = BG_ANYDOOR_COLOR;
    /**
     * Values held in mScreenState; event 36 may also set any other string sent by the host.
     */
    public static final String S_LEFT = "left";
    public static final String S_RIGHT = "right";
    public static final String S_CENTER = "center";
    public static final String S_BULE = "bule";
    /**
     * Bundled asset page that mLocalWebView loads only on the first offline run in H5 mode.
     */
    private static final String LOCAL_URL = "file:///android_asset/preanydoor/index.html";
    /**
     * Stays null until event 36 sets it. onHostViewScroll ignores scrolls while it is "left" or
     * "right", and event 37 does nothing while it is empty.
     */
    public String mScreenState;
    private ShakeView mShakeView;
    /**
     * Static, so it is shared by every instance; it records a hide request made while no visible
     * shake icon existed, so addShakeView can create the icon already hidden.
     */
    private static boolean isShakeViewVisibility;
    private AnyDoorWebView mBlueWebView, mLocalWebView, mWebView;
    private WebViewHelper mBlueWebViewHelper, mLocalWebViewHelper, mWebViewHelper;
    /**
     * Height in pixels of the touch band used by dispatchTouchEvent, derived from touchHeight
     * times density; it stays 0 until event 36 arrives, so until then only mBottonomPadding widens
     * the band.
     */
    private int touchEventHeight;
    /**
     * Raw height from event 36, before scaling; -1 means the band covers the whole screen.
     */
    private int touchHeight;
    /**
     * True from the start to the end of the bar animation; while set, onHostViewScroll returns
     * false and ignores the scroll.
     */
    private boolean mAnimRunning;
    /**
     * Last clamped y that triggered a switch; starting at -1 means the first qualifying y always
     * differs from it.
     */
    private int mLasty = -1;
    private int sreenHeight = 0;
    /**
     * Callbacks registered through event 43; null until the first registration, and every entry
     * receives events 42 and 65.
     */
    private List<HFJsCallbackParam> notiH5Params;
    /**
     * True only when the SDK environment equals "prd", ignoring case.
     */
    private boolean environment = false;
    /**
     * Bottom padding is added to touchEventHeight in dispatchTouchEvent, so raising it widens the
     * band that accepts touches.
     */
    public void setmBottonomPadding(int mBottonomPadding) {
        this.mBottonomPadding = mBottonomPadding;
    }

    private int mBottonomPadding;
    /**
     * Set only when the callback is a CreateAnydoorViewCallbackAdapter; event 42 uses it to resize
     * the host's main view.
     */
    public CreateAnydoorViewCallbackAdapter adapter;
    /**
     * Created lazily on the main looper by countDown and nulled by releaseWebView.
     */
    Handler handler ;

    /**
     * Set only when the context is an Activity, and only then are the WebViews built; cleared on
     * detach.
     */
    private Activity mContext;
    /**
     * Set once any page has been loaded into mWebView, so events 52 and 54 don't load it a second
     * time.
     */
    private boolean mHasLoadWeb = false;
    TimeoutRunnable runnable = new TimeoutRunnable();
    AnyDoorViewConfig mAnyDoorViewConfig;
    /**
     * Builds the views, registers on the bus and loads whatever is already available: on the first
     * offline run it loads network URLs, otherwise cached html if both URL and html exist.
     */
    public AnyDoorH5RootView(@NonNull Context context, AnyDoorViewConfig anyDoorViewConfig, ICreateAnydoorViewCallback callback,@Nullable AttributeSet attrs) {
        super(context,attrs);

        // The instanceof check alone already rejects null.
        if (callback != null && callback instanceof CreateAnydoorViewCallbackAdapter) {
            adapter = (CreateAnydoorViewCallbackAdapter) callback;
        }
        // Registration also happens in onAttachedToWindow; the isRegistered check keeps the two
        // paths from registering this view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAnyDoorViewConfig = anyDoorViewConfig;
        // Density kept in the singleton is used by event 36 to scale touch heights into pixels.
        ViewConfig.getInstance().density = HFDeviceUtils.getDensity(context);
        environment = "prd".equalsIgnoreCase(AnydoorInfoInternal.getInstance().environment);

        if (context instanceof Activity) {
            mContext = (Activity) context;
            initView(context);     //初始化视图
            // setVisibility is overridden to post to the main looper, so this hide takes effect
            // after the constructor returns.
            if (ViewConfig.getInstance().isShakeViewVisibility == 1) {
                setVisibility(View.GONE);  //初始不可见
            }

            ViewConfig.getInstance().mCreateH5FinishTime = System.currentTimeMillis();

            Logger.d("rymOffline webview初始化完成时间：" + System.currentTimeMillis());

            // First choice is the html and URL cached from the last full load; if either is empty,
            // both are replaced by the values saved from the offline package in events 54 and 55
            // to 58.
            String realUrl = PreferencesUtils.getString(context, "h5anydoor_realurl", "");
            String html = PreferencesUtils.getString(context, "h5anydoor_htmlcontent", "");

            if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(realUrl) ) {

            } else {
                realUrl = PreferencesUtils.getString(context, "h5_realurl_fromoffline", "");
                html = PreferencesUtils.getString(context, "h5_htmlcontent_fromoffline", "");

                Logger.d("rymOffline 已有缓存 来自离线包");
            }

            Logger.d("rymOffline 已有缓存是否为空：realUrl" + realUrl);
            Logger.d("rymOffline 已有缓存是否为空：html" + html);

            // The local view only exists in the layout on the first offline run (see initView),
            // and it is only loaded there when H5 mode is on.
            if (PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)&&ViewConfig.getInstance().isH5View){

                Logger.d("rymOffline加载 第一次 执行预加载资源, start time==" + System.currentTimeMillis());

                mLocalWebView.loadUrl(LOCAL_URL);
            }

            //预加载的条件：有缓存的地址和html，不是第一次加载

            if (PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)) {
                // First offline run: no cached html is trusted yet, so the pages are fetched by
                // URL, using the default URLs when the gateway has not yet produced a real URL.
                ViewConfig.getInstance().mWebviewLoadH5Time = System.currentTimeMillis();

                if (TextUtils.isEmpty(Verify4H5util.getInstance().mRealUrl)) {

                    Logger.d("rymOffline加载 首次加载默认地址" + System.currentTimeMillis());
                    mWebView.loadUrl(Verify4H5util.getInstance().mDefaultRootViewUrl);
                    mBlueWebView.loadUrl(Verify4H5util.getInstance().mDefaultBlueViewUrl);


                } else {
                    Logger.d("rymOffline加载 已请求到网关的302地址" + System.currentTimeMillis());


                    // Marks that the gateway's redirect target, not cached html, is what the main
                    // view loaded.
                    Verify4H5util.getInstance().mIsFirstLoad302Url = true;
                    mWebView.loadUrl(Verify4H5util.getInstance().mRealUrl);

                    Logger.d("rymOffline blue: "+ ManifestTools.getDomain(ManifestTools.trimParams(Verify4H5util.getInstance().mRealUrl)) + "message_bar.html");


                    // The bar page is message_bar.html appended to what getDomain returns for the
                    // real URL without its query, so both pages come from the same host.
                    mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(Verify4H5util.getInstance().mRealUrl)) + "message_bar.html");
                }

                // Both branches count as a load, so later events 52 and 54 skip reloading unless
                // mCanRefresh is set.
                mHasLoadWeb = true;

            } else {

                // Later runs load cached html directly, with the real URL as base and history URL
                // so relative links resolve as they would online; nothing loads if either value is
                // empty.
                if (!TextUtils.isEmpty(html) &&
                        !TextUtils.isEmpty(realUrl) && !mHasLoadWeb) {

                    Logger.d("rymOffline加载 已有缓存，执行直接加载, start time==" + System.currentTimeMillis());

                    ViewConfig.getInstance().mWebviewLoadH5Time = System.currentTimeMillis();

                    mWebView.loadDataWithBaseURL(realUrl, html, "text/html", "UTF-8", realUrl);

                    mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(realUrl)) + "message_bar.html");


                    mHasLoadWeb = true;

                }

            }


        }
    }


    public AnyDoorH5RootView(@NonNull Context context, AnyDoorViewConfig anyDoorViewConfig,ICreateAnydoorViewCallback callback) {
        this(context,anyDoorViewConfig,callback,null);
    }

    /**
     * Each WebView and helper is created only when its field is null, so a second call keeps the
     * existing ones. Views are stacked in add order: main page, then bar on top, then the local
     * page covering both on the first run.
     */
    private void initView(Context context) {
        // Screen height is read before the null check and is later compared with raw touch y
        // values in dispatchTouchEvent.
        sreenHeight = ViewTools.getScreenHitgth(getContext());
        if (context == null)
            return;
        if (mWebView == null)
            mWebView = new AnyDoorWebView(context);
        if (mLocalWebView == null) {
            mLocalWebView = new AnyDoorWebView(context);
        }
        if (mBlueWebView == null) {
            mBlueWebView = new AnyDoorWebView(context);
        }
        if (mWebViewHelper == null) {
            //webView跳转的判断使用
            mWebViewHelper = new WebViewHelper(mWebView, context, "h5");
            mWebViewHelper.initWebview();
        }
        if (mLocalWebViewHelper == null) {
            // Unlike the other two helpers, the local one is built without the "h5" tag.
            mLocalWebViewHelper = new WebViewHelper(mLocalWebView, context);
            mLocalWebViewHelper.initWebview();
        }
        if (mBlueWebViewHelper == null) {
            mBlueWebViewHelper = new WebViewHelper(mBlueWebView, context, "h5");
            mBlueWebViewHelper.initWebview();
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        mWebView.setBackgroundColor(BG_ANYDOOR_COLOR);
        addView(mWebView, params);

        // Layout sizes are in pixels, so the bar is a fixed 100 pixels tall, pinned to the bottom
        // edge.
        LayoutParams blueparams = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
        blueparams.gravity = Gravity.BOTTOM;
        mBlueWebView.setBackgroundColor(BG_BULE_COLOR);

        addView(mBlueWebView, blueparams);

        // The bar starts hidden; showScreenAnimView or the default-bar setting below reveal it.
        mBlueWebView.setVisibility(View.INVISIBLE);

        if (PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)) {
            Logger.d( "rymOffline 第一次 add localWebview");

            LayoutParams localParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            localParams.gravity = Gravity.BOTTOM;
            mLocalWebView.setBackgroundColor(BG_ANYDOOR_COLOR);
            // Added with the same full-size bottom params as the main view, so the preloading page
            // covers it until event 61 removes it.
            addView(mLocalWebView, params);
        }
        // Default-bar mode starts collapsed: bar shown and reported to analytics, main and local
        // pages hidden through AnyDoorWebView's boolean overload.
        if (ViewConfig.getInstance().isShowDefaultBlueBar()) {
            mBlueWebView.setVisibility(true);
            PAAnydoorInternal.getInstance().getRymTD().infoBarInVisible(View.VISIBLE, false);
            mWebView.setVisibility(false);
            mLocalWebView.setVisibility(false);
        }
    }

    /***********
     * 开启倒计时
     */
    public void countDown() {
        // The handler is reused, but each call queues the runnable again; releaseWebView's
        // removeCallbacks drops every queued copy.
        if(handler ==null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable,10000);
    }

    /**
     * 触摸事件后，判断屏幕状态，是否需要进行视图切换
     *
     * @param screenHeight
     * @param y
     * @param bottom_y
     * @param top_y
     * @param switch_y
     */
    public boolean onHostViewScroll(int screenHeight, int y, int bottom_y, int top_y, int switch_y) {

        // Returns false only while animating or in a side state, and true otherwise even when
        // nothing switches.
        if (mAnimRunning || "left".equals(mScreenState) || "right".equals(mScreenState))
            return false;

        // Clamps y into [top_y, bottom_y]. Example: top 200, bottom 900, switch 600, y 950 gives
        // 900, which is above 600, so in "center" the page collapses to the bar and the state
        // becomes "bule".
        if (top_y >= y)
            y = top_y;
        if (y > bottom_y)
            y = bottom_y;

        // 非常关键的一步！！！暂时坐标只对了这个方案
        if ((y > switch_y) && mLasty != y && "center".equals(mScreenState)) {
            mLasty = y;
            // The screenHeight argument becomes the animation duration in milliseconds when it is
            // non-negative.
            showScreenAnimView(screenHeight, false, true);
            //初始化可见性
            if (mShakeView != null && mShakeView.visible) {
                // Collapsing brings back a shake icon that is marked visible but currently hidden.
                if ((mShakeView.getVisibility() == View.GONE || mShakeView.getVisibility() == View.INVISIBLE)) {
                    mShakeView.setVisibility(View.VISIBLE);
                }
            }

            mScreenState = S_BULE;
        } else if ((y < switch_y) && mLasty != y && "bule".equals(mScreenState)) {
            mLasty = y;
            showScreenAnimView(screenHeight, true, true);
            mScreenState = S_CENTER;
        }
        return true;
    }

    /**
     * 改变可见性
     */
    @Override
    public void setVisibility(final int visibility) {
        // Always posted to the main looper, even from the main thread, so getVisibility returns
        // the old value until the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Hiding a visible shake icon also hides it and stops the shake sensor; without
                // such an icon the hide or show is stored in the static flag for addShakeView.
                if (mShakeView != null && mShakeView.visible) {
                    if (visibility == View.GONE || visibility == View.INVISIBLE) {
                        mShakeView.setVisibility(visibility);
                        //摇一摇关闭传感器
                        ADShakeManager.getInstance().closeShake();
                    }
                } else {
                    isShakeViewVisibility = visibility == View.GONE || visibility == View.INVISIBLE;
                }
                // The qualified super call reaches FrameLayout's implementation from inside the
                // Runnable; calling setVisibility here would only post again.
                AnyDoorH5RootView.super.setVisibility(visibility);
            }
        });
    }


    /**
     * 显示动画
     *
     * @param screenHeight 布局坐标
     * @param isCanShow    是否显示
     */
    public void showScreenAnimView(int screenHeight, final boolean isCanShow, boolean animady) {

        // isCanShow true expands from bar to main page, false collapses to the bar. A negative
        // screenHeight keeps the 700 ms default; -666 also resets mLasty to 0, as event 37 uses
        // it.
        if (mWebView == null) {
            return;
        }

        if (screenHeight == -666) {
            mLasty = 0;
        }

        // Returns early when the main view is already VISIBLE for an expand or INVISIBLE for a
        // collapse, so repeated calls don't restart the animations.
        if (mWebView.getVisibility() == (isCanShow ? View.VISIBLE : View.INVISIBLE))
            return;

        if (!isCanShow) {
            // Analytics get the state from before the change; callers update mScreenState only
            // after this returns.
            PAAnydoorInternal.getInstance().getRymTD().infoBarTd(mScreenState);
        }
        mBlueWebView.setVisibility(!isCanShow);
        PAAnydoorInternal.getInstance().getRymTD().infoBarInVisible(isCanShow ? View.INVISIBLE : View.VISIBLE, animady);
        mWebView.setVisibility(isCanShow);
        // The bar grows while collapsing and shrinks while expanding, and the main page does the
        // opposite; only the bar's listener tracks running state and reports the result.
        final Animation blueAnim = getAnim(!isCanShow);
        blueAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blueAnim.setAnimationListener(null);
                mAnimRunning = false;
                if (!isCanShow) {
                    // The event posted with type 42 is handled by this same class, which tells H5
                    // listeners and resizes the host view.
                    EventBus.getDefault().post(new PluginBusEvent(42,new String[]{"BlueMainChanged","N"}));

                } else {
                    EventBus.getDefault().post(new PluginBusEvent(42,new String[]{"BlueMainChanged","Y"}));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Example: screenHeight 300 gives 300 ms for both animations, and -666 keeps 700 ms.
        blueAnim.setDuration(screenHeight < 0 ? blueAnim.getDuration() : screenHeight);
        final Animation webAnim = getAnim(isCanShow);
        webAnim.setDuration(screenHeight < 0 ? webAnim.getDuration() : screenHeight);
        mBlueWebView.startAnimation(blueAnim);
        mWebView.startAnimation(webAnim);

    }

    /**
     * Scales only vertically, from 0 to 1 when isUp and from 1 to 0 otherwise, with the y pivot on
     * the bottom edge so the view grows from or shrinks to the bottom; x scale stays 1, so the x
     * pivot has no visible effect.
     */
    private Animation getAnim(boolean isUp) {
        Animation animation = new ScaleAnimation(1, 1,
                isUp ? 0 : 1,
                isUp ? 1 : 0, Animation.RELATIVE_TO_SELF,
                isUp ? 0.5f : 1, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(700);
        return animation;
    }


    /**
     * Dispatches bus events by numeric type; the events cover view switching, touch band size,
     * listener registration and relaying, shake icon, app install and launch, and the offline and
     * gateway load results.
     */
    public void onEventMainThread(PluginBusEvent pluginBusEvent) {
        int type = pluginBusEvent.getType();
        switch (type) {
            // Expands only when a state is known and the panel is collapsed, judged either by
            // state "bule" or by the bar being visible.
            case 37:

                //主界面显示与蓝色view切换
                if (TextUtils.isEmpty(mScreenState) || !(S_BULE.equalsIgnoreCase(mScreenState) || mBlueWebView.getVisibility() == View.VISIBLE)) {
                    return;
                }
                // Passing -666 resets mLasty and keeps the default duration, and false is passed
                // on to the analytics visibility call.
                showScreenAnimView(-666, true, false);
                mScreenState = S_CENTER;
                break;

            case 30:
                //显示摇一摇
                addShakeView();
                break;

            case 36:

                //切换状态下，防点击操作

                Map<String, String> param = (Map<String, String>) pluginBusEvent.getParam();
                if (param == null)
                    return;
                // Both the "screenState" and "eventTouchHeight" entries are trimmed; an empty
                // state keeps the current mScreenState, and an empty height ends handling.
                String fScreenState = param.get("screenState").trim();
                String fScreenTouchState = param.get("eventTouchHeight").trim();
                if (!TextUtils.isEmpty(fScreenState))
                    mScreenState = fScreenState;
                if (TextUtils.isEmpty(fScreenTouchState))
                    return;
                try {
                    // Non-numeric text goes to the catch and is logged, and the previous heights
                    // are kept.
                    touchHeight = Integer.valueOf(fScreenTouchState);
                    // With -1 the band is the whole screen height times density and the shake icon
                    // is hidden.
                    if (touchHeight == -1) {//不需要减少加载的高度了   h5加载全屏 主界面的其他acitivity隐藏
                        touchEventHeight = (int) (sreenHeight * ViewConfig.getInstance().density);
                        setShakeshow(View.GONE);

                    } else {
                        // Example: touchHeight 60 with density 3.0 gives a 180 pixel band.
                        touchEventHeight = (int) (touchHeight * ViewConfig.getInstance().density);//判断区域的高度

                        // The icon is shown only in "center"; any other state, such as "bule",
                        // leaves it as it is.
                        switch (mScreenState) {
                            case S_CENTER:
                                setShakeshow(View.VISIBLE);

                                break;
                            case S_LEFT:
                                setShakeshow(View.GONE);

                                break;

                            case S_RIGHT:
                                setShakeshow(View.GONE);

                                break;
                        }


                    }

                } catch (Exception e) {
                    Logger.e("AllWebView--->", "e=" + e.toString());
                }

                break;
            case 41:
                //隐藏摇一摇
                if (mShakeView != null && mShakeView.visible) {
                    mShakeView.setVisibility(View.GONE);
                }

                break;
            case 40:
                // The string parameter is passed as-is to the download manager to install or
                // launch.
                String installApkUrl = pluginBusEvent.getStrParam();
                AnyDoorDownloadManager.getInstance().startInstall(installApkUrl);

                break;
            case 39:
                String openApkUrl = pluginBusEvent.getStrParam();
                AnyDoorDownloadManager.getInstance().startLaunch(openApkUrl);

                break;
            case 42: {
                // arr[0] is the method name and arr[1] the state, joined into a JSON string and
                // sent with code 1001 to every registered listener.
                String[] arr = (String[]) pluginBusEvent.getParam();
                //分发到h5 监听通知里。
                if (notiH5Params != null) {
                    for (final HFJsCallbackParam param1 : notiH5Params) {
                        ADH5IfManager.postEventJson(param1, 1001, "{\"methodName\":\"" + arr[0] + "\",\"state\":\"" + arr[1] + "\"}");
                        Logger.i("devk", "devk==" + "{\"methodName\":\"" + arr[0] + "\",\"state\":\"" + arr[1] + "\"}");

                    }
                }

                Logger.i("devk", "webView的高度" + touchHeight + "---" + touchEventHeight);
                // Expanded ("Y") resizes the host with the scaled touchEventHeight, while
                // collapsed ("N") passes the unscaled touchHeight.
                if ("BlueMainChanged".equals(arr[0]) && "Y".equals(arr[1])) {
                    if (adapter != null) {
                        adapter.changeMainViewHigth(true, touchEventHeight);
                    }

                }else if ("BlueMainChanged".equals(arr[0]) && "N".equals(arr[1])) {
                    if (adapter != null) {
                        adapter.changeMainViewHigth(false, touchHeight);
                    }
                }
                break;

            }
            case 43: {//注册通知
                // The first registration creates the list; after that a callback whose hashCode
                // matches an existing entry is skipped, so equal hashes count as duplicates.
                HFJsCallbackParam arr = (HFJsCallbackParam) pluginBusEvent.getParam();
                if (notiH5Params == null) {
                    notiH5Params = new ArrayList<HFJsCallbackParam>();
                } else {
                    boolean isHave = false;
                    for (final HFJsCallbackParam param1 : notiH5Params) {
                        if (param1.hashCode() == arr.hashCode()) {
                            isHave = true;
                            break;
                        }
                    }
                    if (isHave)
                        return;
                }
                notiH5Params.add(arr);
            }
            break;

            case 65: {//智能推送 通知H5（react）消息

                // arr[1] must be JSON object text and is nested under "state"; if it fails to
                // parse, that listener's post is logged and skipped, and the loop moves to the
                // next.
                String[] arr = (String[]) pluginBusEvent.getParam();

                if (notiH5Params != null) {

                    for (final HFJsCallbackParam param2 : notiH5Params) {
                        try {

                            final JSONObject json = new JSONObject();
                            json.put("methodName", arr[0]);
                            json.put("state", new JSONObject(arr[1]));

                            ADH5IfManager.postEventJson(param2, 1001, json.toString());
                            Logger.i("pushmsg", json.toString());

                        } catch (JSONException e) {

                            Logger.d("pushmsg",e.getMessage());

                        }
                    }
                }
            }
            break;
            case 61:

                // Drops only the preloading view; nulling both fields makes releaseWebView skip
                // them later.
                if (mLocalWebViewHelper!=null){
                    mLocalWebViewHelper.releaseWebView();
                    mLocalWebViewHelper = null;
                }
                if (mLocalWebView != null) {
                    mLocalWebView.setVisibility(GONE);
                    ViewGroup parentView = (ViewGroup) mLocalWebView.getParent();
                    if (parentView != null)
                        parentView.removeView(mLocalWebView);
                    mLocalWebView.removeAllViews();
                    mLocalWebView.destroy();
                    mLocalWebView = null;
                }

                break;

            case 55:
            case 56:
            case 57:
            case 58:


                // Types 55 to 58 are offline-package failures or no-update results, as the logs
                // state.
                Logger.d("rymOffline 离线包请求失败或者无更新:"+pluginBusEvent.getType()+"/时间:"+System.currentTimeMillis());
                Logger.d(("rymOffline: EVENT_DOWNLOAD_PLUGIN_Fail or EVENT_NO_UPDATE_PLUGIN，IS_OFFLINE_FIRST = " + PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)));

                String offlineCacheUrl = ADCacheManager.getInstance().getH5Url();

                if (!TextUtils.isEmpty(offlineCacheUrl)){

                    Logger.d("rymOffline 离线后管的插件h5Url 更新" + offlineCacheUrl);

                    // Example: URL U with appId A and deviceId D is stored as
                    // "U?appId=A&deviceId=D", which the constructor reads on the next start.
                    String h5url = offlineCacheUrl + "?appId=" + AnydoorInfoInternal.getInstance().appId+"&deviceId="+AnydoorInfoInternal.getInstance().deviceId;

                    PreferencesUtils.putString(mContext, "h5_realurl_fromoffline", h5url);

                }

                Verify4H5util.getInstance().mIsOfflineFail = true;

                // On the first run, gateway html that is already fetched is loaded now; if the
                // gateway failed too, the panel falls back to native. While the gateway is still
                // pending, nothing is loaded here.
                if (Verify4H5util.getInstance().mIsGetHtmlFinish &&PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)){
                    Logger.d("rymOffline加载: 离线包失败，但网关请求已经成功，通知加载网关的html");

                    ViewConfig.getInstance().mWebviewLoadH5Time = System.currentTimeMillis();

                    mWebView.loadDataWithBaseURL(Verify4H5util.getInstance().mRealUrl,Verify4H5util.getInstance().mHtmlText, "text/html", "UTF-8", Verify4H5util.getInstance().mRealUrl);

                    mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(Verify4H5util.getInstance().mRealUrl)) + "message_bar.html");


                } else if (PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true) && Verify4H5util.getInstance().mIsGetHtmlFail) {
                    //获取html失败，显示native
                    Logger.d("rymOffline: 离线包失败，网关请求失败，切换Native");
                    change2Natvie();
                }
                break;
            case 52:


                    // Loads the html in the event param, with the string param as base, only when
                    // nothing has been loaded yet or a refresh was allowed; the allowance is used
                    // up and the timeout starts.
                    if (!mHasLoadWeb || Verify4H5util.getInstance().mCanRefresh){

                        Logger.d("rymOffline加载: LOAD_LOCAL_PREFERENCE 开始加载webview load, starttime = " + System.currentTimeMillis());

                        ViewConfig.getInstance().mWebviewFocusLoadH5Time = System.currentTimeMillis();

                        mWebView.loadDataWithBaseURL(pluginBusEvent.getStrParam(),pluginBusEvent.getParam().toString(),"text/html", "UTF-8", pluginBusEvent.getStrParam());

                        mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(pluginBusEvent.getStrParam())) + "message_bar.html");

                        mHasLoadWeb = true;
                        Verify4H5util.getInstance().mCanRefresh = false;

                        //开启倒计时
                        countDown();

                    }




                break;

            case 59:

                // Falls back to native only when H5 mode is still on.
                if (ViewConfig.getInstance().isH5View) {

                    change2Natvie();

                }

                break;

            case 54:

                // The param is the unpacked package directory, kept as "h5_nativepath".
                Verify4H5util.getInstance().mIsOfflineSuccess = true;
                PreferencesUtils.putString(mContext, "h5_nativepath", pluginBusEvent.getParam().toString());

                Logger.d("rymOffline: 离线包成功通知加载 === 是否第一次：" + PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true));

                if (PreferencesUtils.getBoolean(mContext,"isOfflineFirst",true)) {

                    Logger.d("rymOffline 网关的realUrl：" + Verify4H5util.getInstance().mRealUrl);

                    String offlineurl = ADCacheManager.getInstance().getH5Url() + "?appId=" + AnydoorInfoInternal.getInstance().appId+"&deviceId="+AnydoorInfoInternal.getInstance().deviceId;
                    PreferencesUtils.putString(mContext, "h5_realurl_fromoffline", offlineurl);


                    // The gateway's real URL wins over the offline URL when it is known.
                    String mPluginUrl = (TextUtils.isEmpty(Verify4H5util.getInstance().mRealUrl)? offlineurl:Verify4H5util.getInstance().mRealUrl);
                    Logger.d("rymOffline" + " anydoorrootview h5url:" + mPluginUrl);
                    // The three ManifestTools calls reduce the URL to the part appended under the
                    // package directory, which points to the html file read below.
                    String filePath = ManifestTools.trimHTTPHeader(mPluginUrl);
                    filePath = ManifestTools.trimParams(filePath);
                    filePath = ManifestTools.trimDomain(filePath);
                    Logger.d("rymOffline 离线下载成功返回的filepath :" + pluginBusEvent.getParam().toString() + File.separator + filePath);

                    String readH5Html = ADCacheManager.getInstance().readH5Html(pluginBusEvent.getParam().toString()
                            + File.separator + filePath);
                    PreferencesUtils.putString(mContext, "h5_htmlcontent_fromoffline", readH5Html);

                    Logger.d("rymOffline 离线包里的html内容:" + readH5Html);

                    // Once gateway html has finished, the offline html is only cached for the next
                    // start and not loaded now.
                    if (Verify4H5util.getInstance().mIsGetHtmlFinish) return;
                    // Load order is offline html first, then gateway html, then native;
                    // mHasLoadWeb is set even on the native fallback.
                    if (!mHasLoadWeb) {

                        if (!TextUtils.isEmpty(readH5Html) &&
                                !TextUtils.isEmpty(mPluginUrl)) {

                            Logger.d("rymOffline" + "加载 开始加载 html from 离线包里");

                            ViewConfig.getInstance().mWebviewLoadH5Time = System.currentTimeMillis();

                            mWebView.loadDataWithBaseURL(mPluginUrl, readH5Html, "text/html", "UTF-8", mPluginUrl);

                            mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(mPluginUrl)) + "message_bar.html");


                        } else if (!TextUtils.isEmpty(mPluginUrl) &&
                                !TextUtils.isEmpty(Verify4H5util.getInstance().mHtmlText)) {

                            Logger.d("rymOffline加载 开始加载 html from 网关请求");

                            ViewConfig.getInstance().mWebviewLoadH5Time = System.currentTimeMillis();
                            mWebView.loadDataWithBaseURL(mPluginUrl, Verify4H5util.getInstance().mHtmlText, "text/html", "UTF-8", mPluginUrl);
                            mBlueWebView.loadUrl(ManifestTools.getDomain(ManifestTools.trimParams(mPluginUrl)) + "message_bar.html");


                        } else {
                            Logger.d("rymOffline url 与 html都为空 切换为native");

                            change2Natvie();
                        }
                        mHasLoadWeb = true;

                    }

                }

                break;

        }
    }

    /**
     * Resetting "isOfflineFirst" to true sends the next start through the first-run network path;
     * the view is hidden, H5 mode is cleared, the native model starts and event 46 is posted.
     */
    private void change2Natvie() {
        PreferencesUtils.putBoolean(mContext,"isOfflineFirst",true);

        setVisibility(View.INVISIBLE);
        ViewConfig.getInstance().isH5View = false;
        UIManager.getInstance().initModel(true, false);
        EventBus.getDefault().post(new PluginBusEvent(46, null));

    }

    //对触摸事件进行处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touches within the band measured from the screen height reach the children; others
        // return false and go to views below. Example: screen 1920, band 180, padding 0 accepts y
        // between 1740 and 2100.
        if (Math.abs(sreenHeight - event.getY()) < touchEventHeight + mBottonomPadding) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers again after a detach has unregistered this view.
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before destroying the WebViews so no bus event reaches them afterwards.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        releaseWebView();
        mContext = null;
    }

    /**
     * Helpers are released before their WebViews; each view is removed from its parent, emptied
     * and destroyed, and the null checks make repeated calls do nothing. It also drops queued
     * timeouts and stops the shake sensor.
     */
    public void releaseWebView() {

        if (mWebViewHelper != null) {
            mWebViewHelper.releaseWebView();
            mWebViewHelper = null;
        }
        if (mLocalWebViewHelper != null) {
            mLocalWebViewHelper.releaseWebView();
            mLocalWebViewHelper = null;

        }
        if (mBlueWebViewHelper != null) {
            mBlueWebViewHelper.releaseWebView();
            mBlueWebViewHelper = null;

        }
        if (mWebView != null) {
            ViewGroup parentView = (ViewGroup) mWebView.getParent();
            if (parentView != null)
                parentView.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mLocalWebView != null) {
            ViewGroup parentView = (ViewGroup) mLocalWebView.getParent();
            if (parentView != null)
                parentView.removeView(mLocalWebView);
            mLocalWebView.removeAllViews();
            mLocalWebView.destroy();
            mLocalWebView = null;
        }
        if (mBlueWebView != null) {
            ViewGroup parentView = (ViewGroup) mBlueWebView.getParent();
            if (parentView != null)
                parentView.removeView(mBlueWebView);
            mBlueWebView.removeAllViews();
            mBlueWebView.destroy();
            mBlueWebView = null;
        }
        if (handler != null){
            handler.removeCallbacks(runnable);
            handler = null;
        }
        ADShakeManager.getInstance().closeShake();
    }


    private void addShakeView() {

        Logger.d("shake", "isOpenShake =" + ADShakeManager.getInstance().isOpenShake());
        // When shake is off, any existing icon is deleted; when on, an icon is shown only if the
        // bean's showIcon is "Y".
        if (ADShakeManager.getInstance().isOpenShake()) {
            ShakeBean shakeBean = ADShakeManager.getInstance().getShakeBean();

            if (shakeBean == null || !"Y".equalsIgnoreCase(shakeBean.showIcon))
                return;
            Logger.i("AESCoder", "添加摇一摇视图");
            if (mShakeView != null && mShakeView.shakeBean != null) {
                // An equal bean only refreshes the existing icon; a different one deletes it and a
                // new one is built.
                if (mShakeView.shakeBean.equals(shakeBean)) {
                    mShakeView.setShakeBean(shakeBean);
                    return;
                } else {
                    delShakeView();
                }

            }

            mShakeView = new ShakeView(getContext(), shakeBean, true);
            // Fixed 79.2 by 89.6 dp icon. Position "0" pins it bottom right and "1" bottom left,
            // each raised by the configured bottom padding; any other value keeps the default
            // gravity and no margins.
            LayoutParams params = new LayoutParams(ViewTools.dip2px(getContext(), 79.2f), ViewTools.dip2px(getContext(), 89.6f));

            if ("0".equals(shakeBean.iconPosition)) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

                params.setMargins(0, 0, PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_left),
                        PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_bottom) + mAnyDoorViewConfig.getmBottomPadding());
            } else if ("1".equals(shakeBean.iconPosition)) {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.setMargins(PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_left),
                        0, 0,
                        PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_bottom) + mAnyDoorViewConfig.getmBottomPadding());
            }

            if (mContext != null) {
                // The icon goes into the Activity window's content, not into this layout.
                mContext.getWindow().addContentView(mShakeView, params);
            }

            // Starts hidden with the sensor closed if a hide was recorded; otherwise it is visible
            // only in "center" state.
            if (isShakeViewVisibility) {
                mShakeView.setVisibility(View.GONE);
                ADShakeManager.getInstance().closeShake();

            } else {
                if (mShakeView.visible) {
                    mShakeView.setVisibility(S_CENTER.equals(mScreenState) ? View.VISIBLE : View.GONE);
                }


            }
            TDManager.setTalkingData("摇一摇", "摇一摇图标曝光", ADShakeManager.getInstance().setShakeData());

            //摇一摇开启
            ADShakeManager.getInstance().openShake();

        } else {
            delShakeView();
        }

    }

    /**
     * Removes the icon from this layout and drops the reference, so addShakeView builds a new one
     * next time.
     */
    private void delShakeView() {
        if (mShakeView != null) {
            removeView(mShakeView);
            mShakeView = null;
        }
    }

    /**
     * 设置摇一摇的显示隐藏
     *
     * @param visibility
     */
    public void setShakeshow(int visibility) {
        // An existing icon not marked visible is never touched; a missing icon is created only
        // when VISIBLE is requested.
        if (mShakeView != null && !mShakeView.visible)
            return;
        if (mShakeView != null && mShakeView.visible) {
            if (visibility != mShakeView.getVisibility()) {
                mShakeView.setVisibility(visibility);
            }
        }

        //如果是摇一摇开启的，而且是显示的，而且mShakeView还没有加上去，就加上正常显示
        if (mShakeView == null && visibility == View.VISIBLE) {
            addShakeView();
            if (mShakeView != null) {
                mShakeView.setVisibility(visibility);
            }
        }

    }

    public ShakeView getShakeView() {
        return mShakeView;
    }

     /**
      * Runs 10000 ms after countDown. If the view is still INVISIBLE it switches to native by
      * saving "is_h5_view" false, clearing H5 mode, starting the native model, posting event 46
      * and logging timing analytics; otherwise it does nothing.
      */
     private class TimeoutRunnable implements Runnable{

        @Override
        public void run() {

            if (getVisibility() == View.INVISIBLE) {



                PreferencesUtils.putBoolean(PAAnydoorInternal.getInstance().getContext(), "is_h5_view", false);
                ViewConfig.getInstance().isH5View = false;
                UIManager.getInstance().initModel(true, false);
                EventBus.getDefault().post(new PluginBusEvent(46, null));
                Logger.d("rymOffline 执行11s 超时");

                Map<String, String> param = new HashMap<String, String>();

                param.put("TimeConsume", "11s");

                TDManager.setTalkingData("初始化耗时", "h5加载", param);
            }

        }
    }
}

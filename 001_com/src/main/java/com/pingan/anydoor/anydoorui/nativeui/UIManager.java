/*
 * Builds, attaches, switches and releases the anydoor UI inside a host activity, using either a
 * native AnydoorView or an AnyDoorH5RootView as chosen by ViewConfig.isH5View. The three-argument
 * createAnydoorView stores the activity, callback and config; the no-arg overload then builds one
 * variant, posts its attachment to the window in portrait mode, and passes it to the callback.
 * After that, PluginBusEvent posts received through EventBus can drop one variant and build the
 * other. So several methods try the native view first and fall back to the H5 view, while
 * scrollAnydoorViewTo and setHostViewScroll go by the isH5View flag. The host must call
 * onActivityDestroy to unregister from EventBus and drop the activity and view references.
 */
package com.pingan.anydoor.anydoorui.nativeui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.pingan.anydoor.anydoorui.AnyDoorH5RootView;
import com.pingan.anydoor.anydoorui.module.app.ADAppManager;
import com.pingan.anydoor.anydoorui.module.bulemsg.ADBlueOperationMsgManager;
import com.pingan.anydoor.anydoorui.module.moninotice.ADMonitorNoticeTime;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.anydoorui.nativeui.utils.AppStatisticUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.PermissionUtil;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.ParamInfoInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

public class UIManager {

    /**
     * Eagerly created singleton, so every field below is shared by all callers and outlives any
     * single activity.
     */
    private static final UIManager instance = new UIManager();

    private final String TAG = UIManager.class.getSimpleName();

    /**
     * Non-null only while the native variant exists; releaseNative and onActivityDestroy set it
     * back to null, so the next native build creates a fresh view.
     */
    private AnydoorView mAnydoorView;

    /**
     * Kept so that rebuilds triggered later by bus events hand the new view to the same callback;
     * cleared in onActivityDestroy.
     */
    private ICreateAnydoorViewCallback createAnydoorViewCallback;

    /**
     * Set true while a create call runs and cleared on each exit path, including inside the posted
     * attach runnables when the view already has a parent.
     */
    private boolean isCreating;

    /**
     * Activity the views were last built for; isNewActivity compares against it to reject a
     * repeated create for the same activity.
     */
    private Activity mActivity;

    private AnyDoorH5RootView mH5RootView;

    /**
     * Set true when event type 44 arrives; nothing in this class sets it back to false.
     */
    public boolean mHasH5FinishLoad = false;

    /**
     * Start time of the latest H5 build, used for the elapsed-time reports; stays -1 until the
     * first H5 build.
     */
    long createTime = -1;

    public static UIManager getInstance(){
        return instance;
    }

    /**
     * 获取 任意门View
     */
    public AnydoorView getAnydoorView(){
        return mAnydoorView;
    }

    public AnyDoorH5RootView getH5AnydoorView(){
        return mH5RootView;
    }

    /**
     * Index 2 is the one switchToScreen uses for "center", so each create call starts from the
     * centre screen.
     */
    private void resetConfig() {
        ViewConfig.getInstance().setmCurrentScreen(2);
    }

    /**
     * 创建任意门VIew
     * @param activity UI 父activity
     * @param anyDoorViewConfig view的配置
     * @param callback 任意门view 创建结果回调
     */
    public void createAnydoorView(Activity activity, AnyDoorViewConfig anyDoorViewConfig,ICreateAnydoorViewCallback callback){
        // Registration happens before the arguments are checked, so even a rejected call leaves
        // this instance subscribed until onActivityDestroy; the check avoids registering twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        boolean isLastCreateTask = isCreating;
        isCreating = true;
        resetConfig();

        Logger.i(TAG,"UIManager creatAnydoorView");
        // Null input clears isCreating and returns without touching the stored activity, callback
        // or config.
        if (null == anyDoorViewConfig || null == activity) {
            Logger.i(TAG,"null == anyDoorViewConfig || null == activity");
            isCreating = false;
            return;
        }

        // The same activity returns early, so a repeated call neither rebuilds nor re-attaches the
        // view; a different activity replaces mActivity and the callback below.
        if (!isNewActivity(activity)){
            Logger.d(TAG,"AnydoorView has already been launched to this activity!");
            isCreating = false;
            return;
        }

        mActivity = activity;
        createAnydoorViewCallback = callback;
        // The config goes into ViewConfig because the no-arg createAnydoorView and the event
        // handler read it back from there instead of taking it as a parameter.
        ViewConfig.getInstance().setAnyDoorViewConfig(anyDoorViewConfig);
        createAnydoorView();
        isCreating = false;
    }

    /**
     * 创建原生或者H5 view，根据H5拉取结果变化
     */
    public void createAnydoorView(){
        // Works only from the state stored by the three-argument overload, so it can be called
        // again later to rebuild with the same activity, config and callback.
        if(ViewConfig.getInstance().getAnyDoorViewConfig() == null || mActivity == null){
            Logger.i(TAG,"null == anyDoorViewConfig || null == activity");
            isCreating = false;
            return;
        }


        if (mActivity == null || mActivity.isFinishing()) {
            Logger.d(TAG, " activity 正在销毁！！！");
            isCreating = false;
            return;
        }
        // Both branches report to rymTD how long has passed since ViewConfig.mInitFinishTime,
        // labelled "h5" or "native", before building the view.
        if(ViewConfig.getInstance().isH5View){
            Logger.d("TEST", "当前开始显示任意门H5版本");
            PAAnydoorInternal.getInstance().getRymTD().waitForCreateView("h5", System.currentTimeMillis() - ViewConfig.getInstance().mInitFinishTime);
            initH5AnyDoorRootView(mActivity,ViewConfig.getInstance().getAnyDoorViewConfig(),createAnydoorViewCallback);
        }else{
            Logger.d("TEST", "当前开始显示任意门Native版本");
            PAAnydoorInternal.getInstance().getRymTD().waitForCreateView("native", System.currentTimeMillis() - ViewConfig.getInstance().mInitFinishTime);
            initNativeAnyDoorRootView(mActivity,ViewConfig.getInstance().getAnyDoorViewConfig(),createAnydoorViewCallback);
        }

        // 动画帧间隔设为约30帧每秒
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.setFrameDelay(1000 / 30);
            }
        });

        // Two seconds after creation, business data is refreshed only if personal centre info is
        // already present, and requestPCenterInfoForDay is called in either case.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ADPersonalCenterManager.getInstance().getPersonalCenterInfo()!=null){
                    ADCommonBusinessManager.getInstance().updateBizData(null);
                }
                ADPersonalCenterManager.getInstance().requestPCenterInfoForDay();
            }
        },2000);
    }

    /**
     * 初始化任意门模块
     */
    public void initModel(boolean clearAllShared, boolean isRefresh){
        // Without the SDK context nothing is initialised. With clearAllShared, all shared
        // preferences are wiped and "version" is written again straight away, so that key survives
        // the wipe; the four managers are then started in order.
        Context context = PAAnydoorInternal.getInstance().getContext();
        if(context == null){
            return;
        }
        if (clearAllShared) {
            PreferencesUtils.clearSharedPre();
            PreferencesUtils.putString(context, "version", AnydoorInfoInternal.SDK_VERSION);
        }

        ADMonitorNoticeTime.getInstance().requstMonitorNoticeTiem(isRefresh);
        ADPluginManager.init();
        ADAppManager.getInstance().init();
        ADBlueOperationMsgManager.getInstance().init();
    }

    private void initH5AnyDoorRootView(final Activity activity, final AnyDoorViewConfig anyDoorViewConfig, ICreateAnydoorViewCallback callback){

        Logger.d("rymOffline :create anydoorview" + System.currentTimeMillis());
        // The same instant is copied into ViewConfig.mCreateH5Time so other code can measure from
        // it.
        createTime = System.currentTimeMillis();
        ViewConfig.getInstance().mCreateH5Time = createTime;
        // The H5 view is reused for the same activity and only built when null or when its context
        // is a different activity, so a later config or callback is not applied to an existing view.
        if (mH5RootView == null || activity != mH5RootView.getContext()) {
            mH5RootView = new AnyDoorH5RootView(activity, anyDoorViewConfig,callback);
            mH5RootView.setmBottonomPadding(anyDoorViewConfig.getmBottomPadding());
            mH5RootView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Made visible on every call, whether the view was reused or newly built; the native path
        // uses the config's isVisible instead.
        mH5RootView.setVisibility(View.VISIBLE);
        //竖屏显示
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && anyDoorViewConfig.isAddInWindow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A view that already has a parent, such as one reused for the same activity,
                    // is hidden and not added again, because Android throws when a view with a
                    // parent is added to another.
                    if(mH5RootView!=null && mH5RootView.getParent()!=null){
                        mH5RootView.setVisibility(View.INVISIBLE);
                        isCreating = false;
                        return;
                    }
                    // Fills the window, anchored to the bottom, with the config's bottom padding
                    // as its bottom margin.
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.bottomMargin = anyDoorViewConfig.getmBottomPadding();
                    //竖屏直接显示在底下
                    params.gravity = Gravity.BOTTOM;
                    // The activity may have started finishing between posting this runnable and
                    // running it.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (mH5RootView != null) {
                        activity.getWindow().addContentView(mH5RootView, params);
                    }
                }
            });
        }
        // The reported duration is the time since createTime plus ViewConfig.mInitTime; for
        // example, 40 ms here plus an mInitTime of 160 ms reports 200 ms.
        Logger.d("rymOffline:h5初始化耗时：" + (System.currentTimeMillis() - createTime + ViewConfig.getInstance().mInitTime));
        PAAnydoorInternal.getInstance().getRymTD().h5MainInitView(System.currentTimeMillis() - createTime + ViewConfig.getInstance().mInitTime);

        // When not added to the window, the view is first detached from any earlier parent so the
        // callback can add it without an exception; the callback runs before the posted attach.
        if (callback != null) {
            if (!anyDoorViewConfig.isAddInWindow() && mH5RootView!=null && mH5RootView.getParent() != null) {
                ((ViewGroup) mH5RootView.getParent()).removeView(mH5RootView);
            }
            callback.callback(mH5RootView);
        }

        if(mH5RootView!=null) {
            // One-shot listener: it removes itself on the first layout pass and reports visibility
            // once. Pre-Jelly Bean devices lack removeOnGlobalLayoutListener, so the older method
            // is used there.
            mH5RootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(mH5RootView == null){
                        return;
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        mH5RootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mH5RootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    boolean isvisibility = false;
                    // getGlobalVisibleRect is false when no part of the view is on screen, so the
                    // flag is true only for a VISIBLE view that is at least partly shown.
                    if (mH5RootView.getVisibility() == View.VISIBLE) {
                        Rect r = new Rect();
                        isvisibility = mH5RootView.getGlobalVisibleRect(r);
                    }

                    PAAnydoorInternal.getInstance().getRymTD().viewInitShow("h5", isvisibility, ParamInfoInternal.getInstance().currentPageTitle);

                    Logger.d("sobin", "isvisibility:" + isvisibility);
                }
            });
        }
    }

    private void initNativeAnyDoorRootView(final Activity activity, final AnyDoorViewConfig anyDoorViewConfig, ICreateAnydoorViewCallback callback){
        // The adapter is passed to AnydoorView only when the callback is a
        // CreateAnydoorViewCallbackAdapter; other callback types reach the view as null but still
        // receive the view below.
        CreateAnydoorViewCallbackAdapter adapter = null;
        if (activity!=null && callback instanceof CreateAnydoorViewCallbackAdapter){
            adapter = (CreateAnydoorViewCallbackAdapter)callback;
        }
        // Same reuse rule as the H5 view: a new view is built only when none exists or the
        // existing one belongs to another activity.
        if (mAnydoorView == null || activity != mAnydoorView.getContext()) {
            Logger.d(TAG, " 重新创建anydoorview！");
            mAnydoorView = new AnydoorView(activity,adapter);
        }
        mAnydoorView.setVisibility(anyDoorViewConfig.isVisible() ? View.VISIBLE : View.INVISIBLE);
        //竖屏显示
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && anyDoorViewConfig.isAddInWindow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(mAnydoorView!=null && mAnydoorView.getParent()!=null){
                        isCreating = false;
                        return;
                    }
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.bottomMargin = anyDoorViewConfig.getmBottomPadding();
                    // The activity may have started finishing before the posted runnable runs.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (mAnydoorView != null) {
                        activity.getWindow().addContentView(mAnydoorView, params);
                        AppStatisticUtil.execTalkingDataForApps(activity);
                    }
                }
            });
        }

        // Same detach-then-callback order as the H5 path, so a caller-managed view can be added
        // again without an exception.
        if (callback != null) {
            if (!anyDoorViewConfig.isAddInWindow() && mAnydoorView!=null
                    && mAnydoorView.getParent() != null) {
                ((ViewGroup) mAnydoorView.getParent()).removeView(mAnydoorView);
            }
            callback.callback(mAnydoorView);
        }

        if(mAnydoorView!=null) {
            // Same one-shot visibility report as the H5 listener, labelled "native".
            mAnydoorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(mAnydoorView == null){
                        return;
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        mAnydoorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mAnydoorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    boolean isvisibility = false;
                    if (mAnydoorView.getVisibility() == View.VISIBLE) {
                        Rect r = new Rect();
                        isvisibility = mAnydoorView.getGlobalVisibleRect(r);
                    }

                    PAAnydoorInternal.getInstance().getRymTD().viewInitShow("native", isvisibility, ParamInfoInternal.getInstance().currentPageTitle);

                    Logger.d("sobin", "isvisibility:" + isvisibility);

                }
            });
        }

    }

    /**
     * Receives PluginBusEvent posts while registered; only the types listed below have an effect.
     */
    public void onEventMainThread(PluginBusEvent busEvent){
        int type = busEvent.getType();
        switch (type){
            // Marks the H5 load as finished, posts type 61 and runs the statistics call for the
            // current activity.
            case 44:
                mHasH5FinishLoad = true;
                EventBus.getDefault().post(new PluginBusEvent(61, null));
                AppStatisticUtil.execTalkingDataForApps(mActivity);
                break;
            //请求配置接口超时
            case 45:
                // Drops the H5 view and builds a native view only if none exists. It then switches
                // ViewConfig to native mode and requests the notice time again. An already visible
                // native view is left as is; a hidden one is shown only if the config is visible.
                Logger.d("TEST", "10秒还未显示任意门H5版本，开始显示Native版本");
                releaseH5();
                if (mAnydoorView == null && mActivity != null) {
                    initNativeAnyDoorRootView(mActivity,ViewConfig.getInstance().getAnyDoorViewConfig(),createAnydoorViewCallback);
                }
                if(mAnydoorView != null){
                    ViewConfig.getInstance().isH5View = false;
                    ViewConfig.getInstance().isReleaseH5 = 1;
                    ADMonitorNoticeTime.getInstance().requstMonitorNoticeTiem();
                    if(mAnydoorView.getVisibility() != View.INVISIBLE && mAnydoorView.getVisibility() != View.GONE ){
                        break;
                    }
                    if (ViewConfig.getInstance().getAnyDoorViewConfig().isVisible()){
                        mAnydoorView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Always switches to native, but unlike type 45 it does not change isH5View;
            // initNativeAnyDoorRootView reuses an existing view for the same activity.
            case 46:
                releaseH5();
                initNativeAnyDoorRootView(mActivity,ViewConfig.getInstance().getAnyDoorViewConfig(),createAnydoorViewCallback);
                break;
            // Reverse switch: the native view is released and the H5 view is built, again without
            // changing isH5View.
            case 47:
                releaseNative();
                initH5AnyDoorRootView(mActivity,ViewConfig.getInstance().getAnyDoorViewConfig(),createAnydoorViewCallback);
                break;
            // Reveals the H5 view only when it is INVISIBLE and the config is visible; a GONE view
            // stays as it is.
            case 60:
                if(mH5RootView!=null && mH5RootView.getVisibility() == View.INVISIBLE && ViewConfig.getInstance().getAnyDoorViewConfig().isVisible() ){
                    Logger.d("rymoffline","rymoffline 设置 h5 可见");
                    mH5RootView.setVisibility(View.VISIBLE);
                }
                Logger.d("rymoffline","rymoffline end");
                break;
            default:
                break;
        }
    }

    /**
     * Hides and detaches the native view and nulls the reference, so the next native build creates
     * a new one; shake is closed even when there is no native view.
     */
    private void releaseNative() {
        if (null != mAnydoorView){
            mAnydoorView.setVisibility(View.INVISIBLE);
            // 如果 创建 任意门View 时, 没有勾选"是否添加到rootview",需要注意这种情况
            if (mAnydoorView.getParent()!=null)
                ((ViewGroup)mAnydoorView.getParent()).removeView(mAnydoorView);
            mAnydoorView = null ;
        }

        ADShakeManager.getInstance().closeShake();
    }

    /**
     * Unlike releaseNative, this does nothing at all when there is no H5 view. It closes shake,
     * removes the shake view from its parent (expected to be a FrameLayout), releases the WebView,
     * detaches the root view and drops it.
     */
    private void releaseH5(){
        if(null != mH5RootView){
            ADShakeManager.getInstance().closeShake();
            if (mH5RootView.getShakeView() != null) {
                ((FrameLayout) mH5RootView.getShakeView().getParent()).removeView(mH5RootView.getShakeView());
            }

            mH5RootView.setVisibility(View.INVISIBLE);
            mH5RootView.releaseWebView();
            if (mH5RootView.getParent()!=null)
                ((ViewGroup) mH5RootView.getParent()).removeView(mH5RootView);
            mH5RootView = null;
        }
    }

    public void onActivityResume(){
        // Only posts LeftScreenEvent type 12; nothing else is resumed here.
        EventBus.getDefault().post(new LeftScreenEvent(12, null));

    }
    /**
     * activity 销毁时, 由创建任意门的父view 负责调用,否则会内存泄漏
     */
    public void onActivityDestroy() {

        // Unsubscribing first means no bus event can rebuild a view while references are being
        // dropped below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The native view gets its own teardown call before the reference is cleared.
        if (null != mAnydoorView) {
            mAnydoorView.onActivityDestroy();
        }
        createAnydoorViewCallback = null;
        mActivity = null;
        mAnydoorView = null;
        // The H5 WebView is released before its reference is cleared, so the later releaseView
        // takes its else branch and only closes shake.
        releaseView();
        mH5RootView = null;
        // Permission result listeners are cleared here as part of the activity teardown.
        PermissionUtil.clearRequestResultListener();

        // ViewConfig data is cleared after both view references are null; the next create call
        // sets the config again.
        ViewConfig.getInstance().clearData();
        releaseView();

    }

    /**
     * Goes through the singleton, which is this same instance. It releases the H5 WebView but
     * keeps the H5 view attached and referenced; with no H5 view it only closes shake.
     */
    public void releaseView(){
        //释放自定义webview的资源
        if(UIManager.getInstance().getH5AnydoorView() !=null) {
            UIManager.getInstance().getH5AnydoorView().releaseWebView();
        }else{
            //再关闭一次摇一摇
            ADShakeManager.getInstance().closeShake();
        }
    }

    public void scrollAnydoorViewTo(int x, int y) {
        // Chooses by the isH5View flag, not by which view exists, so nothing scrolls when the
        // flagged view is null.
        if (ViewConfig.getInstance().isH5View) {
            if (mH5RootView != null) {
                mH5RootView.scrollTo(x, y);
            }
        } else {
            if (mAnydoorView != null) {
                mAnydoorView.scrollTo(x, y);
            }
        }
    }


    /**
     * 宿主view scroll：设置底部导航  悬浮框等显示隐藏
     */
    public void onScollHostView(int browserDY, ScrollView scrollView, int y, int oldy) {
        // The native view wins; the H5 view is used only when there is no native view, and a
        // non-visible view is ignored. The range is content height minus viewport height, for
        // example 2400 − 1800 = 600. Values of y at or beyond either end pin the ScrollView there
        // and return without notifying the view.
        if (mAnydoorView != null) {
            if (mAnydoorView.getVisibility() == View.VISIBLE) {
                int scrollRangeY = 0;
                if(scrollView != null && scrollView.getChildCount() > 0) {
                    scrollRangeY = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                }
                // With a null scrollView, the range stays 0 and both clamps are skipped, so every
                // y is forwarded.
                if (y <= 0 && scrollView!=null){
                    scrollView.scrollTo(scrollView.getScrollX(), 0);
                    return;
                }
                //底部
                if(y >= scrollRangeY && scrollView != null){
                    scrollView.scrollTo(scrollView.getScrollX(), scrollRangeY);
                    return;
                }
                mAnydoorView.onHostViewScroll(browserDY, 0, scrollRangeY, y, oldy);
            }
        } else if (mH5RootView != null) {
            // Same clamping and forwarding as the native branch, applied to the H5 view.
            if (mH5RootView.getVisibility() == View.VISIBLE) {
                int scrollRangeY1 = 0;
                if(scrollView != null && scrollView.getChildCount() > 0) {
                    scrollRangeY1 = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                }
                if (y <= 0 && scrollView!=null){
                    scrollView.scrollTo(scrollView.getScrollX(), 0);
                    return;
                }
                //底部
                if(y >= scrollRangeY1 && scrollView != null){
                    scrollView.scrollTo(scrollView.getScrollX(), scrollRangeY1);
                    return;
                }
                mH5RootView.onHostViewScroll(browserDY, 0, scrollRangeY1, y, oldy);
            }
        }
    }

    /**
     * 设置 宿主 view滚动, 使任意门隐藏 / 显示
     * @param isShow 是否显示任意门
     */
    public void setHostViewScroll(boolean isShow) {
        // Fakes a host scroll over a range of 0 to 20: showing passes y=0, oldy=20 and hiding
        // passes y=20, oldy=0, both with browserDY -1. Only a visible view of the flagged variant
        // is affected.
        if (ViewConfig.getInstance().isH5View) {
            if (mH5RootView != null) {
                if (mH5RootView.getVisibility() == View.VISIBLE) {
                    if (isShow) {
                        mH5RootView.onHostViewScroll(-1, 0, 20, 0, 20);
                    } else {
                        mH5RootView.onHostViewScroll(-1, 0, 20, 20, 0);
                    }
                }
            }
        } else {
            if(mAnydoorView != null){
                if(mAnydoorView.getVisibility() == View.VISIBLE){
                    //只有可见的时候才需要显示出来
                    if (isShow){
                        mAnydoorView.onHostViewScroll(-1, 0, 20, 0, 20);
                    }else{
                        mAnydoorView.onHostViewScroll(-1, 0, 20, 20, 0);
                    }
                }
            }
        }
    }

    public void setAnyDoorVisible(final boolean vis) {
        // Storing the flag in the config makes later builds and events 45 and 60 honour it, even
        // when no view exists yet.
        if(ViewConfig.getInstance().getAnyDoorViewConfig() != null) {
            ViewConfig.getInstance().getAnyDoorViewConfig().setVisible(vis);
        }
        // Posts type 42 with "AnydoorViewShow" and "Y" or "N" before the view itself changes.
        EventBus.getDefault().post(new PluginBusEvent(42, new String[]{"AnydoorViewShow",vis?"Y":"N"}));
        // View changes must run on the main thread, so off-main callers get the change posted
        // instead of applied directly.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            setVisible(vis);
        }else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setVisible(vis);
                }
            });
        }
    }

    private void setVisible(boolean vis) {
        // The native view wins and posts type 64 only when shown. The H5 view closes shake on both
        // show and hide. With neither view, ViewConfig.isShakeViewVisibility is set to 1.
        Logger.d(TAG,"setVisible visible = "+vis + ", any v = "+ (mAnydoorView!=null)+ ", h5 v = " +(mH5RootView!=null));
        if(mAnydoorView != null) {
            mAnydoorView.setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
            if(vis){
                EventBus.getDefault().post(new PluginBusEvent(64, null));
            }

        }
        else if(mH5RootView != null) {
            mH5RootView.setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
            ADShakeManager.getInstance().closeShake();
        }                else if(mH5RootView == null) {
            ViewConfig.getInstance().isShakeViewVisibility = 1;
        }

    }

    public Boolean switchToScreen(String type) {
        // Only the native view has screens; with it absent, or with the H5 variant active, the
        // result is false.
        if (mAnydoorView == null) {
            return false;
        }
        // "left" maps to 1 and "center" to 2; any other value, null included, maps to 3, which is
        // refused when ViewConfig is single-line. 300 is passed as the second argument each time.
        if ("left".equals(type)) {
            return mAnydoorView.snapToScreen(1, 300);
        } else if ("center".equals(type)) {
            return mAnydoorView.snapToScreen(2, 300);
        } else {
            if (ViewConfig.getInstance().getSingleLine()) {
                return false;
            }
            return mAnydoorView.snapToScreen(3, 300);
        }
    }

    /**
     * 默认主屏显示
     */
    public Boolean switchToScreen() {
        if (mAnydoorView == null) {
            return false;
        }
        // Snaps back to screen 2 with -1 as the second argument only when another screen is
        // current; already on 2, it returns false without calling the view.
        if(mAnydoorView != null && ViewConfig.getInstance().getCurrentScreen() != 2) {
            return mAnydoorView.snapToScreen(2, -1);
        } else {
            return false;
        }

    }

    /**
     * Changes the margin on the view's existing layout params, so it has no effect before the view
     * is attached and has params; the params are cast to FrameLayout.LayoutParams.
     */
    public void setTopPadding(int tp) {
        if (mAnydoorView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if(params != null) {
                params.topMargin = tp;
                mAnydoorView.setLayoutParams(params);
            }
        } else if (mH5RootView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mH5RootView.getLayoutParams();
            if(params != null) {
                params.topMargin = tp;
                mH5RootView.setLayoutParams(params);
            }

        }
    }

    /**
     * Same rules as setTopPadding, applied to the bottom margin.
     */
    public void setBottomPadding(int bp) {
        if (mAnydoorView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if(params != null) {
                params.bottomMargin = bp;
                mAnydoorView.setLayoutParams(params);
            }
        } else if (mH5RootView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mH5RootView.getLayoutParams();
            if(params != null) {
                params.bottomMargin = bp;
                mH5RootView.setLayoutParams(params);
            }

        }
    }

    /**
     * Returns 0 when there is no view or the view has no layout params yet.
     */
    public int getTopPadding() {
        int top = 0;
        if (mAnydoorView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if(params != null) {
                top = params.topMargin;
            }
        } else if (mH5RootView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mH5RootView.getLayoutParams();
            if(params != null) {
                top = params.topMargin;
            }

        }
        return top;
    }

    /**
     * Same fallback as getTopPadding: 0 without a view or params.
     */
    public int getBottomPadding() {
        int bottom = 0;

        if (mAnydoorView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView.getLayoutParams();
            if(params != null) {
                bottom = params.bottomMargin;
            }
        } else if (mH5RootView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mH5RootView.getLayoutParams();
            if(params != null) {
                bottom = params.bottomMargin;
            }

        }
        return bottom;

    }

    /**
     * Same as the three-argument form with isForceExecu false.
     */
    public void showMainScreenPluginView(int position, boolean isImmediate) {
        showMainScreenPluginView(position,isImmediate,false);
    }

    /**
     * @param isForceExecu 强制执行 位移动画
     */
    public void showMainScreenPluginView(int position, boolean isImmediate, boolean isForceExecu) {
        // Applies to the native view only when visible, otherwise to a visible H5 view that is not
        // in the "left" or "right" state; the H5 state then becomes "center" for an immediate call
        // and "bule" otherwise.
        if(mAnydoorView != null && mAnydoorView.getVisibility() == View.VISIBLE) {
            mAnydoorView.showMainScreenPluginView(position, isImmediate, isForceExecu);
        }else if(mH5RootView != null && mH5RootView.getVisibility() == View.VISIBLE) {
            //H5处于左屏或右屏时不处理
            if( !"left".equals(mH5RootView.mScreenState)
                    && !"right".equals(mH5RootView.mScreenState)){
                mH5RootView.showScreenAnimView(position, isImmediate, isForceExecu);
                if(isImmediate){
                    mH5RootView.mScreenState  = "center";
                }else {
                    mH5RootView.mScreenState = "bule";
                }
            }

        }
    }

    /**
     * The same reference, including both null, counts as not new; otherwise the result is true
     * only for a non-null activity.
     */
    private boolean isNewActivity(Activity activity){
        Logger.d(TAG,"The old activity is "+mActivity+", the new activity is "+activity);
        if (activity == mActivity){
            Logger.d(TAG,"The old activity = activity");
            return false;
        }else {
            return (activity != null);
        }
    }

    /**
     * Looks at the native view only, so a visible H5 view still gives false.
     */
    public boolean isNativeAnydoorVisibility(){
        return (mAnydoorView!=null) && (mAnydoorView.getVisibility() == View.VISIBLE);
    }
}

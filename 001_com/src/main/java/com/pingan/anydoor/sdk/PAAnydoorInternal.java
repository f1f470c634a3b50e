package com.pingan.anydoor.sdk;

import android.app.Activity;
import android.content.Context;

import com.pingan.anydoor.route.IRoute;
import com.pingan.anydoor.sdk.common.talkingdata.IRymTD;
import com.pingan.anydoor.sdk.common.talkingdata.TalkingDataTracker;

import java.lang.ref.WeakReference;

/**
 * The SDK's run-time state: host context and current activity, module route, analytics tracker,
 * current plugin and the listeners through which the host app is called back.
 */
public class PAAnydoorInternal {
    private static volatile PAAnydoorInternal sInstance;

    public interface ClickPluginListener {
        void clickCallBack();
    }

    public interface AddRecord {
        void trackEvent(Context context, String eventId, String label);
    }

    public interface OnCallAppFunctionListener {
        void onCallAppFunction(String name);
    }

    public interface H5OpenHostAppListener {
        void h5OpenHostApp(String json);
    }

    public interface H5OpenHostAppWithClosePluginListener {
        void h5OpenHostAppWithClosePlugin(String json);
    }

    public interface HostAppOpenH5Listener {
        void hostAppOpenH5(boolean isSuccess, String json);
    }

    public ClickPluginListener mClickPluginListener;

    private AnydoorRuntime mRuntime;
    private AnydoorInfo mAnydoorInfo;
    private WeakReference<Activity> mActivity;
    private IRoute mRymRoute;
    private final IRymTD mRymTD = new TalkingDataTracker();
    private String mCurrentPluginId;
    private boolean mAnydoorInFront;
    private AddRecord mAddRecord;
    private OnCallAppFunctionListener mOnCallAppFunctionListener;
    private H5OpenHostAppListener mH5OpenHostAppListener;
    private H5OpenHostAppWithClosePluginListener mH5OpenHostAppWithClosePluginListener;
    private HostAppOpenH5Listener mHostAppOpenH5Listener;

    private PAAnydoorInternal() {
    }

    public static void createInstance() {
        if (sInstance == null) {
            synchronized (PAAnydoorInternal.class) {
                if (sInstance == null) {
                    sInstance = new PAAnydoorInternal();
                }
            }
        }
    }

    /**
     * The instance that the SDK's init sets up (createInstance, setParams); asked for earlier, it is
     * made then, without the init's runtime and info.
     */
    public static PAAnydoorInternal getInstance() {
        createInstance();
        return sInstance;
    }

    public void setParams(AnydoorRuntime runtime, AnydoorInfo info) {
        mRuntime = runtime;
        mAnydoorInfo = info;
    }

    /**
     * The host's application context: the init's runtime, before the init the application of the
     * process (found as YztLoginSdkBean finds it), so that a host may create the door's view first.
     */
    public Context getContext() {
        if (mRuntime == null) {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return mRuntime.getContext();
    }

    public AnydoorInfo getAnydoorInfo() {
        return mAnydoorInfo;
    }

    public void setActivity(Activity activity) {
        mActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    /**
     * Called by reflection from ADAnydoorRoute.init.
     */
    public void setRymRoute(IRoute route) {
        mRymRoute = route;
    }

    public IRoute getRymRoute() {
        return mRymRoute;
    }

    public IRymTD getRymTD() {
        return mRymTD;
    }

    public void setCurrentPluginId(String pluginId) {
        mCurrentPluginId = pluginId;
    }

    public String getCurrentPluginId() {
        return mCurrentPluginId;
    }

    public void setAnydoorInFront(boolean inFront) {
        mAnydoorInFront = inFront;
    }

    public boolean isAnydoorInFront() {
        return mAnydoorInFront;
    }

    public AddRecord getAddRecord() {
        return mAddRecord;
    }

    public void setAddRecord(AddRecord addRecord) {
        mAddRecord = addRecord;
    }

    public OnCallAppFunctionListener getOnCallAppFunctionListener() {
        return mOnCallAppFunctionListener;
    }

    public void setOnCallAppFunctionListener(OnCallAppFunctionListener listener) {
        mOnCallAppFunctionListener = listener;
    }

    public H5OpenHostAppListener getH5OpenHostAppListener() {
        return mH5OpenHostAppListener;
    }

    public void setH5OpenHostAppListener(H5OpenHostAppListener listener) {
        mH5OpenHostAppListener = listener;
    }

    public H5OpenHostAppWithClosePluginListener getH5OpenHostAppWithClosePluginListener() {
        return mH5OpenHostAppWithClosePluginListener;
    }

    public void setH5OpenHostAppWithClosePluginListener(H5OpenHostAppWithClosePluginListener listener) {
        mH5OpenHostAppWithClosePluginListener = listener;
    }

    public HostAppOpenH5Listener getHostAppOpenH5Listener() {
        return mHostAppOpenH5Listener;
    }

    public void setHostAppOpenH5Listener(HostAppOpenH5Listener listener) {
        mHostAppOpenH5Listener = listener;
    }
}

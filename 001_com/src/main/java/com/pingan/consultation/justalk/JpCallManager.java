package com.pingan.consultation.justalk;

import android.app.Activity;
import android.content.Context;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.consultation.justalk.jpmanager.IJpCloudManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.justalk.module.BaseJpWindow;
import com.pingan.consultation.justalk.module.JpAudioWindow;
import com.pingan.consultation.justalk.module.JpVideoWindow;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.im.core.util.UserIMUtil;

/**
 * Glue between the consult screens and the call manager: logs the signed-in user into the call
 * client, reads the stored card of the current call and shows the small call window.
 */
public class JpCallManager {

    private static volatile JpCallManager sInstance;

    private boolean mFontCamera = true;
    private BaseJpWindow mWindow;

    private JpCallManager() {
    }

    public static JpCallManager getInstance() {
        if (sInstance == null) {
            synchronized (JpCallManager.class) {
                if (sInstance == null) {
                    sInstance = new JpCallManager();
                }
            }
        }
        return sInstance;
    }

    public void login() {
        IJpCloudManager manager = JpCloudManager.get();
        if (manager.isLoginSuccess()) {
            return;
        }
        manager.init(BSBaseApplication.getAppContext(), 0, null, UserIMUtil.getUserIdStr());
        manager.login();
    }

    /**
     * The card of the current call, saved as json when the call came in; null when there is none.
     */
    public PrescribeCardInfo getCallInfo() {
        Context context = BSBaseApplication.getAppContext();
        String json = SecurePreferencesUtil.getPrescribeCardInfo(context);
        if (json == null || json.length() == 0) {
            return null;
        }
        return GsonUtil.fromJson2(json, PrescribeCardInfo.class);
    }

    public boolean isFontCamera() {
        return mFontCamera;
    }

    public void setFontCamera(boolean fontCamera) {
        mFontCamera = fontCamera;
    }

    public void showWindow(Activity activity) {
        removeWindow();
        mWindow = JpCloudManager.get().isVideoCall() ? new JpVideoWindow(activity) : new JpAudioWindow(activity);
    }

    public void removeVideoManager() {
        removeWindow();
    }

    private void removeWindow() {
        if (mWindow != null) {
            mWindow.destory();
            mWindow = null;
        }
    }
}

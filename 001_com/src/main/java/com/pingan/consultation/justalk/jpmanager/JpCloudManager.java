package com.pingan.consultation.justalk.jpmanager;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.justalk.cloud.lemon.MtcApi;
import com.justalk.cloud.lemon.MtcConstants;
import com.zenrimex.cloud.JCCallItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The one call manager of the process (see CoreManager). Call states: 0 none, 1 pending, 2
 * connecting, 3 talking. Listeners are told of each call item that is added, updated or removed.
 */
public class JpCloudManager extends BaseManager<BaseListener> implements IJpCloudManager {

    /** The call was never set up because the client is not logged in. */
    public static final int REASON_NOT_LOGIN = 1;

    public interface JpCallListener extends BaseListener {
        void onCallItemAdd();

        void onCallItemUpdate();

        void onCallItemRemove(JCCallItem callItem);
    }

    private Context mContext;
    private long mConsultId;
    private String mBizCode;
    private String mUserId;
    private boolean mLoginSuccess;

    private int mCallState;
    private boolean mVideoCall;
    private boolean mPromoter;
    private boolean mMute;
    private boolean mSpeakerOn;
    private long mRemoteUserId;
    private String mCallParams;
    private long mTalkStart;
    private int mCallRemovedReason;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;

    public JpCloudManager() {
    }

    public static IJpCloudManager get() {
        return CoreManager.get(JpCloudManager.class);
    }

    @Override
    public void init(Context context, long cId, String bCode, String userId) {
        mContext = context == null ? null : context.getApplicationContext();
        mConsultId = cId;
        mBizCode = bCode;
        mUserId = userId;
    }

    @Override
    public void login() {
        if (mUserId == null || mUserId.length() == 0) {
            mLoginSuccess = false;
            return;
        }
        mLoginSuccess = MtcApi.login(mUserId, null) == MtcConstants.ZOK;
    }

    @Override
    public void logout() {
        if (mLoginSuccess) {
            MtcApi.logout();
        }
        mLoginSuccess = false;
    }

    @Override
    public boolean isLoginSuccess() {
        return mLoginSuccess;
    }

    @Override
    public void audioCall(long userId, String param) {
        call(userId, param, false);
    }

    @Override
    public void videoCall(long userId, String param) {
        call(userId, param, true);
    }

    private void call(long userId, String param, boolean video) {
        mRemoteUserId = userId;
        mCallParams = param;
        mVideoCall = video;
        mPromoter = true;
        if (!mLoginSuccess) {
            // Nothing can be dialled: the call is removed at once and listeners are told why.
            mCallRemovedReason = REASON_NOT_LOGIN;
            removeCall();
            return;
        }
        mCallRemovedReason = 0;
        mCallState = 2;
        for (WeakReference<JpCallListener> ref : getWeakList(JpCallListener.class)) {
            JpCallListener l = ref.get();
            if (l != null) {
                l.onCallItemAdd();
            }
        }
    }

    @Override
    public void answer() {
        if (mCallState == 1) {
            mCallState = 3;
            mTalkStart = SystemClock.elapsedRealtime();
            for (WeakReference<JpCallListener> ref : getWeakList(JpCallListener.class)) {
                JpCallListener l = ref.get();
                if (l != null) {
                    l.onCallItemUpdate();
                }
            }
        }
    }

    @Override
    public void term() {
        if (mCallState != 0) {
            removeCall();
        }
    }

    private void removeCall() {
        mCallState = 0;
        mTalkStart = 0;
        mMute = false;
        for (WeakReference<JpCallListener> ref : getWeakList(JpCallListener.class)) {
            JpCallListener l = ref.get();
            if (l != null) {
                l.onCallItemRemove(null);
            }
        }
    }

    @Override
    public long getRemoteUserId() {
        return mRemoteUserId;
    }

    @Override
    public String getCallParams() {
        return mCallParams;
    }

    @Override
    public void specifyFrontCamera() {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void recycleSurfaceView() {
        mLocalView = null;
        mRemoteView = null;
    }

    @Override
    public SurfaceView getRemoteSurfaceView() {
        if (mRemoteView == null && mContext != null && isInCall()) {
            mRemoteView = new SurfaceView(mContext);
        }
        return mRemoteView;
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        if (mLocalView == null && mContext != null && isInCall()) {
            mLocalView = new SurfaceView(mContext);
        }
        return mLocalView;
    }

    @Override
    public void addListener(BaseListener event) {
        super.addListener(event);
    }

    @Override
    public void removeListener(BaseListener event) {
        super.removeListener(event);
    }

    @Override
    public void mute() {
        mMute = !mMute;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public boolean isRemoteVideoUpload() {
        return mVideoCall && mCallState == 3;
    }

    @Override
    public boolean isLocalVideoUpload() {
        return mVideoCall && mCallState == 3;
    }

    @Override
    public boolean isTalking() {
        return mCallState == 3;
    }

    @Override
    public boolean isInCall() {
        return mCallState != 0;
    }

    @Override
    public void destroy() {
        term();
        logout();
        super.destroy();
        CoreManager.destroy(JpCloudManager.class);
    }

    @Override
    public void enableSpeaker(boolean isOn) {
        mSpeakerOn = isOn;
    }

    @Override
    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    @Override
    public boolean isVideoCall() {
        return mVideoCall;
    }

    @Override
    public int getCallState() {
        return mCallState;
    }

    @Override
    public long getDuration() {
        return mCallState == 3 ? SystemClock.elapsedRealtime() - mTalkStart : 0;
    }

    @Override
    public int getCallRemovedReason() {
        return mCallRemovedReason;
    }

    @Override
    public boolean isPromoter() {
        return mPromoter;
    }

    @Override
    public int getItemState() {
        return mCallState;
    }
}

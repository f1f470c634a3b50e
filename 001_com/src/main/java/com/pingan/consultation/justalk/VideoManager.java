package com.pingan.consultation.justalk;

import android.content.Context;

/**
 * Runs the controls of a video call shown in a VideoView: hang-up ends the call (status 0, ended
 * by the user), mute toggles the mute button, switch turns to the other camera; the end of the
 * call is told to the VideoCallback with the call's time.
 */
public class VideoManager implements VideoView.MenuAction {

    public VideoView mVideoView;
    private final Context mContext;
    private VideoCallback mVideoCallback;
    private String mCallId;
    private boolean finished;

    public VideoManager(Context context, VideoView videoView) {
        mContext = context;
        mVideoView = videoView;
        videoView.setMenuAction(this);
    }

    public void setVideoCallback(VideoCallback callback) {
        mVideoCallback = callback;
    }

    public void setmCallId(String callId) {
        mCallId = callId;
    }

    public String getmCallId() {
        return mCallId;
    }

    /** As setmCallId, for the chat's numeric call id. */
    public void setmCallId(int callId) {
        setmCallId(String.valueOf(callId));
    }

    private HeadSetManager.IHeadSetChangeListener bluetoothCallback;
    private HeadSetManager.IHeadSetChangeListener headsetPlugCallback;

    /** Who hears of a Bluetooth headset coming and going during the call; null stops it. */
    public void setBluetoothHelperCallback(HeadSetManager.IHeadSetChangeListener callback) {
        bluetoothCallback = swapHeadSetListener(bluetoothCallback, callback);
    }

    /** Who hears of a wired headset being plugged in or out during the call; null stops it. */
    public void setHeadsetPlugReceiverCallback(HeadSetManager.IHeadSetChangeListener callback) {
        headsetPlugCallback = swapHeadSetListener(headsetPlugCallback, callback);
    }

    private static HeadSetManager.IHeadSetChangeListener swapHeadSetListener(HeadSetManager.IHeadSetChangeListener old,
                                                                          HeadSetManager.IHeadSetChangeListener callback) {
        if (old != null) {
            HeadSetManager.get().removeHeadSetChangeListener(old);
        }
        if (callback != null) {
            HeadSetManager.get().addHeadSetChangeListener(callback);
        }
        return callback;
    }

    /** The call engine ended a call: when it is this call, it ends here too (status 1, ended by the other side). */
    public void mtcCallDelegateTermed(int callId, int statusCode, String reason) {
        if (String.valueOf(callId).equals(mCallId)) {
            finishVideoByStatus(1);
        }
    }

    /**
     * Ends the call once: stops the timer and tells the callback the status and the call's time.
     */
    public void finishVideoByStatus(int status) {
        if (finished) {
            return;
        }
        finished = true;
        long callTime = 0;
        if (mVideoView != null) {
            mVideoView.stopChronometer();
            try {
                callTime = mVideoView.getCallTime();
            } catch (RuntimeException e) {
                callTime = 0;
            }
        }
        if (mVideoCallback != null) {
            mVideoCallback.videoFinish(status, callTime);
        }
    }

    @Override
    public void closeListener() {
        finishVideoByStatus(0);
    }

    @Override
    public void muteListener() {
        if (mVideoView != null && mVideoView.muteBtn != null) {
            mVideoView.muteBtn.setSelected(!mVideoView.muteBtn.isSelected());
        }
    }

    @Override
    public void swichCameraListener() {
        JpCallManager manager = JpCallManager.getInstance();
        manager.setFontCamera(!manager.isFontCamera());
    }

    @Override
    public void largeSurfaceViewClickListener() {
    }

    @Override
    public void smallSurfaceViewClickListener() {
    }

    @Override
    public void smallSurfaceViewBackgroundClickListener() {
    }
}

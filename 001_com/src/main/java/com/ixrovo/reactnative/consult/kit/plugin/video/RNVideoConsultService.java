/*
 * Declares the operations a video call service offers: preparing and starting a call, setting its
 * state, building its view, and reading its status, duration and id. Closing the view is reported
 * back through VideoCloseCallback.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface RNVideoConsultService {

    interface VideoCloseCallback {
        /**
         * Receives a result code and the call duration when the video view created by
         * createVideoView closes.
         */
        void onVideoClosed(int code, long duration);
    }

    void prepareCall(Context context);

    void setCallState(Context context, int state);

    void startVideoCall(Context context, Intent intent, int position, final int rotationMode, final String callID, int fillMode);

    View createVideoView(Context context, final VideoCloseCallback closeCallback);

    boolean isInVideoCall();

    long getCallDuration(Context context);

    void endVideoCall();

    String getCallId(Context context);
}

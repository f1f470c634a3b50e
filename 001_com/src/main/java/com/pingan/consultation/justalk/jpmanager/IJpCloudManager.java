/*
 * The public contract of the call layer: initialising and logging in or out, placing audio or
 * video calls to a numeric user id, answering and ending calls, mute, speaker and camera control,
 * local and remote video surfaces, listener registration, and queries on call state, duration and
 * removal reason. Listeners are registered as BaseListener, the marker type that BaseManager also
 * stores.
 */
package com.pingan.consultation.justalk.jpmanager;

import android.content.Context;
import android.view.SurfaceView;

public interface IJpCloudManager {

    long getRemoteUserId();

    String getCallParams();

    void specifyFrontCamera();

    void switchCamera();

    void recycleSurfaceView();

    void audioCall(final long userId, String param);

    void videoCall(final long userId, String param);

    void answer();

    SurfaceView getRemoteSurfaceView();

    SurfaceView getLocalSurfaceView();

    void addListener(BaseListener event);

    void removeListener(BaseListener event);

    void init(Context context, long cId, String bCode, String userId);

    void mute();

    boolean isMute();

    void term();

    boolean isRemoteVideoUpload();

    boolean isLocalVideoUpload();

    boolean isTalking();

    boolean isInCall();

    void destroy();

    boolean isLoginSuccess();

    void enableSpeaker(boolean isOn);

    boolean isSpeakerOn();

    boolean isVideoCall();

    int getCallState();

    long getDuration();

    int getCallRemovedReason();

    void logout();

    boolean isPromoter();

    int getItemState();

    void login();

}

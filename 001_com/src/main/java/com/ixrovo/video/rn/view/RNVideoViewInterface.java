/*
 * Groups the contracts around an embedded video player as nested interfaces and declares only
 * signatures. A VideoPlayer reports playback, buffering, UI and analytics events through the
 * Listener set on it. A container supplies the layouts to draw into and handles back navigation. A
 * status view shows buffering and retry states. A broadcast receiver forwards headset, network,
 * screen and unlock events to its listeners, and a dialog contract covers the no-Wi-Fi prompt.
 */
package com.ixrovo.video.rn.view;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixrovo.video.rn.utils.RNLiveShowUtils;

import java.util.Map;

public interface RNVideoViewInterface {
    /**
     * Listeners are added here, and register and unRegister bound the period in which
     * IReceiverListener callbacks can arrive.
     */
    interface IBroadcastReceiver {
        void addListener(IReceiverListener listener);

        void register();

        void unRegister();
    }

    interface IReceiverListener {
        void onHeadsetPlugReceiver(int state);

        void onNetWorkReceiver();

        void onScreen(boolean isScreenOn);

        void onUserPresent();
    }

    /**
     * Lifecycle and control surface of the player. Call order and threading are left to the
     * implementing class.
     */
    interface VideoPlayer {
        void setListener(Listener listener);

        void playVideo();

        void pauseVideo();

        void resumeVideo();

        void destroy();

        /**
         * Passes the order, trip and product identifiers together with the media URLs, the
         * duration, the playback flags and the show type in a single call.
         */
        void setMediaInfo(long orderId, String tripId,
                          String videoUrl, String coverUrl, String videoName,
                          int duration, boolean bReuseUrl, boolean autoPlay,
                          long lastPosition, String productId,
                          String isVideoFull, RNLiveShowUtils.ShowType showType);

        void setShowInfo(RNLiveShowUtils.ShowType showType, String coverUrl,
                         String defaultCoverUrl, String videoName);

        void setPlayerVolume(float volume);

        void handlePhoneVideoFullScreen();

        void onActivityResume();

        void onActivityPause();

        /**
         * Returns a boolean so the caller can tell whether the player consumed the scroll gesture.
         */
        boolean onScrollTouchEvent(MotionEvent ev);

        void clearInfoByNewIntent();

        boolean isInitialized();

        boolean isPlaying();

        void seekToPosition(long position);

        String getPageSource();
    }

    /**
     * Shows, hides or switches the buffering and loading layouts by status type and show type, and
     * wires the retry button to a listener.
     */
    interface IStatusView {
        void showBufferingView(RNLiveShowUtils.StatusType statusType);

        void hideBufferingView();

        void setVideoLoadingLayoutVisibility(int visible, RNLiveShowUtils.StatusType statusType, RNLiveShowUtils.ShowType showType);

        void setRetryBtnListener(IRetryBtnListener listener);
    }

    /**
     * The host side of the player: it provides the layouts that hold the video and its status
     * views, and it receives back presses and data-load requests.
     */
    interface IContainer {
        void onBackPressed();

        boolean isRootActivity();

        RelativeLayout getVideoContainer();

        void makeEvent(String event, String source, Map<String, Object> params);

        void makeEventEx(String event, String source, Map<String, Object> params);

        RelativeLayout getVideoStatusContainer();

        void onLoadData();
    }

    interface IRetryBtnListener {
        void onClick();

        void makeEvent(String event, String source);
    }

    /**
     * A single sink for playback progress, buffering, orientation, fullscreen and
     * control-visibility changes, plus errors, network changes and analytics events.
     */
    interface Listener {
        void onBackPressed();

        void onScreenOrientation(boolean isPortrait);

        void onVideoFullscreen(boolean fullscreen);

        void onSharePressed();

        void onVideoStart();

        void onVideoPause();

        void onVideoPlaying(long current, long duration);

        void onVideoPlayComplete();

        void onVideoPlayError(int errorCode);

        void setBrightness(float lightness);

        void onBufferStart();

        void onBufferComplete(boolean isFrist, long beginTime, long firstRenderTime);

        void onShowControls(boolean show);

        void onPrivateData(long currentPos, String msg);

        /**
         * makeEvent and makeEventEx also appear on the container, retry and dialog contracts, so
         * each of those parts can raise analytics events directly.
         */
        void makeEvent(String event, String source);

        void makeEvent(String event, String source, Map<String, Object> params);

        void onFirstFrame(String source);

        void makeEventEx(String eventId, String pageName, Map<String, Object> params);

        void onAttention();

        void onVideoStop();

        void networkChanged(int flag);
    }

    /**
     * show and hide drive the no-Wi-Fi prompt, and INoWifiDialogListener hears whether it is
     * shown.
     */
    interface INoWifiDialog {
        void show();

        void hide();
    }

    interface INoWifiDialogListener {
        void onDialog(boolean show);

        void makeEvent(String event, String source, Map<String, Object> params);
    }
}

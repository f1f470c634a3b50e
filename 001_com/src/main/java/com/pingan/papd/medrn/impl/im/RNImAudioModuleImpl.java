/*
 * Plays chat voice messages for React Native through the AmrAudioPlayer singleton. playAudioFile
 * looks up a local file for the key. If there is none, it stops any current playback, downloads
 * the audio, and plays the downloaded path, or the key itself when the download returns no path.
 * playAudio works as a toggle: asking for the file that is playing stops it and resolves with
 * start false; otherwise it plays, resolves with start true from onStart, and emits
 * "AudioPlayerDidFinishPlayingNotification" from onStop. Pause, resume and stop all act on the one
 * shared player.
 */
package com.pingan.papd.medrn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.audio.RNImAudioModule;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.medrn.impl.im.util.AudioUtil;

/**
 * 语音管理类
 */
public class RNImAudioModuleImpl implements RNImAudioModule {
    @Override
    public void playAudioFile(final ReactContext reactContext, final String fileKey, final Promise promise) {
        // An empty path means no local copy exists, which takes the download branch.
        String audioPath = AudioUtil.getLocalAudioPath(reactContext, fileKey);
        if (TextUtils.isEmpty(audioPath)) {
            AmrAudioPlayer player = AmrAudioPlayer.getInstance();
            if (player != null && player.isPlaying()) {
                player.stop();
            }

            AudioUtil.downloadAudio(reactContext, fileKey, new IOnDownloadLisenter() {
                @Override
                public void onProgress(int i) {
                    PajkLogger.log("RNImAudioModuleImpl", "progress:" + i);
                }

                @Override
                public void onFinish(String path) {
                    // When the download returns an empty path, the file key itself is handed to
                    // the player as the path.
                    if (TextUtils.isEmpty(path)) {
                        playAudio(reactContext, fileKey, fileKey, promise);
                    } else {
                        playAudio(reactContext, fileKey, path, promise);
                    }
                }
            });
        } else {
            playAudio(reactContext, fileKey, audioPath, promise);
        }

    }

    @Override
    public void pausePlay(ReactContext reactContext) {
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        // Pauses only while playing; resumePlay below, in turn, resumes only when nothing is
        // playing.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resumePlay(ReactContext reactContext) {
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (!player.isPlaying()) {
            player.resume();
        }
    }
    @Override
    public void stop(ReactContext reactContext) {
        AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void startProximitySesser(ReactContext reactContext) {

    }

    @Override
    public void stopProximitySesser(ReactContext reactContext) {

    }

    /**
     * The requested path is compared with the player's current path. The same file while playing
     * stops it and resolves at once; a different file is played directly.
     */
    private void playAudio(ReactContext reactContext, final String fileKey, String audioPath, final Promise promise) {
        final ReactContext context = reactContext;
        final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        String playAudio = player.getAudioPath();
        if (player.isPlaying()) {
            if (audioPath.equals(playAudio)) {
                player.stop();
                WritableMap stopped = new WritableNativeMap();
                stopped.putString("fileKey", fileKey);
                stopped.putBoolean("start", false);
                promise.resolve(stopped);
            } else {
                player.play(audioPath);
            }
        } else {
            player.play(audioPath);
        }

        // Setting this replaces the player's previous listener, so only the latest file key and
        // promise receive callbacks.
        player.setIOnAudioPlayerLisenter(new AmrAudioPlayer.IOnAudioPlayerLisenter() {
            @Override
            public void onStart() {
                WritableMap result = new WritableNativeMap();
                result.putString("fileKey", fileKey);
                result.putBoolean("start", true);
                promise.resolve(result);
            }

            @Override
            public void onStop() {
                // The finish event carries the file key and finished true, and goes through the
                // context captured when playAudio was called.
                WritableMap map = new WritableNativeMap();
                map.putString("fileKey", fileKey);
                map.putBoolean("finished", true);
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("AudioPlayerDidFinishPlayingNotification", map);
            }
        });
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext context, String operation, Object... agvs) {

    }

    @Override
    public void onDestroy(ReactContext context) {
        // Stops unconditionally when the module is destroyed, whatever the playing state.
        AmrAudioPlayer mediaPlayerManager = AmrAudioPlayer.getInstance();
        mediaPlayerManager.stop();
    }
}

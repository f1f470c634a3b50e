package com.ixrovo.ai.tongue;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.opencv.android.CameraBridgeViewBase;

/**
 * The spoken tips of the tongue detection: the prompt when the camera starts, and a tip for each
 * detection result (move closer/farther, move the camera, too dark/bright, hold still, photo
 * taken). One tip plays at a time; the user's mute choice is kept.
 */
public class VoiceTips {
    private static final String PREFS = "TONGUE_DETECT";
    private static final String KEY_MUTED = "isVoiceMuted";

    private static VoiceTips instance;

    private Context context;
    private MediaPlayer player;
    private boolean muted;

    public static synchronized VoiceTips getInstance() {
        if (instance == null) {
            instance = new VoiceTips();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        muted = prefs().getBoolean(KEY_MUTED, false);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The tip of a detection result. 4097 (no tongue yet) is the start prompt: for the front
     * camera the user sees the screen, for the back camera it depends on whose tongue it is.
     *
     * @return a raw resource, 0 for a result without a tip
     */
    public int getTipResId(int result, boolean isMe, int cameraIndex) {
        switch (result) {
            case 4096:
                return R.raw.tongue_tip_ok;
            case 12289:
                return R.raw.tongue_tip_fail;
            case 4097:
                if (cameraIndex == CameraBridgeViewBase.CAMERA_ID_FRONT) {
                    return R.raw.tongue_tip_start_front;
                }
                return isMe ? R.raw.tongue_tip_start_me : R.raw.tongue_tip_start_other;
            case 4100:
                return R.raw.tongue_tip_closer;
            case 4099:
                return R.raw.tongue_tip_farther;
            case 4102:
                return R.raw.tongue_tip_left;
            case 4101:
                return R.raw.tongue_tip_right;
            case 4112:
                return R.raw.tongue_tip_up;
            case 4113:
                return R.raw.tongue_tip_down;
            case 4103:
                return R.raw.tongue_tip_dark;
            case 4104:
                return R.raw.tongue_tip_bright;
            case 4105:
                return R.raw.tongue_tip_blurry;
            default:
                return 0;
        }
    }

    /**
     * Plays a tip. A tip still playing is cut off only when interrupt is set; otherwise the new
     * one is dropped.
     */
    public void play(int resId, boolean interrupt) {
        if (muted || context == null || resId == 0) {
            return;
        }
        if (player != null) {
            if (!interrupt && player.isPlaying()) {
                return;
            }
            stop();
        }
        player = MediaPlayer.create(context, resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    stop();
                }
            }
        });
        player.start();
    }

    /** The tip of a result; the final ones (photo taken or failed) cut off the current tip. */
    public void playResultTip(int result, boolean isMe, int cameraIndex) {
        play(getTipResId(result, isMe, cameraIndex), result == 4096 || result == 12289);
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
        context = null;
    }

    /** Mutes or unmutes the tips, keeps the choice, and shows it on the voice button. */
    public void toggleVoice(ImageView voiceView) {
        muted = !muted;
        if (context != null) {
            prefs().edit().putBoolean(KEY_MUTED, muted).apply();
        }
        if (muted) {
            stop();
        }
        if (voiceView != null) {
            voiceView.setImageResource(muted ? R.drawable.tongue_voice_off : R.drawable.tongue_voice_on);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

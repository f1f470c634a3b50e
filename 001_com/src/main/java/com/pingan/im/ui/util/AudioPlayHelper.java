package com.pingan.im.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.javatools.MD5Util;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.ui.common.FileConstants;
import com.pingan.im.ui.download.AudioMsgDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;

import java.io.File;

/**
 * Voice messages: the bubble's width grows with the length; a tap downloads the AMR file once
 * (kept under the audio directory by the md5 of its url) and plays it; played urls are
 * remembered for the unread dot.
 */
public class AudioPlayHelper {

    private static final String PREF_NAME = "im_audio_played";
    private static final int MIN_WIDTH_DP = 60;
    private static final int MAX_WIDTH_DP = 200;
    private static final int DP_PER_SECOND = 3;

    public static void adjustAudioWidth(View audioLayout, int seconds, boolean sended) {
        if (audioLayout == null) {
            return;
        }
        float density = audioLayout.getResources().getDisplayMetrics().density;
        int dp = Math.min(MAX_WIDTH_DP, MIN_WIDTH_DP + Math.max(0, seconds) * DP_PER_SECOND);
        ViewGroup.LayoutParams lp = audioLayout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams((int) (dp * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = (int) (dp * density);
        }
        audioLayout.setLayoutParams(lp);
    }

    public static void setAudioLayoutLength(View audioLayout, int seconds, boolean sended) {
        adjustAudioWidth(audioLayout, seconds, sended);
    }

    public static void setAudioLength(View audioLayout, int seconds, boolean sended) {
        adjustAudioWidth(audioLayout, seconds, sended);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAudioPlayed(Context context, String url) {
        return !TextUtils.isEmpty(url) && prefs(context).getBoolean(url, false);
    }

    public static boolean isAudioRead(Context context, String url) {
        return isAudioPlayed(context, url);
    }

    private static File localFile(Context context, String url) {
        if (url.startsWith("/")) {
            return new File(url);
        }
        return new File(FileConstants.getAudioMsgDirPath(context), MD5Util.md5(ImEnv.getAudioFullPath(url)) + ".amr");
    }

    public static boolean isAudioDownloaded(Context context, String url) {
        return !TextUtils.isEmpty(url) && localFile(context, url).exists();
    }

    /**
     * Plays the voice message (downloading it first when needed); a tap on the one playing stops it.
     */
    public static void playAudio(final Context context, final String url, AmrAudioPlayer.IOnAudioPlayerLisenter listener) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        final File file = localFile(context, url);
        if (player.isPlaying() && file.getAbsolutePath().equals(player.getAudioPath())) {
            player.stop();
            return;
        }
        prefs(context).edit().putBoolean(url, true).apply();
        player.setIOnAudioPlayerLisenter(listener);
        if (file.exists()) {
            player.play(file.getAbsolutePath());
            return;
        }
        AudioMsgDownloader.downloadAudio(context, ImEnv.getAudioFullPath(url), new IOnDownloadLisenter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(String absulutePath) {
                if (!TextUtils.isEmpty(absulutePath)) {
                    player.play(absulutePath);
                }
            }
        });
    }

    public static void play(Context context, String url, AmrAudioPlayer.IOnAudioPlayerLisenter listener) {
        playAudio(context, url, listener);
    }
}

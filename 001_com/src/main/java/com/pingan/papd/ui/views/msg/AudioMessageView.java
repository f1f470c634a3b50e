/*
 * Common base for voice message rows: it supplies the recycled-view getView, resolves a message
 * url to a playable source, toggles the single AmrAudioPlayer instance, sizes the bubble by length
 * and decides read state. playAudio and isReaded derive the same cache file name, the MD5 of the
 * full tfs url plus .amr inside the audio cache directory, so a remote message counts as read
 * exactly when that file exists and is not empty.
 */
package com.pingan.papd.ui.views.msg;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pingan.im.core.ImEnv;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.StringUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.cache.AudioCache;
import com.pingan.papd.download.AudioDownloader;

import java.io.File;
import java.net.URLEncoder;

public abstract class AudioMessageView extends MessageView {
    private static final String TAG = AudioMessageView.class.getSimpleName();

    public AudioMessageView(MessageIm mi) {
        super(mi);
    }

    @Override
    public View getView(LayoutInflater li, View convertView) {
        MessageViewHolder msgHolder = null;
        if(convertView == null) {
            msgHolder = getMessageViewHolder();
            convertView = li.inflate(getLayoutId(), null);
            initHolderView(msgHolder, convertView);
            convertView.setTag(msgHolder);
        } else {
            msgHolder = (MessageViewHolder)convertView.getTag();
        }

        //adjust data
        MessageIm mi = getMessageIM();
        bindItemViews(msgHolder, mi);
        return convertView;
    }

    protected boolean isTfsPath(String url) {
        return (!TextUtils.isEmpty(url)) && (url.toLowerCase().startsWith("tfs://"));
    }

    protected void playAudio(Context context, String url, AmrAudioPlayer.IOnAudioPlayerLisenter lisenter) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if(!isTfsPath(url)) {
            File file = new File(url);
            // A local file must exist and be longer than one byte, otherwise nothing plays and the
            // listener is never set.
            if(!(file.exists() && file.length() > 1)) {
                return;
            }
        } else {
            final String fullUrl = ImEnv.getAudioFullPath(url);
            // The download is requested on every tap of a remote message, then the cache is
            // checked: a non-empty cached file is played locally, otherwise the full url is
            // streamed with the user token added as _tk.
            AudioDownloader.download(context, fullUrl);
            String fm = StringUtil.stringToMD5(fullUrl);
            String fn = AudioCache.getAudioDir(context) + fm + ".amr";
            File file = new File(fn);
            if(file.exists() && file.length() > 0) {
                url = fn;//from local
            } else {
                url = fullUrl + "?_tk=" + URLEncoder.encode(UserIMUtil.getToken());
            }
        }
        play(url, lisenter);
    }

    private void play(String url, AmrAudioPlayer.IOnAudioPlayerLisenter lisenter) {
        final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
        String playedUrl = player.getAudioPath();
        // Tapping the clip that is playing stops it; tapping another stops the current one and
        // starts the new one; an idle player just starts.
        if(player.isPlaying()) {
            if(url.equals(playedUrl)) {
                player.stop();
            } else {
                player.stop();
                player.play(url);
            }
        } else {
            player.play(url);
        }
        // The listener is replaced after each call, so callbacks go to the row tapped last.
        player.setIOnAudioPlayerLisenter(lisenter);
    }

    private int getAudioViewIncrementWidth(int size) {
        final int screenWidth = getScreenWidth(PriDocApplication.getAppContext());
        final double FULL_WIDTH_DIV = 60d;//full width divisor
        // Example: a 1080-pixel screen gives 1080*0.6/60 = 10.8, truncated to 10; length 5 then
        // adds 50, length 15 adds 130, and anything over 50 adds 250, growing linearly up to 10
        // and then by 3 units per band of 10.
        final int inc = (int)((screenWidth * 0.6d) / FULL_WIDTH_DIV);
        return size <= 10 ? inc * size + 0 :
                (size <= 20 ? inc * 13 + 0 :
                        (size <= 30 ? inc * 16 + 0 :
                                (size <= 40 ? inc * 19 + 0 :
                                        (size <= 50 ? inc * 22 + 0 :
                                                inc * 25 + 0))));
    }

    protected void resetAudioViewWidth(View audioView, int audioSize, boolean isSended) {
        if(audioView != null) {
            int inc = getAudioViewIncrementWidth(audioSize);
            // Only the right padding changes; top and bottom are kept and left is set to 0.
            audioView.setPadding(0, audioView.getPaddingTop(), inc, audioView.getPaddingBottom());
        }
    }

    private int getScreenWidth(Context context) {
        // Without a context the width is 0, which makes every increment 0.
        if (context == null) {
            return 0;
        } else {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Below API 13 Display.getSize is unavailable, so getWidth is used instead.
            if (Build.VERSION.SDK_INT < 13) {
                return display.getWidth();
            } else {
                Point point = new Point();
                display.getSize(point);
                return point.x;
            }
        }
    }

    protected boolean isReaded(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isReaded = false;
        if(!isTfsPath(url)) {
            isReaded = true;
        } else {
            String fm = StringUtil.stringToMD5(ImEnv.getAudioFullPath(url));
            String fn = AudioCache.getAudioDir(PriDocApplication.getAppContext()) + fm + ".amr";
            File file = new File(fn);
            isReaded = (file.exists() && file.length() > 0);
        }
        return isReaded;
    }
}

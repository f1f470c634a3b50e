/*
 * Base for voice message rows. It decides where a clip plays from: a local file, a cached
 * download, or a network URL carrying the user token. It then drives the single shared
 * AmrAudioPlayer to start, switch or stop playback. getView inflates and recycles rows with the
 * holder pattern, using the layout, holder and bind hooks that subclasses supply. Bubble width
 * grows with audio length through right padding scaled to the screen width.
 */
package com.pingan.papd.ui.views.msg.group;

import android.annotation.TargetApi;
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
import com.pingan.im.core.audio.AmrAudioPlayer.IOnAudioPlayerLisenter;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.StringUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.cache.AudioCache;
import com.pingan.papd.download.AudioDownloader;

import java.io.File;
import java.net.URLEncoder;

public abstract class AudioMessageDdView extends MessageDdView {

    public AudioMessageDdView(MessageDd messageDd) {
        super(messageDd);
    }

    protected boolean isTfsPath(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tfs://");
    }

    protected void playAudio(final Context context, String path,
            final IOnAudioPlayerLisenter onAudioPlayerLisenter) {
        if (!TextUtils.isEmpty(path)) {
            boolean isTfsPath = isTfsPath(path); // 判断是否tfs path
            String urlPath = "";
            if (!isTfsPath) { // 本地音频
                File f = new File(path);
                // A local file of 0 or 1 bytes is rejected; nothing plays and no player callback
                // fires.
                if (!f.exists() || f.length() <= 1) { // 文件不存在或者过小，视为无效
                    return;
                } else {
                    urlPath = path;
                }
            } else { // 网络音频
                String fullAudioPath = ImEnv.getAudioFullPath(path);
                // 下载音频
                AudioDownloader.download(context,fullAudioPath);
                String  md5 = StringUtil.stringToMD5(fullAudioPath);
                 String  localPath = AudioCache.getCachePath(context) + md5 + ".amr";
                File f = new File(localPath);
                if (!f.exists()||f.length()<=0) {
                    // 当本地不存在，直接播放网络文件
                    urlPath = fullAudioPath + "?_tk=" + URLEncoder.encode(UserIMUtil.getToken());
                } else {
                    urlPath = localPath;
                }
            }
            play(urlPath,onAudioPlayerLisenter);
            
        }

    }
    
    private void play(String urlPath  ,final IOnAudioPlayerLisenter onAudioPlayerLisenter){
     // 取AudioPlayer的引用，判断当前音频是否正在播音
        AmrAudioPlayer amrAudioPlayer = AmrAudioPlayer.getInstance();
        // Tapping the clip that is already playing stops it; a different clip stops the current
        // one and then plays the new one; an idle player just plays.
        String curPlayPath = amrAudioPlayer.getAudioPath();
        if (amrAudioPlayer.isPlaying()) {
            if (urlPath.equals(curPlayPath)) {
                amrAudioPlayer.stop();
            } else {
                amrAudioPlayer.stop();
                amrAudioPlayer.play(urlPath);
            }
        } else {
            amrAudioPlayer.play(urlPath);
        }
        // The listener is set on the shared player after the play or stop call, so the most
        // recently tapped row is the one that receives callbacks.
        amrAudioPlayer.setIOnAudioPlayerLisenter(onAudioPlayerLisenter);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageDdViewHolder holder;
        if (convertView == null) {
            holder = getMessageViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            // The tag must be the holder set when this row type was inflated; the subclasses'
            // instanceof checks skip binding for any other holder.
            holder = (MessageDdViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageDd());
        return convertView;
    }

    private int getAudioViewIncrementWidth(int len) {
        Context context = PriDocApplication.getContext();
        int width = getScreenWidth(context);
        // The unit is 60% of the screen width divided by 60, truncated; a 1080 px screen gives 10
        // px.
        width = (int) (width * 0.6 / 60);
        int iw = 0;
        // With a 10 px unit, a length of 8 gives 80 px, 15 gives 130 px, 45 gives 220 px, and
        // anything above 50 stays at 250 px.
        if (len <= 10) {
            iw = width * len;
        } else if (len <= 20) {
            iw = width * 13;
        } else if (len <= 30) {
            iw = width * 16;
        } else if (len <= 40) {
            iw = width * 19;
        } else if (len <= 50) {
            iw = width * 22;
        } else {
            iw = width * 25;
        }
        return iw;
    }

    /**
     * 按音频长度重新设置View的右内边距
     * 
     * @param len audio length
     */
    protected void resetAudioViewWidth(View rootView, int len, boolean isIncrement) {
        if (rootView != null) {
            int iw = getAudioViewIncrementWidth(len);
            // Left padding is forced to 0, top and bottom are kept, and only the right side grows
            // with length.
            rootView.setPadding(0, rootView.getPaddingTop(), iw, rootView.getPaddingBottom());
        }
    }

    /**
     * 获取屏幕宽度
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private int getScreenWidth(Context context) {
        // A null context gives 0, which makes every width increment 0.
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int version = Build.VERSION.SDK_INT;
        // Below API 13 the width comes from getWidth; from 13 on, getSize fills a Point.
        if (version < 13) {
            return display.getWidth();
        } else {
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
    }

    /**
     * A non-empty local path counts as read without checking the file. A tfs path counts only when
     * its cached .amr exists and has content. A null or empty path gives false.
     */
    protected boolean isReaded(String path) {
        boolean isTfsPath = isTfsPath(path); // 判断是否tfs path
        if (!TextUtils.isEmpty(path)) {
            if (!isTfsPath) {
                return true;
            } else {
                String url=ImEnv.getAudioFullPath(path);
                String md5 = StringUtil.stringToMD5(url);
                String localPath = AudioCache.getCachePath(PriDocApplication.getContext()) + md5 + ".amr";
                File file = new File(localPath);
                if (file.exists() && file.length()>0) {
                    return true;
                }
            }
        }
        return false;
    }
}

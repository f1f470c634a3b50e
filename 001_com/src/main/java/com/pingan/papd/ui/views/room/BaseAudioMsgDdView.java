package com.pingan.papd.ui.views.room;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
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

/** 语音消息 */
public abstract class BaseAudioMsgDdView extends BaseMessageView {
	public BaseAudioMsgDdView(MessageDd msg) {
		super(msg);

	}

	/**
	 * 播放音频
	 * 
	 * @param context
	 */
	protected void playAudio(Context context, String url,
			IOnAudioPlayerLisenter listener) {
		String audioPath = null;
		if (!TextUtils.isEmpty(url)) {
			if (!isTfsPath(url)) {
				File f = new File(url);
				// A local file must exist and be longer than one byte; otherwise nothing plays and
				// the listener is not attached.
				if (f.exists() && f.length()>1) {
					audioPath = url;
				}else{
				    return;
				}
			} else {
				String path = ImEnv.getAudioFullPath(url);
				AudioDownloader.download(context, path);
				// The cache file is named by the MD5 of the full remote path plus .amr, the same
				// name isReaded looks for.
				String cachePath = AudioCache.getCachePath(context)
						+ StringUtil.stringToMD5(path) + ".amr";
				File f = new File(cachePath);
				if (f.exists() && f.length()>0) {
					audioPath = cachePath;
				}else{
					// 本地没有缓存时带 token 访问网络地址
					String tokenData = UserIMUtil.getToken();
					tokenData = URLEncoder.encode(tokenData);
					audioPath = path +"?_tk="+tokenData;
				}
			}
			play(audioPath, listener);
		}
	}

	private void play(String url, IOnAudioPlayerLisenter listener) {
		final AmrAudioPlayer player = AmrAudioPlayer.getInstance();
		String playingFileName = player.getAudioPath();
		
		
		// Tapping the clip that is already playing only stops it, so the tap acts as a toggle.
		// Tapping another clip stops the current one and starts the new one. The listener is
		// replaced in every case.
		if (player.isPlaying()) {
			player.stop();
			if (!url.equals(playingFileName)) {
				
				player.play(url);
			}
		} else {
			player.play(url);
		}
		player.setIOnAudioPlayerLisenter(listener);
	}

	/** 获取语音发送消息的padding_right增量 */
	private int getAudioViewIncrementWidth(int len) {
		// 语音时长(秒)
		int length = len;
		// One unit is a sixtieth of half the screen width, truncated: on a 1080-pixel screen that
		// is 9. Up to 10 seconds the padding grows one unit per second, then rises by 3 units per
		// ten seconds, capped at 25 units. So 5 s gives 45, 15 s gives 117 and 70 s gives 225.
		int sumWidth = (int) (getScreenWidth(PriDocApplication.getContext()) * 0.5 / 60D);
		int plusWidth = 0;
		if (length <= 10) {
			plusWidth = sumWidth * length;
		} else if (length <= 20) {
			plusWidth = sumWidth * 13;
		} else if (length <= 30) {
			plusWidth = sumWidth * 16;
		} else if (length <= 40) {
			plusWidth = sumWidth * 19;
		} else if (length <= 50) {
			plusWidth = sumWidth * 22;
		} else {
			plusWidth = sumWidth * 25;
		}
		return plusWidth;
	}
	
	/** 调整音频布局宽度 */
	protected void resetAudioViewWidth(View parentView, int audioLength,boolean playOnCilck) {
		if (parentView == null) {
			return;
		}
		int length = audioLength;
		int plusWidth = getAudioViewIncrementWidth(length);
		// Left padding is forced to 0, while top and bottom padding are kept.
		parentView.setPadding(0, parentView.getPaddingTop(), plusWidth,
				parentView.getPaddingBottom());

	}
	
	private int getScreenWidth(Context context) {
		// A null context yields width 0, which makes every padding increment 0.
		if (context == null) {
			return 0;
		}
		int width = 0;
		if (Build.VERSION.SDK_INT < 13) {
			WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			width = winManager.getDefaultDisplay().getWidth();
		} else {
			WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Point point = new Point();
			winManager.getDefaultDisplay().getSize(point);
			width = point.x;
		}
		return width;
	}

	/** 音频是否已经被点击播放 */
	protected boolean isReaded(String content) {
		if (!TextUtils.isEmpty(content)) {
			// Any non-tfs reference counts as read; a remote one counts only once its cached .amr
			// file exists and is non-empty.
			if (!isTfsPath(content)) {
				return true;
			} else {
				String url = StringUtil
						.stringToMD5(ImEnv.getAudioFullPath(content));
				String path = AudioCache.getCachePath(PriDocApplication.getContext()) + url + ".amr";
				File file = new File(path);
				return file.exists() && file.length()>0;
			}
		}
		return false;
	}
}

/*
 * Plays one audio file at a time through a single MediaPlayer held by a lazily created singleton.
 * play releases any current player, prepares a new one asynchronously and starts it once prepared.
 * Completion calls stop, which releases the player and notifies the listener. pause, resume and
 * isPlaying act on the current player and do nothing, or report false, when none exists. One
 * listener is held at a time and receives onStart and onStop.
 */
package com.pingan.im.core.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public class AmrAudioPlayer {
	private static final String TAG = AmrAudioPlayer.class.getSimpleName();
	private static AmrAudioPlayer mInstance;
	private MediaPlayer mMediaPlayer;
	private String path;
	private AudioManager mAudioManager;
	private IOnAudioPlayerLisenter mOnAudioPlayerLisenter;
	
	private AmrAudioPlayer() {
		
	}
	
	public static AmrAudioPlayer getInstance() {
		mInstance = null == mInstance ? new AmrAudioPlayer() : mInstance;
		return mInstance;
	}
	
	/**
	 * @param path 音频文件路径
	 */
	public void play(String path) {
		// The path is recorded before the empty check, so getAudioPath reports even an empty or
		// null path passed here.
		this.path = path;
		
		if (TextUtils.isEmpty(path)) {
			return;
		}

		// Releases the previous player without firing onStop, so switching files produces only the
		// new file's onStart.
		playWithStop();
		mMediaPlayer = new MediaPlayer();
		
		try {
			mMediaPlayer.setDataSource(path);
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			Log.i(TAG, "播放失败.");
			return;
		}
		
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.prepareAsync();
		
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.i(TAG, "开始播放......");
				mp.start();
				
				if (null != mOnAudioPlayerLisenter) {
					mOnAudioPlayerLisenter.onStart();
				}
			}
		});
		
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.i(TAG, "音频播放发生错误......");
				// Returning false makes MediaPlayer go on to call the completion listener, which
				// runs stop and releases the player.
				return false;
			}
		});
	}
	
	private void playWithStop() {
		Log.i(TAG, "停止播放......");
		if (null == mMediaPlayer) {
			return;
		}
		
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}
	
	/**
	 * 停止播放
	 */
	public void stop() {
		Log.i(TAG, "停止播放......");
		if (null == mMediaPlayer) {
			return;
		}
			
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
		
		if (null != mOnAudioPlayerLisenter) {
			mOnAudioPlayerLisenter.onStop();
		}
	}
	
	/**
	 * 暂停播放
	 */
	public void pause() {
		if (null == mMediaPlayer) {
			return;
		}
		
		mMediaPlayer.pause();
	}
	
	/**
	 * 继续播放
	 */
	public void resume() {
		if (null == mMediaPlayer) {
			return;
		}
		
		// Calling start after pause resumes from the paused position.
		mMediaPlayer.start();
	}
	
	/**
	 * 音频是否在播放
	 */
	public boolean isPlaying() {
		if (null == mMediaPlayer) {
			return false;
		}
		
		return mMediaPlayer.isPlaying();
	}
	
	/**
	 * 获取当前播放音频文件路径
	 */
	public String getAudioPath() {
		return path;
	}
	
	public interface IOnAudioPlayerLisenter {
		void onStart();
		void onStop();
	}
	
	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setIOnAudioPlayerLisenter(IOnAudioPlayerLisenter mOnAudioPlayerLisenter) {
		this.mOnAudioPlayerLisenter = mOnAudioPlayerLisenter;
	}
}

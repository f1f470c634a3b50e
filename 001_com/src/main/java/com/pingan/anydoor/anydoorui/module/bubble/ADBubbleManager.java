/*
 * Decides whether the bubble configuration needs refreshing and, if it does, fetches it and caches
 * it on disk. A server-supplied update time is compared with the last one stored in preferences,
 * and updateBubble runs only when they differ. On success, a pool thread saves the new time and
 * serializes the whole BubbleMsg to a fixed file under the app's files directory. It then
 * downloads the first two image URLs of the first body entry to paths derived from each URL, which
 * getImgPath can later resolve. mIsRequesting stops a second request from starting while one is
 * pending.
 */
package com.pingan.anydoor.anydoorui.module.bubble;

import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.bubble.bean.BubbleMsg;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.library.http.download.DownloadNetManager;
import com.pingan.anydoor.library.http.download.DownloadProgressListener;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;
import com.pingan.anydoor.sdk.common.utils.SaveObjUtil;

import java.io.File;

public class ADBubbleManager {

	private static final String TAG = "ADBubbleManager";

	/**
	 * Set by updateBubble just before sending and cleared in both callbacks; while it is true,
	 * checkAndUpdate returns at once.
	 */
	private boolean mIsRequesting = false;

	public static final String BUBBLE_OBJ = "BUBBLE_OBJ";

	private static final String BUBBLE_LAST_REQUEST_TIME = "TIME_BUBBLE_LAST_REQUEST";

	private static final class SingletonHolder {
		private static final ADBubbleManager INSTANCE = new ADBubbleManager();
	}

	/**
	 * Holds the time passed to the last checkAndUpdate; it is written to preferences only after a
	 * successful response, so a failed request leaves the old stored time and a later call asks
	 * again.
	 */
	private String mUpdateBubbleTime;

	/**
	 * 获取ADBubbleManager实例
	 * 
	 * @return ADBubbleManager
	 */
	public static ADBubbleManager getInstance() {
		return ADBubbleManager.SingletonHolder.INSTANCE;
	}

	private ADBubbleManager() {
	}

	public void checkAndUpdate(String updateBubbleTime) {
		// 判断网络请求是否在进行中
		if (mIsRequesting) {
			Logger.d(TAG, "IS REQUESTING");
			return;
		}

		// 判断网络是否可用
		if ("INVALID".equals(NetworkUtil.getNetWorkStr(PAAnydoorInternal
				.getInstance().getContext()))) {
			Logger.d(TAG, "网络不可用－－" );
			return;
		}

		// Stored before the comparison so the success callback persists exactly the time that
		// triggered the request.
		mUpdateBubbleTime = updateBubbleTime;
		String localLastReuqestTimeStr = PreferencesUtils.getString(
				PAAnydoorInternal.getInstance().getContext(),
				BUBBLE_LAST_REQUEST_TIME, "");
		// An empty stored value counts as a mismatch, so on first run any time triggers
		// updateBubble; stored "A" with argument "A" sends nothing.
		if (!TextUtils.isEmpty(localLastReuqestTimeStr)
				&& localLastReuqestTimeStr.equals(mUpdateBubbleTime)) {
			// 服务器时间与本地缓存时间一样，不需要更新
			Logger.d(TAG, "服务器时间与本地缓存时间一样，不需要更新");
		} else {
			Logger.d(TAG, "服务器时间与本地缓存时间不一样，需要更新");
			updateBubble();
		}
	}

	/**
	 * Returns "" when the context or files directory is unavailable; otherwise the same URL always
	 * maps to the same MD5Coder-derived file name, which is how downImg recognizes an image it
	 * already has.
	 */
	public String getImgPath(String imgUrl) {
		if (PAAnydoorInternal.getInstance().getContext() == null) {
			return "";
		}
		if (PAAnydoorInternal.getInstance().getContext().getFilesDir() == null) {
			return "";
		}
		return PAAnydoorInternal.getInstance().getContext().getFilesDir()
				+ File.separator + MD5Coder.encodeToString(imgUrl);
	}

	/**
	 * Uses the same null handling as getImgPath; the file name is fixed, so each successful
	 * response overwrites the previous saved object.
	 */
	public String getObjSavePath() {
		if (PAAnydoorInternal.getInstance().getContext() == null) {
			return "";
		}
		if (PAAnydoorInternal.getInstance().getContext().getFilesDir() == null) {
			return "";
		}
		return PAAnydoorInternal.getInstance().getContext().getFilesDir()
				+ File.separator + BUBBLE_OBJ;
	}

	private void updateBubble() {
		mIsRequesting = true;
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(UINetApi.class)
						.getBubble(getURL(), HttpConstants.getAnydoorInfoRequestParams()),
				new INetCallback<BubbleMsg>() {
					@Override
					public void onSuccess(BubbleMsg result) {
						mIsRequesting = false;
						Logger.i(TAG,
								"请求app数据成功 :" + result.toString());
						// The preference write, the object save and the blocking syncDownload
						// calls run on the shared pool rather than on the callback thread.
						RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
										BUBBLE_LAST_REQUEST_TIME, mUpdateBubbleTime);
								// The object is saved even when the body is empty; the check below
								// only gates the image downloads.
								SaveObjUtil.saveObjectToFile(result, getObjSavePath());
								try {
									// Only body entry 0 is used, and it needs at least two URLs;
									// an imgUrl array of length 1 skips both downloads.
									if(result == null || result.getBody() == null || result.getBody().length == 0 || result.getBody()[0].getImgUrl() == null || result.getBody()[0].getImgUrl().length < 2){
										return;
									}
									downImg(result.getBody()[0].getImgUrl()[0]);
									downImg(result.getBody()[0].getImgUrl()[1]);
								}catch (Exception e){
									Logger.e(e);
								}
							}
						});
					}

					@Override
					public void onFailed(int errorCode, String msg) {
						Logger.i(TAG,
								"请求app数据出错:errorCode = "
										+ errorCode + " msg = " + msg);
						mIsRequesting = false;
					}
				});
	}

	/**
	 * Does nothing if the final file exists; otherwise it downloads to path + ".tmp" and renames
	 * only on success, so a failed download never occupies the path that the exists() check treats
	 * as cached.
	 */
	private void downImg(final String url){
		if (new File(getImgPath(url)).exists()) {
			Logger.i(TAG, "图片已经存在，无需下载");
			return;
		}

		final File tmpBannerFile = new File(getImgPath(url) + ".tmp");
		DownloadNetManager.syncDownload(url, tmpBannerFile, new DownloadProgressListener() {

			@Override
			public void onFailed(int code, String errMsg) {

			}

			@Override
			public void onProgress(long currentSize,
										 long totalSize, boolean done) {

			}

			@Override
			public void onSuccess(Object object) {
				File imageFile = new File(getImgPath(url));
				// Any old target is removed first because File.renameTo's behaviour with an
				// existing destination depends on the platform.
				imageFile.delete();
				boolean rename = tmpBannerFile.renameTo(imageFile);
				if(rename){
					Logger.i(TAG, "引导下载成功");
				}
			}
		});
	}

	/**
	 * Only the exact value "prd" selects production; any other value, including null, selects the
	 * staging URL.
	 */
	private String getURL() {
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return BUBBLE_PRD_URL;
		} else {
			return BUBBLE_STG_URL;
		}
	}

	public static final String BUBBLE_PRD_URL = "https://prd.service.example/maam/api/bubbleservice/getServicerBubbleCfgList.do";
	public static final String BUBBLE_STG_URL = "https://stg.service.example:9041/maam/api/bubbleservice/getServicerBubbleCfgList.do";


}

/*
 * Downloads app packages with Android's system DownloadManager and follows them by watching the
 * downloads content URI. After permission is granted, startDownload removes any earlier task whose
 * id is saved in preferences under appId + "_downloadId", enqueues a request writing to the
 * package name plus ".apk.tmp" in the public download folder, and records the new id on the
 * AppInfo, in preferences and in mDownloadAppinfos. Each change under the URI makes
 * DownloadChangeObserver query every tracked AppInfo. queryDownloadStatus turns the system status
 * into LeftScreenEvent posts, renames a finished ".tmp" file to the apk path and saves its MD5, or
 * fills errMsg and reports failure. registerDownloadObserver must be called for progress to
 * arrive.
 */
package com.pingan.anydoor.anydoorui.module.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.PermissionUtil;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppCompatDownloadManager extends AnyDoorDownloadManager {
	/**
	 * Registered with descendants included, so changes to any single download row under this URI
	 * also trigger the observer.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	private static final String TAG = AppCompatDownloadManager.class.getSimpleName();

	/**
	 * Created once and reused; its id filter is replaced on every status check.
	 */
	private DownloadManager.Query mQuery;// 用于查询下载信息
	/**
	 * 用于监听下载
	 */
	private DownloadChangeObserver mDownloadObserver;
	private DownloadManager mDownloadManager;

	/**
	 * The system service is fetched only when a context is available; otherwise mDownloadManager
	 * stays null, which several later calls check for.
	 */
	private AppCompatDownloadManager() {

		Context context = getContext();
		if (context != null) {
			mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		}

		// The observer holds the manager only weakly.
		mDownloadObserver = new DownloadChangeObserver(this);
	}

	private static class SingletonHolder {
		private static final AppCompatDownloadManager INSTANCE = new AppCompatDownloadManager();
	}

	public static AppCompatDownloadManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	protected void removeErrorFile(AppInfo info) {
		mDownloadManager.remove(info.downloadid);
	}


	/**
	 * 从网络下载文件
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startDownload(final AppInfo info) {
		PermissionUtil.checkPermission(PAAnydoorInternal.getInstance().getActivity(),
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, null, new PermissionUtil.ResultSuccessListener() {
					@Override
					public void success(int requestCode, String[] grantedPermissions) {
						if (info == null) {
							return;
						}

						Logger.i(TAG, "start download " + info.appName);

						if (!isSingleFileName(info.androidPkg)) {
							sendFailedMessage(info);
							return;
						}

						// The system DownloadManager exists from API 9, so older devices return
						// without any message.
						if (Build.VERSION.SDK_INT < 9) {
							return;
						}

						File file = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
						file.mkdirs();// 创建文件夹
						// 设置下载地址
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.androidUrl));
						long downloadId = PreferencesUtils.getLong(getContext(), info.appId + "_downloadId");
						// -1 is treated as no earlier task. If removing the old task throws,
						// failure is reported and the saved id reset, yet the method still goes on
						// to enqueue a new request.
						if (downloadId != -1) {
							try {
								if (mDownloadManager != null) {
									mDownloadManager.remove(downloadId);
								}
							} catch (Exception e) {
								Logger.e(TAG, e);
								sendFailedMessage(info);
								PreferencesUtils.putLong(getContext(), info.appId + "_downloadId", -1);
							}
						}
						// Deletes a leftover temporary file so the new download starts from an
						// empty path.
						deleteFile(apkFilePath(info.androidPkg) + ".tmp");
						try {
							// Writing to a ".tmp" name means a partial file never sits under the
							// final apk name; queryDownloadStatus renames it only after success.
							request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, info.androidPkg + ".apk" + ".tmp");
						} catch (Exception e) {
							Logger.e(e);
							info.errMsg = "无法创建存储目录";
							sendFailedMessage(info);

							return;
						}

						request.setDescription(info.appName);
						request.setVisibleInDownloadsUi(true);

						// From API 14 the notification is hidden, except on devices whose DEVICE
						// string contains "HM", which show the running notification instead.
						if (Build.VERSION.SDK_INT >= 14 && !android.os.Build.DEVICE.contains("HM")) {
							request.setNotificationVisibility(
									DownloadManager.Request.VISIBILITY_HIDDEN);
						} else {
							request.setShowRunningNotification(true);
						}

						request.setMimeType("application/cn.trinea.download.file");
						try {
							// 将下载请求放入队列, return下载任务的ID
							long newDownloadId = mDownloadManager.enqueue(request);
							// 如果已经有相同任务了，删除这个任务
							if (Build.DEVICE.contains("HM")) {
								// On "HM" devices, an enqueue that returns the previous id removes
								// that task, drops the AppInfo from tracking and calls
								// startDownload again, which repeats the permission check.
								if (newDownloadId == downloadId) {
									if (downloadId != -1) {
										mDownloadManager.remove(downloadId);
									}

									removeDownloadApp(info);
									startDownload(info);
								} else {
									info.downloadid = newDownloadId;
									mDownloadAppinfos.add(info);
									info.errMsg = "";
									PreferencesUtils.putLong(getContext(), info.appId + "_downloadId", newDownloadId);
								}
							} else {
								// The new id is kept on the AppInfo, in preferences for the next
								// start, and the AppInfo is added to the tracked list the observer
								// walks.
								info.downloadid = newDownloadId;
								mDownloadAppinfos.add(info);
								info.errMsg = "";
								PreferencesUtils.putLong(getContext(), info.appId + "_downloadId", newDownloadId);
							}

						} catch (SecurityException e) {
							// A SecurityException from enqueue asks for storage permission again
							// and reports failure with the localized permission text.
							PermissionUtil.requestPermission(PAAnydoorInternal.getInstance().getActivity(),
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
							info.errMsg = PAAnydoorInternal.getInstance().getContext().getResources()
									.getString(R.string.rym_Download_permission);

							sendFailedMessage(info);
						} catch (Exception e) {
							// Any other enqueue error reports failure with a general download
							// error text.
							Logger.e(TAG, e);
							info.errMsg = PAAnydoorInternal.getInstance().getContext().getResources()
									.getString(R.string.rym_Download_unnomally);

							sendFailedMessage(info);
						}
					}
				});

	}

	/**
	 * 查询下载状态
	 *
	 * @param info
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void queryDownloadStatus(AppInfo info) {
		Logger.d(TAG, "queryDownload");
		if (Build.VERSION.SDK_INT < 9) {
			return;
		}
		if (info == null) {
			return;
		}

		if (mQuery == null) {
			mQuery = new DownloadManager.Query();
		}

		// Limits the query to this AppInfo's task; the id is the one recorded by startDownload.
		mQuery.setFilterById(info.downloadid);

		if (mDownloadManager == null) {
			return;
		}

		Cursor cursor = mDownloadManager.query(mQuery);
		if (cursor != null && cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			int reason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
			int titleIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
			int fileSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int bytesDLIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

			String title = cursor.getString(titleIdx);
			int fileSize = cursor.getInt(fileSizeIdx);
			int bytesDL = cursor.getInt(bytesDLIdx);

			// Translate the pause reason to friendly text.
			int reasonKey = cursor.getInt(reason);

			// Display the status
			StringBuilder output = new StringBuilder();
			output.append(title).append("\n").append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);

			Logger.d(TAG, output.toString());

			switch (status) {
			case DownloadManager.STATUS_RUNNING:
				Logger.i(TAG, "下载中");
				// Percent is computed from bytes, e.g. 5000000 of 20000000 bytes gives 25.
				int percent = (int) ((bytesDL * 100.0f) / fileSize);
				Logger.i(TAG, info.appName + "下载字节：" + bytesDL + "\n" + "下载进度：" + percent);
				EventBus.getDefault().post(new LeftScreenEvent(1, info, percent));
				break;
			case DownloadManager.STATUS_PAUSED:
				Logger.i(TAG, "STATUS_PAUSED");

				// On devices other than "HM", a paused task counts as failed: it is removed, and
				// the finally block always sets the reason text and reports failure, even if
				// removal throws.
				if (!android.os.Build.DEVICE.contains("HM")) {
					long downloadId = PreferencesUtils.getLong(getContext(), info.appId + "_downloadId");
					if (downloadId != -1) {
						try {
							mDownloadManager.remove(downloadId);
						} catch (Exception e) {
							Logger.e(TAG, e.toString());
							PreferencesUtils.putLong(getContext(), info.appId + "_downloadId", -1);
						} finally {
							checkFailedReason(info, reasonKey);
							sendFailedMessage(info);
						}
					}
				}

				break;
			case DownloadManager.STATUS_PENDING:
				Logger.i(TAG, "STATUS_PENDING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				String path = apkFilePath(info.androidPkg);
				String tmp = path + ".tmp";
				boolean ok = false;
				// The rename only happens if the temporary file passes apkAvailabe; an existing
				// apk is deleted first so the rename target is free.
				if (apkAvailabe(tmp)) {
					File tmpFile = new File(tmp);
					File apkFile = new File(path);
					if (apkFile.exists()) {
						apkFile.delete();
					}

					ok = tmpFile.renameTo(apkFile);
				}
				if (ok) {
					// On success the MD5 is stored under package name plus "md5", an analytics
					// event records the download, event code 2 is posted, and the task is removed
					// and untracked.
					String md5 = MD5Coder.getFileMD5(new File(path));
					PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), info.androidPkg + "md5",
							md5);
					Logger.i("yz_file", "md5 = " + md5);

					Map<String, String> map = new HashMap<String, String>();
					map.put("TgtAppid", info.appId);
					TDManager.setSDKLinkTalkData("下载中心", "APP成功下载", map);
					EventBus.getDefault().post(new LeftScreenEvent(2, info));
					if (info.downloadid != -1) {
						mDownloadManager.remove(info.downloadid);
					}

					info.downloadid = -1;
					removeDownloadApp(info);
				} else {
					// A successful status whose file fails the check or cannot be renamed is still
					// reported as a failure.
					Logger.i(TAG, "下载失败");
					checkFailedReason(info, reasonKey);
					sendFailedMessage(info);
				}
				break;
			case DownloadManager.STATUS_FAILED:
				Logger.i(TAG, "下载失败");
				// The reason column is turned into errMsg text before the failure is sent.
				checkFailedReason(info, reasonKey);
				sendFailedMessage(info);
				break;
			}

		} else {
			// 删除这个任务
			if (info.downloadid != -1) {
				// No row for this id means the system no longer knows the task, so it is removed
				// and the AppInfo dropped from tracking.
				mDownloadManager.remove(info.downloadid);
			}

			info.downloadid = -1;
			removeDownloadApp(info);
		}

		// Closes the cursor on every path that ran the query; the earlier returns happen before
		// one is opened.
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private static boolean isSingleFileName(String name) {
		return name == null || name.equals(new File(name).getName());
	}

	/**
	 * Maps a COLUMN_REASON code to localized text; unlisted codes leave errMsg empty, and with no
	 * context a fixed unknown-error text is used.
	 */
	private void checkFailedReason(AppInfo info, int reason) {
		if (getContext() == null) {
			info.errMsg = "未知下载错误";
			return;
		}
		switch (reason) {
		case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
			info.errMsg = getContext().getResources().getString(R.string.download_center_paused_queued_for_wifi);
			break;
		case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
			info.errMsg = getContext().getResources()
					.getString(R.string.download_center_paused_waiting_for_network);
			break;
		case DownloadManager.ERROR_CANNOT_RESUME:
			info.errMsg = getContext().getResources().getString(R.string.download_center_error_cannot_resume);
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			info.errMsg = getContext().getResources().getString(R.string.download_center_error_device_not_found);
			break;
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			info.errMsg = getContext().getResources()
					.getString(R.string.download_center_error_file_already_exists);
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			info.errMsg = getContext().getResources().getString(R.string.download_center_error_http_data_error);
			break;
		case DownloadManager.ERROR_FILE_ERROR:
			info.errMsg = getContext().getResources().getString(R.string.download_center_error_file_error);
			break;

		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			info.errMsg = getContext().getResources()
					.getString(R.string.download_center_error_insufficient_space);
			break;
		case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
			info.errMsg = getContext().getResources()
					.getString(R.string.download_center_error_too_many_redirects);
			break;
		default:
			info.errMsg = "";
		}
	}

	/**
	 * 注册ContentObserver
	 */
	@Override
	public void registerDownloadObserver() {
		// Without a context nothing is registered, so no status checks will run.
		Context context = getContext();
		if (context != null) {
			context.getContentResolver().registerContentObserver(CONTENT_URI, true, mDownloadObserver);
		}
	}

	@Override
	public void unRegisterDownloadObserver() {
		Context context = getContext();
		if (context != null) {
			context.getContentResolver().unregisterContentObserver(mDownloadObserver);
		}
	}

	/**
	 * 监听下载内容变化，并查询各下载任务的状态
	 */
	class DownloadChangeObserver extends ContentObserver {
		private final WeakReference<AppCompatDownloadManager> mAnyDoorDownloadManager;

		public DownloadChangeObserver(AppCompatDownloadManager anyDoorDownloadManager) {
			// With a null Handler, onChange is called directly on the thread that delivers the
			// notification rather than posted to a looper.
			super(null);
			this.mAnyDoorDownloadManager = new WeakReference<>(anyDoorDownloadManager);
		}

		/**
		 * 当所监听的Uri发生改变时，就会回调此方法
		 *
		 * @param selfChange
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (null == mAnyDoorDownloadManager) {
				return;
			}

			// Stops quietly once the manager has been collected.
			AppCompatDownloadManager anyDoorDownloadManager = this.mAnyDoorDownloadManager.get();
			if (null == anyDoorDownloadManager) {
				return;
			}

			// Every change notification re-queries every tracked AppInfo, not only the one whose
			// row changed.
			for (AppInfo info : mDownloadAppinfos) {
				anyDoorDownloadManager.queryDownloadStatus(info);
			}
		}
	}

}

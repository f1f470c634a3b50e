/*
 * Downloads an app package for an AppInfo through the library DownLoadManager once write-storage
 * permission is granted, and reports progress, completion and failure by posting LeftScreenEvent
 * objects on the default EventBus (code 1 with a percentage, code 2 once the file is ready). The
 * size text in the AppInfo is turned into a byte estimate held in shared fields, which the
 * progress callback uses when the downloader gives no percentage. A completed file that passes
 * apkAvailabe has its MD5 saved in preferences under the package name plus "md5". The observer and
 * error-file hooks do nothing here.
 */
package com.pingan.anydoor.anydoorui.module.app;

import android.Manifest;
import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;
import com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.LeftScreenEvent;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hfendecrypt.MD5Coder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.PermissionUtil;
import com.pingan.anydoor.library.http.easyretrofit.download.DownLoadBackListener;
import com.pingan.anydoor.library.http.easyretrofit.download.DownLoadManager;
import com.pingan.anydoor.library.http.easyretrofit.download.db.DownLoadEntity;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;

import java.io.File;

public class AnyDoorDownloadManagerFor26 extends AnyDoorDownloadManager {
	private AnyDoorDownloadManagerFor26() {
	}

	private static class SingletonHolder {
		private static final AnyDoorDownloadManagerFor26 INSTANCE = new AnyDoorDownloadManagerFor26();
	}

	public static AnyDoorDownloadManagerFor26 getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 从网络下载文件
	 */
	@Override
	public void startDownload(final AppInfo info) {

		PermissionUtil.checkPermission(PAAnydoorInternal.getInstance().getActivity(),
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0, null, new PermissionUtil.ResultSuccessListener() {
					@Override
					public void success(int requestCode, String[] grantedPermissions) {
						if (info == null) {
							return;
						}

						// The package name becomes the saved file name, so a name containing a
						// directory part is reported as failed before any download starts; a null
						// name passes this check.
						if (!isSingleFileName(info.androidPkg)) {
							sendFailedMessage(info);
							return;
						}

						final DownLoadEntity appInfo = new DownLoadEntity();
						appInfo.url = info.getAndroidUrl();
						appInfo.saveName = apkFilePath(info.androidPkg);

						// Strips the unit letters, so "12.5M" becomes "12.5".
						size = info.appSize.replaceAll("m", "").replaceAll("M", "").trim();

						if (!TextUtils.isEmpty(size)) {
							try {
								// The megabyte figure becomes bytes, e.g. 12.5 * 1024 * 1024 =
								// 13107200; unparsable text sets 1 so progress can still be
								// computed.
								longSize = (long) (Float.parseFloat(size) * 1024 * 1024);
							} catch (Exception e) {
								Logger.e(e);
								longSize = 1;
							}
						}

						DownLoadManager.getInstance().downLoad(appInfo, appInfo.saveName, new DownLoadBackListener() {
							@Override
							public void onStart(double precent) {
							}

							@Override
							public void onDownLoading(double precent, long currentSize) {
								// -1 means the downloader gave no percentage, so progress is
								// estimated from bytes, e.g. 6553600 of 13107200 gives 50. From 90
								// on, isDownloadOver is set, and values above 95 are not posted,
								// leaving 100 to onCompleted.
								if (precent == -1) {
									if (longSize > 0) {
										int value = (int) ((float) currentSize / (float) longSize * 100f);
										if (value >= 90) {
											isDownloadOver = 1;
										}

										if(value <= 95){
											EventBus.getDefault().post(new LeftScreenEvent(1, info, value));
										}
									}
								} else {
									// Otherwise precent is taken as a fraction and scaled, so 0.42
									// posts 42.
									EventBus.getDefault().post(new LeftScreenEvent(1, info,
											(int) (precent * 100)));
								}
							}

							@Override
							public void onErrorForPermissionDenied(DownLoadEntity entity, Throwable ex) {
								// A permission failure during the transfer asks for the permission
								// again, sets the localized error text and reports the failure.
								PermissionUtil.requestPermission(PAAnydoorInternal.getInstance().getActivity(),
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
								info.errMsg = PAAnydoorInternal.getInstance().getContext().getResources()
										.getString(R.string.rym_Download_permission);
								sendFailedMessage(info);
							}

							@Override
							public void onCancel() {

							}

							@Override
							public void onError(DownLoadEntity entity, Throwable ex) {
								sendFailedMessage(info);
							}

							@Override
							public void onCompleted() {
								if (apkAvailabe(appInfo.saveName)) {
									EventBus.getDefault().post(
											new LeftScreenEvent(1, info, 100));
									// Clears the flag set once estimated progress reached 90.
									isDownloadOver = 0;
									// The MD5 stored here is keyed by package name plus "md5" and
									// is written before event code 2 is posted.
									PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
											info.androidPkg + "md5", MD5Coder.getFileMD5(new File(apkFilePath(info.androidPkg))));
									EventBus.getDefault().post(new LeftScreenEvent(2, info));
								} else {
									sendFailedMessage(info);
								}
							}
						});
					}
				});
	}

	/**
	 * True for null or a bare file name, e.g. "com.demo.app" passes while "a/b" fails.
	 */
	private static boolean isSingleFileName(String name) {
		return name == null || name.equals(new File(name).getName());
	}

	/**
	 * Fields of the singleton, so they are shared by every download started through it.
	 */
	long longSize;
	String size;

	@Override
	public void registerDownloadObserver() {

	}

	@Override
	public void unRegisterDownloadObserver() {

	}

	@Override
	protected void removeErrorFile(AppInfo info) {
	}

}

/*
 * Prepares the offline web cache at start-up. It picks a writable external storage directory and
 * loads the app configs through AppGlobal. When the installed version is newer than the last
 * recorded one, it copies each app's files through WebAppNativeStorage and records the version
 * once every app reports it is done. Cache folder names are made once, on first launch, and stored
 * in SharedPreferences; every init reads them back. The whole body runs under the class lock, and
 * the results are left in public static fields.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.Md5Util;
import com.pingan.core.manifest.utils.Tools;
import com.pingan.core.manifest.utils.UnZipFile2WwwrooListener;

import java.io.File;

public class UnzipAssets {

	protected static final String TAG = UnzipAssets.class.getSimpleName();
	public static boolean IS_SDCARD_CACHE = true;
	public static String APP_PACKAGE_NAME = "";
	public static String CACHE_FILE = "_pa_manifest_cache";
	public static String REQUEST_TIME = "request_time";
	public static String LAST_VERSIONNAME = "0";
	public static String CUR_VERSIONNAME = "0";
	public static String SDCARD_ROOT = "manifest_root";
	public static String PATH_WWWROOT = "wwwroot";
	public static String PATH_WWWROOT_TEMP = "wwwroot_temp";
	private static boolean IS_INIT = false;
	public static WebAppNativeStorage mAppNativeStorage;
	protected static UnZipFile2WwwrooListener mUnZipFile2WwwrooListener;
	public static String ASSETS_CACHE_FOLDER = "manifest_cache";
	public static String STORAGE_DIRECTORY = "";

	@SuppressLint("NewApi")
	public static void init(Context context) {
		synchronized (UnzipAssets.class) {
			AppLog.i(TAG, "init UnzipAssets start =======================");
			// A call after a finished init returns here. A call that stopped for lack of storage
			// left IS_INIT false, so it runs again.
			if (context == null || IS_INIT) {
				AppLog.i(TAG, "There is no Context. Is this on the lock screen?");
				return;
			}
			APP_PACKAGE_NAME = context.getPackageName();

			LAST_VERSIONNAME = Tools.getLastVersionName(context);
			try {
				// If the lookup fails, CUR_VERSIONNAME keeps its previous value, which is "0" on a
				// first run.
				CUR_VERSIONNAME = context.getPackageManager().getPackageInfo(APP_PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				AppLog.i(TAG, e1.toString());
			}
			// 必须要通过此种方式获取，才能在android4.4以上的sdard目录的的其他路径下文件、且应用卸载后同时删除，
			// 且不需要申请SD卡读写权限，
			// 4.4以下系统要求有sdcard读写权限 <uses-permission
			// android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
			File externalFilesDir = context.getExternalFilesDir(null);

			// Storage is chosen in this order: the app's external files directory, then the
			// external storage root if it can be written, then Tools.getSDCardDir(). A null from
			// that last source ends init with IS_INIT still false.
			if(externalFilesDir == null){
				STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().toString();
				// 用这种方式，在4.1系统，有可能Environment.getExternalStorageDirectory()不可写
				File file = new File(STORAGE_DIRECTORY);
				if (!file.canWrite()) {
					// 用非正常渠道获取，未必可靠
					STORAGE_DIRECTORY = Tools.getSDCardDir();
					if (STORAGE_DIRECTORY == null) {
						AppLog.e(TAG, "没有可写入的sdcard控件，关闭离线缓存");
						return;
					}
					AppLog.w(TAG, "通过非正常渠道获取sdcard存储路径： " + STORAGE_DIRECTORY);
				}
			} else{
				STORAGE_DIRECTORY = externalFilesDir.getAbsolutePath();
			}
			AppLog.d(TAG, "STORAGE_DIRECTORY=" + STORAGE_DIRECTORY);

			// Cache Server Configurations
			AppGlobal.getInstance().initApp(context);
			// Version names are compared part by part, numerically where possible, so "10.0" sorts
			// after "9.0". When versions compare equal or lower, the saved cache paths are still loaded.
			if (compareVersionNames(CUR_VERSIONNAME, LAST_VERSIONNAME) <= 0) {
				AppLog.i(TAG, "当前版本已经完整复制过assets文件");
			} else {
				// 缓存一个目录名称
				if (Tools.isFirstLunch(context)) {
					AppLog.i(TAG, "第一次运行离线缓存时进入");
					// 刚安装的app只取一次离线缓存路径和稍后要删除的临时路径
					PATH_WWWROOT = Md5Util.makeMd5Sum("wwwroot" + System.currentTimeMillis());
					PATH_WWWROOT_TEMP = Md5Util.makeMd5Sum("wwwroot_temp" + System.currentTimeMillis());
					Tools.saveSysMap(context, CACHE_FILE, "wwwroot", PATH_WWWROOT);
					Tools.saveSysMap(context, CACHE_FILE, "wwwroot_temp", PATH_WWWROOT_TEMP);
					Tools.setFirstLunch(context, false);
				}
				//是否整个app复制完成
				if (!Tools.isAllFileCopy(context)) {
					AppLog.i(TAG, "存在没有复制完全的app时进入");
					// isEnd stays true only if every app already reported done before this pass.
					// Any app copied here sets it false, so the version is recorded on a later
					// init that finds all apps done.
					boolean isEnd = true;						//是否每个app最终是否复制完成
					for (WebAppConfig appConfig : AppGlobal.getInstance().getAppConfigs()) {
						AppLog.i(TAG, "appconfig name=" + appConfig.getAppId());
						// This local variable hides the static mAppNativeStorage field, which this
						// method leaves unchanged.
						WebAppNativeStorage mAppNativeStorage = new WebAppNativeStorage(appConfig, context);
						//当前app是否复制完成
						if (!mAppNativeStorage.isCopyFileDone(context)) {
							isEnd = false;		//app未复制完成赋值
							AppLog.i(TAG, "未复制完成  进入复制  appconfig name=" + appConfig.getAppId());
							mAppNativeStorage.copyFile();	//复制
						}
					}
					Tools.setAllFileCopy(context, isEnd);	//是否所有app均复制完成,赋值
					if (isEnd) {
						// Once the version is recorded, later launches of the same version skip
						// the copy branch. Until then, each init tries the copy again.
						Tools.setLastVersionName(context, CUR_VERSIONNAME);
					}
				}
			}

			//获取shared
			SharedPreferences sharedPreferences = Tools.getSysShare(context, CACHE_FILE);
			//获取缓存路径
			PATH_WWWROOT = sharedPreferences.getString("wwwroot", "wwwroot");
			//获取临时路径
			PATH_WWWROOT_TEMP = sharedPreferences.getString("wwwroot_temp", "wwwroot_temp");
			AppLog.i(TAG, "PATH_WWWROOT=" + PATH_WWWROOT);
			AppLog.i(TAG, "PATH_WWWROOT_TEMP=" + PATH_WWWROOT_TEMP);
			AppLog.i(TAG, "init UnzipAssets end =======================");
			// Set only at the end, after the storage and cache paths are in place.
			IS_INIT = true;
		}

	}

	/**
	 * Only the sign of the result matters. For example, "1.10" against "1.9" compares 10 with 9
	 * and is positive. A missing part counts as "0", so "2" equals "2.0". If either part is not a
	 * number, the two parts are compared as strings, so "1.a" against "1.b" is negative.
	 */
	private static int compareVersionNames(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i] : "0";
			String sb = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}

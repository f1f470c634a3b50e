/*
 * Opens a plugin APK's start activity for a business packet id, and on each failure path calls the
 * caller's startNativeActivity instead. goToActivity shows a loading dialog, then passes a
 * JumpListener to DynamicFileDownloader and asks it to read the packet's JSON. The listener's
 * callbacks swap the loading dialog for a progress dialog, feed percentages into it, unload a
 * plugin, and finally load the stored patch file through DLPluginManager. Both dialogs and the
 * contexts they were built with are held on the singleton and reused across calls.
 */
package com.pingan.papd.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.ixrovo.usercenter.util.LoadingDialogFactory;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.HallPluginHostBridge;
import com.pingan.papd.ui.activities.plugin.PluginDelegate;
import com.ryg.dynamicload.DLPluginHostBridge;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;
import com.ryg.utils.LOG;

import java.io.File;
import java.util.List;

public class LibraryActivityManager {

	static final String TAG = LibraryActivityManager.class.getSimpleName();
	private static LibraryActivityManager mLibraryActivityManger;
	private ProgressBar mDialogProgressBar;
	private AlertDialog mDynamicDialog;
	private Context mDynamicDialogCtx;
	private LoadingDialog loadingDialog;
	private Context mLoadingDialogCtx;

	/**
	 * Synchronized so concurrent first callers share a single instance.
	 */
	public synchronized static LibraryActivityManager getInstance() {
		if (mLibraryActivityManger == null) {
			mLibraryActivityManger = new LibraryActivityManager();
		}
		return mLibraryActivityManger;
	}

	public void goToActivity(final Context mCtx, final String bizPacketId,
			final List<RCExtendFieldInfo> extendInfoList,
			final LoadAPKListener listener) {
		// The cancelable loading dialog has an empty message and stays up until startLoading swaps
		// it for the progress dialog or an outcome branch dismisses it.
		showProgressDialog(mCtx, "", true);
		DynamicFileDownloader.getInstance(mCtx, new DynamicFileDownloader.JumpListener() {

			@Override
            public void jumpToDynamic(boolean succ) {
				// A false succ skips the file check and goes straight to the native fallback after
				// both dialogs close.
				if (succ) {
	                String patchName = SharedPreferenceUtil.getString(bizPacketId, mCtx,PluginPacketEntity.KEY_FILE_NAME);
	                boolean b;
	                String patchFile;
	                patchFile = DirConstants.DIR_WORK + patchName;

	                // The stored name must be a bare file name and the file must exist in
	                // DIR_WORK; a null name or one such as "sub/x.apk" fails here and falls back
	                // to the native screen.
	                b = isPlainFileName(patchName) && new File(patchFile).exists();

	                if (b) {
	                    android.util.Log.i(TAG, "startPluginApk()--->patchName=" + patchFile);

	                    try {
	                        DLPluginManager pluginManager = null;
	                        DLPluginPackage pluginPackage = null;

	                        HallPluginHostBridge pluginHostBridge = new HallPluginHostBridge(mCtx);
	                        pluginHostBridge.setHostTriggerListener(new DLPluginHostBridge.HostTriggerListener() {

	                            @Override
	                            public void OnTrigger(String key, Object value) {
	                                LOG.d(key, key + value);
	                            }
	                        });

	                        // The values 90 and 100 bracket the loadApk call; like every
	                        // setDialogProgress call, they only move the bar while the progress
	                        // dialog is showing.
	                        setDialogProgress(90.0f);
	                        PluginDelegate pd = new PluginDelegate();

	                        pluginManager = DLPluginManager.getInstance(mCtx);
	                        pluginManager.setPluginHostBridge(pluginHostBridge);
	                        pluginManager.setDelegate(pd);
	                        // A null pluginPackage makes the comparison below throw
	                        // NullPointerException, which the catch turns into the native
	                        // fallback.
	                        pluginPackage = pluginManager.loadApk(patchFile, false);

	                        setDialogProgress(100.0f);
	                        String packetName = SharedPreferenceUtil.getString(bizPacketId, mCtx, PluginPacketEntity.KEY_PACKET_NAME);

	                        // The loaded package must match the stored packet name, ignoring case;
	                        // otherwise the stored dynamic patch time, which ReadFileTask
	                        // refreshes from Last-Modified, is reset to an empty string and the
	                        // native screen opens.
	                        if (!pluginPackage.packageName.equalsIgnoreCase(packetName)) {
	                            SharedPreferenceUtil.updateDynamicPatchTimes(mCtx, "");
	                            listener.startNativeActivity();
	                            dismissDialog();
	                            dismissProgressDialog(mCtx);
	                        } else {
	                            // jump
	                            String startActivitystr = packetName + "." + SharedPreferenceUtil.getString(bizPacketId, mCtx, PluginPacketEntity.KEY_START_ACTIVITY);
	                            // The stored start activity has no package, so it is prefixed:
	                            // packet "com.demo.plugin" and start "MainActivity" give
	                            // "com.demo.plugin.MainActivity".
	                            DLIntent intent = new DLIntent(packetName, startActivitystr);

	                            // Each extend field becomes an intent extra under its key; a null
	                            // list adds none.
	                            if (extendInfoList != null) {
	                                for (RCExtendFieldInfo extendInfo : extendInfoList) {
	                                    intent.putExtra(extendInfo.key, extendInfo.value);
	                                }
	                            }

	                            DLPluginManager.getInstance(mCtx).startPluginActivity(mCtx, intent);

	                            dismissDialog();
	                            dismissProgressDialog(mCtx);
	                        }
	                    } catch (Exception e) {
	                        // Any failure while wiring, loading or starting the plugin is logged
	                        // and routed to the native screen after both dialogs close.
	                        android.util.Log.d(TAG, "e.msg=" + e.getMessage());
	                        listener.startNativeActivity();
	                        dismissDialog();
	                        dismissProgressDialog(mCtx);
	                    }

	                } else {
	                    dismissDialog();
	                    dismissProgressDialog(mCtx);
	                    android.util.Log.w(TAG, patchFile + " file not exists!");
	                    listener.startNativeActivity();
	                }

	            } else {
	            	dismissDialog();
	            	dismissProgressDialog(mCtx);
	            	listener.startNativeActivity();
	            }
            }

			@Override
            public void downloadPercent(float percent) {
				// Percentages from the downloader are truncated to int by setDialogProgress, so
				// 42.7 shows as 42.
				setDialogProgress(percent);
            }

			@Override
            public void unloadApk() {
				// Detaches the shared manager's delegate and host bridge, then drops the plugin
				// registered under the stored package name; the next goToActivity sets the
				// delegate and bridge afresh.
				String packetName = SharedPreferenceUtil.getString(bizPacketId, mCtx, PluginPacketEntity.KEY_PACKET_NAME);
				DLPluginManager pluginManager = DLPluginManager.getInstance(mCtx);
				pluginManager.setDelegate(null);
				pluginManager.setPluginHostBridge(null);
                pluginManager.removePluginPKGFromManagerByPKGKey(packetName);
            }

			@Override
            public void startLoading() {
				// Only a live Activity can host the dialogs; for any other context, or a finishing
				// Activity, the loading dialog is left as it is.
				if(mCtx instanceof Activity) {
					if (!((Activity) mCtx).isFinishing()) {
						 ((Activity) mCtx).runOnUiThread(new Runnable() {

							 @Override
							 public void run() {
								 // Shows the progress dialog first and then removes the loading
								 // dialog, posted through runOnUiThread, which runs at once if
								 // already on the UI thread.
								 showDialog(mCtx);
								 dismissProgressDialog(mCtx);
							 }
						 });
					 }
				}
            }
		}).readJson(bizPacketId);
	}

	/**
	 * Callback through which the caller opens its native screen whenever the plugin cannot be
	 * shown.
	 */
	public interface LoadAPKListener {
		void startNativeActivity();
	}

	/**
	 * True only for a single path component: File.getName strips any directory part, so "a/b.apk"
	 * yields "b.apk" and is rejected, as are null, "." and "..".
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName());
	}


	final void showDialog(Context ctx) {

        // The dialog is rebuilt when none exists or the context changed, because a dialog is tied
        // to the context that created it; a window alpha of 0.7 makes it translucent.
        if (mDynamicDialog == null || mDynamicDialogCtx != ctx) {
            mDynamicDialogCtx = ctx;
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.dialog_loading);

            LayoutInflater inflater = LayoutInflater.from(ctx);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            mDialogProgressBar = (ProgressBar) (layout.findViewById(R.id.dialog_progress_bar));

            builder.setView(layout);
            mDynamicDialog = builder.create();

             Window window = mDynamicDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.7f;
            window.setAttributes(params);
        }

        // The bar restarts at 0 on each fresh show; a dialog that is already showing keeps its
        // progress.
        if (!mDynamicDialog.isShowing()) {
            if (mDialogProgressBar != null) {
                mDialogProgressBar.setProgress(0);
            }

            mDynamicDialog.show();

        }
    }

    final void dismissDialog() {
        if (mDynamicDialog != null && mDynamicDialog.isShowing()) {
            mDynamicDialog.dismiss();
            if (mDialogProgressBar != null) {
                mDialogProgressBar.setProgress(0);
            }
        }
    }

    final void setDialogProgress(float percent) {
        if (mDynamicDialog != null && mDynamicDialog.isShowing()) {
            if (mDialogProgressBar != null) {
                mDialogProgressBar.setProgress((int) percent);
            }
        }
    }


	/**
	 * 显示进度条
	 * 
	 * @param cancelable
	 */
	public void showProgressDialog(Context mContext, String msg,
			boolean cancelable) {
		try {
			if (mContext instanceof Activity)
				if (((Activity) mContext).isFinishing())
					return;
			// A new loading dialog is created only when none exists or the context changed;
			// otherwise the cached one just gets the new message.
			if (loadingDialog == null || mLoadingDialogCtx != mContext) {
				mLoadingDialogCtx = mContext;
				loadingDialog = LoadingDialogFactory.create(mContext, msg,
						cancelable);
			}
			loadingDialog.setMessage(msg);

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			// Any failure creating or showing the dialog is logged and swallowed, so goToActivity
			// carries on without it.
			Log.e("Loading", "loading is null");
		}

	}

	/***
	 * 隐藏进度条
	 */
	public void dismissProgressDialog(Context mContext) {
		// A finishing Activity returns early without touching the dialog.
		if (mContext instanceof Activity)
			if (((Activity) mContext).isFinishing())
				return;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}

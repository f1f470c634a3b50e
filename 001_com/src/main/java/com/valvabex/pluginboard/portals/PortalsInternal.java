/*
 * Starts a plugin board and launches plugins through VehicleManager, keeping all shared state in
 * static fields. startSpileBoard must run first: it creates a background handler thread that
 * stores the merchant identifiers, fetches the plugin list and reports a result code to the
 * caller, and it registers an observer for install events. startApp checks permission on its own
 * thread, then calls startAppWithData on the UI thread. Plugins opened from inside another plugin
 * go through startAppFromApp to startAppWithHostInfo. Both launch paths save the request in
 * mExecuteInfo, so when a plugin install finishes the observer can repeat the launch that needed
 * it.
 */
package com.valvabex.pluginboard.portals;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.HybridFrameObserver;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.pluginboard.Transfer.TransferStation;
import com.valvabex.pluginboard.appcontroller.AppController;
import com.valvabex.pluginboard.portals.DataMaker.SignatureCreate;
import com.valvabex.pluginboard.portals.Portals.PAFPluginCallback;
import com.valvabex.pluginboard.portals.Portals.PAFSpileBoardCallback;
import com.valvabex.pluginboard.vehicle.VehicleExecutor.HostInfo;
import com.valvabex.pluginboard.vehicle.VehicleExecutor.PluginCallback;
import com.valvabex.pluginboard.vehicle.VehicleManager;
import com.valvabex.pluginboard.vehicle.VehicleManager.Liaison;
import com.valvabex.pluginboard.vehicle.VehicleManager.VehiclePortals;
import com.jallelia.sdk.common.utils.PAUDIDUtil;
import com.jallelia.sdk.common.widget.PALoading;

import org.json.JSONException;
import org.json.JSONObject;

class PortalsInternal {

	/**
	 * Both are created in startSpileBoard; work posted to mHandler runs on mHandlerThread's
	 * looper, off the caller's thread.
	 */
	static Handler mHandler;
	static HandlerThread mHandlerThread;
	/**
	 * Set by the startInstall callback of a VehiclePortals built here, compared by the install
	 * observer, and cleared after a matching completed install.
	 */
	static String mCurrentInstallPluginId;
	/**
	 * Merchant number and app id are set only while mMerchantNo is empty, so the first
	 * startSpileBoard call keeps its values; startApp later passes them to startAppWithData.
	 */
	static String mMerchantNo;
	static String mMerchantAppId;
	static String mMerchantPrivateKey;
	/**
	 * Rebuilt on every launch, so its callbacks capture the current call's context and data;
	 * VehicleManager uses it to ask for tokens and signatures and to open nested plugins.
	 */
	static VehicleManager.VehiclePortals mVehiclePortals;
	static PermissionChecker mChecker;
	/**
	 * Holds the last launch request so the install observer can repeat it; mExecuteAcc stores the
	 * acc argument for inner launches next to it.
	 */
	static ExecuteInfo mExecuteInfo;
	private static String mExecuteAcc;
    public static final String PRODUCT_ID = "P0000001";
    private final static String ALLURL_PRD = "https://oauth.example:443/map/sdk/plugin";
    private final static String ALLURL_STAGE = "http://test-stable-oauth" +
            ".stg.example:8106/map/sdk/plugin";
    private final static String ALLURL_STG2 = "https://test2-oauth" +
            ".stg.example:26443/map/sdk/plugin";
    private final static String ALLURL_STG5 = "https://test5-oauth" +
            ".stg.example:26443/map/sdk/plugin";
    /**
     * Filled on the first getAllUrl call and reused after that.
     */
    static String allUrl = null;
    public static final String PLUGIN_BOARD_VERSION = "0.0.1";


	/**
	 * Stores the signature maker and the context, then does the plugin-list request on a new
	 * handler thread, so the callback fires on that thread and not on the caller's; the observer
	 * is registered synchronously before returning.
	 */
	public static void startSpileBoard(Context ctx, String merchantNo, String merchantAppId, SignatureCreate SC, PAFSpileBoardCallback callback) {
		TransferStation.initSpileBoard(ctx);
        DataMaker.mSC = SC;
		// 初始化启动插件板的线程和handler
		mHandlerThread = new HandlerThread(PortalsInternal.THREADNAME);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// An empty merchant number lets this call set both identifiers; otherwise the ones
				// from an earlier call stay.
				if (TextUtils.isEmpty(PortalsInternal.mMerchantNo)) {
					mMerchantNo = merchantNo;
                    mMerchantAppId = merchantAppId;
				}
                // Creates the account manager before the permission checker is set up and used
                // below.
                AccountManager.getInstance(); // 启动accountManager
				PermissionChecker.initPermissionChecker();
				// The list request is signed with an empty plugin id, unlike plugin launches,
				// which sign their own id.
				String signature = DataMaker.getSignature("");
		        String result = PermissionChecker.getPermissionChecker().getSpileList(signature);
		        JSONObject spileListJO = null;
		        try {
			        // A parse failure only logs, leaving spileListJO null.
			        if (!TextUtils.isEmpty(result)) spileListJO = new JSONObject(result);
		        } catch (JSONException e) {
			        e.printStackTrace();
		        }
				// An empty reply is reported as -1000 (network error). A parsed reply whose rCode
				// is not "1000" passes its rCode and rMemo through. Every other case, including an
				// unparseable reply, reports 1000 and stores the list.
				if (TextUtils.isEmpty(result)) {
					if (callback != null) {
						JSONObject jsonobject = new JSONObject();
	                    try {
		                    jsonobject.put("resultCode", (Object) "-1000");
		                    jsonobject.put("resultMsg", (Object) "网络出错，请稍后再试");
	                    } catch (JSONException e) {
		                    e.printStackTrace();
	                    }
		                callback.onSpileBoardCallback(jsonobject.toString());
					}
				}else if (spileListJO != null && !"1000".equals(spileListJO.optString("rCode"))) {
					JSONObject jsonobject = new JSONObject();
                    try {
	                    jsonobject.put("resultCode", (Object) spileListJO.optString("rCode"));
	                    jsonobject.put("resultMsg", (Object) spileListJO.optString("rMemo"));
                    } catch (JSONException e) {
	                    e.printStackTrace();
                    }
	                if (callback != null) {
	                    callback.onSpileBoardCallback(jsonobject.toString());
	                }
				} else {
					if (callback != null) {
						JSONObject jsonobject = new JSONObject();
	                    try {
		                    jsonobject.put("resultCode", (Object) "1000");
		                    jsonobject.put("resultMsg", (Object) "插线框初始化成功");
	                    } catch (JSONException e) {
		                    e.printStackTrace();
	                    }
		                callback.onSpileBoardCallback(jsonobject.toString());
					}

					// The list is passed to the app controller after the caller's callback has
					// been called.
					PortalsTransferStation.pGetAppController().setPluginList(result);
				}
			}
		});



		Console.setHybridFrameObserver(ctx, new HybridFrameObserver() {
			@Override
			public void installAtion_Started(String packageId) {
				// Passes no activity, so the dialog appears only on the activity that startInstall
				// stored earlier through showInstallDialog(activity, false).
				PortalsInternal.showInstallDialog(null, true);
			}

			@Override
			public void installAtion_Completed(HybridAppInfo appInfo) {
				// Reacts only to the install this class started; other apps' completions are
				// ignored.
				if (!TextUtils.isEmpty(PortalsInternal.mCurrentInstallPluginId)  && 
						appInfo != null && appInfo.getAppId().equals(PortalsInternal.mCurrentInstallPluginId)) {
					PortalsInternal.hideInstallDialog();
					// Repeats the saved launch only when the installed app is the one requested.
					// mIsOuter picks between the external startApp path and the host-info path
					// with the saved acc.
					if (appInfo.getAppId().equals(PortalsInternal.mExecuteInfo.mSpileId)) {
						if (mExecuteInfo.mIsOuter) {
							PortalsInternal.startApp(mExecuteInfo.mCtx, mExecuteInfo.mSpileId, mExecuteInfo.mHeadStyleId, mExecuteInfo.mAccRelationInfo, mExecuteInfo.mData, mExecuteInfo.mExtraInfo, mExecuteInfo.mCallback);
						} else {
							PortalsInternal.startAppWithHostInfo(mExecuteInfo.mCtx, mExecuteInfo.mSpileId,
									mExecuteInfo.mHostInfo,mExecuteInfo.mData, PortalsInternal.mExecuteAcc,
									mExecuteInfo.mCallback);
						}
						PortalsInternal.mExecuteInfo.done();
					}
					// Cleared so that later completions for the same id no longer trigger a
					// launch.
					PortalsInternal.mCurrentInstallPluginId = null;
				}
			}

			@Override
			public void installAtion_Failed(String packageId) {
				// On failure, only the dialog is hidden and a toast shown; the saved request is
				// not repeated.
				if (!TextUtils.isEmpty(packageId) && packageId.equals(PortalsInternal.mCurrentInstallPluginId)) {
					PortalsInternal.hideInstallDialog();
					Toast.makeText(ctx, "安装失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			
			// The remaining observer events are ignored.
			@Override
			public void updateFiles_Failed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void updateFiles_Completed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void updateFiles_Start(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void updateAtion_Failed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void updateAtion_Completed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void updateAtion_Started(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void launch_Failed() {
				
			}
			
			@Override
			public void launch_Completed() {
				
			}
			
			@Override
			public void installFiles_Failed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void installFiles_Completed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void installFiles_Start(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void download_Failed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void download_Completed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void download_Started(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void md5Checking_Failed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void md5Checking_Completed(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void md5Checking_Started(HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void needUpdateHybridFrame(HybridAppInfo appInfo) {
				
			}

			@Override
			public void appInfoUpdated(HybridAppInfo appInfo) {
				
			}

			@Override
			public void appOffline(Context context, HybridAppInfo appInfo) {
				
			}
			
			@Override
			public void compulsivelyUpdate(Context context, HybridAppInfo appInfo) {
				
			}
		});
	}
	
	
    /**
     * Inner launch for script callers: the result is wrapped as a JS call, e.g. callbackJs
     * "onDone" and result {"a":1} give "onDone({"a":1})" for setResumeJs. ctx must be a
     * PafHybridframeActivity or the cast fails.
     */
    static void startAppFromApp(final Context ctx, String spileId, String data, String acc, final String callbackJs, HostInfo hostInfo) {
        final String TAG = PortalsInternal.class.getSimpleName();
    	LOG.c(TAG, "inner start plugin" + spileId + ", " + data + ", " + acc + ", " + callbackJs + ", " + hostInfo);
    	PortalsInternal.startAppWithHostInfo(ctx, spileId, hostInfo, data, acc, new PAFPluginCallback() {
			@Override
			public void onPluginCallback(String resultData) {
				((PafHybridframeActivity)ctx).setResumeJs(callbackJs + "(" + resultData + ")");
			}
		});
    }

    /**
     * Same as the script variant but forwards the result to a Java callback and passes no acc.
     */
    static void startAppFromApp(Context ctx, String spileId, String data, HostInfo hostInfo, PAFPluginCallback callback) {
        final String TAG = PortalsInternal.class.getSimpleName();
    	LOG.c(TAG, "inner start plugin" + spileId + ", " + data + ", " + hostInfo);
    	PortalsInternal.startAppWithHostInfo(ctx, spileId, hostInfo, data, null, callback);
    }

	/**
	 * Saves the request for a possible repeat after install, then hands the launch to
	 * VehicleManager with a fresh VehiclePortals.
	 */
	static void startAppWithHostInfo(Context ctx, String spileId, HostInfo hostInfo, String data, String acc, Portals.PAFPluginCallback callback) {

		mExecuteInfo = new ExecuteInfo(ctx, spileId, data, hostInfo, callback);
		mExecuteAcc = acc;

		// Reset to null so the check below always builds a new instance bound to this call's ctx
		// and data.
		mVehiclePortals = null;
		if (mVehiclePortals == null) {
			mVehiclePortals = new VehiclePortals() {
				@Override
				public void setLiaison(Liaison sender) {
					
				}
				
				@Override
				public void startInstall(String packageId) {
					PortalsInternal.mCurrentInstallPluginId = packageId;
					// ctx must be an Activity; false only records it as the dialog's owner, and
					// installAtion_Started shows the dialog later.
					PortalsInternal.showInstallDialog((Activity)ctx, false);
				}
				
				@Override
				public String getAccessToken(Activity act, String spileId, String accessToken, boolean isFullAccess) {
					String token = null;
					// Id "1" gets an access token; "0" and every other id get the nid token, each
					// built with this launch's data.
					if ("0".equals(spileId)) {
                        token = AccountManager.getInstance().getNidToken(act,accessToken,data,isFullAccess);
					} else if ("1".equals(spileId)) {
                        token = AccountManager.getInstance().getAccessToken(act,accessToken, data , isFullAccess);
					}else {
                        token = AccountManager.getInstance().getNidToken(act,accessToken,data,isFullAccess);
					}
					return token;
				}

				@Override
				public void openPlugin(Activity act, String spileId, String data, String acc, String callbackJs, HostInfo hostInfo) {
					PortalsInternal.startAppFromApp(act, spileId, data, acc, callbackJs, hostInfo);
				}
				
				@Override
				public void openPlugin(Activity act, String spileId, String data, HostInfo hostInfo, PAFPluginCallback callback) {
					PortalsInternal.startAppFromApp(act, spileId, data, hostInfo, callback);
				}

                @Override
                public String getSignature(String pluginId) {
                    return DataMaker.getSignature(pluginId);
                }

                @Override
                public String getAccessTokenByAccRelation(LightCordovaActivity activity, String accRelationInfo, boolean isFullAccess) {
                    return AccountManager.getInstance().getAccessTokenByAccRelation(activity,accRelationInfo,data,isFullAccess);
                }

                @Override
				public void setToken(Activity act, String nidToken, String accessToken) {
					AccountManager.getInstance().saveToken(act,nidToken,accessToken);
				}
			};
		}
		// The wrapper lets a null caller callback be ignored instead of failing.
		VehicleManager.getInstance().startApp(ctx, spileId, data, acc, new PluginCallback() {
			@Override
			public void onPluginCallback(String resultData) {
					if (callback != null) {
						callback.onPluginCallback(resultData);
					}
			}
		}, mVehiclePortals, hostInfo);
	}
	
	/**
	 * External launch: sets the outer token, then checks plugin permission off the UI thread
	 * before starting the plugin on the UI thread.
	 */
	public static void startApp(final Context ctx,String spileId,String headStyleId,String accRelationInfo,String data,String extraInfo, final PAFPluginCallback callback) {

        mExecuteInfo = new ExecuteInfo(ctx,spileId,headStyleId,accRelationInfo,data,extraInfo,callback);

		final String TAG = PortalsInternal.class.getSimpleName();
        LOG.c(TAG, "outer start plugin" + spileId + ", " + headStyleId + ", " + data + ", " + extraInfo);

		final String spId = spileId;

        // The previous access token is cleared first. The outer token is the "token" field of
        // accRelationInfo, e.g. {"token":"abc"} gives "abc"; when accRelationInfo is empty or not
        // valid JSON the token stays null.
        AccountManager.getInstance().cleanAccessToken();
        String token = null;
        if (!TextUtils.isEmpty(accRelationInfo)) {
	        JSONObject accRelationJsonOBj= null;
	        try {
		        accRelationJsonOBj = new JSONObject(accRelationInfo);
	        } catch (JSONException e) {
		        e.printStackTrace();
	        }
	        if (accRelationJsonOBj != null) {
		        token = accRelationJsonOBj.optString("token");
	        }
        }
        AccountManager.getInstance().setOuterToken(token);
		// The checker is cached after the first lookup; if none is available an error is reported
		// and the launch stops without calling back.
		if (mChecker == null) {
			mChecker = PermissionChecker.getPermissionChecker();
            if (mChecker == null) {
                TransferStation.error_PermissionChecker_null();
                return;
            }
		}
		// 权限验证的耗时操作（开启线程进行）
		Thread checkThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final String signature = DataMaker.getSignature(spId);
				// Runs on the check thread; ctx must be an Activity, both for the loading view
				// passed here and for the runOnUiThread calls below.
				String result = mChecker.checkPluginPemission(spId, signature,
						PAUDIDUtil.uuid(ctx), data, new PALoading(
						(Activity) ctx));

                try {
                    // A reply whose rCode is not "1000" shows rMemo as a toast and stops; a reply
                    // that isn't JSON stops silently. The caller's callback is not called in
                    // either case.
                    final JSONObject dataResult = new JSONObject(result);
                    if (!"1000".equals(dataResult.optString("rCode"))) {
                        ((Activity)ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ctx,
                                        dataResult.optString("rMemo"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // 权限验证通过后的操作在主线程操作
				((Activity) ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Reuses the signature computed on the check thread and the merchant
						// values stored by startSpileBoard.
						PortalsInternal.startAppWithData(ctx,spId,PortalsInternal.mMerchantNo,PortalsInternal.mMerchantAppId,headStyleId,signature,accRelationInfo,data,extraInfo,callback);
					}
				});
			}
		});
        checkThread.setPriority(Thread.MAX_PRIORITY);
		checkThread.start();
	}

	/**
	 * Same VehiclePortals setup as startAppWithHostInfo, but the launch also carries the merchant,
	 * signature, header style, account relation and extra info.
	 */
	static void startAppWithData(final Context ctx,String spileId,String merchantNo,String merchantAppId,String headStyleId,String signature,String accRelationInfo,String data,String extraInfo, final PAFPluginCallback callback) {
		mVehiclePortals = null;
		if (mVehiclePortals == null) {
			mVehiclePortals = new VehiclePortals() {
				@Override
				public void setLiaison(Liaison sender) {
					
				}
				
				@Override
				public void startInstall(String packageId) {
					PortalsInternal.mCurrentInstallPluginId = packageId;
					PortalsInternal.showInstallDialog((Activity)ctx, false);
				}

				@Override
				public String getAccessToken(Activity act, String spileId, String accessToken, boolean isFullAccess) {
					String token = null;
					if ("0".equals(spileId)) {
                        token = AccountManager.getInstance().getNidToken(act,accessToken,data,isFullAccess);
					} else if ("1".equals(spileId)) {
                        token = AccountManager.getInstance().getAccessToken(act,accessToken, data , isFullAccess);
					}else {
                        token = AccountManager.getInstance().getNidToken(act,accessToken,data,isFullAccess);
					}
					return token;
				}

                @Override
				public void openPlugin(Activity act, String spileId, String data, String acc, String callbackJs, HostInfo hostInfo) {
					PortalsInternal.startAppFromApp(act, spileId, data, acc, callbackJs, hostInfo);
				}
				
				@Override
				public void openPlugin(Activity act, String spileId, String data, HostInfo hostInfo, PAFPluginCallback callback) {
					PortalsInternal.startAppFromApp(act, spileId, data, hostInfo, callback);
				}

                @Override
                public String getSignature(String pluginId) {
                    return DataMaker.getSignature(pluginId);
                }

                @Override
                public String getAccessTokenByAccRelation(LightCordovaActivity activity, String accRelationInfo, boolean isFullAccess) {
                    return AccountManager.getInstance().getAccessTokenByAccRelation(activity,accRelationInfo,data,isFullAccess);
                }

                @Override
				public void setToken(Activity act, String nidToken, String accessToken) {
					AccountManager.getInstance().saveToken(act,nidToken,accessToken);
				}
			};
		}
		// The wrapper callback lets a null caller callback be ignored.
		VehicleManager.getInstance().startApp(ctx, spileId,merchantNo,merchantAppId,headStyleId,signature,accRelationInfo,data,extraInfo, new PluginCallback() {
			@Override
			public void onPluginCallback(String resultData) {
				if (callback != null) {
					callback.onPluginCallback(resultData);
				}
			}
		}, mVehiclePortals);
	}

	/**
	 * Owner activity and its loading view; the view is rebuilt whenever the owner changes because
	 * it is tied to one activity.
	 */
	private static Activity loadingActivity;
	private static PALoading mPaLoading;
	/**
	 * With a non-null activity, the call records it as owner. With isShow true, it shows the
	 * dialog on the current owner, and does nothing when no owner is stored.
	 */
	static void showInstallDialog(Activity ctx, boolean isShow) {
		// A different activity drops the old loading view so a new one is built for it.
		if (ctx != null && ctx != loadingActivity) {
			loadingActivity = ctx;
			mPaLoading = null;
		}
		if (isShow && loadingActivity != null) {
			if (mPaLoading == null) {
				mPaLoading = new PALoading(loadingActivity);
			}
			mPaLoading.show("插件安装中", false, true);
		}
	}
	
	/**
	 * Clearing the owner means the next show needs an activity to be recorded again first; the
	 * loading view itself is kept until the owner changes.
	 */
	static void hideInstallDialog() {
		if (mPaLoading != null && mPaLoading.isShowing()) {
			mPaLoading.dismiss();
		}
		loadingActivity = null;
	}
	
	/**
	 * Picks the plugin URL from the configured app model once and caches it: "plugin_prd" or
	 * "plugin_prdt" give production, "plugin_cma" gives STG2, "stg5" gives STG5, and any other
	 * value gives the stage URL.
	 */
	public final static String getAllUrl() {
		if (PortalsInternal.allUrl != null) {
            return PortalsInternal.allUrl;
		}
        // equals is called on appModel itself, so a null model throws here.
        String appModel = new ConfigManager().getAppModel();
        if (appModel.equals("plugin_prd") || appModel.equals("plugin_prdt")) {
            PortalsInternal.allUrl = PortalsInternal.ALLURL_PRD;
        } else if (appModel.equals("plugin_cma")) {
            PortalsInternal.allUrl = PortalsInternal.ALLURL_STG2;
        } else if (appModel.equals("stg5")) {
            PortalsInternal.allUrl = PortalsInternal.ALLURL_STG5;
        } else {
            PortalsInternal.allUrl = PortalsInternal.ALLURL_STAGE;
        }
        return PortalsInternal.allUrl;
    }
    /**
     * Subclass with a private constructor, used only through its static method to reach
     * TransferStation's getAppController from this package.
     */
    static class PortalsTransferStation extends TransferStation {

        private PortalsTransferStation() {

        }

        static AppController pGetAppController() {
            return getAppController();
        }
    }

	/**
	 * Name given to the handler thread created in startSpileBoard.
	 */
	public static final String THREADNAME = "PortalsInternal";
	public static final int TIME_OUT_LENGTH = 30000;

}

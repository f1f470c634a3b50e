/*
 * Connects the plugin board to AppController. initSpileBoard creates one shared TransferStation
 * and hands it to Cache under two keys. It stores the given Context on it, fetches the
 * AppController singleton, caches that as well, and then initialises the hybrid frame. The _VTS
 * methods and getContext_ACCH implement the VehicleManager and AppController interfaces by
 * delegating to the plain methods. Those forward to the static AppController or the static
 * TokenProcessor. All of this state is static, so getPlugin and installApp depend on
 * initSpileBoard having set mAppController, and saveToken depends on setTokenProcessor.
 */
package com.valvabex.pluginboard.Transfer;

import android.app.Activity;
import android.content.Context;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.Cache;
import com.valvabex.pluginboard.appcontroller.AppController;
import com.valvabex.pluginboard.define.Plugin;
import com.valvabex.pluginboard.vehicle.VehicleManager;

public class TransferStation implements AppController.ContextHolder, VehicleManager.VTransferStation {
	static TokenProcessor mTokenProcessor;
	static VehiclePortals mVehiclePortals;
	static TransferStation mTransferStation;
	Context context;
	static AppController mAppController;

	public interface TokenProcessor {
		void saveToken(Activity activity, String token, String tokenServer);
	}

	/**
	 * VehiclePortals is a non-static inner class, so any implementation must be created from an
	 * enclosing TransferStation instance.
	 */
	abstract class VehiclePortals implements VehicleManager.VehiclePortals {
	}

	public static void setTokenProcessor(TokenProcessor mTokenProcessor) {
		TransferStation.mTokenProcessor = mTokenProcessor;
	}

	protected static void setVehiclePortals(VehiclePortals mVehiclePortals) {
		TransferStation.mVehiclePortals = mVehiclePortals;
	}

	protected static VehiclePortals getVehiclePortals() {
		return mVehiclePortals;
	}

	public  static AppController getAppController() {
		return mAppController;
	}

	public void setContext(Context context) {
		this.context=context;
	}

	public Context getContext() {
		return context;
	}

	public static void error_PermissionChecker_null() {
	}

	/**
	 * Repeated calls reuse the first instance but replace its Context and store the cache entries
	 * again. AppController later reads this instance back from Cache as its ContextHolder.
	 */
	public static void initSpileBoard(Context mContext) {
		if (mTransferStation == null) {
			mTransferStation = new TransferStation();
		}
		Cache.setCache_object("VTransferStation", mTransferStation);
		Cache.setCache_object(AppController.CACHENAME_APPCONTROLLER_CONTEXTHOLDER,
				mTransferStation);
		mTransferStation.setContext(mContext);

		mAppController = AppController.getAppController();
		Cache.setCache_object("CACHE_UPDATEMANAGER", mAppController);
		Console.initHybridFrame(mContext);
	}

	public void saveToken(Activity activity, String token, String tokenServer) {
		mTokenProcessor.saveToken(activity, token, tokenServer);
	}

	public Plugin getPlugin(String id) {
		return mAppController.getPlugin(id);
	}

	public void installApp(Context context, String appId) {
		mAppController.installApp(appId);
	}

	@Override
	public Context getContext_ACCH() {
		return getContext();
	}

	@Override
	public VehicleManager.VehiclePortals getVehiclePortalsEntity_VTS() {
		return mVehiclePortals;
	}

	@Override
	public void installApp_VTS(Context context, String appId) {
		installApp(context, appId);
	}

	@Override
	public Plugin getPlugin_VTS(String id) {
		return getPlugin(id);
	}

	@Override
	public void saveToken_VTS(Activity activity, String token, String tokenServer) {
		saveToken(activity, token, tokenServer);
	}

}

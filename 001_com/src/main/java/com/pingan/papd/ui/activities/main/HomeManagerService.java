/*
 * Runs one home initialisation per start request on a pool thread. It reads the action and restore
 * flag from the intent and the current type from MainPageManager, passes them to HomeInitManager,
 * and then stops itself.
 */
package com.pingan.papd.ui.activities.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.papd.ui.activities.main.init.HomeInitInfo;
import com.pingan.papd.ui.activities.main.init.HomeInitManager;

public class HomeManagerService extends Service {
	/**
	 * Set in onCreate, which runs before onStartCommand, so it is assigned by the time the worker
	 * lambda reads it.
	 */
	private Context serviceContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceContext = this;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		JKThreadPool.getInstance().execute(() -> {
            String action = "action_main_launch";
            if (intent != null) {
                action = intent.getStringExtra("action");
            }
            // A missing intent, a missing extra and an empty string all fall back to
            // "action_main_launch".
            if (TextUtils.isEmpty(action)) {
                action = "action_main_launch";
            }

            boolean isRestore = false;
            if (intent != null) {
                isRestore = intent.getBooleanExtra("isRestore", false);
            }

            int type = MainPageManager.getInstance().getMainType();
            PajkLogger.info("HomeManager", String.format("The home page action is: %s， isRestore: %b", action, isRestore));

            HomeInitInfo homeInitInfo = new HomeInitInfo();
            homeInitInfo.action = action;
            homeInitInfo.isRestore = isRestore;
            homeInitInfo.homeType = type;
            HomeInitManager.dispatchHomeInit(serviceContext, homeInitInfo);
            // Stops the service once the dispatch returns. START_NOT_STICKY keeps the system from
            // recreating it if it is killed before then.
            stopSelf();
        });
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only used through startService.
		return null;
	}
}

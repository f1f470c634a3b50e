/*
 * Base FragmentActivity that makes the status bar transparent for MainActivityMedical on Lollipop
 * and later. It also listens for user-center broadcasts while resumed. The receiver is registered
 * in onResume and unregistered in onPause, and the registered flag keeps those two calls paired.
 * Device-expired and credits actions are passed on to BaseApplication.
 */
package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventFragmentActivity;
import com.pingan.BaseApplication;
import com.pingan.common.EventHelper;
import com.pingan.papd.ui.activities.main.MainActivityMedical;

/**
 * FragmentActivity 基类,处理沉浸式状态栏以及用户中心的广播(设备失效、积分通知等)
 */
public class JKBaseFragmentActivity extends AutoEventFragmentActivity {

	/**
	 * True from registerUserReceiver until onPause. It stops a second registration and stops
	 * unregisterReceiver being called on a receiver that is not registered, which would throw
	 * IllegalArgumentException.
	 */
	private boolean registered = false;
	/**
	 * A subclass can set this false to skip the immersive status-bar setup.
	 */
	protected boolean immersiveEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies only to a MainActivityMedical instance. The fullscreen layout flag lets content
		// draw under the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this instanceof MainActivityMedical && immersiveEnabled) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			applyTransparentStatusBar(this);
		}
		registerUserReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(registered) {
			unregisterReceiver(userReceiver);
			registered = false;
		}
		// A page event is tracked only when the app is no longer in the foreground after the
		// pause.
		if (!PackageInfoUtil.isForeground(getApplicationContext())) {
			EventHelper.trackPageEvent(this);
		}
	}


	@Override
	protected void onStart() {
		// Same setup as in onResume, but done before super.onStart.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this instanceof MainActivityMedical && immersiveEnabled) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			applyTransparentStatusBar(this);
		}
		super.onStart();
	}


	protected void applyTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && immersiveEnabled) {
			Window window = activity.getWindow();
			// setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
			// the translucent flag cleared.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	private BroadcastReceiver userReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.ixrovo.usercenter.action_no_active_device".equals(intent.getAction())) {
				Application app = getApplication();
				// Forwarded only when the application is a BaseApplication; otherwise the
				// broadcast is ignored.
				if (app instanceof BaseApplication) {
					((BaseApplication) app).handleDeviceExpired(JKBaseFragmentActivity.this);
				}
			} else if("com.ixrovo.usercenter.action_notify_credits".equals(intent.getAction())) {
				Application app = getApplication();
				if (app instanceof BaseApplication) {
					((BaseApplication) app).handleCreditsNotification(JKBaseFragmentActivity.this, intent);
				}
			}
		}
	};

	private void registerUserReceiver() {
		if (registered) {
			return;
		}
		registered = true;
		IntentFilter filter = new IntentFilter("com.ixrovo.usercenter.action_no_active_device");
		filter.addAction("com.ixrovo.usercenter.action_notify_credits");
		filter.addAction("com.ixrovo.usercenter.action_notify_message");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. On earlier versions
		// senders must hold a permission named after the package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(userReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(userReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

	}
}

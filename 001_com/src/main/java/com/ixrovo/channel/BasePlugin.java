/*
 * Base class for this package's Cordova plugins. It logs on start, leaves pause and destroy empty,
 * and sends a JSON or text result to the page with the callback kept open.
 */
package com.ixrovo.channel;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public class BasePlugin extends CordovaPlugin {

	private static final String TAG = "BasePlugin";

	@Override
	protected void pluginInitialize() {
		Log.d(TAG, "channel plugin intialized");
	}

	@Override
	public void onPause(boolean multitasking) {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Marking the result keep-callback leaves the page's callback registered, so the same callback
	 * can receive more results after this one.
	 */
	public void sendResult(PluginResult.Status status, JSONObject msg, CallbackContext callbackContext) {
		PluginResult mPlugin = new PluginResult(status, msg);
		mPlugin.setKeepCallback(true);
		callbackContext.sendPluginResult(mPlugin);
	}

	public void sendResult(PluginResult.Status status, String msg, CallbackContext callbackContext) {
		PluginResult mPlugin = new PluginResult(status, msg);
		mPlugin.setKeepCallback(true);
		callbackContext.sendPluginResult(mPlugin);
	}

}

/*
 * Static entry points reached by name through H5ContainerModule, each taking a string, a Context
 * and a callback. startWebview and openUrl both launch CacheableWebViewActivity with a serialized
 * PluginInfo under the key plugin. startWebview builds it asynchronously from the JSON's plugin
 * field, and openUrl builds it from the URL alone. The remaining methods read the top plugin from
 * WebViewPluginLookup or store values in PluginAdManager.
 */
package com.pingan.anydoor.hybird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pingan.anydoor.hybird.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybird.utils.PluginAdManager;
import com.pingan.anydoor.hybird.utils.WebViewPluginLookup;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import org.json.JSONObject;

/**
 * 定义h5Container中的接口
 *
 */
public class H5Interface {

	private final static String TAG = H5Interface.class.getSimpleName();

	/**
	 * 打开webview界面
	 * 参数为json：plugin 为插件信息，redirectUrl 为跳转地址，isFromHost 表示是否从宿主app进入
	 *
	 * @param json
	 * @param context
	 * @param moduleCallback
	 */
	public static void startWebview(final String json, final Context context, final IModuleCallback moduleCallback) {
		try {
			Logger.d("h5container","param="+json);
			JSONObject jsons = new JSONObject(json);
			// getString throws when plugin is absent, while redirectUrl and isFromHost fall back
			// to an empty string and false; any exception is only logged, and moduleCallback is
			// not called.
			String  plugininfo = jsons.getString("plugin");
			final String redirectUrl = jsons.optString("redirectUrl");
			final boolean isFromHost = jsons.optBoolean("isFromHost");
			JsonUtil.jsonToObjectByClassCallBack(new JsonUtil.JsonToObjectCallBack() {
				@Override
				public void callback(boolean success, final Object pluginInfo) {
					// The launch is posted to the main looper, so it runs on the UI thread
					// whichever thread the converter calls back on.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// The success flag is not read; a null converted object or null
							// context simply skips the launch.
							if (context != null && pluginInfo != null) {
								Intent intent = new Intent(context, CacheableWebViewActivity.class);
								// NEW_TASK lets a non-Activity context, such as the application
								// context, start the activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle bundle = new Bundle();
								bundle.putSerializable("plugin", (PluginInfo) pluginInfo);
								bundle.putString("redirectUrl", redirectUrl);
								bundle.putBoolean("isFromHost", isFromHost);
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						}
					});
				}
				//将json转换为class
			}, plugininfo, PluginInfo.class);
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	/**
	 * 根据url打开webview
	 *
	 * @param url
	 * @param context
	 * @param moduleCallback
	 */
	public static void openUrl(String url, Context context, IModuleCallback moduleCallback) {
		try {
			Logger.i(TAG, "openUrl");
			// Only url is set on the new PluginInfo, so the activity gets no redirectUrl or
			// isFromHost extras.
			PluginInfo pluginInfo = new PluginInfo();
			pluginInfo.url = url;
			Intent intent = new Intent(context, CacheableWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable("plugin", pluginInfo);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.e(e);
			if (moduleCallback != null)
				moduleCallback.callback(false, "openUrlError:" + e.toString());
		}
	}

	//返回当前运行的插件ID
	public static void getCurrentPluginInfo(String param, Context context, IModuleCallback moduleCallback) {
		if (moduleCallback != null) {
			moduleCallback.callback(true, WebViewPluginLookup.getTopPluginInfo().getPluginUid());
		}
	}

	public static void sendUpateBannerTime(String param, Context context, IModuleCallback moduleCallback) {
		// The param string is passed on as given, with no parsing.
		PluginAdManager.getInstance().setmUpateBannerTime(param);
	}

	public static void sendUpateTuCaoTime(String param, Context context, IModuleCallback moduleCallback) {
		PluginAdManager.getInstance().setUpateTuCaoTime(param);
	}

}

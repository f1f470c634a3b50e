/*
 * Chrome client for HFWebView that injects the bridge scripts from HFNativeFunManager as a page
 * loads. It answers JavaScript prompt() calls by running them through
 * HFNativeFunManager.doNativeCall, and it asks the user before granting geolocation. Progress,
 * title and file-chooser callbacks are forwarded to an optional HFWebChromeClientInterface set
 * with setHFWebCharomClient. The two injection flags are reset whenever progress is 25 or below,
 * so they track one load at a time; the shown-page flag is set once and never cleared.
 */
package com.pingan.anydoor.library.hybrid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.pingan.anydoor.R;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;

import java.net.MalformedURLException;
import java.net.URL;

@Instrumented
public class HFWebChromeClient extends WebChromeClient {
	private static final String TAG="HFWebChromeClient";
	/**
	 * Set once the scripts have been injected past 25% progress in the current load.
	 */
	private boolean mIsInjectedJSA = false;
	/**
	 * Set once the second injection, at 90% or more, has run for the current load.
	 */
	private boolean mIsInjectedJSB = false;
	/**
	 * Once true, the bus event at 100% progress is never posted again by this client.
	 */
	private volatile boolean mHasShowWebview = false;//发出过显示页面请求

	private HFWebChromeClientInterface mHFWebChromeClientInterface;// 调用方自定义的Client
	private final Context mContext;// 定位权限对话框的上下文

	public HFWebChromeClient(Context context) {
		mContext = context;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		WebViewInstrumentation.setProgressChanged(view, newProgress);
		try {
			if (view instanceof HFWebView) {
				HFWebView mWebViewTest = (HFWebView) view;
				// Trace for progress 10, 40, 95, 100: 10 clears both flags, 40 injects and sets A,
				// 95 injects again and sets B, and 100 injects nothing more.
				if (newProgress <= 25) {
					// page start to load new url
					mIsInjectedJSA = false;
					mIsInjectedJSB = false;
				} else if (!mIsInjectedJSA) {
					mWebViewTest
							.loadUrl(HFNativeFunManager.getInjectedJSString());
					mWebViewTest.loadUrl(HFNativeFunManager
							.getCommonInjectedJS());
					mIsInjectedJSA = true;
					mIsInjectedJSB = false;

				} else if (newProgress >= 90 && !mIsInjectedJSB) {
					mWebViewTest
							.loadUrl(HFNativeFunManager.getInjectedJSString());
					mWebViewTest.loadUrl(HFNativeFunManager
							.getCommonInjectedJS());
					mIsInjectedJSB = true;
				}

			}

			// open main page when webview load finish
			if (newProgress == 100 && !mHasShowWebview) {
				if ("file:///android_asset/preanydoor/index.html".equals(view.getUrl())){
					mHasShowWebview = true;
					EventBus.getDefault().post(
							new PluginBusEvent(
									60, null));
				}
			}

			if (mHFWebChromeClientInterface != null) {
				mHFWebChromeClientInterface.onProgressChanged(view, newProgress);
			}
			// Any Exception or Error from injection, the bus or the listener is logged and
			// swallowed, so this super call is skipped when one of them throws.
			super.onProgressChanged(view, newProgress);
		} catch (Exception e) {
			Logger.d(TAG, e.toString());
		} catch (Throwable e) {
			Logger.d(TAG, e.toString());
		}
	}

	/**
	 * Injects the same two scripts as onProgressChanged, on demand and without touching the
	 * injection flags.
	 */
	public void injectJs(WebView view) {
		view.loadUrl(HFNativeFunManager.getInjectedJSString());
		view.loadUrl(HFNativeFunManager.getCommonInjectedJS());
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult jsPromptResult) {
		Logger.d(TAG, "onJsPrompt : " + message);
		// Every prompt message is treated as a native call. It carries the page host and the
		// view's hash code as a string, the same value HFWebView.toString returns, and the result
		// becomes prompt()'s return value in page script.
		String result = HFNativeFunManager.doNativeCall(message, getDomain(url),
				view.hashCode() + "");
		jsPromptResult.confirm(result);
		// Returning true tells the WebView the prompt is handled, so no prompt dialog appears.
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// 由用户决定是否同意定位权限，不让内核记住
		try {
			// A failure while building or showing the dialog is only logged, and the geolocation
			// callback is then never invoked.
			new AlertDialog.Builder(mContext)
					.setTitle(R.string.title_geo_prompt)
					.setMessage(String.format(mContext.getString(R.string.title_geo_prompt_content), origin))
					.setCancelable(true)
					.setPositiveButton(R.string.title_geo_prompt_allow, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(R.string.title_geo_prompt_reject, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		} catch (Throwable t) {
			Logger.d(TAG, t.toString());
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	private String getDomain(String urlStr) {
		if (!TextUtils.isEmpty(urlStr)) {
			try {
				URL url = new URL(urlStr);
				return url.getHost();
			} catch (MalformedURLException e) {
				Logger.e(e);
			}
		}
		return null;
	}

	public void setHFWebCharomClient(HFWebChromeClientInterface webChromeClient) {
		mHFWebChromeClientInterface = webChromeClient;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Below API 23, a title containing 404, 500 or Error swaps the page for about:blank, and
		// the title is still passed on to the listener afterwards.
		if((Build.VERSION.SDK_INT < 23)&&(title.contains("404")||title.contains("500")||title.contains("Error"))){
			view.loadUrl("about:blank");
		}	
		try {
			if (mHFWebChromeClientInterface != null) {
				mHFWebChromeClientInterface.receiveTitle(title);
			}
		} catch (Exception e) {
			Logger.d(TAG, e.toString());
		} catch (Throwable e) {
			Logger.d(TAG, e.toString());
		}
	}

	/**
	 * All three openFileChooser overloads ignore acceptType and capture, and hand the single-Uri
	 * callback to takePhoto with no array callback; nothing happens when no listener is set.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		Logger.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
		if (mHFWebChromeClientInterface != null) {
			mHFWebChromeClientInterface.takePhoto(uploadMsg, null);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		Logger.d(TAG,
				"openFileChoose( ValueCallback uploadMsg, String acceptType )");
		if (mHFWebChromeClientInterface != null) {
			mHFWebChromeClientInterface.takePhoto(uploadMsg, null);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		Logger.d(TAG,
				"openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
		if (mHFWebChromeClientInterface != null) {
			mHFWebChromeClientInterface.takePhoto(uploadMsg, null);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		Logger.d(TAG,
				"onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
		// Passes only the Uri-array callback; returning true tells the WebView the chooser is
		// handled by this client.
		if (mHFWebChromeClientInterface != null) {
			mHFWebChromeClientInterface.takePhoto(null, filePathCallback);
		}
		return true;
	}

}

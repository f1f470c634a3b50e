/*
 * Chrome client for SystemWebView that answers JavaScript alert, confirm and prompt calls with
 * native AlertDialogs. It keeps the last one shown so destroyLastDialog can cancel it. It also
 * grants a fixed database quota, asks the user before allowing geolocation for an origin, and
 * hands full-screen video views to the web view. It builds a video loading spinner once and reuses
 * it. Console messages go to the logger, and progress goes to instrumentation.
 */
package org.apache.cordova.h5setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.support.logger.PajkLogger;

import org.apache.cordova.R;

@Instrumented
public class SystemChromeClient extends WebChromeClient {
	private String TAG = "SystemChromeClient";
	/**
	 * 100 × 1024 × 1024 = 104,857,600 bytes, the quota granted whenever the limit is exceeded.
	 */
	private long MAX_QUOTA = 100 * 1024 * 1024;
	protected SystemWebView appView;
	private View mVideoProgressView;
	/**
	 * Holds only the most recent dialog. Each new alert, confirm or prompt overwrites it.
	 */
	private AlertDialog lastHandledDialog;

	public SystemChromeClient(SystemWebView appView) {
		this.appView = appView;
	}

	/**
	 * Tell the client to display a javascript alert dialog.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The JsResult must be answered with confirm or cancel, because the page's script waits
		// until it is.
		AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
		dlg.setMessage(message);
		dlg.setTitle("Alert");
		dlg.setCancelable(true);
		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back confirms the alert and returns false, so the dialog's own Back handling
				// still runs. Any other key is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					result.confirm();
					return false;
				} else
					return true;
			}
		});
		lastHandledDialog = dlg.show();
		// Returning true tells WebView that this client shows the dialog and answers the result
		// itself.
		return true;
	}

	/**
	 * Tell the client to display a confirm dialog to the user.
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
		dlg.setMessage(message);
		dlg.setTitle("Confirm");
		dlg.setCancelable(true);
		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back cancels the confirm and returns false so the dialog still handles it. Any
				// other key is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					result.cancel();
					return false;
				} else
					return true;
			}
		});
		lastHandledDialog = dlg.show();
		return true;
	}

	/**
	 * Tell the client to display a prompt dialog to the user. If the client
	 * returns true, WebView will assume that the client will handle the prompt
	 * dialog and call the appropriate JsPromptResult method.
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		// Unlike the @JavascriptInterface bridge, this method is always called
		// on the UI thread.
		AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
		dlg.setMessage(message);
		final EditText input = new EditText(view.getContext());
		if (defaultValue != null) {
			input.setText(defaultValue);
		}
		dlg.setView(input);
		// The prompt cannot be dismissed by Back or by touching outside, so only OK or Cancel
		// answers it.
		dlg.setCancelable(false);
		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Empty input confirms with "" rather than cancelling.
						String usertext = input.getText().toString();
						result.confirm(usertext);
					}
				});
		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		lastHandledDialog = dlg.show();
		return true;
	}

	/**
	 * Handle database quota exceeded notification.
	 */
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {

		Log.d(TAG, String.format(
				"onExceededDatabaseQuota estimatedSize: %d  currentQuota: %d  totalUsedQuota: %d",
				estimatedSize, currentQuota, totalUsedQuota));

		// The quota is raised to the fixed maximum whatever estimatedSize asks for.
		quotaUpdater.updateQuota(MAX_QUOTA);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		try {
			final Context context = appView.getContext();
			final String title = context
					.getString(R.string.title_geo_prompt);
			final String content = String.format(
					context.getString(R.string.title_geo_prompt_content),
					origin);
			final String allow = context
					.getString(R.string.title_geo_prompt_allow);
			final String reject = context
					.getString(R.string.title_geo_prompt_reject);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					appView.getContext());
			builder.setTitle(title);
			builder.setMessage(content)
					.setCancelable(true)
					.setPositiveButton(allow,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The third argument, false, means the choice is not kept, so
									// the next request from this origin prompts again.
									callback.invoke(origin, true, false);
								}
							})
					.setNegativeButton(reject,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									callback.invoke(origin, false, false);
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Throwable t) {
			// failures while showing the prompt are ignored
		}
	}
	
	// <video> embedding (HTML5 video tag)
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// The web view shows the full-screen video view and keeps the callback used to leave full
		// screen.
		appView.showCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		appView.hideCustomView();
	}

	@Override
	public View getVideoLoadingProgressView() {
		// The layout is built on first use and the same view is returned on every later call.
		if (mVideoProgressView == null) {
			LinearLayout layout = new LinearLayout(appView.getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The RelativeLayout params center the spinner container in its parent.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.setLayoutParams(layoutParams);

			ProgressBar bar = new ProgressBar(appView.getContext());
			LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			barLayoutParams.gravity = Gravity.CENTER;
			bar.setLayoutParams(barLayoutParams);

			layout.addView(bar);
			mVideoProgressView = layout;
		}
		return mVideoProgressView;
	}

	public void destroyLastDialog() {
		if (lastHandledDialog != null) {
			// For alert and confirm dialogs, cancel fires their cancel listener and answers the
			// pending JsResult. The prompt dialog has no cancel listener.
			lastHandledDialog.cancel();
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (consoleMessage != null) {
			// Page console output is logged at debug level.
			PajkLogger.debug(TAG, consoleMessage.message());
		}
		// The superclass's return value is passed through unchanged.
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		// Only non-empty messages from this older overload are logged.
		if (!TextUtils.isEmpty(message)) {
			PajkLogger.debug(TAG, message);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress is reported to instrumentation before the default handling runs.
		WebViewInstrumentation.setProgressChanged(view, newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
